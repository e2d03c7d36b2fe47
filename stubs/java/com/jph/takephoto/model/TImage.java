// Stand-in for TakePhoto 4.x (com.jph.takephoto.model.TImage), not served.
package com.jph.takephoto.model;

/** A picked picture, as a file on this device. */
public class TImage {
    /**
     * Only the original path is kept here; TakePhoto 4.x's TImage also carries a compressed path.
     */
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
