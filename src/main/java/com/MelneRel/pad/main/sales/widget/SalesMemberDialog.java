/*
 * Lets the user pick a member from a paged, searchable list and returns the choice to the caller
 * as a result. Typing in the search field debounces a SEARCH_MEMBER message that runs
 * searchMemberList, while pull-to-refresh and load-more page through getMemberList when the field
 * is blank. Both requests fill the shared memberList that memberAdapter displays. Tapping an entry
 * sets RESULT_OK with the member's id, name, password flag and two money values, then finishes the
 * screen.
 */
package com.MelneRel.pad.main.sales.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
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
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.member.adapter.MemberAdapter;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.member.model.MemberListBean;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.networkapi.OkGoApiUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesMemberDialog extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.lvMember)
    ListView lvMember;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.svMember)
    SpringView svMember;
    @BindView(R.id.tvSum)
    TextView tvSum;
    /**
     * Message code of the debounced search, handled in handleMessage.
     */
    final private int SEARCH_MEMBER = 1001;
    /**
     * 1-based page index sent as pageIndex with pages of 20; refresh resets it to 1 and load-more
     * increments it.
     */
    private int page;
    /**
     * Backing list of memberAdapter; it is changed in place, so the adapter shows updates after
     * notifyDataSetChanged.
     */
    private List<MemberDetailBean> memberList;
    private MemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_member);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        page = 1;
        memberList = new ArrayList<>();
        memberAdapter = new MemberAdapter(mContext, memberList);
    }

    @Override
    protected void bindData() {
        etSearch.addTextChangedListener(new MyTextWatcher(etSearch, ivClear) {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each change restarts a 500 ms delay, so a search runs only after typing pauses;
                // clearing the field also triggers one, which fetches page 1 with no keyword.
                mHandler.removeMessages(SEARCH_MEMBER);
                mHandler.sendEmptyMessageDelayed(SEARCH_MEMBER, 500);
            }
        });

        lvMember.setAdapter(memberAdapter);
        lvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result travels in the intent that started this screen, and balance and sales
                // money become strings by concatenation.
                Intent intent = getIntent();
                intent.putExtra("memberId", memberList.get(position).getMemberId());
                intent.putExtra("memberName", memberList.get(position).getMemberName());
                intent.putExtra("memberIsNeedPwd", memberList.get(position).getMemberIsNeedPwd());
                intent.putExtra("storeMoney", "" + memberList.get(position).getMemberBalance());
                intent.putExtra("salesMoney", "" + memberList.get(position).getMemberSalesMoney());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        svMember.setHeader(new DefaultHeader(mContext));
        svMember.setFooter(new DefaultFooter(mContext));
        svMember.setGive(SpringView.Give.BOTH);
        svMember.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // A field that is blank after trimming means browsing the full list; otherwise the
                // search path is used.
                if (EmptyUtils.isEmpty(etSearch.getText().toString().trim())) {
                    getMemberList(true);
                } else {
                    searchMemberList();
                }
            }

            @Override
            public void onLoadmore() {
                // While searching, load-more still calls searchMemberList, which resets page to 1
                // and replaces the list with the first page again.
                page++;
                if (EmptyUtils.isEmpty(etSearch.getText().toString().trim())) {
                    getMemberList(false);
                } else {
                    searchMemberList();
                }
            }
        });

        // The first page is loaded as a refresh when the screen opens.
        getMemberList(true);
    }

    @OnClick({R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;

        }
    }

    private void searchMemberList() {
        // A search always requests page 1, and its results replace memberList instead of being
        // appended.
        page = 1;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageSize", 20);
        if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            paramsMap.put("keyword", etSearch.getText().toString().trim());
        }
        OkGoApiUtils.getMemberList(this, paramsMap, new ApiRespCallBack<ApiResp<MemberListBean>>() {
            @Override
            protected void onStatesSuccess(ApiResp<MemberListBean> response) {
                // An empty result hides the list and shows the empty view, but leaves memberList
                // and tvSum unchanged.
                if (EmptyUtils.isNotEmpty(response.getData().getMemberItems())) {
                    svMember.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    memberList.clear();
                    memberList.addAll(response.getData().getMemberItems());
                    memberAdapter.notifyDataSetChanged();
                } else {
                    svMember.setVisibility(View.GONE);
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

    /**
     * Set after the first cached response is shown, so later cache hits are ignored for the rest
     * of this screen's life.
     */
    private boolean isInitCacheGetMemberList = false;

    private void getMemberList(final boolean isRefresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageSize", 20);
        OkGoApiUtils.getMemberList(this, paramsMap, new ApiRespCallBack<ApiResp<MemberListBean>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<MemberListBean> response) {
                // Refresh replaces the list, while load-more appends the next page to it.
                if (isRefresh) {
                    memberList.clear();
                }
                if (EmptyUtils.isNotEmpty(response.getData())) {
                    if (EmptyUtils.isNotEmpty(response.getData().getMemberItems())) {
                        memberList.addAll(response.getData().getMemberItems());
                        memberAdapter.notifyDataSetChanged();
                    }
                    if (EmptyUtils.isNotEmpty(response.getData().getMemberTotalCount())) {
                        SpannableStringBuilder spanUserSum = new SpannableStringBuilder();
                        // Math.round drops any fraction of the total, so 37.0 displays as 37; a
                        // suffix at font size 20 follows it.
                        spanUserSum.append(Math.round(response.getData().getMemberTotalCount()) + "");
                        spanUserSum.append(new SpanUtils().append(" 位").setFontSize(20).create());
                        tvSum.setText(spanUserSum);
                    }
                }
            }

            @Override
            protected void onStatesError(ApiResp<MemberListBean> result) {
                MyToastUtils.showShort("获取会员列表失败");
            }

            @Override
            public void onCacheSuccess(Response<ApiResp<MemberListBean>> response) {
                if (!isInitCacheGetMemberList) {
                    // The first cached response goes through onSuccess, the same entry point as a
                    // network response.
                    onSuccess(response);
                    isInitCacheGetMemberList = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only refresh updates the empty view; both refresh and load-more end the spring
                // view's loading state.
                if (isRefresh) {
                    if (EmptyUtils.isNotEmpty(memberList) && memberList.size() > 0) {
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
                svMember.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH_MEMBER:// 搜索会员
                searchMemberList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
