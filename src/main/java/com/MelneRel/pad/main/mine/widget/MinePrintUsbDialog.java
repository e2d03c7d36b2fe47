/*
 * Activity shown as a dialog for choosing a USB printer. It lists attached devices whose first
 * interface is of the USB printer class and saves the tapped device name. The "code" launch value
 * decides where the name is saved: setTabPrint for 1011, setUsbPrint for any other value. The same
 * value decides which paper-size panel appears. Each pair of paper-size check boxes acts like a
 * radio pair and saves the chosen size through SharedPrefsUtils the moment one is checked.
 */
package com.MelneRel.pad.main.mine.widget;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.mine.adapter.MineElecScaleAdapter;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * USB连接方式
 */
public class MinePrintUsbDialog extends BaseActivity {
    @BindView(R.id.lvElecScaleList)
    ListView lvElecScaleList;
    @BindView(R.id.llPrint)
    LinearLayout llPrint;
    @BindView(R.id.llPrintTable)
    LinearLayout llPrintTable;
    @BindView(R.id.checkbox58)
    CheckBox checkbox58;
    @BindView(R.id.checkbox80)
    CheckBox checkbox80;
    @BindView(R.id.checkboxTable30)
    CheckBox checkboxTable30;
    @BindView(R.id.checkboxTable60)
    CheckBox checkboxTable60;
    /**
     * Read from the launch data; 1011 picks the tab-printer path and every other value the
     * USB-printer path.
     */
    private int fromId;
    private MineElecScaleAdapter mineElecScaleAdapter;
    /**
     * Holds the product names of the matching devices; a row's position in the list view indexes
     * directly into this list.
     */
    private List<String> mList = new ArrayList<>();
    private UsbManager mUsbManager;
    private UsbInterface usbInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_print_usb);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because initVariables uses the bound views.
        initVariables();
    }

    @Override
    protected void initVariables() {
        // An exception anywhere in this block silently skips the rest of it, leaving the list or
        // panels unset. The check box code after the catch still runs.
        try {
            mList = new ArrayList<>();
            mUsbManager = (UsbManager) mContext.getSystemService(USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            for (UsbDevice device : deviceList.values()) {
                usbInterface = device.getInterface(0);
                // Only interface 0 of each device is examined; class 7 is the standard USB printer
                // interface class.
                if (usbInterface.getInterfaceClass() == 7) {
                    mList.add(device.getProductName());
                }
            }
            fromId = getData().getInt("code");
            mineElecScaleAdapter = new MineElecScaleAdapter(this, mList);
            lvElecScaleList.setAdapter(mineElecScaleAdapter);
            lvElecScaleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tap saves the name and closes at once, so one tap is the whole
                    // selection.
                    if (1011 == fromId) {
                        SharedPrefsUtils.setTabPrint(mList.get(position));
                    } else {
                        SharedPrefsUtils.setUsbPrint(mList.get(position));
                    }
                    MinePrintUsbDialog.this.finish();
                }
            });
            // Exactly one panel is made visible. In both cases checkbox58 and checkbox80 are
            // relabelled to match that mode's paper sizes.
            if (1011 != fromId) {
                llPrint.setVisibility(View.VISIBLE);
                checkbox58.setText("58mm");
                checkbox80.setText("80mm");
            } else {
                llPrintTable.setVisibility(View.VISIBLE);
                checkbox58.setText("40mm*30mm");
                checkbox80.setText("40mm*60mm");
            }
        } catch (Exception ignored) {
        }
        // Restores the saved receipt size: exactly 80 checks the 80 box, and anything else,
        // including no saved value, defaults to 58. This runs before the listeners are attached,
        // so restoring does not write the prefs back.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbSize()) && 80 == SharedPrefsUtils.getUsbSize()) {
            checkbox80.setChecked(true);
            checkbox58.setChecked(false);
        } else {
            checkbox80.setChecked(false);
            checkbox58.setChecked(true);
        }

        // Same restore for the table size: 60 checks the 60 box, and any other value, or none,
        // selects 30.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getTabSize()) && 60 == SharedPrefsUtils.getTabSize()) {
            checkboxTable60.setChecked(true);
            checkboxTable30.setChecked(false);
        } else {
            checkboxTable60.setChecked(false);
            checkboxTable30.setChecked(true);
        }

        // Only a change to checked saves a size and unchecks the partner; unchecking the partner
        // then fires its listener with false, which does nothing. Unchecking a box directly leaves
        // both boxes empty and keeps the last saved size.
        checkbox58.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox80.setChecked(false);
                    SharedPrefsUtils.setUsbSize(58);
                }
            }
        });

        checkbox80.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox58.setChecked(false);
                    SharedPrefsUtils.setUsbSize(80);
                }
            }
        });

        checkboxTable30.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxTable60.setChecked(false);
                    SharedPrefsUtils.setTabSize(30);
                }
            }
        });

        checkboxTable60.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxTable30.setChecked(false);
                    SharedPrefsUtils.setTabSize(60);
                }
            }
        });
    }

    /**
     * Closing here saves nothing new, though any size boxes already toggled have been saved.
     */
    @OnClick(R.id.ivElecScaleClose)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivElecScaleClose:
                finish();
                break;
            default:
                break;
        }
    }
}
