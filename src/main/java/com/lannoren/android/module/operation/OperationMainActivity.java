/*
 * Shows the operations menu as a four-column icon grid and opens a screen for the tapped entry.
 * initData builds the entries before the adapter is created, and the click handler maps grid
 * positions to screens, so the order of entries in initData must match the position checks.
 */
package com.lannoren.android.module.operation;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.adapter.OperationGridAdapter;
import com.lannoren.android.module.operation.entity.IconText;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class OperationMainActivity extends BasicActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<IconText> mData;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_operation_hot;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("运营管理");
    }

    @Override
    protected void onViewInitialized() {
        // Must run first: the adapter is given mData, which is null until this call.
        initData();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));

        OperationGridAdapter gridAdapter = new OperationGridAdapter(this, mData);
        mRecyclerView.setAdapter(gridAdapter);

        gridAdapter.setOnItemClickListener(new OperationGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Position 0 is the loan approval entry and 1 the dunning message entry, matching
                // the order added in initData; any other position shows a coming-soon toast.
                if (position == 0) {
                    startActivity(new Intent(OperationMainActivity.this, LoanManageActivity.class));
                } else if (position == 1) {
                    startActivity(new Intent(OperationMainActivity.this, DunningMessageActivity.class));
                } else {
                    Toast.makeText(OperationMainActivity.this, " 敬请期待",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void performDataRequest() {

    }

    /**
     * Adds two entries in display order; an entry inserted before them shifts their positions, and
     * the click handler must then be updated.
     */
    protected void initData() {
        mData = new ArrayList<>();

        IconText iconText4 = new IconText();
        iconText4.setIcon(R.drawable.operation_icon_loan);
        iconText4.setText("审批贷款");
        mData.add(iconText4);

        IconText iconText3 = new IconText();
        iconText3.setIcon(R.drawable.operation_icon_msg);
        iconText3.setText("催款短信");
        mData.add(iconText3);
    }
}
