package com.MelneRel.pad.main.login.model;

/**
 * Registration captcha: the picture as Base64 and the token that goes back with the answer.
 */
public class CapCodeResp {

    private String image;
    private String token;

    /**
     * Neither field is set in this class, so either getter may return null.
     */
    public String getImage() {
        return image;
    }

    public String getToken() {
        return token;
    }
}
