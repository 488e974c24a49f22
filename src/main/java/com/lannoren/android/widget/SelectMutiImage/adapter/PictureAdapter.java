package com.lannoren.android.widget.SelectMutiImage.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannoren.android.widget.SelectMutiImage.SelectBitmapUtil;
import com.lannoren.android.widget.SelectMutiImage.model.ImageBean;

/**
 * 已选图片格子; 未满 MAX_COUNT 张时最后一格为"添加".
 */
public class PictureAdapter extends BaseAdapter {

    private final Context mContext;

    public PictureAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        int size = SelectBitmapUtil.tempSelectBitmap.size();
        return size < SelectBitmapUtil.MAX_COUNT ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        return position < SelectBitmapUtil.tempSelectBitmap.size() ? SelectBitmapUtil.tempSelectBitmap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageBean bean = (ImageBean) getItem(position);
        if (bean == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        } else if (bean.getBitmap() != null) {
            imageView.setImageBitmap(bean.getBitmap());
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(bean.getPath(), options));
        }
        return imageView;
    }
}
