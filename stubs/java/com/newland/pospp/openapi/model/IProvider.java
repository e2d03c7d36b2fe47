// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.model;

/**
 * Names the service that provides a capability: the intent action and the component to bind.
 */
public interface IProvider {
    String getAction();

    String getPackageName();

    String getClassName();
}
