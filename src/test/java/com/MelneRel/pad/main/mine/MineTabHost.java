package com.MelneRel.pad.main.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;

import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportActivity;

import org.robolectric.shadows.ShadowToast;

/**
 * Test-only stand-in for MainActivity's settings tab until MainActivity builds: logs in as the login
 * screen does, then loads one of MineFragment's right-hand pages into flMineRightLayout as
 * MineFragment does.
 */
public class MineTabHost extends SupportActivity {
    static Class<? extends BaseFragment> page;
    static BaseFragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout flMineRightLayout = new FrameLayout(this);
        flMineRightLayout.setId(R.id.flMineRightLayout);
        setContentView(flMineRightLayout);
        shown = null;
        OkGoUtils.login(this, "13800000001", "123456", new RespBeanCallBack<Member>(Member.class) {
            @Override
            protected void onStatesSuccess(Member result) {
                AppRunCache.setUserCacheData(result.getData());
                try {
                    shown = page.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                loadMultipleRootFragment(R.id.flMineRightLayout, 0, shown);
            }
        });
    }

    /** Butterknife lets a click through once the one before has left the main looper. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
    }
}
