/*
 * Fills each row of an order detail list from one QueryDetail.ItemsBean: goods image, name,
 * quantity, the unit price actually paid, and the list price shown struck through when it differs.
 * A row then shows either the returned quantity or, if there is none, a measures label, plus a
 * comma-joined list of holder names when present. Each branch sets visibility both ways so a
 * recycled row drops what it showed before.
 */
package com.MelneRel.pad.main.query.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.query.model.QueryDetail;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class QueryDetailAdapter extends BaseQuickAdapter<QueryDetail.ItemsBean, QueryDetailAdapter.ViewHolder> {

    public QueryDetailAdapter(List<QueryDetail.ItemsBean> data) {
        super(R.layout.item_query_detail, data);
    }

    @Override
    protected void convert(ViewHolder holder, QueryDetail.ItemsBean item) {

        if (EmptyUtils.isNotEmpty(item.getImages())) {
            // Only the first image is loaded, with "http:" put in front of the stored string, and
            // ic_goods_icon is passed as the fallback. The else branch sets that icon directly so
            // a recycled row does not keep an earlier image.
            GlideUtils.loadImage(mContext, "http:" + (String) item.getImages().get(0), holder.ivIcon, null, R.mipmap.ic_goods_icon);
        } else {
            holder.ivIcon.setImageResource(R.mipmap.ic_goods_icon);
        }
        holder.tvDisplay.setText(item.getDisplay());
        holder.tvQuantity.setDecimalValue(item.getQuantity());

        // The unit price paid is the formatted line total divided by the quantity. For example, a
        // total of 30 for 3 units shows 10.
        holder.tvRealpay.setDecimalValue((StringFormatUtils.formatQuantity4(item.getRealMoney()) ) / item.getQuantity());
        // When the unit price equals the list price there is no discount to show, so the price
        // view is hidden but keeps its space. Otherwise, for example 27 paid for 3 units against a
        // price of 10, the 10 is shown with strike-through.
        if (StringFormatUtils.formatQuantity4(item.getRealMoney()) / item.getQuantity() ==  StringFormatUtils.formatQuantity4(item.getPrice())) {
            holder.tvPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setDecimalValue((StringFormatUtils.formatQuantity4(item.getPrice())));
            holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (EmptyUtils.isNotEmpty(item.getItemRetn())) {
            holder.tvRefund.setVisibility(View.VISIBLE);
            holder.tvRefund.setText("已退 x "+StringFormatUtils.formatDouble(item.getItemRetn().getQuantity()));
            holder.tvSpec.setVisibility(View.GONE);
        } else {
            if (EmptyUtils.isNotEmpty(item.getItemData())
                    && EmptyUtils.isNotEmpty(item.getItemData().getMeasures())) {
                // If measures does not parse as a number, the exception is caught and the label,
                // already made visible, keeps its previous text.
                try{
                    holder.tvSpec.setVisibility(View.VISIBLE);
                    holder.tvSpec.setText("计量:" +StringFormatUtils.formatDouble(Double.parseDouble(item.getItemData().getMeasures())) );
                }catch (Exception e){

                }

            } else {
                holder.tvSpec.setVisibility(View.GONE);
            }



            holder.tvRefund.setVisibility(View.GONE);
            holder.tvRefund.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(item.getItemHolder())
                && EmptyUtils.isNotEmpty(item.getItemHolder().getHolders())) {
            holder.tvHolder.setVisibility(View.VISIBLE);
            String name = "";
            for (int i = 0; i < item.getItemHolder().getHolders().size(); i++) {
                // Each name is appended with a trailing comma. The check above ensures at least
                // one name, so the substring below always finds a comma and cuts only the last
                // one: "A,B," becomes "A,B".
                name += ((QueryDetail.ItemsBean.ItemHolderBean.HolderModel) item.getItemHolder().getHolders().get(i)).getHolderName() + ",";
            }
            name = name.substring(0, name.lastIndexOf(","));
            holder.tvHolder.setText("服务人员：" + name);
        } else {
            holder.tvHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are package-private so the binding class in this package can assign them when
     * ButterKnife.bind runs.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvDisplay)
        TextView tvDisplay;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        @BindView(R.id.tvQuantity)
        ParfoisDecimalTextView tvQuantity;
        @BindView(R.id.tvRealpay)
        ParfoisDecimalTextView tvRealpay;
        @BindView(R.id.tvPrice)
        ParfoisDecimalTextView tvPrice;
        @BindView(R.id.tvRefund)
        TextView tvRefund;
        @BindView(R.id.tvHolder)
        TextView tvHolder;
        @BindView(R.id.tvSpec)
        TextView tvSpec;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
