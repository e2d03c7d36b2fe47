/*
 * Lets the user search for an introducer by typing, pick one from a result list, and send the
 * choice back. Each text change cancels any pending search message and, for non-empty text,
 * schedules a new one 500 ms later. handleMessage then calls getIntroducer, which queries with the
 * field's current text and refills the shared IntroducerList that the adapter shows. Tapping a row
 * stores that row's name, phone and id and writes name plus phone into the field. Confirm posts a
 * MemberUpdateFragment.MessageEvent tagged "GetIntroducer" on the default EventBus and closes.
 */
package com.MelneRel.pad.main.member.widget;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.member.adapter.MemberIntroducerAdapter;
import com.MelneRel.pad.main.member.fragment.MemberUpdateFragment;
import com.MelneRel.pad.main.member.model.IntroducerBean;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.widget.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberIntroducerDialog extends BaseActivity {

    @BindView(R.id.lv_introducer)
    ListView lvIntroducer;
    @BindView(R.id.et_introducer)
    MyClearEditText etIntroducer;
    /**
     * The same list instance is given to the adapter and read by the item click. Every update
     * clears and refills it instead of replacing it, so click positions match the rows shown.
     */
    private List<IntroducerBean> IntroducerList = new ArrayList<>();
    private MemberIntroducerAdapter memberIntroducerAdapter;
    /**
     * These three are set only by a row tap and stay null if confirm is pressed before any row is
     * picked.
     */
    private String IntroducerName;
    private String IntroducerPhone;
    private String IntroducerId;
    /**
     * Message code for a scheduled search. Its value 0 matches case 0 in handleMessage.
     */
    private int GETINTRODUCER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_introducer);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        memberIntroducerAdapter = new MemberIntroducerAdapter(this,IntroducerList);
    }

    @Override
    protected void bindData() {
        lvIntroducer.setAdapter(memberIntroducerAdapter);
        etIntroducer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Debounce the search so it only runs once typing pauses
                mHandler.removeMessages(GETINTRODUCER);
                // Typing "a", "ab", "abc" in quick succession leaves only one pending message,
                // which fires 500 ms after "abc".
                if (!EmptyUtils.isEmpty(s.toString())) {
                    mHandler.sendEmptyMessageDelayed(GETINTRODUCER, 500);
                } else {
                    // Empty text hides and empties the list at once and sends no request.
                    lvIntroducer.setVisibility(View.GONE);
                    IntroducerList.clear();
                    memberIntroducerAdapter.setData(IntroducerList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lvIntroducer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Name and phone are joined with no separator: "Li" and "555" give "Li555".
                IntroducerName = IntroducerList.get(i).getMemberName() + IntroducerList.get(i).getPhone();
                IntroducerPhone = IntroducerList.get(i).getPhone();
                IntroducerId = IntroducerList.get(i).getMemberId();
                // setText fires the text watcher, so this schedules another search with the joined
                // text 500 ms later.
                etIntroducer.setText(IntroducerName);
                lvIntroducer.setVisibility(View.GONE);
            }
        });
    }


    @OnClick({R.id.ivSalesPromotionsClose, R.id.tvSalesPromotionsSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSalesPromotionsClose:
                // Clearing the shared list also empties the adapter's data before the screen
                // closes.
                IntroducerList.clear();
                finish();
                break;
            case R.id.tvSalesPromotionsSure:
                IntroducerList.clear();
                // Posts whatever the last row tap stored, and nulls if no row was tapped.
                EventBus.getDefault().post(new MemberUpdateFragment.MessageEvent("GetIntroducer", IntroducerName, IntroducerPhone, IntroducerId));
                finish();
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getIntroducer();
                break;
        }
        // The base class still handles every message after the search case.
        return super.handleMessage(msg);
    }

    private void getIntroducer() {
        // The query uses the field's text at the moment the message fires, not the text at the
        // moment it was scheduled.
        OkGoNewUtils.getIntroducer(this, etIntroducer.getText().toString(), new RespCallBack<List<IntroducerBean>>() {
            @Override
            public void onSuccess(Response<List<IntroducerBean>> response) {
                IntroducerList.clear();
                // A non-empty body is copied in order and the list is shown. A null or empty body
                // hides the list and leaves it empty.
                if (EmptyUtils.isNotEmpty(response.body())) {
                    for (int i = 0; i < response.body().size(); i++) {
                        IntroducerList.add(response.body().get(i));
                    }
                    lvIntroducer.setVisibility(View.VISIBLE);
                    memberIntroducerAdapter.setData(IntroducerList);
                }else {
                    lvIntroducer.setVisibility(View.GONE);
                    IntroducerList.clear();
                    memberIntroducerAdapter.setData(IntroducerList);
                }
            }
        });
    }

}
