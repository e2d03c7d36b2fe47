package com.MelneRel.pad.menu.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the customer display's banner pictures (URLs) through Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide ties the load to the context's lifecycle and takes path as any model it supports,
        // such as a URL string.
        Glide.with(context).load(path).into(imageView);
    }
}
