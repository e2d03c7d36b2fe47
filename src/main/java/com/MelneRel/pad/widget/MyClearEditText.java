/*
 * Draws a clear icon at the right end of the field while it holds text and empties the field when
 * a tap lifts over that icon. onDraw works out where the icon goes and keeps that position in
 * fields that onTouchEvent reads for the hit test. onTextChanged passes each change to an optional
 * listener, then updates whether the icon shows and redraws.
 */
package com.MelneRel.pad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.MelneRel.pad.R;

/**
 * An EditText with a clear icon at its right end while it holds text; a tap on the icon empties it.
 */
public class MyClearEditText extends EditText {

    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence s, int start, int count, int after);
    }

    /**
     * Optional; null means text changes are not passed on.
     */
    private OnTextChangedListener listener;

    /**
     * True while the field holds text, and both drawing the icon and the tap test depend on it.
     */
    private boolean clearVisible;

    private Paint paint;
    private Bitmap bm;

    /**
     * Written by onDraw and read by onTouchEvent, so the hit area follows the last drawn position.
     */
    private float top, left;

    public MyClearEditText(Context context) {
        super(context);
        init();
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Starts from any text already set before init runs; later changes update it in
        // onTextChanged.
        clearVisible = length() > 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_clear_edit);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clearVisible && bm != null) {
            // The icon is centred vertically, and the same gap is kept on the right, for example
            // height 48, icon 24, width 300 gives top 12 and left 264.
            top = (this.getHeight() - bm.getHeight()) / 2;
            left = this.getWidth() - bm.getWidth() - top;
            // The scroll offsets are added because the canvas scrolls with the text, and they keep
            // the icon fixed on screen.
            canvas.drawBitmap(bm, left + getScrollX(), top + getScrollY(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearVisible) {
            // The tap area widens the icon leftward by one gap, so in the example above x from 252
            // up to 300 clears the text.
            if (event.getX() > left - top && event.getX() < this.getWidth()) {
                setText("");
            }
        }
        // The event still reaches EditText, so the cursor and focus are handled as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int count, int after) {
        super.onTextChanged(s, start, count, after);
        if (listener != null) {
            listener.onTextChanged(s, start, count, after);
        }
        // The listener has already been called, so a listener that reads the icon state still sees
        // its state from before this change.
        clearVisible = s.length() > 0;
        invalidate();
    }
}
