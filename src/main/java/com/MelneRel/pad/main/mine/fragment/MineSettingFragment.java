/*
 * Backs the settings tab: printer choice, auto-print and copy count, cash drawer, payment sound,
 * customer-display QR, scale unit and serial scale connection, and member SMS notice.
 * Preference-backed switches read and write SharedPrefsUtils directly, while the manual
 * cash-drawer and SMS switches send requests through OkGo helpers and are also set from the server
 * replies. onCreateView posts message 1001 from a worker thread so that handleMessage later runs
 * initVariables and then bindData, and separately queries config key 44. A serial port opened in
 * bindData is closed on pause or when a non-empty EventBus string arrives.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.model.MemberSms;
import com.MelneRel.pad.main.mine.model.SalesConfigModel;
import com.MelneRel.pad.main.mine.widget.MineElecScaleDialog;
import com.MelneRel.pad.main.mine.widget.MineMenuDialog;
import com.MelneRel.pad.main.mine.widget.MinePrintNumDialog;
import com.MelneRel.pad.main.mine.widget.MinePrintUsbDialog;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.serialport.SerialPortUtil;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */

public class MineSettingFragment extends BaseFragment {

    @BindView(R.id.cbReceipt)
    SwitchCompat cbReceipt;
    /**
     * Created in bindData when the scale is enabled; its being null is what lets bindData open the
     * port, and onPause and the event handler close it.
     */
    private SerialPortUtil serialPortUtil;
    private SerialPortFinder serialPortFinder;
    /**
     * Path of the first device SerialPortFinder lists, assigned on the worker thread that opens
     * the port.
     */
    private String serialPort;
    @BindView(R.id.tvSerialPort)
    TextView tvSerialPort;
    @BindView(R.id.switchShow)
    SwitchCompat switchShow;
    @BindView(R.id.switchAutoPrint)
    SwitchCompat switchAutoPrint;
    @BindView(R.id.rlElecScale)
    RelativeLayout rlElecScale;
    @BindView(R.id.tvJin)
    TextView tvJin;
    @BindView(R.id.tvKilo)
    TextView tvKilo;
    @BindView(R.id.switchAutoPrintJUN)
    SwitchCompat switchAutoPrintJUN;
    @BindView(R.id.rlJunk)
    RelativeLayout rlJunk;
    @BindView(R.id.llUnit)
    LinearLayout llUnit;
    @BindView(R.id.tvAutoPrintNum)
    TextView tvAutoPrintNum;
    @BindView(R.id.rlAutoPrintEdit)
    RelativeLayout rlAutoPrintEdit;
    @BindView(R.id.switchShowCashBox)
    SwitchCompat switchShowCashBox;
    @BindView(R.id.tvLabelPrint)
    TextView tvLabelPrint;
    @BindView(R.id.tvReceiptPrint)
    TextView tvReceiptPrint;
    @BindView(R.id.rlScaleUnit)
    RelativeLayout rlScaleUnit;
    @BindView(R.id.switchPaySound)
    SwitchCompat switchPaySound;
    @BindView(R.id.rlManual)
    RelativeLayout rlManual;
    @BindView(R.id.switchManualBox)
    SwitchCompat switchManualBox;


    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_mine_setting);
        ButterKnife.bind(this, mRootView);
        // The worker thread only posts 1001, so initVariables and bindData run later through
        // handleMessage rather than inside onCreateView, after the views have been bound above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }
        }).start();
        // The reply to this query sets switchManualBox; if initVariables has already attached its
        // listener and the checked state changes, that setChecked also fires a set request for key
        // 44.
        salesConfig("44");
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard stops a repeated start from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // With registration in onStart and removal here, events reach this fragment only between
        // onStart and onPause.
        EventBus.getDefault().unregister(this);
        if (EmptyUtils.isNotEmpty(serialPortUtil)) {
            serialPortUtil.closeSerialPort();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }

    /**
     * Preference-backed switches get their stored state before their listener is attached, so
     * restoring the saved value does not write it back.
     */
    @Override
    protected void initVariables() {


        //自动打印
        switchAutoPrint.setChecked(SharedPrefsUtils.getPrintAuto());
        if (SharedPrefsUtils.getPrintAuto()) {
            rlAutoPrintEdit.setVisibility(View.VISIBLE);
        }
        // Shows the stored copy count only when it is positive; zero or a negative value displays
        // 1, and the preference itself is left unchanged.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getPrintNum()) && SharedPrefsUtils.getPrintNum() > 0) {
            tvAutoPrintNum.setText(SharedPrefsUtils.getPrintNum() + "");
        } else {
            tvAutoPrintNum.setText("1");
        }
        //打开自动打印功能
        switchAutoPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.setPrintAuto(isChecked);
                if (isChecked) {
                    rlAutoPrintEdit.setVisibility(View.VISIBLE);
                } else {
                    rlAutoPrintEdit.setVisibility(View.GONE);
                }
            }
        });


        //支付二维码显示于客显副屏
        switchShow.setChecked(SharedPrefsUtils.getPayShow());
        switchShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                SharedPrefsUtils.setPayShow(isChecked);
                // Turning the customer-display QR option off re-runs init on the application's
                // presentation; any exception there, including one from a missing presentation, is
                // caught and printed.
                if (!isChecked) {
                    try {
                        MyApplication.getInstance().myPresentation.init();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        //手动打开钱箱
        switchManualBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Sends key 44 with version 1 when checked and 0 when unchecked; the reply then
                // sets the switch again from its config and version.
                if (b) {
                    salesConfig(44, 1);
                } else {
                    salesConfig(44, 0);
                }
            }
        });
        //短信通知会员
        cbReceipt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Type 3 is also the select type getMemberSms looks for when restoring this
                // switch, so the open, close and restore paths must use the same value.
                if (isChecked) {
                    memberSmsOpen("3");

                } else {
                    memberSmsClose("3");
                }
            }
        });
        switchAutoPrintJUN.setChecked(SharedPrefsUtils.getPrintJunk());
        switchAutoPrintJUN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.setPrintJunk(isChecked);
            }
        });
        //设置钱箱
        switchShowCashBox.setChecked(SharedPrefsUtils.getAutoBox());
        switchShowCashBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.setAutoBox(isChecked);
            }
        });
        tvLabelPrint.setText(SharedPrefsUtils.getTabPrint());
        tvReceiptPrint.setText(SharedPrefsUtils.getUsbPrint());

        // The preference stores whether the sound is muted, so the switch shows its inverse and
        // the listener below writes the inverse back.
        if (SharedPrefsUtils.getSoundClose()) {
            switchPaySound.setChecked(false);
        } else {
            switchPaySound.setChecked(true);
        }

        //收款音效
        switchPaySound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.setSoundClose(!isChecked);
            }
        });

        //显示手动打开钱箱
        if (AppRunCache.getUserCacheData().getLgUserRole() == 1) {
            rlManual.setVisibility(View.VISIBLE);
        } else {
            rlManual.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindData() {

        // A true preference selects tvJin with the sale background, false selects tvKilo with the
        // desk background; the tvJin and tvKilo click cases repeat the same styling.
        if (SharedPrefsUtils.getScaleJin()) {
            tvJin.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvKilo.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
            llUnit.setBackground(getResources().getDrawable(R.mipmap.ic_mine_mode_sale));
        } else {
            tvJin.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
            tvKilo.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            llUnit.setBackground(getResources().getDrawable(R.mipmap.ic_mine_mode_desk));
        }
        // onPause closes the port but keeps the serialPortUtil object, so a later bindData call on
        // this instance skips this block.
        if (AppConfig.isOpenScale() && EmptyUtils.isEmpty(serialPortUtil)) {
            rlElecScale.setVisibility(View.VISIBLE);
            rlScaleUnit.setVisibility(View.VISIBLE);
            serialPortUtil = new SerialPortUtil();
            serialPortFinder = new SerialPortFinder();
            final List<String> mList = serialPortFinder.getAllDevices();
            if (EmptyUtils.isNotEmpty(mList)) {
                // Opening the first listed device runs off the main thread, and serialPort is
                // assigned there too, so it can still be null right after bindData returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serialPort = mList.get(0);
                        serialPortUtil.openSerialPort(serialPort);
                    }
                }).start();
            }
        }
        getMemberSms();//短信消息推送
    }


    @OnClick({R.id.llMenuPic, R.id.rlLabelPrint, R.id.rlReceiptPrint, R.id.rlElecScale, R.id.tvJin, R.id.tvKilo, R.id.tvAutoPrintNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAutoPrintNum:
                //打印份数
                MinePrintNumDialog dialog = new MinePrintNumDialog(mContext);
                dialog.setOnSureListener(new MinePrintNumDialog.OnSureListener() {
                    @Override
                    public void onSure(int inputDouble) {
                        // The count chosen in the dialog is both shown and saved, so the next
                        // initVariables call reads the same value.
                        tvAutoPrintNum.setText(inputDouble + "");
                        SharedPrefsUtils.setPrintNum(inputDouble);
                    }
                });
                dialog.show();
                break;
            //点菜配置
            case R.id.llMenuPic:
                getMenuPic();
                break;
            //标签打印机
            case R.id.rlLabelPrint:
                // Codes 1011 and 1012 go both as the request code and as the bundle's code entry,
                // and onActivityResult uses them to pick which label to refresh.
                Bundle bundle = new Bundle();
                bundle.putInt("code", 1011);
                intent2ActivityForResult(MinePrintUsbDialog.class, 1011, bundle);
                break;
            //小票打印机
            case R.id.rlReceiptPrint:
                Bundle bundles = new Bundle();
                bundles.putInt("code", 1012);
                intent2ActivityForResult(MinePrintUsbDialog.class, 1012, bundles);
                break;
            case R.id.rlElecScale:
                intent2Activity(MineElecScaleDialog.class);
                break;

            case R.id.tvJin:
                SharedPrefsUtils.setScaleJin(true);
                tvJin.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvKilo.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                llUnit.setBackground(getResources().getDrawable(R.mipmap.ic_mine_mode_sale));
                break;

            case R.id.tvKilo:
                SharedPrefsUtils.setScaleJin(false);
                tvJin.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                tvKilo.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                llUnit.setBackground(getResources().getDrawable(R.mipmap.ic_mine_mode_desk));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is refreshed from preferences whatever the resultCode is, and only when the
        // stored name is non-empty, so an empty choice leaves the old text.
        if (requestCode == 1011) {
            if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getTabPrint())) {
                tvLabelPrint.setText(SharedPrefsUtils.getTabPrint());
            }
        } else if (requestCode == 1012) {
            if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbPrint())) {
                tvReceiptPrint.setText(SharedPrefsUtils.getUsbPrint());

            }
        }

    }

    /**
     * Fetches a list of strings and, when a body arrives, passes the whole response body as the
     * picList extra to MineMenuDialog; putSerializable accepts it only because ApiResp is
     * Serializable.
     */
    private void getMenuPic() {
        OkGoNewUtils.getMenuPic(this, new RespCallBack<ApiResp<List<String>>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<List<String>>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("picList", response.body());
                    intent2Activity(MineMenuDialog.class, bundle);
                }
            }
        });
    }


    /**
     * 短信会员通知设置
     */
    private void getMemberSms() {
        OkGoUtils.getMemberSms(mContext, new ApiRespCallBack<ApiResp<List<MemberSms>>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<List<MemberSms>>> response) {
                // Only turns the switch on: when no entry has select type 3 the switch keeps its
                // current state; turning it on here also fires its listener, which sends
                // memberSmsOpen for type 3.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    List<MemberSms> smsList = response.body().getData();
                    for (int i = 0; i < smsList.size(); i++) {
                        if ("3".equals(smsList.get(i).getSelectType())) {
                            cbReceipt.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    //打开会员信息通知
    private void memberSmsOpen(String type) {
        OkGoUtils.memberSmsOpen(mContext, type, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {

                }
            }
        });
    }

    //关闭会员信息通知
    private void memberSmsClose(String type) {
        OkGoUtils.memberSmsClose(mContext, type, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {

                }
            }
        });
    }

    /**
     * Any non-empty string posted on EventBus sets tvSerialPort's status text and closes this
     * fragment's serial port; empty strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String string) {
        if (EmptyUtils.isNotEmpty(string)) {
            tvSerialPort.setText("已连接");
            if (EmptyUtils.isNotEmpty(serialPortUtil)) {
                serialPortUtil.closeSerialPort();
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only 1001 triggers the setup pass; every message is then passed to the base class's
        // handleMessage, whose result is returned.
        switch (msg.what) {
            case 1001:
                initVariables();
                bindData();
                break;
        }
        return super.handleMessage(msg);
    }

    //功能配置查询
    private void salesConfig(String key) {
        OkGoNewUtils.functionConfig(this, key, new ApiRespCallBack<ApiResp<SalesConfigModel>>() {
            @Override
            public void onSuccess(Response<ApiResp<SalesConfigModel>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // The switch is on only when both config and version equal 1, and off for any
                    // other pair; an empty body or data leaves it untouched.
                    if (response.body().getData().getConfig() == 1 && response.body().getData().getVersion() == 1) {
                        switchManualBox.setChecked(true);
                    } else {
                        switchManualBox.setChecked(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    //功能配置开关
    private void salesConfig(int key, int version) {
        // Applies the same switch rule to the reply of the set call; a failed call or an empty
        // reply leaves the switch as the user set it.
        OkGoNewUtils.setfunctionConfig(this, key, version, new ApiRespCallBack<ApiResp<SalesConfigModel>>() {
            @Override
            public void onSuccess(Response<ApiResp<SalesConfigModel>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    if (response.body().getData().getConfig() == 1 && response.body().getData().getVersion() == 1) {
                        switchManualBox.setChecked(true);
                    } else {
                        switchManualBox.setChecked(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }
}
