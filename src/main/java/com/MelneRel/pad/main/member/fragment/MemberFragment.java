/*
 * Drives the member-management screen: a searchable, paged member list with a birthday count and a
 * total count, plus right-hand panes that swap in detail or edit child fragments. Setup is
 * deferred: onCreateView sends message 101 from a new thread, and handleMessage then runs
 * initVariables, bindData and changeTopBtn in that order. The list is loaded either unfiltered
 * through getMemberList or by keyword through searchMemberList; both fill the shared memberList
 * behind memberAdapter and share the page counter. Child panes report back through MessageEvent
 * posts on EventBus, which arrive only while the fragment is started, and showType tracks whether
 * the header is in list mode or back mode.
 */
package com.MelneRel.pad.main.member.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.adapter.MemberAdapter;
import com.MelneRel.pad.main.member.model.Birth30DaysBean;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.member.model.MemberListBean;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.networkapi.OkGoApiUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberFragment extends BaseFragment {

    @BindView(R.id.tvUserLeftTop)
    TextView tvUserLeftTop;
    @BindView(R.id.tvUserRightTopAdd)
    TextView tvUserRightTopAdd;
    @BindView(R.id.tvUserBirth)
    TextView tvUserBirth;
    @BindView(R.id.tvUserSum)
    TextView tvUserSum;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.lvMember)
    ListView lvMember;
    @BindView(R.id.svMember)
    SpringView svMember;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Only changeTopBtn(int) writes this; the back click and the pop events act only when it is
     * not 0.
     */
    private int showType = 0;//0,顾客详情，1，新增会员资料

    /**
     * One-based page sent as pageIndex with a fixed page size of 20; refresh and search reset it
     * to 1, load-more raises it, and a failed unfiltered load steps it back.
     */
    private int page;
    private List<MemberDetailBean> memberList;
    private MemberAdapter memberAdapter;

    /**
     * Handler code for the debounced keyword search, kept apart from 101, which triggers the
     * one-time setup.
     */
    private final int SEARCH_MEMBER = 1001;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_member);
        ButterKnife.bind(this, mRootView);

        // Because the message comes from another thread, setup runs later through handleMessage
        // rather than inside onCreateView; initVariables must run before bindData, which uses the
        // list and adapter it creates.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(101);
            }
        }).start();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With registration tied to onStart and onStop, MessageEvent posts from child panes reach
        // this fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so it still goes on to other handlers.
        v.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        page = 1;
        // The adapter is built over memberList; the request callbacks change this list in place
        // and then call notifyDataSetChanged.
        memberList = new ArrayList<>();
        memberAdapter = new MemberAdapter(mContext, memberList);
    }

    @Override
    protected void bindData() {

        etSearch.addTextChangedListener(new MyTextWatcher(etSearch, ivClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each change cancels the pending search and schedules a new one 500 ms later, so
                // typing "abc" quickly sends one search 500 ms after the last letter; clearing the
                // box also schedules a search, which then has no keyword.
                mHandler.removeMessages(SEARCH_MEMBER);
                mHandler.sendEmptyMessageDelayed(SEARCH_MEMBER, 500);
            }
        });

        lvMember.setAdapter(memberAdapter);
        lvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideSoftInput();
                // Without the members.detail permission only a message dialog appears and the
                // selection stays as it was.
                if (!AppRunCache.containsPermissions("members.detail")) {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                } else {
                    memberAdapter.setIndex(i);
                    // With no detail pane loaded, a new one is created for the tapped row;
                    // otherwise the open pane is told through EventBus to show the new member
                    // instead of being replaced.
                    if(EmptyUtils.isEmpty(findChildFragment(MemberDetailFragment.class))) {
                        showMemberInfo(memberList.get(i));
                    }else{
                        EventBus.getDefault().post(new MemberDetailFragment.MessageEvent("GetMemberInfo", memberList.get(i)));
                    }

                }
            }
        });

        svMember.setHeader(new DefaultHeader(mContext));
        svMember.setFooter(new DefaultFooter(mContext));
        // BOTH enables pull-down refresh and pull-up load-more.
        svMember.setGive(SpringView.Give.BOTH);
        svMember.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // A blank or whitespace-only box reloads the unfiltered list from page 1,
                // replacing the rows; any keyword runs the search instead.
                if (EmptyUtils.isEmpty(etSearch.getText().toString().trim())) {
                    getMemberList(false);
                } else {
                    searchMemberList();
                }
            }

            @Override
            public void onLoadmore() {
                // The page is advanced before the request; getMemberList(true) appends the result,
                // and its error handler steps page back.
                page++;
                if (EmptyUtils.isEmpty(etSearch.getText().toString().trim())) {
                    getMemberList(true);
                } else {
                    searchMemberList();
                }
            }
        });


        getHttpData();
    }

    @OnClick({R.id.tvUserLeftTop, R.id.tvUserRightTopAdd,R.id.rlroot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlroot:
                hideSoftInput();
                break;

            case R.id.tvUserLeftTop:
                // In list mode the left item is only a title, so clicks do nothing; otherwise it
                // acts as back, closing the child pane and restoring the list header.
                if (showType != 0) {
                    popChild();
                    changeTopBtn(0);
                }
                break;

            case R.id.tvUserRightTopAdd:
                // With members.list.add, an empty MemberUpdateFragment opens in flMemberReplace
                // and the header switches to back mode.
                if (!AppRunCache.containsPermissions("members.list.add")) {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                } else {
                    loadRootFragment(R.id.flMemberReplace, new MemberUpdateFragment(), true, false);
                    changeTopBtn(1);
                }
                break;
        }
    }


    /**
     * Fills tvUserBirth with the birthday user count, then reloads the unfiltered list at the
     * current page; called from bindData and on the PopFragment and DeleteUser events.
     */
    private void getHttpData() {
        OkGoUtils.birth30DaysUser(this, new RespBeanCallBack<Birth30DaysBean>(Birth30DaysBean.class) {
            @Override
            protected void onStatesSuccess(Birth30DaysBean result) {
                SpannableStringBuilder spanUserBirth = new SpannableStringBuilder();
                // A missing data object shows 0; otherwise the count is rounded, e.g. 12.0 gives
                // "12", then " 位" is appended at font size 20.
                if(EmptyUtils.isNotEmpty(result.getData())){
                    spanUserBirth.append(Math.round(result.getData().getUserCnt()) + "");
                }else{
                    spanUserBirth.append("0");
                }

                spanUserBirth.append(new SpanUtils().append(" 位").setFontSize(20).create());
                tvUserBirth.setText(spanUserBirth);
                FontTypefaceUtils.openHelveticaNeueMed(tvUserBirth);
            }
        });

        getMemberList(false);
    }

    private void searchMemberList() {
        // A search always starts at page 1 and first closes any child pane and the highlight,
        // since row positions change when the list is replaced.
        page = 1;
        popChild();
        memberAdapter.setIndex(null);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageSize", 20);
        // The keyword is sent only when non-blank, so an emptied box requests the plain first
        // page.
        if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim()))
            paramsMap.put("keyword", etSearch.getText().toString().trim());

        OkGoApiUtils.getMemberList(this, paramsMap, new ApiRespCallBack<ApiResp<MemberListBean>>() {
            @Override
            protected void onStatesSuccess(ApiResp<MemberListBean> response) {
                // Rows are replaced only when results exist; an empty result just shows llEmpty
                // and leaves memberList as it was.
                if (EmptyUtils.isNotEmpty(response.getData().getMemberItems())) {
                    llEmpty.setVisibility(View.GONE);
                    memberList.clear();
                    memberList.addAll(response.getData().getMemberItems());
                    memberAdapter.notifyDataSetChanged();
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                svMember.onFinishFreshAndLoad();
            }
        });
    }

    private void getMemberList(final boolean isLoadMore) {
        // The child pane and highlight are cleared first because a highlighted index would point
        // at a different member after the reload.
        popChild();
        memberAdapter.setIndex(null);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageSize", 20);

        OkGoApiUtils.getMemberList(this, paramsMap, new ApiRespCallBack<ApiResp<MemberListBean>>(isLoadMore) {
            @Override
            protected void onStatesSuccess(ApiResp<MemberListBean> response) {
                // A refresh replaces the rows while load-more appends, e.g. page 1 gives 20 rows
                // and a page 2 of 20 leaves 40.
                if(!isLoadMore){
                    memberList.clear();
                }

                if (EmptyUtils.isNotEmpty(response.getData().getMemberItems())) {
                    memberList.addAll(response.getData().getMemberItems());
                    memberAdapter.notifyDataSetChanged();
                }

                //总位数字体变化
                if(EmptyUtils.isNotEmpty(response.getData().getMemberTotalCount())){
                    // The total is rounded and shown with a smaller " 位"; if the response has no
                    // total, the previous text stays.
                    SpannableStringBuilder spanUserSum = new SpannableStringBuilder();
                    spanUserSum.append(Math.round(response.getData().getMemberTotalCount()) + "");
                    spanUserSum.append(new SpanUtils().append(" 位").setFontSize(20).create());
                    tvUserSum.setText(spanUserSum);
                    FontTypefaceUtils.openHelveticaNeueMed(tvUserSum);
                }

            }

            @Override
            protected void onStatesError(ApiResp<MemberListBean> result) {
                // Undoing the increment from onLoadmore makes the next pull ask for the same page,
                // e.g. a failed page 3 leaves page at 2 and the next load-more asks for 3 again;
                // page never goes below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both the refresh and load-more paths stop the spring animation here.
                svMember.onFinishFreshAndLoad();

                // The empty view follows the rows memberList holds when the request ends, not the
                // response, so a load-more that returns nothing keeps earlier rows shown.
                if (EmptyUtils.isNotEmpty(memberList) && memberList.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void showMemberInfo(MemberDetailBean bean) {
        // Any current child is removed first so one detail pane sits in rlMemberRightLayout; the
        // member goes in as a Serializable under "memberDetail".
        popChild();

        BaseFragment fm = new MemberDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("memberDetail", bean);
        fm.setArguments(bundle);
        loadRootFragment(R.id.rlMemberRightLayout, fm, true, false);
    }


    private void changeTopBtn(int showType) {
        // The field is stored first because the no-argument version reads it.
        this.showType = showType;
        changeTopBtn();
    }

    private void changeTopBtn() {
        // Mode 0 shows the title and the add button; any other value shows the back label and
        // hides add, so a second editor cannot be opened from the header.
        if (showType == 0) {
            tvUserLeftTop.setText("会员管理");
            tvUserRightTopAdd.setVisibility(View.VISIBLE);
        } else {
            tvUserLeftTop.setText(" ＜ 返回           ");
            tvUserRightTopAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 事件--标题的显示隐藏，逻辑交互事务
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Types are plain strings compared with equals; a type matching no branch is ignored.
        if (event.type.equals("RemoveListSelected")) {
            memberAdapter.setIndex(null);
        }
        else if (event.type.equals("PopFragment")) {
            // Pops two children and reloads counts and list; PopFragmentWithoutModify below pops
            // one and reloads nothing, and both act only in back mode.
            if (showType != 0) {
                changeTopBtn(0);
                popChild();
                popChild();
                //刷新整个界面数据
                getHttpData();
            }
        }
        else if(event.type.equals("PopFragmentWithoutModify")){
            if (showType != 0) {
                changeTopBtn(0);
                popChild();
            }
        }
        else if (event.type.equals("ModifyUser")) {
            // Opens the edit pane for event.model, passed under "userInfo", in the same container
            // the add button uses.
            MemberUpdateFragment fm = new MemberUpdateFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", event.model);
            fm.setArguments(bundle);
            loadRootFragment(R.id.flMemberReplace, fm, true, false);
            changeTopBtn(1);
        }
        else if (event.type.equals("DeleteUser")) {
            memberAdapter.setIndex(null);
            getHttpData();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                initVariables();
                bindData();
                changeTopBtn();
                break;

            case SEARCH_MEMBER:
                searchMemberList();
                break;
        }
        // The message still goes on to the base class, whose result is returned.
        return super.handleMessage(msg);
    }

    /**
     * Event received by onMessageEvent; type picks the branch, and model is read only for
     * ModifyUser.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }
    }
}
