/*
 * Wraps Glide 3 requests for the screens. The three loadImage overloads build the same request
 * through request, optionally add a placeholder and then an error picture, and start loading into
 * the ImageView. loadImageBitmap decodes the picture as a Bitmap and hands it to a SimpleTarget
 * callback instead of a view.
 */
package com.MelneRel.pad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Picture loading through Glide 3: into an ImageView with an optional transformation, placeholder
 * and error picture, or as a Bitmap for printing.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView, BitmapTransformation transformation) {
        request(context, url, transformation).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, BitmapTransformation transformation, int placeholder) {
        request(context, url, transformation).placeholder(placeholder).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, BitmapTransformation transformation, int placeholder, int error) {
        request(context, url, transformation).placeholder(placeholder).error(error).into(imageView);
    }

    public static void loadImageBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // asBitmap switches the request from a drawable to a Bitmap, which the target receives in
        // its resource callback once loading ends.
        Glide.with(context).load(url).asBitmap().into(target);
    }

    private static DrawableRequestBuilder<String> request(Context context, String url, BitmapTransformation transformation) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url);
        // A null transformation leaves Glide's default request unchanged, so callers can pass null
        // when no transformation is wanted.
        return transformation == null ? builder : builder.transform(transformation);
    }
}
