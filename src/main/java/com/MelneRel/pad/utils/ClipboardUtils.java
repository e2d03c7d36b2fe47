package com.MelneRel.pad.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Puts text on the system clipboard (through the application that MyApplication gives Utils.init).
 */
public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        // The application context lets this run from any screen, but only after Utils.init.
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; pasting gives the text itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
