/*
 * Shows a list of strings as a horizontal row of RadioButton tags styled as plain backgrounds,
 * where at most one tag is checked. Clicking the checked tag again unchecks it. lastCheckedTag
 * tracks the selection for this toggle, and every click is reported to the listener with the tag's
 * list index. Style setters only take effect the next time setTagData rebuilds the row.
 */
package com.MelneRel.pad.main.sales.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.MelneRel.pad.R;

import java.util.List;

public class TagHorizontalLayout extends RadioGroup {
    /**
     * Screen density is used to turn dp values into pixels, rounding by adding 0.5 and truncating.
     */
    private final float scale = getResources().getDisplayMetrics().density;
    //记录上一次的tag
    private int lastCheckedTag = -1;
    //标签背景资源ID
    private int backgroundRes;
    //标签文字颜色
    private int textColorRes;
    //标签边距
    private int padding;
    //标签数据源
    private List<String> dataList;
    //标签点击监听
    private OnItemClickListener listener;

    public TagHorizontalLayout(Context context) {
        super(context);
        init();
    }

    public TagHorizontalLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backgroundRes = R.drawable.broder_tv_bg_select;
        textColorRes=R.color.select_tv_textcolor;
        // Default padding is 5 dp: at density 2.0 that is (int)(10 + 0.5) = 10 px.
        padding =  (int) (5 * scale + 0.5f);
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Replaces every child with new buttons built from the list. The list must be non-null, since
     * its size is read directly.
     */
    public void setTagData(List<String> list) {
        this.dataList = list;
        notifyUI();
    }

    public List<String> getTagData(){
        return dataList;
    }

    private void notifyUI() {
        removeAllViews();
        RadioButton rb;
        int max = dataList.size();
        for (int i = 0; i < max; i++) {
            rb = new RadioButton(getContext());
            // Removing the button drawable hides the radio circle, so only the background and text
            // mark the state.
            rb.setButtonDrawable(null);
            rb.setBackgroundResource(backgroundRes);
            rb.setTextColor(ContextCompat.getColorStateList(getContext(), textColorRes));
            rb.setTextSize(12);
            // Vertical padding is half the horizontal padding, so 10 px gives 5 px at top and
            // bottom.
            rb.setPadding(padding, padding / 2, padding, padding / 2);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // Each tag gets an 8 dp left margin, for example (int)(12 + 0.5) = 12 px at density
            // 1.5.
            params.setMargins((int) (8 * scale + 0.5f), 0, 0, 0);
            rb.setLayoutParams(params);
            rb.setText(dataList.get(i));
            //设置tag
            rb.setTag(i);
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton rb = ((RadioButton) v);
                    int tag = (int) v.getTag();
                    // Clicking the tag that is already checked clears the whole group, which also
                    // resets lastCheckedTag.
                    if (lastCheckedTag == tag) {
                        clearCheck();
                    } else {
                        lastCheckedTag = tag;
                        rb.setChecked(true);
                    }
                    // Called on every click with the resulting checked state, so a listener must
                    // be set before any tag can be clicked.
                    listener.onItemClick(rb, rb.isChecked(), tag, rb.getId());
                }
            });
            addView(rb);
        }
    }

    /**
     * Resetting lastCheckedTag here keeps the toggle logic in step when the group is cleared from
     * outside as well.
     */
    public void clearCheck() {
        super.clearCheck();
        lastCheckedTag = -1;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(RadioButton button, boolean check, int position, long id);
    }

}
