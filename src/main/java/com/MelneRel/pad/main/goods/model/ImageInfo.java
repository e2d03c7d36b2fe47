package com.MelneRel.pad.main.goods.model;

/**
 * One goods picture: a small one for the grid and a big one for the viewer.
 */
public class ImageInfo {

    /**
     * No constructor sets these, so each URL stays null until its own setter runs.
     */
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
