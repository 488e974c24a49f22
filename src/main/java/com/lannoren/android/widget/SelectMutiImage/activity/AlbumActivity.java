package com.lannoren.android.widget.SelectMutiImage.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.widget.SelectMutiImage.SelectBitmapUtil;
import com.lannoren.android.widget.SelectMutiImage.model.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选: 列出手机中的图片, 点选/取消, "完成"后加入已选图片 (总数不超过 MAX_COUNT).
 */
public class AlbumActivity extends Activity {

    private final List<String> mPaths = new ArrayList<>();
    private final List<String> mChecked = new ArrayList<>();
    private TextView mFinishView;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFinishView = barButton("");
        mFinishView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mFinishView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        loadImages();
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPaths.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateFinish();
    }

    private TextView barButton(String text) {
        TextView view = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private int available() {
        return SelectBitmapUtil.MAX_COUNT - SelectBitmapUtil.tempSelectBitmap.size();
    }

    private void toggle(String path) {
        if (mChecked.contains(path)) {
            mChecked.remove(path);
        } else if (mChecked.size() < available()) {
            mChecked.add(path);
        } else {
            Toast.makeText(this, "最多选择" + SelectBitmapUtil.MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
        updateFinish();
    }

    private void updateFinish() {
        mFinishView.setText("完成(" + mChecked.size() + "/" + available() + ")");
    }

    private void complete() {
        for (String path : mChecked) {
            ImageBean bean = new ImageBean();
            bean.setPath(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            bean.setBitmap(BitmapFactory.decodeFile(path, options));
            SelectBitmapUtil.tempSelectBitmap.add(bean);
        }
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumActivity.this);
            int size = parent.getWidth() / 4;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            view.setImageBitmap(BitmapFactory.decodeFile(mPaths.get(position), options));
            view.setAlpha(mChecked.contains(mPaths.get(position)) ? 0.5f : 1f);
            return view;
        }
    }
}
