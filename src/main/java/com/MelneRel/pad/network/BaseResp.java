package com.MelneRel.pad.network;

import com.MelneRel.pad.base.BaseModel;

/**
 * Envelope of the older api/... answers: IsSuccess tells the state, ErrorMessage the reason; the
 * payload sits under Data in the subclasses.
 */
public class BaseResp extends BaseModel {

    /**
     * Field names match the JSON keys; renaming them breaks parsing, while the getters may be
     * named freely.
     */
    private boolean IsSuccess;
    private String ErrorMessage;

    public boolean isStatesSuccess() {
        return IsSuccess;
    }

    public String getErrMsg() {
        return ErrorMessage;
    }
}
