/*
 * Decimal EditText built on ParfoisDecimalEditText that draws a clear icon at its right edge while
 * it has text. When a touch is released over that area, the field is emptied. onDraw stores the
 * icon position in top and left, and onTouchEvent hit-tests against those values. onTextChanged
 * forwards edits to an optional listener and toggles the icon.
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
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText;

public class MyParfoisDecimalEditText extends ParfoisDecimalEditText {

    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence s, int start, int count, int after);
    }

    private MyClearEditText.OnTextChangedListener listener;

    private boolean clearVisible;

    private Paint paint;
    private Bitmap bm;

    /**
     * Set in onDraw only while the icon shows; top doubles as the gap at the right edge.
     */
    private float top, left;


    public MyParfoisDecimalEditText(Context context) {
        super(context);
        init();
    }

    public MyParfoisDecimalEditText(Context context, AttributeSet attrs) {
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
     * Replaces the icon; nothing is invalidated here, so it appears on the next redraw.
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
            // Centres the icon with int division, e.g. height 61 and icon 24 give top 18, and left
            // then leaves the same 18 px gap on the right.
            top = (this.getHeight() - bm.getHeight()) / 2;
            left = this.getWidth() - bm.getWidth() - top;
            canvas.drawBitmap(bm, left, top, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release anywhere right of left - top clears the text, a strip one gap wider than
            // the icon; the event still goes to the parent.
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
        // The icon shows only while there is text; invalidate redraws so it appears or vanishes at
        // once.
        clearVisible = s.length() > 0 ? true : false;
        invalidate();
    }
}
