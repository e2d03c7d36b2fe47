package com.MelneRel.pad.main.sales.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.MelneRel.pad.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Test host of the cashier tab (until MainActivity builds): the frame that MainActivity loads its
 * tabs into, filled once the activity is up, as MainActivity does after its start.
 */
public class SalesTabActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout flMain = new FrameLayout(this);
        flMain.setId(R.id.flMain);
        setContentView(flMain);
    }

    SalesFragment loadSales() {
        SalesFragment sales = new SalesFragment();
        loadMultipleRootFragment(R.id.flMain, 0, sales);
        return sales;
    }
}
