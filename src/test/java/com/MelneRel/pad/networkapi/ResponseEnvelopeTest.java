/*
 * Sends real requests through the app's network helpers to StubServer and records, in order, which
 * callback each answer reached. RespBeanCallBack is tried on a login, ApiRespCallBack on a goods
 * detail and on a cached member list, and RespCallBack on the category list. Each helper starts
 * one request and blocks in awaitFinish until its onFinish sets the finished flag, so the entries
 * in seen follow the order of the requests. With a plain Application in Config, the app's own
 * application class does not start, so setUp initialises OkGo and the utility library and puts a
 * signed-in token on the cached user itself.
 */
package com.MelneRel.pad.networkapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.member.model.MemberListBean;
import com.MelneRel.pad.main.sales.model.SalesCategoryBean;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.stub.server.StubServer;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three answer envelopes as their callbacks read them from the server stand-in, and the cached
 * answer that comes before the request's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseEnvelopeTest {

    /**
     * Callback outcomes in arrival order, compared as a whole at the end of each test.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Set by onFinish on the main looper and cleared by awaitFinish, so one flag serves each
     * request in turn.
     */
    private boolean finished;

    @Before
    public void setUp() {
        StubServer.reset();
        OkGo.getInstance().init(RuntimeEnvironment.getApplication());
        Utils.init(RuntimeEnvironment.getApplication());
        // Requests after this carry a valid token until a test clears it.
        AppRunCache.getUserCacheData().setToken(StubServer.signIn("13800000001", "123456"));
    }

    /** Lets the main looper deliver the callbacks until onFinish. */
    private void awaitFinish() {
        // Runs main-looper tasks and yields to the network threads for up to 15 seconds of
        // wall-clock time; resetting finished afterwards lets the next request be awaited on the
        // same flag.
        long end = System.currentTimeMillis() + 15000;
        while (!finished && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertTrue("request finished", finished);
        finished = false;
    }

    private void login(String password) {
        OkGoUtils.login(this, "13800000001", password, new RespBeanCallBack<Member>(Member.class) {
            @Override
            protected void onStatesSuccess(Member member) {
                seen.add("success " + member.getData().getLgUserName());
            }

            @Override
            protected void onStatesError(Member member) {
                seen.add("error " + member.getErrMsg());
            }

            @Override
            public void onFinish() {
                // super.onFinish runs the base callback's own finishing work before the flag
                // releases awaitFinish.
                super.onFinish();
                finished = true;
            }
        });
        awaitFinish();
    }

    @Test
    public void baseRespTellsTheLoginFromAWrongPassword() {
        login("123456");
        login("000000");
        // The right password reaches onStatesSuccess with the user's name, and the wrong one
        // reaches onStatesError with the server's error message.
        assertEquals(Arrays.asList("success 王店主", "error 账号或密码错误"), seen);
    }

    private void goodsDetail(int goodsId) {
        OkGoNewUtils.salesGoodsDetail(this, goodsId, null, new ApiRespCallBack<ApiResp<SalesGoods>>() {
            @Override
            protected void onStatesSuccess(ApiResp<SalesGoods> result) {
                seen.add("success " + result.getData().getName());
            }

            @Override
            protected void onStatesError(ApiResp<SalesGoods> result) {
                seen.add("error " + result.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finished = true;
            }
        });
        awaitFinish();
    }

    @Test
    public void apiRespCodeTellsFoundGoodsFromAMissingOne() {
        goodsDetail(1);
        goodsDetail(999);
        // Goods 1 exists and goods 999 does not; ApiRespCallBack routes each answer to
        // onStatesSuccess or onStatesError.
        assertEquals(Arrays.asList("success 可乐", "error 暂无此商品"), seen);
    }

    private void categories() {
        OkGoNewUtils.getGoodsCategory(this, new RespCallBack<List<SalesCategoryBean>>() {
            @Override
            public void onSuccess(Response<List<SalesCategoryBean>> response) {
                seen.add("success");
            }

            @Override
            public void onError(Response<List<SalesCategoryBean>> response) {
                super.onError(response);
                seen.add("error");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finished = true;
            }
        });
        awaitFinish();
    }

    @Test
    public void respCallBackShowsTheMessageOfAFailedAnswer() {
        categories();
        // Clearing the token makes the second request fail; the inherited onError, kept through
        // super.onError, shows the failed answer's message in the app's toast layout, read here
        // from textView1.
        AppRunCache.getUserCacheData().setToken(null);
        categories();
        // One more idle delivers anything still queued on the main looper, such as the toast.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("success", "error"), seen);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.textView1);
        assertEquals("登录已失效，请重新登录", text.getText().toString());
    }

    private void memberList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", 1);
        params.put("pageSize", 20);
        OkGoApiUtils.getMemberList(this, params, new ApiRespCallBack<ApiResp<MemberListBean>>() {
            @Override
            public void onCacheSuccess(Response<ApiResp<MemberListBean>> response) {
                seen.add("cache " + response.body().getData().getMemberItems().size());
            }

            @Override
            protected void onStatesSuccess(ApiResp<MemberListBean> result) {
                seen.add("request " + result.getData().getMemberItems().size());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finished = true;
            }
        });
        awaitFinish();
    }

    @Test
    public void theCachedAnswerComesFirstThenTheRequest() {
        memberList();
        memberList();
        // The first call has nothing cached, so only the request's answer is recorded; the second
        // call gets the cached answer first and then the request's, and both list 2 members.
        assertEquals(Arrays.asList("request 2", "cache 2", "request 2"), seen);
    }
}
