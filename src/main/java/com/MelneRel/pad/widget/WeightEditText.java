/*
 * EditText built on PayMoneyEditText that draws a clear icon on its right while it holds text. It
 * empties itself when a touch is released over that area. The icon position is computed in onDraw
 * and reused by onTouchEvent. onTextChanged passes edits to an optional listener before toggling
 * the icon.
 */
package com.MelneRel.pad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.MelneRel.pad.R;

public class WeightEditText extends PayMoneyEditText {

    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence s, int start, int count, int after);
    }

    private MyClearEditText.OnTextChangedListener listener;

    private boolean clearVisible;

    private Paint paint;
    private Bitmap bm;

    private float top, left;


    public WeightEditText(Context context) {
        super(context);
        init();
    }

    public WeightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearVisible = true;
        paint = new Paint();
        paint.setAntiAlias(true);
        bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_clear_edit);
    }

    /**
     * Swaps the icon; the new one is drawn on the next redraw.
     */
    public void setClearBitMap(@IdRes int id) {
        bm = BitmapFactory.decodeResource(getResources(), id);
    }

    public void setOnTextChangedListener(MyClearEditText.OnTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (clearVisible) {
            // Vertical centring with int division: for height 50 and icon 24, top is 13 and left
            // is width - 37, leaving a 13 px gap on the right.
            top = (this.getHeight() - bm.getHeight()) / 2;
            left = this.getWidth() - bm.getWidth() - top;
            canvas.drawBitmap(bm, left, top, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Uses the values from the last draw, so a release anywhere right of left - top clears
            // the field; the event still reaches the parent.
            if (event.getX() > left - top && event.getX() < this.getWidth()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.onTextChanged(s, start, count, after);
        }
        // Text length decides whether the icon shows; invalidate redraws so the change appears at
        // once.
        clearVisible = s.length() > 0 ? true : false;
        invalidate();
    }
}
