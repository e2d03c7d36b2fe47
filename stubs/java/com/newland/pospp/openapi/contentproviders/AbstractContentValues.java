// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.contentproviders;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Values for one row of a host content provider; subclasses name the columns and the table URI.
 */
public abstract class AbstractContentValues {
    protected final ContentValues mContentValues = new ContentValues();

    public abstract Uri uri();
}
