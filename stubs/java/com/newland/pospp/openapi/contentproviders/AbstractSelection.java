// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.contentproviders;

import android.net.Uri;

/**
 * Selection on one host content provider table; T is the concrete selection type.
 */
public abstract class AbstractSelection<T extends AbstractSelection<?>> {
    public abstract Uri uri();
}
