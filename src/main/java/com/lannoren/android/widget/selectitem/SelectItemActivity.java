/*
 * Lists the strings passed in the "data" extra under the title taken from the "title" extra. A tap
 * returns the chosen string under "data" with RESULT_OK and closes the screen. Nothing is
 * requested, because the list comes entirely from the launching intent.
 */
package com.lannoren.android.widget.selectitem;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;

/**
 * 选择项
 */
public class SelectItemActivity extends BasicActivity {

    private RecyclerView mRecyclerView;
    private SelectItemAdapter mAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_select_item;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        final String title = getIntent().getStringExtra("title");
        super.configNavigationMenu(title);
    }

    @Override
    protected void onViewInitialized() {
        findView();
        init();
    }

    @Override
    protected void performDataRequest() {

    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private void init() {
        // The extra must be an ArrayList<String>. The cast is unchecked, so a list of another
        // element type fails only when an element is read.
        final ArrayList<String> data = (ArrayList<String>) getIntent().getSerializableExtra("data");

        // The adapter adds a blank header row before these strings and a footer row after them,
        // which is why click positions are offset by one.
        mAdapter = new SelectItemAdapter(data);
        mAdapter.setOnItemClickListener(new SelectItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 第0项为头部，数据下标需减1
                Intent intent = new Intent();
                // Example: tapping the first string reports adapter position 1, so data.get(0) is
                // returned.
                intent.putExtra("data", data.get(position - 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }
}
