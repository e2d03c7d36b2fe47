/*
 * Fills the form from saved preferences, checks the two fields, then sends the login request. On
 * success it saves the credentials, puts the user data in AppRunCache and opens MainActivity. A
 * user with role 2 needs a second request for the permission list before leaving, and any other
 * role gets the single permission "admin". EventBus registration runs from onStart to onStop, so
 * "BackLogin" is handled only while the screen is started.
 */
package com.MelneRel.pad.main.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.fragment.RegisterFragment;
import com.MelneRel.pad.main.login.model.Member;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher: logs in with the saved or typed account and password, then opens MainActivity.
 * RegisterFragment is laid over the form in flLoginRegister and posts "BackLogin" to close.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etUserPwd)
    EditText etUserPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);

        // This call has to follow ButterKnife.bind, because it writes into etUserName and
        // etUserPwd.
        bindData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with removal in onStop; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindData() {
        etUserName.setText(SharedPrefsUtils.getUserName());
        etUserPwd.setText(SharedPrefsUtils.getUserPwd());
        // The customer display is built once per process; a restart after logout keeps it.
        try {
            // If checking myPresentation or running updateContents throws, the exception is only
            // printed and the login form stays usable.
            if (EmptyUtils.isEmpty(MyApplication.getInstance().myPresentation)) {
                MyApplication.getInstance().updateContents();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tvLogin, R.id.tvRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                login();
                break;
            case R.id.tvRegister:
                // Adds the fragment only when none is present, so repeated taps don't stack
                // copies.
                if (EmptyUtils.isEmpty(findFragment(RegisterFragment.class))) {
                    loadMultipleRootFragment(R.id.flLoginRegister, 0, new RegisterFragment());
                }
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so spaces around them are neither sent nor saved.
        final String userName = etUserName.getText().toString().trim();
        final String userPwd = etUserPwd.getText().toString().trim();
        // The phone number is checked first, so with both fields empty only the phone prompt
        // shows.
        if (EmptyUtils.isEmpty(userName)) {
            MyToastUtils.showShort("请输入手机号");
        } else if (EmptyUtils.isEmpty(userPwd)) {
            MyToastUtils.showShort("请输入密码");
        } else {
            OkGoUtils.login(this, userName, userPwd, new RespBeanCallBack<Member>(Member.class, true) {
                @Override
                protected void onStatesSuccess(Member result) {
                    // Credentials are saved only after the server accepts them, so a failed
                    // attempt keeps the previously saved values.
                    SharedPrefsUtils.setUserName(userName);
                    SharedPrefsUtils.setUserPwd(userPwd);
                    AppRunCache.setUserCacheData(result.getData());
                    // For role 2, toMain waits until the permissions call succeeds; if that call
                    // returns empty data, the earlier contents of AppRunCache.permissions stay as
                    // they were.
                    if (2 == AppRunCache.getUserCacheData().getLgUserRole()) {
                        OkGoUtils.permissions(LoginActivity.this, new ApiRespCallBack<ApiResp<List<String>>>() {
                            @Override
                            protected void onStatesSuccess(ApiResp<List<String>> result) {
                                if (EmptyUtils.isNotEmpty(result.getData())) {
                                    AppRunCache.permissions.clear();
                                    AppRunCache.permissions.addAll(result.getData());
                                }
                                toMain();
                            }
                        });
                    } else {
                        // Cleared before adding, so the list ends up holding exactly one entry.
                        AppRunCache.permissions.clear();
                        AppRunCache.permissions.add("admin");
                        toMain();
                    }
                }
            });
        }
    }

    private void toMain() {
        // Finishing after starting MainActivity takes the login screen off the back stack.
        intent2Activity(MainActivity.class);
        finish();
    }

    public static class MessageEvent {
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event types other than "BackLogin" are ignored.
        switch (event.type) {
            case "BackLogin":
                RegisterFragment registerFragment = findFragment(RegisterFragment.class);
                if (EmptyUtils.isNotEmpty(registerFragment)) {
                    // commitAllowingStateLoss lets the removal go ahead even after the activity's
                    // state has been saved.
                    getSupportFragmentManager().beginTransaction().remove(registerFragment).commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }
}
