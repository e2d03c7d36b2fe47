package com.MelneRel.pad.main.member.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.MelneRel.pad.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Test host of the member tab, loading MemberFragment the way MainActivity loads its tabs (until
 * MainActivity builds).
 */
public class MemberTabActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout flMain = new FrameLayout(this);
        flMain.setId(R.id.flMain);
        setContentView(flMain);
        loadMultipleRootFragment(R.id.flMain, 0, new MemberFragment());
    }
}
