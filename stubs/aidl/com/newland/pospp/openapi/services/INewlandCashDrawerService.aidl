// Stand-in for a Newland POS++ OpenAPI SDK binder interface (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.services;


interface INewlandCashDrawerService {
    /** 1 when the drawer opened, -2 for a bad parameter, anything else for a failure. */
    int openDrawer(int voltage, long delay);
}
