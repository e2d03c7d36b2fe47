/*
 * Draws a tab bar that splits its longer side into equal cells, one per model, and picks a cell
 * from where a touch lifts. The models and the selected index are the shared state: setModels
 * replaces the list, setModelIndex and taps change the index and notify the listener, and onDraw
 * draws them. A cell shows its icon over its title, with the model's background and selected icon
 * when that cell is the selected one. The bar counts as vertical only when it is taller than wide,
 * so a square bar lays out horizontally.
 */
package com.MelneRel.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: one cell per {@link Model}, laid along the bar's longer side. A cell
 * shows its icon (the selected icon while selected) over its title, and the selected cell has the
 * model's background behind it. Tapping a cell or {@link #setModelIndex(int)} selects it and tells
 * the listener; {@link #deselect()} leaves no cell selected.
 */
public class NavigationTabBar extends View {
    /**
     * Copied from the list passed to setModels, so later changes to the caller's list do not reach
     * the bar.
     */
    private final List<Model> models = new ArrayList<>();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle reused for every cell; cellBounds overwrites it before each cell is drawn.
     */
    private final Rect cell = new Rect();
    /**
     * -1 means no cell is selected, and onDraw then draws no background.
     */
    private int modelIndex = -1;
    private OnTabBarSelectedIndexListener onTabBarSelectedIndexListener;

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        private final Drawable icon;
        private final Drawable background;
        private final Drawable selectedIcon;
        private final String title;

        Model(Builder builder) {
            icon = builder.icon;
            background = builder.background;
            // With no selected icon or title set, the model falls back to the plain icon and to an
            // empty title, so the drawing code need not check for them.
            selectedIcon = builder.selectedIcon != null ? builder.selectedIcon : builder.icon;
            title = builder.title != null ? builder.title : "";
        }

        public String getTitle() {
            return title;
        }

        public static class Builder {
            private final Drawable icon;
            private final Drawable background;
            private Drawable selectedIcon;
            private String title;

            /** {@code background} is drawn behind the cell while it is selected. */
            public Builder(Drawable icon, Drawable background) {
                this.icon = icon;
                this.background = background;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    public NavigationTabBar(Context context) {
        super(context);
        init();
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        // The check uses the new list size, so a selection kept across setModels is dropped only
        // if it no longer fits.
        if (modelIndex >= models.size()) {
            modelIndex = -1;
        }
        invalidate();
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        onTabBarSelectedIndexListener = listener;
    }

    /** Selects the cell at {@code index} (out of range: none) and tells the listener. */
    public void setModelIndex(int index) {
        // An out-of-range index clears the selection and, unlike a valid index, does not call the
        // listener.
        if (index < 0 || index >= models.size()) {
            deselect();
            return;
        }
        modelIndex = index;
        invalidate();
        if (onTabBarSelectedIndexListener != null) {
            Model model = models.get(index);
            // Both callbacks fire at once, start then end, for every selection, including one made
            // again on the cell that is already selected.
            onTabBarSelectedIndexListener.onStartTabSelected(model, index);
            onTabBarSelectedIndexListener.onEndTabSelected(model, index);
        }
    }

    public void deselect() {
        modelIndex = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no cells the touch is declined, so it goes on to views below the bar.
        if (models.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch position maps to a cell by proportion: width 900, three models, x 450
            // gives 450*3/900 = 1; Math.max(1, ...) avoids dividing by zero before layout.
            int index = isVertical()
                    ? (int) (event.getY() * models.size() / Math.max(1, getHeight()))
                    : (int) (event.getX() * models.size() / Math.max(1, getWidth()));
            // Clamping catches a lift at the far edge or outside the bar, which would give an
            // index past either end.
            setModelIndex(Math.max(0, Math.min(models.size() - 1, index)));
        }
        // True is returned for every action so that the bar also receives the ACTION_UP that
        // follows ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            cellBounds(i);
            boolean selected = i == modelIndex;
            if (selected && model.background != null) {
                model.background.setBounds(cell);
                model.background.draw(canvas);
            }
            Drawable icon = selected ? model.selectedIcon : model.icon;
            float textHeight = titlePaint.getTextSize();
            // The icon is half of the smaller of the cell width and the height left after two
            // lines of text: a 300x100 cell with 14 px text gives min(300, 72)/2 = 36.
            int size = (int) Math.max(0, Math.min(cell.width(), cell.height() - textHeight * 2) / 2);
            int left = cell.centerX() - size / 2;
            // The icon and one text line are centred together, and the title's baseline is placed
            // one text height below the icon.
            int top = (int) (cell.centerY() - (size + textHeight) / 2);
            if (icon != null) {
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(canvas);
            }
            canvas.drawText(model.title, cell.centerX(), top + size + textHeight, titlePaint);
        }
    }

    private void cellBounds(int index) {
        int count = models.size();
        if (isVertical()) {
            // Integer division splits the length without gaps: height 100 with three cells gives
            // 0-33, 33-66 and 66-100, so the last cell absorbs the remainder.
            cell.set(0, getHeight() * index / count, getWidth(), getHeight() * (index + 1) / count);
        } else {
            cell.set(getWidth() * index / count, 0, getWidth() * (index + 1) / count, getHeight());
        }
    }

    private boolean isVertical() {
        return getHeight() > getWidth();
    }
}
