/*
 * Shows one cell per ImageInfo, loading its thumbnail URL into the cell's ImageView through
 * GlideUtils, with ic_goods_icon passed along.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.goods.model.ImageInfo;
import com.MelneRel.pad.utils.GlideUtils;

import java.util.List;

/**
 * 商品详情图片: the thumbnails of the goods' pictures.
 */
public class GoodsDetailPicsAdapter extends AdapterBase {

    public GoodsDetailPicsAdapter(Context context, List<ImageInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_goods_detail_pic, null);
        }
        ImageInfo imageInfo = (ImageInfo) getList().get(position);
        // The load runs on every call, reused cells included, so a recycled cell is given the
        // picture of its new position.
        GlideUtils.loadImage(getContext(), imageInfo.getThumbnailUrl(), (ImageView) convertView.findViewById(R.id.ivItemGoodsPic), null, R.mipmap.ic_goods_icon);
        return convertView;
    }
}
