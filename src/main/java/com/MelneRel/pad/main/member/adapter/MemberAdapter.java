/*
 * Draws one member row per list item: an avatar, a sex icon beside the name, the phone, a strip of
 * function icons and a highlight for a single selected row. getView reuses recycled rows through
 * the ViewHolder stored in the view's tag, reads the MemberDetailBean at that position and writes
 * it into the holder's views. The selected position in index is the only state shared across rows.
 * setIndex stores it and redraws the whole list, and getView compares each position against it to
 * show the arrow and the gray background.
 */
package com.MelneRel.pad.main.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 会员
 */
public class MemberAdapter extends AdapterBase {

    /**
     * Position of the highlighted row, or null when no row is highlighted.
     */
    private Integer index;

    public MemberAdapter(Context context, List list) {
        super(context, list);
    }

    public Integer getIndex() {
        return index;
    }

    /**
     * notifyDataSetChanged makes both the previously and the newly highlighted rows redraw at
     * once.
     */
    public void setIndex(Integer index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and bind only when no recycled row is passed in. The holder is kept in the tag
        // so later calls skip the view lookups.
        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.item_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires every list element to be a MemberDetailBean; anything else throws
        // ClassCastException here.
        MemberDetailBean model = (MemberDetailBean) getList().get(position);

        //头像
        if (EmptyUtils.isNotEmpty(model.getMemberPortrait())) {
            // With a portrait, the avatar is loaded from the URL that
            // StringFormatUtils.formatImageUrlSmall builds from it.
            GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrlSmall(model.getMemberPortrait()), holder.avUserIcon, null, R.mipmap.ic_member_icon, R.mipmap.ic_member_icon);
        } else {
            if (EmptyUtils.isNotEmpty(model.getMemberName())) {
                // Without a portrait, the avatar shows the first character of the name on
                // AvatarImageView.COLORS[4], e.g. a name "Li" gives "L". If the name is empty as
                // well, the avatar is not touched.
                holder.avUserIcon.setTextAndColor(model.getMemberName().substring(0, 1), AvatarImageView.COLORS[4]);
            }
        }

        Drawable drawableMale = getContext().getResources().getDrawable(R.mipmap.ic_member_male);
        Drawable drawableFemale = getContext().getResources().getDrawable(R.mipmap.ic_member_female);
        // Sex code 2 picks the female icon; every other value gets the male icon.
        if (model.getMemberSex() == 2) {
            holder.tvItemUserName.setCompoundDrawablesWithIntrinsicBounds(drawableFemale, null, null, null);
        } else {
            holder.tvItemUserName.setCompoundDrawablesWithIntrinsicBounds(drawableMale, null, null, null);
        }

        // The padding is 10 raw pixels, not dp, unlike the icon sizes below.
        holder.tvItemUserName.setCompoundDrawablePadding(10);
        holder.tvItemUserName.setText(model.getMemberName());
        holder.tvItemUserPhone.setText(model.getMemberPhone());

        //小图标
        holder.llMemberListFunImgs.removeAllViews();
        if (EmptyUtils.isNotEmpty(model.getMemberFunctionIcons())) {
            holder.llMemberListFunImgs.setVisibility(View.VISIBLE);
            for (String imgStr : model.getMemberFunctionIcons()) {
                ImageView iv = new ImageView(getContext());
                // Each icon slot is 25 by 20 dp with 5 dp left padding, converted to pixels by
                // SizeUtils.dp2px; CENTER_INSIDE keeps the image within that box.
                iv.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(25), SizeUtils.dp2px(20)));
                iv.setPadding(SizeUtils.dp2px(5), 0, 0, 0);
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.llMemberListFunImgs.addView(iv);
                GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrl(imgStr), iv, null);
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the strip's space in the row layout.
            holder.llMemberListFunImgs.setVisibility(View.INVISIBLE);
        }
        // The null check comes first because position == index unboxes the Integer. Example: with
        // index 3, row 3 gets the arrow and the gray_e background, and every other row gets no
        // arrow and white. Both branches set both values because rows are reused.
        if (EmptyUtils.isNotEmpty(index) && position == index) {
            holder.ivItemMemberArrow.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_e));
        } else {
            holder.ivItemMemberArrow.setVisibility(View.GONE);
            convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind through MemberAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tvItemUserName)
        TextView tvItemUserName;
        @BindView(R.id.tvItemUserPhone)
        TextView tvItemUserPhone;
        @BindView(R.id.llMemberListFunImgs)
        LinearLayout llMemberListFunImgs;
        @BindView(R.id.avUserIcon)
        AvatarImageView avUserIcon;
        @BindView(R.id.ivItemMemberArrow)
        ImageView ivItemMemberArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
