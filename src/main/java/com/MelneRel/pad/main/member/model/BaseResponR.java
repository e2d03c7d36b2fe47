package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Answer to creating a member: whether it was added, and the server's message.
 */
public class BaseResponR extends BaseModel {

    private boolean success;
    private String message;

    /**
     * False unless the answer sets it; addMember then shows getMessage.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
