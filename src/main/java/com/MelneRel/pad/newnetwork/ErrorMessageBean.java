package com.MelneRel.pad.newnetwork;

/**
 * Body of a failed answer: {"message": "..."}.
 */
public class ErrorMessageBean {

    /**
     * Null when the failed body has no message key.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
