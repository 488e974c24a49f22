/*
 * Shows a four-column grid of loan menu entries and routes taps on them. The entries come from
 * WorkMenu.getLoanMenus, chosen by whether the user profile reports a bound wholesale supplier.
 * The adapter reports taps back through onMenuClick: one entry opens a server web page in
 * WebViewActivity, another opens MainTradeLoanActivity, and any other entry is ignored.
 */
package com.lannoren.android.module.work.loan;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.work.WorkMenu;
import com.lannoren.android.module.home.work.WorkMenuAdapter;
import com.lannoren.android.module.operation.DividerGridItemDecoration;
import com.lannoren.android.module.work.loan.stock.MainTradeLoanActivity;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.ndb.android.R;

import java.util.List;

public class LoanMenuActivity extends BasicActivity implements WorkMenuAdapter.OnMenuClickListener {

    @BindView(R.id.transaction_rv)
    RecyclerView mGeneralGridView;

    private List<WorkMenu> mMenus;
    private WorkMenuAdapter mWorkMenuAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.a_transaction_management2;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(getString(R.string.title_menu_loan));
    }

    /**
     * Left empty because the menu is built locally in onViewInitialized and no request is made.
     */
    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onViewInitialized() {

        // The flag is read once, when the views are set up, so the menu does not change if the
        // binding changes while this screen stays open.
        boolean hasBoundSupplier = UserProfileService.isBindWholesale();

        mMenus = WorkMenu.getLoanMenus(hasBoundSupplier);
        mWorkMenuAdapter = new WorkMenuAdapter(this, mMenus);
        mWorkMenuAdapter.setOnMenuClickListener(this);
        // Four columns per row.
        initializeGridRecycleView(mGeneralGridView, mWorkMenuAdapter, 4);
    }

    /**
     * Fixed size lets RecyclerView skip measuring itself again when the adapter contents change.
     */
    private void initializeGridRecycleView(RecyclerView recyclerView, WorkMenuAdapter adapter, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMenuClick(WorkMenu menuItem) {
        String url;
        // Only the two loan entries have an action; any other menu value falls to default and
        // nothing happens.
        switch (menuItem) {
            case PURCHASE_LOAN_POS:
                // The page address is plain http on the configured server path, and the web screen
                // is opened with a fixed title.
                url = "http://" + ApplicationConfigImpl.SERVERPATH + "/api/pages/posLoan/posLoan.html";
                WebViewActivity.launchWebViewActivity(LoanMenuActivity.this, url, "掌柜贷");
                break;
            case PURCHASE_LOAN_STOCK:
                launchScreen(MainTradeLoanActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Rows need no per-item setup, so this adapter hook is left empty.
     */
    @Override
    public void onMenuInflated(WorkMenu item, View itemView) {
    }
}
