// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

/**
 * Common supertype of the managers that ServiceManagersHelper hands out.
 */
public interface ServiceManager {
    ServiceManagerType type();
}
