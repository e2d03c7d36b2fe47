/*
 * Lists the serial devices found by SerialPortFinder and lets the user pick one as the electronic
 * scale. A tap opens that port through SerialPortUtil, shows a loading spinner and starts a
 * 3-second CONNECT_SCALE timeout. Any non-empty String event posted on the default EventBus while
 * the screen is started counts as a connection, which closes the port and finishes the screen. If
 * the timeout fires first while isConnect is still false, the spinner is hidden and a short toast
 * is shown. The close icon also closes the port before finishing.
 */
package com.MelneRel.pad.main.mine.widget;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.mine.adapter.MineElecScaleAdapter;
import com.MelneRel.pad.serialport.SerialPortUtil;
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineElecScaleDialog extends BaseActivity {

    @BindView(R.id.lvElecScaleList)
    ListView lvElecScaleList;
    @BindView(R.id.loadingWebClient)
    SpinKitView loadingWebClient;

    private SerialPortFinder serialPortFinder;
    private SerialPortUtil serialPortUtil;
    private List<String> mList = new ArrayList<>();
    private MineElecScaleAdapter mineElecScaleAdapter;
    /**
     * Only the event handler sets this, and nothing clears it, so once a reading has arrived,
     * later timeouts show no toast.
     */
    private boolean isConnect = false;
    /**
     * Message code used both by the delayed send in the item click handler and by the switch in
     * handleMessage.
     */
    private final int CONNECT_SCALE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_elec_scale);
        ButterKnife.bind(this);

        initVariables();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs from onStart to onStop, so port data reaches onEventMainThread only
        // while the screen is started. Strings posted while the screen is stopped are not
        // delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        serialPortUtil = new SerialPortUtil();
        serialPortFinder = new SerialPortFinder();
        // Replaces the initial empty list. The adapter and the click handler share this list, so a
        // tapped position maps directly to the device path passed to openSerialPort. When no
        // device is found, no adapter or listener is set and the list stays blank.
        mList = serialPortFinder.getAllDevices();
        if (EmptyUtils.isNotEmpty(mList)) {
            mineElecScaleAdapter = new MineElecScaleAdapter(this, mList);
            lvElecScaleList.setAdapter(mineElecScaleAdapter);
            lvElecScaleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    serialPortUtil.openSerialPort(mList.get(position));
                    // Removing any pending timeout first makes repeated taps restart the 3-second
                    // wait instead of queuing several checks. For example, taps at 0 s and 2 s
                    // give a single check at 5 s.
                    mHandler.removeMessages(CONNECT_SCALE);
                    mHandler.sendEmptyMessageDelayed(CONNECT_SCALE, 3000);
                    loadingWebClient.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @OnClick(R.id.ivElecScaleClose)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivElecScaleClose:
                serialPortUtil.closeSerialPort();
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CONNECT_SCALE:
                // If a reading arrived during the wait, isConnect is already true and this message
                // changes nothing visible.
                if (!isConnect) {
                    loadingWebClient.setVisibility(View.GONE);
                    MyToastUtils.showShort("端口不可用");
                }
                break;
        }
        // Returning the base result lets the base class still handle messages it knows about.
        return super.handleMessage(msg);
    }


    /**
     * 接收串口数据，收到即视为已连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String string) {
        Log.d("获取：", string);
        // Empty strings are ignored, so only a non-empty payload counts as a connection.
        if (EmptyUtils.isNotEmpty(string)) {
            isConnect = true;
            MyToastUtils.showShort("已连接");
            serialPortUtil.closeSerialPort();
            finish();
        }
    }
}
