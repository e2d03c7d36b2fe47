// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.contentproviders.payment;

import android.net.Uri;

/**
 * The standard payment settings table of the host's content provider.
 */
public class StandardColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.newland.pospp.openapi.contentproviders.payment/standard");
}
