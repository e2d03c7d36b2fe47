// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): builds styled text; each setter styles the text last appended.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public final class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final List<Object> pendingSpans = new ArrayList<>();
    private int segmentStart;

    public SpanUtils append(CharSequence text) {
        applyPending();
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    /** Font size in pixels. */
    public SpanUtils setFontSize(int size) {
        pendingSpans.add(new AbsoluteSizeSpan(size, false));
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        pendingSpans.add(new ForegroundColorSpan(color));
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        pendingSpans.add(clickSpan);
        return this;
    }

    public SpannableStringBuilder create() {
        applyPending();
        return builder;
    }

    private void applyPending() {
        for (Object span : pendingSpans) {
            builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pendingSpans.clear();
    }
}
