/*
 * Draws the rows of a member's time-card list from MemberTimeCardBean items: card name, bound
 * item, remaining count and expiry date. getView reuses recycled rows through the tag-stored
 * ViewHolder and binds only when a new row is inflated.
 */
package com.MelneRel.pad.main.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.member.model.MemberTimeCardBean;
import com.MelneRel.pad.utils.DateUtils;

import java.util.List;

/**
 * 会员-次数卡
 */
public class MemberCardAdapter extends AdapterBase {

    public MemberCardAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.item_member_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Uses getItem rather than getList; the cast requires MemberTimeCardBean elements.
        MemberTimeCardBean model = (MemberTimeCardBean) getItem(position);

        holder.tvItemTimeCardName.setText(model.getTimesCardName());
        // The bound goods name follows a fixed label and two spaces.
        holder.tvItemTimeCardProject.setText("指定项目  " + model.getBindGoodsName());
        // Adding "" turns the count into text, so setText receives a CharSequence and not an int,
        // which it would read as a resource id.
        holder.tvItemTimeCardCount.setText(model.getStoreTimes() + "");
        // expireAt is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and shown as "yyyy/MM/dd".
        // This drops the time of day and turns the dashes into slashes.
        holder.tvItemTimeCardDate.setText(DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", model.getExpireAt(), "yyyy/MM/dd"));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvItemTimeCardName)
        TextView tvItemTimeCardName;
        @BindView(R.id.tvItemTimeCardAdd)
        TextView tvItemTimeCardAdd;
        @BindView(R.id.tvItemTimeCardProject)
        TextView tvItemTimeCardProject;
        @BindView(R.id.tvItemTimeCardCount)
        TextView tvItemTimeCardCount;
        @BindView(R.id.tvItemTimeCardDate)
        TextView tvItemTimeCardDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
