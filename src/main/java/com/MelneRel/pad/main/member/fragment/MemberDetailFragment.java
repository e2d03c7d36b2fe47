/*
 * Shows one member's details and acts as a hub for member actions. A MemberDetailBean arrives in
 * the arguments; its id is used to fetch fresh details, which are rendered with permission-based
 * masking, and then a second request loads the unpaid amount. The edit, sale and close buttons
 * post EventBus events. The title opens a detail dialog whose result code means edit or delete,
 * while the balance and time-card rows open child fragments. memberDetailBean is the shared state:
 * it can be replaced by a network response or by a GetMemberInfo event, and each reload reads its
 * id.
 */
package com.MelneRel.pad.main.member.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.member.model.RepayStatus;
import com.MelneRel.pad.main.member.widget.MemberDetailDialog;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.networkapi.OkGoApiUtils;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 会员详情
 */
public class MemberDetailFragment extends BaseFragment
{

    /**
     * Filled by ButterKnife.bind in onCreateView; each id must exist in fm_member_detail.
     */
    @BindView(R.id.avUserInfoIcon)
    AvatarImageView avUserInfoIcon;
    @BindView(R.id.tvMemberDebt)
    ParfoisDecimalTextView tvMemberDebt;
    @BindView(R.id.tvUserInfoName)
    TextView tvUserInfoName;
    @BindView(R.id.tvUserInfoRankAndNum)
    TextView tvUserInfoRankAndNum;
    @BindView(R.id.tvUserInfoIntegral)
    TextView tvUserInfoIntegral;
    @BindView(R.id.tvUserInfoStoreMoney)
    TextView tvUserInfoStoreMoney;
    @BindView(R.id.tvUserInfoCardsCount)
    TextView tvUserInfoCardsCount;
    @BindView(R.id.tvUserInfoBuyMoney)
    TextView tvUserInfoBuyMoney;

    // 会员实体类
    private MemberDetailBean memberDetailBean;

    // 缓存结果只使用一次
    private boolean isInitCacheGetMemberDetail = false;

    @Override
    public View onCreateView()
    {
        setRootView(R.layout.fm_member_detail);
        // Views are bound before bindData, because the network callback calls refreshUI, which
        // writes straight into these fields.
        ButterKnife.bind(this, mRootView);
        // Must run before bindData: getMemberDetail reads the member id from the bean that
        // initVariables loads.
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The subscriber is registered only between onStart and onStop, so paySuccess and
        // GetMemberInfo events posted while the fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        view.setOnTouchListener(this);
        return false;
    }

    /**
     * 返回键
     */
    @Override
    public boolean onBackPressedSupport()
    {
        // Pops this fragment, then asks MemberFragment to clear its list selection. Returning true
        // tells the caller the back press was handled.
        pop();
        EventBus.getDefault().post(new MemberFragment.MessageEvent("RemoveListSelected"));
        return true;
    }

    @Override
    protected void initVariables()
    {
        try
        {
            // Expects a MemberDetailBean under the "memberDetail" key. If the key is missing or
            // holds another type, the exception is only printed and the bean stays null. The first
            // getMemberDetail call will then fail on getMemberId.
            memberDetailBean = (MemberDetailBean) getArguments().getSerializable("memberDetail");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData()
    {
        getMemberDetail();
    }

    @OnClick({R.id.ivUserInfoClose, R.id.tvUserInfoModify, R.id.tvUserInfoSale, R.id.rlUserInfoTitle, R.id.llUserInfoStoreMoney, R.id.llUserInfoCardsCount})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            // 关闭
            case R.id.ivUserInfoClose:
                onBackPressedSupport();
                break;
            // 编辑
            case R.id.tvUserInfoModify:
                // MemberFragment handles the edit, receiving the bean as it currently stands.
                EventBus.getDefault().post(new MemberFragment.MessageEvent("ModifyUser", memberDetailBean));
                break;
            // 售卖
            case R.id.tvUserInfoSale:
                // The trailing empty string is passed as the fourth argument of MainActivity's
                // event.
                EventBus.getDefault().post(new MainActivity.MessageEvent("MemberSales", memberDetailBean.getMemberId(), memberDetailBean.getMemberName(), ""));
                break;
            // 会员信息列表
            case R.id.rlUserInfoTitle:
                // The permission is checked on click, not when rendering. Without it a message
                // dialog is shown and nothing is opened.
                if (!AppRunCache.containsPermissions("members.detail.view.detail"))
                {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                    return;
                }
                Bundle bundleInfo = new Bundle();
                bundleInfo.putString("memberId", memberDetailBean.getMemberId());
                bundleInfo.putSerializable("data", memberDetailBean);
                // Request code 100 is matched in onActivityResult, where result codes 10000 and
                // 10001 mean edit and delete.
                intent2ActivityForResult(MemberDetailDialog.class, 100, bundleInfo);
                break;
            // 会员储值
            case R.id.llUserInfoStoreMoney:
                // The masked text doubles as the permission gate. refreshUI writes "***" when the
                // deposit permission is missing, so the row opens nothing. Changing the mask text
                // in refreshUI without changing it here would let the fragment open without
                // permission.
                if (!"***".equals(tvUserInfoStoreMoney.getText().toString()))
                {
                    Bundle bundleStore = new Bundle();
                    bundleStore.putString("memberId", memberDetailBean.getMemberId());
                    bundleStore.putDouble("Money", memberDetailBean.getMemberBalance());
                    bundleStore.putString("MemberName", memberDetailBean.getMemberName());
                    bundleStore.putString("MemberNo", memberDetailBean.getMemberNo());
                    MemberStoreFragment fm = new MemberStoreFragment();
                    fm.setArguments(bundleStore);
                    loadRootFragment(R.id.rlRootLayout, fm, true, false);
                }
                break;
            // 计次卡
            case R.id.llUserInfoCardsCount:
                // Same gate for time cards, using the exact "***张" text that refreshUI writes when
                // the count-times permission is missing.
                if (!"***张".equals(tvUserInfoCardsCount.getText().toString()))
                {
                    Bundle bundleCards = new Bundle();
                    bundleCards.putString("memberId", memberDetailBean.getMemberId());
                    MemberCardFragment fm = new MemberCardFragment();
                    fm.setArguments(bundleCards);
                    loadRootFragment(R.id.rlRootLayout, fm, true, false);
                }
                break;
        }
    }

    /**
     * 获取会员详情
     */
    private void getMemberDetail()
    {
        // Uses the current bean's id. A later call (after paySuccess or GetMemberInfo) fetches
        // whichever member the bean holds at that moment.
        OkGoApiUtils.getMemberDetail(this, memberDetailBean.getMemberId(), new ApiRespCallBack<ApiResp<MemberDetailBean>>()
        {
            @Override
            protected void onStatesSuccess(ApiResp<MemberDetailBean> result)
            {
                // A non-empty response replaces the held bean, so later clicks and events use
                // fresh data. An empty response re-renders the existing bean instead, leaving the
                // screen populated.
                if (EmptyUtils.isNotEmpty(result.getData()))
                {
                    memberDetailBean = result.getData();
                    refreshUI(result.getData());
                }
                else
                {
                    refreshUI(memberDetailBean);
                }
            }

            @Override
            public void onCacheSuccess(Response<ApiResp<MemberDetailBean>> response)
            {
                // A cached response is rendered only once, on the first load, by handing it to
                // onSuccess. The flag is never reset, so cache hits on later reloads are ignored.
                if (!isInitCacheGetMemberDetail)
                {
                    onSuccess(response);
                    isInitCacheGetMemberDetail = true;
                }
            }
        });
    }

    /**
     * 刷新界面
     *
     * @param bean 会员
     */
    private void refreshUI(MemberDetailBean bean)
    {
        try
        {
            // A portrait image takes priority; R.mipmap.ic_member_icon is passed twice, for the
            // two fallback image slots. Without a portrait, the first character of the name is
            // drawn with a fixed palette colour. With neither, the avatar is left untouched.
            if (EmptyUtils.isNotEmpty(bean.getMemberPortrait()))
            {
                GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrlSmall(bean.getMemberPortrait()), avUserInfoIcon, null, R.mipmap.ic_member_icon, R.mipmap.ic_member_icon);
            }
            else if (EmptyUtils.isNotEmpty(bean.getMemberName()))
            {
                // 会员头像-字母
                avUserInfoIcon.setTextAndColor(bean.getMemberName().substring(0, 1), AvatarImageView.COLORS[4]);
            }

            // 判断会员性别，如果是女就显示女的图片
            Drawable drawableMale = mContext.getResources().getDrawable(R.mipmap.ic_member_male);
            Drawable drawableFemale = mContext.getResources().getDrawable(R.mipmap.ic_member_female);
            // Only a sex value of 2 selects the female icon; every other value, including unset
            // ones, shows the male icon.
            if (bean.getMemberSex() == 2)
            {
                tvUserInfoName.setCompoundDrawablesWithIntrinsicBounds(drawableFemale, null, null, null);
            }
            else
            {
                tvUserInfoName.setCompoundDrawablesWithIntrinsicBounds(drawableMale, null, null, null);
            }
            tvUserInfoName.setCompoundDrawablePadding(10);

            // 名字
            tvUserInfoName.setText(bean.getMemberName());
            // 等级和卡号
            tvUserInfoRankAndNum.setText(bean.getMemberRankName() + "  |  " + "卡号：" + bean.getMemberNo());
            // 储值
            if (AppRunCache.containsPermissions("members.detail.view.deposit"))
            {
                // Each figure below is either formatted or masked with "***", depending on its own
                // permission. onViewClicked later reads these masked texts back.
                tvUserInfoStoreMoney.setText(StringFormatUtils.formatPrice2("", bean.getMemberBalance()));
            }
            else
            {
                tvUserInfoStoreMoney.setText("***");
            }
            // 积分
            if (AppRunCache.containsPermissions("members.detail.view.points-and-discount"))
            {
                // The grey part shows the lifetime total, and the plain current integral is
                // appended after it. For example, a total of 120 and a current value of 80 render
                // the grey total label followed by "80".
                SpannableStringBuilder span = new SpannableStringBuilder();
                span.append(new SpanUtils()
                        .append("（ 累计积分:" + StringFormatUtils.formatDouble(bean.getMemberTotalIntegral()) + " ） ")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_9))
                        .create());
                span.append(bean.getMemberIntegral() + "");
                tvUserInfoIntegral.setText(span);
            }
            else
            {
                tvUserInfoIntegral.setText("***");
            }
            // 计次卡
            if (AppRunCache.containsPermissions("members.detail.view.count-times"))
            {
                tvUserInfoCardsCount.setText(bean.getMemberTimeCardCount() + "张");
            }
            else
            {
                tvUserInfoCardsCount.setText("***张");
            }
            // 会员总额
            if (EmptyUtils.isNotEmpty(bean.getMemberSalesMoney()))
            {
                // When the sales total is empty, the view keeps whatever text it had before.
                tvUserInfoBuyMoney.setText(StringFormatUtils.formatPrice2("", bean.getMemberSalesMoney()));
            }
        }
        catch (Exception e)
        {
            // The debt request below sits outside the try block. It therefore runs even if
            // rendering failed, and it is issued again on every refresh.
            e.printStackTrace();
        }
        //查询会员的未付款金额
        OkGoNewUtils.unpaidStat(this, bean.getMemberId(), new ApiRespCallBack<ApiResp<RepayStatus>>()
        {
            @Override
            public void onSuccess(Response<ApiResp<RepayStatus>> response)
            {
                // The debt view is only updated when data arrives; otherwise it keeps its previous
                // value. Without the repay permission it shows "***" instead of the amount.
                if (EmptyUtils.isNotEmpty(response.body().getData()))
                {
                    if (!AppRunCache.containsPermissions("members.detail.repay"))
                    {
                        tvMemberDebt.setText("***");
                    }
                    else
                    {
                        tvMemberDebt.setDecimalValue(StringFormatUtils.formatQuantity3((StringFormatUtils.ItemIn(response.body().getData().getAmounts()))));
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the request from the rlUserInfoTitle click. Code 10000 means the member was
        // edited and 10001 that it was deleted.
        if (requestCode == 100)
        {
            // 会员编辑
            if (resultCode == 10000)
            {
                // The event is posted after 100 ms. If posting throws, the runnable schedules
                // itself again every 100 ms until a post succeeds.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // This resends the held bean, not data returned by the dialog.
                            EventBus.getDefault().post(new MemberFragment.MessageEvent("ModifyUser", memberDetailBean));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            mHandler.postDelayed(this, 100);
                        }
                    }
                }, 100);
            }
            // 会员删除
            else if (resultCode == 10001)
            {
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // Pops this fragment before telling MemberFragment the member was
                            // deleted. A failure in either step repeats both steps 100 ms later.
                            pop();
                            EventBus.getDefault().post(new MemberFragment.MessageEvent("DeleteUser"));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            mHandler.postDelayed(this, 100);
                        }
                    }
                }, 100);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
        // "paySuccess" simply reloads the current member.
        if (event.type.equals("paySuccess"))
        {
            getMemberDetail();
        }
        else if (event.type.equals("GetMemberInfo"))
        {
            // Closes the child fragment and switches to the member carried in the event.
            // event.model must be a MemberDetailBean, or the cast throws, and the reload then uses
            // its id.
            popChild();
            memberDetailBean = (MemberDetailBean) event.model;
            getMemberDetail();
        }
    }

    /**
     * Events posted to this fragment. type selects the action, and model is only set when the
     * action needs a member.
     */
    public static class MessageEvent
    {
        public String type;
        public BaseModel model;

        public MessageEvent(String type)
        {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model)
        {
            this.type = type;
            this.model = model;
        }

    }
}
