package com.newland.pospp.openapi.contentproviders.payment;

import android.net.Uri;

import com.newland.pospp.openapi.contentproviders.AbstractContentValues;

/**
 * ContentValues to provide a convenient way to record some content
 */
public class StandardContentValues extends AbstractContentValues {
    // setters
    /**
     * Sets the value of ManagerPassword.
     */
    public StandardContentValues setManagerPassword(String value) {
        // Column keys are the exact strings the provider reads; renaming one breaks the record
        // written.
        mContentValues.put("ManagerPassword", value);
        return this;
    }

    /**
     * Sets the value of PrintPageCount.
     */
    public StandardContentValues setPrintPageCount(int value) {
        mContentValues.put("PrintPageCount", value);
        return this;
    }

    /**
     * Writes go to the same URI that StandardSelection queries.
     */
    @Override
    public Uri uri() {
        return StandardColumns.CONTENT_URI;
    }
}
