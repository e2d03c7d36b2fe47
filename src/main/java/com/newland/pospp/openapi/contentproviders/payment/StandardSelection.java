package com.newland.pospp.openapi.contentproviders.payment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.newland.pospp.openapi.contentproviders.AbstractSelection;

public class StandardSelection extends
        AbstractSelection<StandardSelection> {
    @Override
    public Uri uri() {
        return StandardColumns.CONTENT_URI;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A New instance of <code>StandardCursor</code> object, which
     * is positioned before the first entry.
     */
    public StandardCursor query(ContentResolver contentResolver) {
        // Queries all columns with no selection, so any filters built up in the base selection are
        // not applied here.
        Cursor cursor = contentResolver.query(uri(), null, null,
                null, null);
        // A null cursor from the resolver is passed on as null, not as an empty StandardCursor.
        return cursor != null ? new StandardCursor(cursor) : null;
    }
}
