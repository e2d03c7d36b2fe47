// Stand-in for TakePhoto 4.x (com.jph.takephoto.model.TResult), not served.
package com.jph.takephoto.model;

import java.util.ArrayList;

/** The pictures that a pick gave. */
public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
