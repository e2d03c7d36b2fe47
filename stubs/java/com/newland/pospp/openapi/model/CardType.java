// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.model;

/**
 * Travels inside Transaction through Java serialization; the callers name no constant.
 */
public enum CardType {
}
