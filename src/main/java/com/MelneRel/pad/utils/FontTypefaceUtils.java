/*
 * Applies typefaces from the app's assets/fonts folder to a TextView, and can set its text in the
 * same call. Every call builds a new Typeface with createFromAsset; nothing is cached between
 * calls or shared between views.
 */
package com.MelneRel.pad.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontTypefaceUtils {
    /**
     * 设置字体为OpenSans_Regular显示价格
     * @param tv TextView
     * @param str 价格字符串
     */
    public static void price2TextViewWithOpenSansRegular(TextView tv, CharSequence str) {
        Typeface mFace = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/OpenSans_Regular.ttf");
        tv.setTypeface(mFace);
        tv.setText(str);
    }
    /**
     * Despite its Bold name, this uses the HelveticaNeueMed asset, the same file as
     * openHelveticaNeueMed.
     */
    public static void price2TextViewWithOpenSansBold(TextView tv, CharSequence str) {
        Typeface mFace = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/HelveticaNeueMed.ttf");
        tv.setTypeface(mFace);
        tv.setText(str);
    }

    /**
     * 设置字体为OpenSans_Regular
     * @param tv TextView
     */
    public static void openSansRegular(TextView tv) {
        Typeface mFace = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/OpenSans_Regular.ttf");
        tv.setTypeface(mFace);
    }
    public static void openSansBold(TextView tv) {
        // The asset is named OpenSans-Bold.ttf with a hyphen, unlike OpenSans_Regular.ttf; the
        // name must match the file exactly.
        Typeface mFace = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/OpenSans-Bold.ttf");
        tv.setTypeface(mFace);
    }
    public static void openHelveticaNeueMed(TextView tv) {
        Typeface mFace = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/HelveticaNeueMed.ttf");
       tv.setTypeface(mFace);
   }

    /**
     * Has the same effect as openSansRegular.
     */
    public static void OpenSansRegular(TextView tv) {
        Typeface mFace = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/OpenSans_Regular.ttf");
        tv.setTypeface(mFace);
    }
}
