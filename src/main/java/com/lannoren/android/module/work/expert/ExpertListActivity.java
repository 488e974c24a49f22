/*
 * Builds a plain ListView in code from the fixed EXPERTS names and adds it to the
 * content_view_layout container of the base screen. Tapping a row opens ExpertDetailActivity with
 * only the row index under the key "position". The order of EXPERTS must therefore match how the
 * detail screen reads that index.
 */
package com.lannoren.android.module.work.expert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.ndb.android.R;

/**
 * 专家列表: 每一行打开对应 position 的专家详情(ExpertDetailActivity 按 position 选布局)
 */
public class ExpertListActivity extends BasicActivity {
    private static final String[] EXPERTS = {"专家一", "专家二", "专家三"};

    @Override
    protected int inflateContentView() {
        return 0;
    }

    @Override
    protected void onViewInitialized() {
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, EXPERTS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the second name sends position 1.
                launchScreen(ExpertDetailActivity.class, BundleBuilder.create().put("position", position).build());
            }
        });
        ((ViewGroup) findViewById(R.id.content_view_layout)).addView(listView);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout titleBarLayout) {
        configNavigationMenu("农业专家");
    }

    /**
     * Does nothing, since every row comes from the constant array.
     */
    @Override
    protected void performDataRequest() {
    }
}
