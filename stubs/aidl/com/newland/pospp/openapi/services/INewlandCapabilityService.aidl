// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;

interface INewlandCapabilityService {
    void getCapabilityProviders(in CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener);

    boolean isSupport();
}
