package com.MelneRel.pad.main.goods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.fragment.GoodsFragment;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.networkapi.OkGoApiUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test-only stand-in for MainActivity until it builds: logs in as the login screen does, takes the
 * permissions and the edition's features as MainActivity.onResume does, then hosts GoodsFragment
 * with loadMultipleRootFragment.
 */
public class GoodsTabHost extends SupportActivity {
    static String account = "13800000001";
    static String password = "123456";
    static GoodsFragment goodsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout flMain = new FrameLayout(this);
        flMain.setId(R.id.flMain);
        setContentView(flMain);
        goodsFragment = null;
        OkGoUtils.login(this, account, password, new RespBeanCallBack<Member>(Member.class) {
            @Override
            protected void onStatesSuccess(Member result) {
                AppRunCache.setUserCacheData(result.getData());
                AppRunCache.permissions.clear();
                if (result.getData().getLgUserRole() == 1) {
                    AppRunCache.permissions.add("admin");
                    loadFeaturesAndTab();
                } else {
                    OkGoApiUtils.permissions(GoodsTabHost.this, new ApiRespCallBack<ApiResp<List<String>>>() {
                        @Override
                        protected void onStatesSuccess(ApiResp<List<String>> result) {
                            AppRunCache.permissions.addAll(result.getData());
                            loadFeaturesAndTab();
                        }
                    });
                }
            }
        });
    }

    private void loadFeaturesAndTab() {
        AppRunCache.jsonObjectAppu = new Object();
        OkGoUtils.appuc(this, new ApiRespCallBack<ApiResp<Object>>() {
            @Override
            public void onSuccess(Response<ApiResp<Object>> response) {
                super.onSuccess(response);
                if (response.body().getData() != null) {
                    AppRunCache.jsonObjectAppu = response.body().getData();
                }
                goodsFragment = new GoodsFragment();
                loadMultipleRootFragment(R.id.flMain, 0, goodsFragment);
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

    /** Types into the input dialog on top and confirms it. */
    static void answerInput(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }
}
