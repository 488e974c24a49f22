/*
 * Base screen for search pages: a search box with its own back button above a result list, where
 * subclasses supply the adapter, run the search and open a result. onViewInitialized looks up the
 * views by the ids in R.layout.activity_search. It then sends list clicks to navigatorToDetail,
 * the back button to finish, and each text change to performSearch. Last, it calls setEditHint.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;

/**
 * 搜索页基类: 顶部搜索框(自带返回), 下面是结果列表. 输入变化时交给 performSearch,
 * 点结果交给 navigatorToDetail; 列表的适配器由 attachSearchAdapter 提供.
 */
public abstract class BaseSearchActivity extends BasicActivity {
    protected SearchEditText mSearchEditText;
    protected ListView mListView;

    /**
     * Called exactly once, in onViewInitialized, before any listener is attached; nothing here
     * replaces it, so the list keeps this adapter for the activity's lifetime.
     */
    protected abstract BaseAdapter attachSearchAdapter();

    /**
     * Runs on the UI thread from the text watcher, once per edit, with no delay or batching
     * between keystrokes.
     */
    protected abstract void performSearch(String key);

    protected abstract void navigatorToDetail(AdapterView<?> parent, View view, int position, long id);

    /**
     * 需要提示文字的子类在此设置
     */
    protected void setEditHint() {
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout titleBarLayout) {
        // 搜索布局自带返回和搜索框, 不用标题栏
        setToolbarEnable(false);
    }

    @Override
    protected void onViewInitialized() {
        mSearchEditText = (SearchEditText) findViewById(R.id.edt_search);
        mListView = (ListView) findViewById(R.id.listview);
        // ListView shows this view whenever the adapter reports no rows, for example before the
        // first search.
        mListView.setEmptyView(findViewById(R.id.empty_view));
        mListView.setAdapter(attachSearchAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigatorToDetail(parent, view, position, id);
            }
        });
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including setText calls: "  rice " arrives as "rice", and a
                // box that is cleared or holds only spaces sends the empty string.
                performSearch(s.toString().trim());
            }
        });
        // Runs after the watcher is attached, so a subclass that calls setText here, rather than
        // setHint, triggers performSearch.
        setEditHint();
    }
}
