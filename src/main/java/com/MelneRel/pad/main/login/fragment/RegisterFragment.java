/*
 * Runs a store sign-up screen in three steps. The user loads an image captcha, answers it in a
 * popup to get an SMS code, then submits store name, phone, SMS code and password. When the server
 * answers with stat "0000", the same phone and password are used to log in, the credentials and
 * user data are cached, and a handler message sets permissions before MainActivity opens. The
 * token field ties the captcha steps together: each captcha fetch overwrites it, and the SMS
 * request sends the latest token along with the typed answer. mHandler also runs the two-minute
 * resend countdown on tvCodeSend.
 */
package com.MelneRel.pad.main.login.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.LoginActivity;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.login.model.CapCodeResp;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.main.login.model.SmsCodeResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseFragment {


    @BindView(R.id.etStoreName)
    EditText etStoreName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvCodeSend)
    TextView tvCodeSend;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ivPasswordLook)
    ImageView ivPasswordLook;
    @BindView(R.id.llRegister)
    LinearLayout llRegister;

    /**
     * Tracks whether etPassword shows plain text; only the rlPasswordLook click toggles it, and it
     * starts false, so the first tap reveals the password.
     */
    private boolean mPasswordVisible;

    /**
     * Captcha session token from the latest getRegCapCode reply; it is null until a captcha has
     * loaded, and refreshing the image replaces it so the SMS request pairs the typed answer with
     * the image on screen.
     */
    private String token;
    /**
     * These four are filled from the form on each confirm tap and read later by doReg and its
     * login callback; phone is also overwritten by getCapCode.
     */
    private String storename;
    private String phone;
    private String code;
    private String password;

    /**
     * A new window is created on every codePop call, and the popup's button listeners dismiss
     * whichever window this field points to when they run.
     */
    private PopupWindow codePop;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_register);
        // ButterKnife binds against mRootView, so setRootView must run first or the @BindView
        // fields stay null.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled here; leaving the screen is left to
        // whoever receives the "BackLogin" event.
        EventBus.getDefault().post(new LoginActivity.MessageEvent("BackLogin"));
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }

    @OnClick({R.id.tvLoginRegBack, R.id.tvConfirm, R.id.rlPasswordLook, R.id.tvCodeSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLoginRegBack:
                EventBus.getDefault().post(new LoginActivity.MessageEvent("BackLogin"));
                break;
            case R.id.tvConfirm:
                // Fields are checked in form order and only the first problem is reported; the
                // password is measured after trimming, so "  abc12  " becomes "abc12" (5
                // characters) and is rejected.
                storename = etStoreName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                if (EmptyUtils.isEmpty(storename)) {
                    MyToastUtils.showShort("请输入店铺名称");
                } else {
                    if (EmptyUtils.isEmpty(phone)) {
                        MyToastUtils.showShort("请输入手机号");
                    } else {
                        if (EmptyUtils.isEmpty(code)) {
                            MyToastUtils.showShort("请输入验证码");
                        } else {
                            if (EmptyUtils.isEmpty(password)) {
                                MyToastUtils.showShort("请设置您的登录密码");
                            } else {
                                if (password.length() < 6) {
                                    MyToastUtils.showShort("密码长度不能小于6位");
                                } else {
                                    doReg();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.rlPasswordLook:
                if (!mPasswordVisible) {
                    ivPasswordLook.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_password_look_pressed));
                    // Swapping the transformation method switches between plain and masked display
                    // without changing the text itself.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordVisible = true;
                } else {
                    ivPasswordLook.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_password_look_normal));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordVisible = false;
                }
                // Puts the caret back after the last character, since swapping the transformation
                // can move it.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.tvCodeSend:
                getCapCode();
                break;
        }
    }

    /**
     * 获取短信图片验证码
     */
    private void getCapCode() {
        // A non-empty phone that StringFormatUtils.isMobileNum accepts is required before any
        // request is made, although the phone itself is not sent with the captcha request.
        phone = etPhone.getText().toString().trim();
        if (EmptyUtils.isEmpty(phone)) {
            MyToastUtils.showShort("请输入手机号");
        } else {
            if (StringFormatUtils.isMobileNum(phone)) {
                OkGoUtils.getRegCapCode(this, new RespCallBack<ApiResp<CapCodeResp>>() {
                    @Override
                    public void onSuccess(Response<ApiResp<CapCodeResp>> response) {
                        // Both the body and its data must be present; otherwise no popup appears
                        // and token keeps its previous value.
                        if (EmptyUtils.isNotEmpty(response.body())) {
                            if (EmptyUtils.isNotEmpty(response.body().getData())) {
                                codePop(response.body().getData().getImage());
                                token = response.body().getData().getToken();
                            }
                        }
                    }
                });
            } else {
                MyToastUtils.showShort("请输入正确的手机号码");
            }
        }
    }

    /**
     * 获取短信验证码
     */
    public void codePop(String image) {
        // Builds a full-screen, focusable popup so etCapCode can take input; the BitmapDrawable
        // background together with outside-touchable lets taps outside the content close it.
        codePop = new PopupWindow(mContext);

        View view = getLayoutInflater().inflate(R.layout.pop_register_code, null);
        final LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        final EditText etCapCode = (EditText) view.findViewById(R.id.etCapCode);
        final ImageView ivCapCode = (ImageView) view.findViewById(R.id.ivCapCode);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        //将Base64位格式的数据转Bitmap并显示
        ivCapCode.setImageBitmap(Base64ToBitMap(image));

        codePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        codePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        codePop.setBackgroundDrawable(new BitmapDrawable());
        codePop.setFocusable(true);
        codePop.setOutsideTouchable(true);
        codePop.setContentView(view);

        // Slides the inner panel in; the animation is cleared again when the popup closes.
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));

        // llRegister serves only as the anchor that supplies the window for showing the popup at
        // the bottom.
        codePop.showAtLocation(llRegister, Gravity.BOTTOM, 0, 0);

        ivCapCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the image blocks repeat taps while a refresh is in flight, and
                // onFinish re-enables it.
                ivCapCode.setEnabled(false);
                OkGoUtils.getRegCapCode(RegisterFragment.this, new RespCallBack<ApiResp<CapCodeResp>>(true) {
                    @Override
                    public void onSuccess(Response<ApiResp<CapCodeResp>> response) {
                        if (EmptyUtils.isNotEmpty(response.body())) {
                            if (EmptyUtils.isNotEmpty(response.body().getData())) {
                                ivCapCode.setImageBitmap(Base64ToBitMap(response.body().getData().getImage()));
                                token = response.body().getData().getToken();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ivCapCode.setEnabled(true);
                    }
                });
            }
        });
        //关闭窗口
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the captcha field is checked here; the phone is read again from etPhone, so
                // a number edited after the popup opened is the one sent.
                if (EmptyUtils.isEmpty(etCapCode.getText().toString())) {
                    MyToastUtils.showShort("请输入图形验证码");
                } else {
                    final Map<String, String> map = new HashMap<>();
                    map.put("phone", etPhone.getText().toString().trim());
                    map.put("token", token);
                    map.put("captcha", etCapCode.getText().toString().trim());
                    OkGoUtils.getRegSmsCode(RegisterFragment.this, map, new RespCallBack<ApiResp<SmsCodeResp>>() {
                        @Override
                        public void onSuccess(Response<ApiResp<SmsCodeResp>> response) {
                            if (EmptyUtils.isNotEmpty(response.body())) {
                                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                                    // Stat "0000" means the SMS was sent: the popup closes and the
                                    // resend countdown starts. The server's desc is shown on both
                                    // success and failure.
                                    if ("0000".equals(response.body().getData().getStat())) {
                                        codePop.dismiss();
                                        llPopup.clearAnimation();
                                        mHandler.sendEmptyMessage(BEGIN_COUNT_DOWN);
                                        llPopup.clearAnimation();
                                    }
                                    MyToastUtils.showShort(response.body().getData().getDesc());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void doReg() {
        // Uses the values captured by the last confirm tap, with the phone sent as the account.
        final Map<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("password", password);
        map.put("storename", storename);
        map.put("vercode", code);
        OkGoUtils.doUniReg(this, map, new RespCallBack<ApiResp<SmsCodeResp>>() {
            @Override
            public void onSuccess(Response<ApiResp<SmsCodeResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                        // On success the account is logged in immediately with the same phone and
                        // password; the desc toast is shown whenever data is present, whatever the
                        // stat.
                        if ("0000".equals(response.body().getData().getStat())) {
                            OkGoUtils.login(RegisterFragment.this, phone, password, new RespBeanCallBack<Member>(Member.class, true) {
                                @Override
                                protected void onStatesSuccess(Member result) {
                                    // Credentials and user data are stored before posting 10002,
                                    // because the handler reads the role from
                                    // AppRunCache.getUserCacheData().
                                    SharedPrefsUtils.setUserName(phone);
                                    SharedPrefsUtils.setUserPwd(password);
                                    AppRunCache.setUserCacheData(result.getData());
                                    // A zero delay still queues the permission step on mHandler
                                    // instead of running it inside this callback.
                                    mHandler.sendEmptyMessageDelayed(10002, 0);
                                }
                            });
                        }
                        MyToastUtils.showShort(response.body().getData().getDesc());
                    }
                }
            }
        });
    }

    /**
     * 把Base64数据转BitMap
     */
    public Bitmap Base64ToBitMap(String num) {
        // Removes every pair of adjacent single quotes before Base64 decoding; if the bytes are
        // not a valid image, decodeByteArray returns a null Bitmap.
        num = num.replace("''", "");
        byte[] byteData = Base64.decode(num, Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
        return bm;
    }

    /**
     * 倒数计时器
     */
    private final int BEGIN_COUNT_DOWN = 10001;
    /**
     * Seconds remaining until resend is allowed, reset to 120 each time the countdown ends.
     */
    private int countDownTime = 60 * 2;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BEGIN_COUNT_DOWN:
                    // Each tick shows the current value, decrements it and reposts itself one
                    // second later. The first tick shows "120S" and the 120th shows "1S", leaving
                    // 0. The next tick re-enables the button and restores 120, about two minutes
                    // after the SMS was sent.
                    if (countDownTime > 0) {
                        tvCodeSend.setEnabled(false);
                        tvCodeSend.setText(countDownTime-- + "S");
                        mHandler.sendEmptyMessageDelayed(BEGIN_COUNT_DOWN, 1000);
                    } else {
                        tvCodeSend.setEnabled(true);
                        tvCodeSend.setText("重新发送");
                        countDownTime = 60 * 2;
                    }
                    break;
                case 10002:
                    // Role 2 loads its permission list from the server and replaces the cached
                    // list only when the reply is non-empty; any other role gets the single entry
                    // "admin". isAdded guards navigation because the reply may arrive after the
                    // fragment has left its activity.
                    if (2 == AppRunCache.getUserCacheData().getLgUserRole()) {
                        /**
                         * 用户角色为2时获取权限
                         */
                        OkGoUtils.permissions(RegisterFragment.this, new ApiRespCallBack<ApiResp<List<String>>>() {
                            @Override
                            protected void onStatesSuccess(ApiResp<List<String>> result) {
                                if (EmptyUtils.isNotEmpty(result.getData())) {
                                    AppRunCache.permissions.clear();
                                    AppRunCache.permissions.addAll(result.getData());
                                }
                                if (isAdded()) {
                                    intent2Activity(MainActivity.class, true);
                                }
                            }
                        });
                    } else {
                        AppRunCache.permissions.clear();
                        AppRunCache.permissions.add("admin");
                        if (isAdded()) {
                            intent2Activity(MainActivity.class, true);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
