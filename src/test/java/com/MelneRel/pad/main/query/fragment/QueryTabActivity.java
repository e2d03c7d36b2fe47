package com.MelneRel.pad.main.query.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.MelneRel.pad.R;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Test host of the query tab, loading QueryFragment hidden beside another tab the way MainActivity
 * loads its tabs; the test switches to it (until MainActivity builds).
 */
public class QueryTabActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout flMain = new FrameLayout(this);
        flMain.setId(R.id.flMain);
        setContentView(flMain);
        loadMultipleRootFragment(R.id.flMain, 0, new SupportFragment(), new QueryFragment());
    }
}
