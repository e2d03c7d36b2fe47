/*
 * Feeds a list view one simple text row per introducer. The same list goes to the base class, but
 * counts and rows come only from introducerList, which setData can replace.
 */
package com.MelneRel.pad.main.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.member.model.IntroducerBean;

import java.util.List;

/**
 * 推荐人搜索结果：每行显示会员名和手机号
 */
public class MemberIntroducerAdapter extends AdapterBase {

    private List<IntroducerBean> introducerList;

    public MemberIntroducerAdapter(Context context, List<IntroducerBean> list) {
        super(context, list);
        this.introducerList = list;
    }

    /**
     * The dialog hands back the same list it filled or cleared; the rows are redrawn from it.
     */
    public void setData(List<IntroducerBean> list) {
        this.introducerList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return introducerList == null ? 0 : introducerList.size();
    }

    @Override
    public Object getItem(int position) {
        return introducerList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Rows use the platform's one-line layout and are inflated only when there is no view
            // to reuse.
            convertView = View.inflate(getContext(), android.R.layout.simple_list_item_1, null);
        }
        // Example: a name A with phone 123 shows as "A  123", two spaces apart; a null part prints
        // as null.
        IntroducerBean model = introducerList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(model.getMemberName() + "  " + model.getPhone());
        return convertView;
    }
}
