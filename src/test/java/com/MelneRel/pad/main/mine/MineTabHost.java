/*
 * Logs the fixed owner account in through OkGoUtils, seeds AppRunCache and the saved password,
 * then starts MainActivity under Robolectric and taps the settings entry, returning the activity
 * once MineFragment is shown and has a view. The helpers drive the main looper by hand. waitFor
 * idles it and polls a condition, click idles it after each tap, and toast reads the newest toast,
 * so the settings tests can run step by step on one thread.
 */
package com.MelneRel.pad.main.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.mine.fragment.MineFragment;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.utils.SharedPrefsUtils;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The settings tests' way in: the owner logs in as the login screen does, then MainActivity's settings entry. */
final class MineTabHost {

    private MineTabHost() {
    }

    static MainActivity openMainActivity() throws Exception {
        // The callback stores the Member in a one-element array because the anonymous class can
        // only capture effectively final locals; waitFor then idles and polls until the slot is
        // filled.
        final Member[] member = new Member[1];
        OkGoUtils.login(MineTabHost.class, "13800000001", "123456", new RespBeanCallBack<Member>(Member.class) {
            @Override
            protected void onStatesSuccess(Member result) {
                member[0] = result;
            }
        });
        waitFor(() -> member[0] != null);
        AppRunCache.setUserCacheData(member[0].getData());
        // Clearing first stops permissions left by an earlier test from adding to the single
        // "admin" entry.
        AppRunCache.permissions.clear();
        AppRunCache.permissions.add("admin");
        SharedPrefsUtils.setUserPwd("123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs the activity through resume, but the fragment can be added on a later
        // looper pass, so it is polled for rather than read at once.
        waitFor(() -> activity.findFragment(MineFragment.class) != null);
        click(activity.findViewById(R.id.llMainSetting));
        MineFragment mine = activity.findFragment(MineFragment.class);
        // Fails if the settings tap did not bring MineFragment to the front.
        assertFalse(mine.isHidden());
        waitFor(() -> mine.getView() != null);
        return activity;
    }

    /** Butterknife lets a click through once the one before has left the main looper. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is ten seconds of wall time from the call.
        long end = System.currentTimeMillis() + 10000;
        // Idling once before the first check lets already posted work run, so a condition that is
        // already met returns without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            // This check comes before the sleep, so a timeout fails with "timed out" rather than
            // looping on.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise it reads the text from
        // R.id.textView1 in the toast's custom view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
    }
}
