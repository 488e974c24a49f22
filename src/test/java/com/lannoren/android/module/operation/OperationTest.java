package com.lannoren.android.module.operation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.ScreensTestBase;
import com.lannoren.ndb.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Operation jobs: hot sales, dunning SMS, loans. */
@RunWith(RobolectricTestRunner.class)
public class OperationTest extends ScreensTestBase {

    /** J34: the store's hot-sale goods are listed; taking one down removes it on the server. */
    @Test
    public void hotGoodsTakenDown() throws Exception {
        Map<String, Object> hot = new HashMap<>();
        hot.put("id", "1301");
        hot.put("goodsId", "1301");
        hot.put("storeId", 101);
        hot.put("goodsName", "吡虫啉可湿性粉剂");
        hot.put("goodsBrand", "绿丰");
        hot.put("goodsSpeci", "100g/袋");
        hot.put("outputsale", 9.0);
        hot.put("imageUrl", "");
        rows("hotgoods").add(hot);
        MainActivity2 main = home();
        chooseStore(main, "丰收农资店");
        final HotTabListActivity hotList = openEntry(main, "发布热卖");
        waitFor("hot goods row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(hotList, "绿丰  吡虫啉可湿性粉剂") != null;
            }
        });
        com.lannoren.android.module.work.ShownSteps.touchInRow(hotList, "绿丰  吡虫啉可湿性粉剂", "下架");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("taken down", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "下架成功".equals(ShadowToast.getTextOfLatestToast()) && rows("hotgoods").isEmpty();
            }
        });
        assertTrue(viewWithText(hotList, "绿丰  吡虫啉可湿性粉剂") == null || rows("hotgoods").isEmpty());
    }

    private OperationMainActivity operation() throws Exception {
        MainActivity2 main = home();
        chooseStore(main, "丰收农资店");
        android.app.Activity all = openEntry(main, "更多");
        return openEntry(all, "运营管理");
    }

    /** J38: members who owe money are chosen and the dunning SMS is sent through the server. */
    @Test
    public void dunningSms() throws Exception {
        final int before = rows("sms").size();
        DunningMessageActivity dunning = openEntry(operation(), "催款短信");
        final CreditMemberActivity credit = openEntry(dunning, "选择欠款会员");
        waitFor("members who owe", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.support.v7.widget.RecyclerView) credit.findViewById(R.id.memberList)).getAdapter().getItemCount() > 0;
            }
        });
        tap(credit, "全部");
        tap(credit, "确定");
        org.robolectric.shadows.ShadowActivity shadowCredit = org.robolectric.Shadows.shadowOf(credit);
        org.robolectric.Shadows.shadowOf(dunning).receiveResult(
                org.robolectric.Shadows.shadowOf(dunning).getNextStartedActivityForResult().intent,
                shadowCredit.getResultCode(), shadowCredit.getResultIntent());
        tap(dunning, "发布");
        waitFor("sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast()) && rows("sms").size() > before;
            }
        });
    }

    /** J39: a farmer's loan application is approved; the server stores the approval. */
    @Test
    public void loanApproved() throws Exception {
        Map<String, Object> loan = new HashMap<>();
        loan.put("id", 1401);
        loan.put("loanId", 1401);
        loan.put("storeId", 101);
        loan.put("userName", "王大叔");
        loan.put("applyAmount", 5000.0);
        loan.put("loanDuration", 12);
        loan.put("purpose", "购买化肥");
        loan.put("applyTime", "2026-12-01");
        loan.put("storeConfirmStatus", 0);
        loan.put("status", 0);
        loan.put("type", 1);
        rows("loan").add(loan);
        final LoanManageActivity loans = openEntry(operation(), "审批贷款");
        waitFor("loan row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(loans, "贷款申请 1401") != null;
            }
        });
        LoanDetailActivity detail = openEntry(loans, "贷款申请 1401");
        waitText(detail, R.id.applicant_name, "王大叔");
        waitText(detail, R.id.apply_status, "待审批");
        tap(detail, "同意");
        waitFor("approved", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (Map<String, Object> l : rows("loan")) {
                    if ("1401".equals(String.valueOf(l.get("id")))) {
                        return "1".equals(String.valueOf(l.get("status")));
                    }
                }
                return false;
            }
        });
    }
}
