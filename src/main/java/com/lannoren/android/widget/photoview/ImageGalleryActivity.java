/*
 * Full-screen black pager that loads one image per page from a list of address strings passed
 * under the "images" extra, with a page counter at the bottom. The adapter builds an ImageView for
 * each page and Glide fills it, and tapping any image finishes the activity. Without a usable
 * extra the list stays empty, so the pager has no pages and the counter is blank.
 */
package com.lannoren.android.widget.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片浏览: extras 中 "images" 为图片地址列表, 左右翻看, 底部显示 当前/总数, 点击图片关闭.
 */
public class ImageGalleryActivity extends Activity {

    /**
     * Starts empty, so getCount and updateIndex work when the extra is absent.
     */
    private List<String> mImages = new ArrayList<>();
    private TextView mIndexView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The instanceof check guards the cast against a missing or differently typed extra;
        // element types are not checked.
        if (extras != null && extras.getSerializable("images") instanceof List) {
            mImages = (List<String>) extras.getSerializable("images");
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xff000000);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new UrlPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        root.addView(pager);
        mIndexView = new TextView(this);
        mIndexView.setTextColor(0xffffffff);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mIndexView.setPadding(padding, padding, padding, padding);
        root.addView(mIndexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // The page listener fires only on page changes, so the counter for the first page is set
        // here, once mIndexView exists.
        updateIndex(0);
    }

    private void updateIndex(int position) {
        // Positions are zero-based: position 0 of a five-image list shows 1/5.
        mIndexView.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }

    private class UrlPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(ImageGalleryActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ImageGalleryActivity.this).load(mImages.get(position)).into(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so pages the pager no longer keeps
            // leave the container.
            container.removeView((View) object);
        }
    }
}
