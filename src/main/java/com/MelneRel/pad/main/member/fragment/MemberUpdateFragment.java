/*
 * Edits a member, or creates one when no member arrives under "userInfo": onCreateView binds the
 * views, reads that argument, then fills the form from the member or asks the server for a new
 * card number. Dialogs for sex, birthday and region write into this class's fields and refresh
 * their labels, and an EventBus event from the introducer dialog sets the introducer id and phone.
 * On save, after a non-empty name check, those fields go out as a MemberInfoBean for a new member
 * or as a key-value map for an existing one, and success posts a MemberFragment.MessageEvent
 * "PopFragment".
 */
package com.MelneRel.pad.main.member.fragment;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.main.member.model.BaseResponR;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.member.model.MemberInfoBean;
import com.MelneRel.pad.main.member.model.MemberNewNoBean;
import com.MelneRel.pad.main.member.widget.MemberIntroducerDialog;
import com.MelneRel.pad.main.sales.model.SalesMemberBean;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 新增/编辑会员：参数"userInfo"带会员时为编辑，否则为新增（卡号取新编号）
 */
public class MemberUpdateFragment extends BaseFragment {

    @BindView(R.id.etUserModifyIcon)
    RoundedImageView etUserModifyIcon;
    @BindView(R.id.etUserModifyNum)
    EditText etUserModifyNum;
    @BindView(R.id.etUserModifyName)
    EditText etUserModifyName;
    @BindView(R.id.etUserModifyPhone)
    EditText etUserModifyPhone;
    @BindView(R.id.tvUserModifySex)
    TextView tvUserModifySex;
    @BindView(R.id.tvUserModifyBirth)
    TextView tvUserModifyBirth;
    @BindView(R.id.tvUserModifyAddress)
    TextView tvUserModifyAddress;
    @BindView(R.id.etUserModifyDetailAddress)
    EditText etUserModifyDetailAddress;
    @BindView(R.id.etUserModifyRemark)
    EditText etUserModifyRemark;
    @BindView(R.id.tv_introducer)
    TextView tvIntroducer;
    @BindView(R.id.llUserModifyInfo)
    LinearLayout llUserModifyInfo;
    @BindView(R.id.grdFace)
    GridView grdFace;
    @BindView(R.id.rlFaceVisit)
    RelativeLayout rlFaceVisit;

    /**
     * The sex dialog lists these entries in order and stores the chosen position, so an entry's
     * index is the code sent as UserSex; reordering the array changes the codes.
     */
    private static final String[] SEX_NAMES = {"男", "女", "未知"};

    // 编辑的会员，新增时为null
    private MemberDetailBean memberDetailBean;
    private int userSex = 0;            //性别 0 男 1 女 2 未知
    /**
     * The month is kept 1-based, unlike DatePicker, and birthYear alone decides whether a birthday
     * is set, both in the picker and in getUserBirth.
     */
    private int birthYear;              //生日，0为未填
    private int birthMonth;
    private int birthDay;
    /**
     * Starts empty even in edit mode, so until the region dialog is used only the detail-address
     * field makes up the saved address.
     */
    private String region = "";         //所在地区
    /**
     * Both stay null until onMessageEvent receives a pick; while null, an edit request leaves the
     * introducer out.
     */
    private String introducerId;
    private String introducerPhone;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_member_update);
        ButterKnife.bind(this, mRootView);
        // Registered for the whole view's life: the introducer dialog posts while it covers this
        // screen.
        EventBus.getDefault().register(this);
        // initVariables runs before bindData because bindData chooses add or edit mode by whether
        // memberDetailBean was set, and both run after binding since bindData writes to the bound
        // views.
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView so each view lifetime has one EventBus
        // registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        // With no arguments, or nothing under "userInfo", memberDetailBean stays null and the
        // screen runs in add mode.
        if (getArguments() != null) {
            memberDetailBean = (MemberDetailBean) getArguments().getSerializable("userInfo");
        }
    }

    @Override
    protected void bindData() {
        // 人脸采集不在此处使用
        rlFaceVisit.setVisibility(View.GONE);
        if (memberDetailBean == null) {
            // The server's number is written only if the field is still empty, so a number typed
            // before the reply arrives is kept.
            OkGoUtils.getNewNo(this, new RespBeanCallBack<MemberNewNoBean>(MemberNewNoBean.class) {
                @Override
                protected void onStatesSuccess(MemberNewNoBean result) {
                    if (EmptyUtils.isEmpty(etUserModifyNum.getText().toString())) {
                        etUserModifyNum.setText(result.getData());
                    }
                }
            });
            showSex();
            return;
        }
        etUserModifyNum.setText(memberDetailBean.getMemberNo());
        etUserModifyName.setText(memberDetailBean.getMemberName());
        etUserModifyPhone.setText(memberDetailBean.getMemberPhone());
        etUserModifyDetailAddress.setText(memberDetailBean.getMemberAddress());
        etUserModifyRemark.setText(memberDetailBean.getMemberRemark());
        // Codes outside the array are ignored and userSex stays 0, so showSex's SEX_NAMES[userSex]
        // stays in bounds.
        if (memberDetailBean.getMemberSex() >= 0 && memberDetailBean.getMemberSex() < SEX_NAMES.length) {
            userSex = memberDetailBean.getMemberSex();
        }
        showSex();
        // Shown only when year and month are both positive; otherwise birthYear stays 0 and no
        // birthday is sent on save.
        if (memberDetailBean.getMemberbdYear() > 0 && memberDetailBean.getMemberbdMonth() > 0) {
            showBirth(memberDetailBean.getMemberbdYear(), memberDetailBean.getMemberbdMonth(), memberDetailBean.getMemberbdDay());
        }
    }

    @OnClick({R.id.etUserModifyIcon, R.id.tvUserModifySex, R.id.tvUserModifyBirth, R.id.tvUserModifyAddress,
            R.id.tv_introducer, R.id.tvUserModifySave, R.id.tvUserModifyCancel})
    public void onViewClicked(View view) {
        hideSoftInput();
        switch (view.getId()) {
            case R.id.etUserModifyIcon:
                // 头像只显示，不在此处修改
                break;
            case R.id.tvUserModifySex:
                DialogUtils.dialogBuilder(mContext).items(SEX_NAMES).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        userSex = position;
                        showSex();
                    }
                }).show();
                break;
            case R.id.tvUserModifyBirth:
                Calendar calendar = Calendar.getInstance();
                // With no birthday (birthYear 0) the picker opens on today, otherwise on the
                // stored date, with the 1-based birthMonth turned into the 0-based month the
                // dialog expects: stored March (3) opens as 2.
                int year = birthYear > 0 ? birthYear : calendar.get(Calendar.YEAR);
                int month = birthYear > 0 ? birthMonth - 1 : calendar.get(Calendar.MONTH);
                int day = birthYear > 0 ? birthDay : calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Converted back to 1-based: picking 5 March 1990 arrives as month 2 and
                        // is stored and shown as 1990-03-05.
                        showBirth(year, month + 1, dayOfMonth);
                    }
                }, year, month, day);
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.show();
                break;
            case R.id.tvUserModifyAddress:
                DialogUtils.dialogBuilder(mContext).title("所在地区").inputType(InputType.TYPE_CLASS_TEXT)
                        .input("省市区", region, true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                region = input.toString().trim();
                                tvUserModifyAddress.setText(region);
                            }
                        }).show();
                break;
            case R.id.tv_introducer:
                // The chosen introducer comes back through onMessageEvent, not as a return value
                // of this call.
                intent2Activity(MemberIntroducerDialog.class);
                break;
            case R.id.tvUserModifySave:
                doSave();
                break;
            case R.id.tvUserModifyCancel:
                // Cancel posts a different message type than a successful save, so the receiver
                // can tell nothing was changed.
                EventBus.getDefault().post(new MemberFragment.MessageEvent("PopFragmentWithoutModify"));
                break;
        }
    }

    private void showSex() {
        tvUserModifySex.setText(SEX_NAMES[userSex]);
    }

    private void showBirth(int year, int month, int day) {
        birthYear = year;
        birthMonth = month;
        birthDay = day;
        tvUserModifyBirth.setText(String.format("%04d-%02d-%02d", year, month, day));
    }

    /**
     * 地区和详细地址合成一个地址
     */
    private String getAddress() {
        // Joined with no separator, so region "X" and detail "Y" give "XY"; an empty region leaves
        // the detail text alone.
        return region + etUserModifyDetailAddress.getText().toString().trim();
    }

    /**
     * Returns an empty list when no birthday is set, otherwise one entry with isLunar 0, the year,
     * and month-day zero-padded, so month 3 and day 5 become "03-05".
     */
    private List<Object> getUserBirth() {
        List<Object> userBirth = new ArrayList<>();
        if (birthYear > 0) {
            SalesMemberBean.BirthListBean birth = new SalesMemberBean.BirthListBean();
            birth.setIsLunar(0);
            birth.setBdYear(birthYear);
            birth.setBdDate(String.format("%02d-%02d", birthMonth, birthDay));
            userBirth.add(birth);
        }
        return userBirth;
    }

    private void doSave() {
        String name = etUserModifyName.getText().toString().trim();
        // Only the name is checked; number, phone and the other fields may be sent empty.
        if (EmptyUtils.isEmpty(name)) {
            MyToastUtils.showShort("请输入会员姓名");
            return;
        }
        if (memberDetailBean == null) {
            addMember(name);
        } else {
            modifyMember(name);
        }
    }

    private void addMember(String name) {
        MemberInfoBean bean = new MemberInfoBean();
        bean.setUserNo(etUserModifyNum.getText().toString().trim());
        bean.setUserName(name);
        bean.setUserPhone(etUserModifyPhone.getText().toString().trim());
        bean.setUserSex(userSex);
        bean.setAddress(getAddress());
        bean.setRemark(etUserModifyRemark.getText().toString().trim());
        bean.setUserBirth(getUserBirth());
        bean.setIntroducerId(introducerId);
        bean.setIntroducerPhone(introducerPhone);
        OkGoNewUtils.addMember(this, bean, new RespCallBack<BaseResponR>(true) {
            @Override
            public void onSuccess(Response<BaseResponR> response) {
                // A failed add with a body shows the server's message; with a null body nothing is
                // shown and no close message is posted.
                if (response.body() != null && response.body().isSuccess()) {
                    MyToastUtils.showShort("添加成功");
                    EventBus.getDefault().post(new MemberFragment.MessageEvent("PopFragment"));
                } else if (response.body() != null) {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }

    private void modifyMember(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserNo", etUserModifyNum.getText().toString().trim());
        map.put("UserName", name);
        map.put("UserPhone", etUserModifyPhone.getText().toString().trim());
        map.put("UserSex", userSex);
        map.put("Address", getAddress());
        map.put("Remark", etUserModifyRemark.getText().toString().trim());
        map.put("UserBirth", getUserBirth());
        // The introducer keys go in only after a pick, so an edit without one sends neither key.
        if (introducerId != null) {
            map.put("introducerId", introducerId);
            map.put("IntroducerPhone", introducerPhone);
        }
        OkGoUtils.modifyUser(this, memberDetailBean.getMemberId(), map, new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
            @Override
            protected void onStatesSuccess(BaseResp result) {
                MyToastUtils.showShort("修改成功");
                EventBus.getDefault().post(new MemberFragment.MessageEvent("PopFragment"));
            }
        });
    }

    /**
     * 推荐人选择结果（MemberIntroducerDialog）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other event types and picks with an empty id are ignored, so the previous introducer and
        // its label stay in place.
        if ("GetIntroducer".equals(event.type) && EmptyUtils.isNotEmpty(event.id)) {
            introducerId = event.id;
            introducerPhone = event.phone;
            tvIntroducer.setText(event.name);
        }
    }

    /**
     * Posted by the introducer dialog; onMessageEvent uses it only when type is "GetIntroducer"
     * and id is non-empty, and name becomes the introducer label.
     */
    public static class MessageEvent {
        public String type;
        public String name;
        public String phone;
        public String id;

        public MessageEvent(String type, String name, String phone, String id) {
            this.type = type;
            this.name = name;
            this.phone = phone;
            this.id = id;
        }
    }
}
