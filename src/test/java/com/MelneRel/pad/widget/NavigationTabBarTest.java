/*
 * Checks how NavigationTabBar maps a tap to a tab. With three models, the bar's longer side splits
 * into equal cells, and the tapped cell's index and model go to onStartTabSelected. setModelIndex
 * reports the same way for an index in range.
 */
package com.MelneRel.pad.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: this test needs none of MyApplication's start
public class NavigationTabBarTest {

    @Test
    public void aTapSelectsTheCellUnderItAlongTheLongerSide() {
        NavigationTabBar bar = new NavigationTabBar(RuntimeEnvironment.getApplication());
        List<NavigationTabBar.Model> models = new ArrayList<>();
        for (String title : Arrays.asList("收银记账", "会员管理", "商品管理")) {
            models.add(new NavigationTabBar.Model.Builder(new ColorDrawable(), new ColorDrawable()).title(title).build());
        }
        bar.setModels(models);
        List<String> selected = new ArrayList<>();
        bar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {
                selected.add(index + model.getTitle());
            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
            }
        });
        // The bar is 300 tall and 100 wide, so the long side is vertical with cells of 100; y =
        // 250 falls in cell 2.
        bar.layout(0, 0, 100, 300);
        bar.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 90, 250, 0));
        // Now 300 wide, so x = 120 falls in cell 1, between 100 and 200.
        bar.layout(0, 0, 300, 100);
        bar.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 120, 90, 0));
        bar.setModelIndex(0);
        // Index 7 is past the last of the three models and reports nothing, as the three-entry
        // list shows.
        bar.setModelIndex(7);
        assertEquals(Arrays.asList("2商品管理", "1会员管理", "0收银记账"), selected);
    }
}
