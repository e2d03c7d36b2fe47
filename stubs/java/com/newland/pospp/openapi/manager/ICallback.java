// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * Base of every result callback: failures arrive as a {@link NewlandError}.
 */
public interface ICallback {
    void onError(NewlandError error);
}
