// Stand-in for the Newland POS++ OpenAPI SDK (vendor code no registry serves), written from its callers.
package com.newland.pospp.openapi.contentproviders.payment;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Cursor over the rows of the standard payment settings table.
 */
public class StandardCursor extends CursorWrapper {
    public StandardCursor(Cursor cursor) {
        super(cursor);
    }
}
