/*
 * Runs the operation jobs from the home screen with the store 丰收农资店 chosen, using ScreensTestBase
 * helpers to open entries, tap text, wait and hand activity results back. Hot goods and a hot
 * prescription package are published and checked in the hot-sale list, and the goods item is taken
 * down again. The dunning test picks all debtors and sends twice: once with enough SMS balance,
 * and once with too little, when it reads the store's smsNumber and the sms table. The loan test
 * adds a pending loan, approves it and follows it from the pending tab to the approved one.
 * Several tests put the rows they changed back to their earlier values at the end.
 */
package com.lannoren.android.module.operation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.ScreensTestBase;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.ndb.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Operation jobs: hot sales, dunning SMS, loans. */
@RunWith(RobolectricTestRunner.class)
public class OperationTest extends ScreensTestBase {

    /** J34: goods are published as a hot sale (chosen from the goods on sale), listed, and taken down again. */
    @Test
    public void hotGoodsPublishedAndTakenDown() throws Exception {
        // the goods screen binds the printer service (stubs/com/gprinter), as on the device
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The printer service's component, used to register the binder returned for the printer
        // bind intent.
        android.content.ComponentName printer = new android.content.ComponentName(app, com.gprinter.service.GpPrintService.class);
        // Robolectric hands this binder to any bindService call with the matching action and
        // component, so the goods screen gets a connection.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new android.content.Intent("com.gprinter.aidl.GpPrintService").setComponent(printer), printer,
                org.robolectric.Robolectric.setupService(com.gprinter.service.GpPrintService.class).onBind(new android.content.Intent()));
        MainActivity2 main = home();
        chooseStore(main, "丰收农资店");
        final HotTabListActivity hotList = openEntry(main, "发布热卖");
        // Intents started so far are cleared, so the next nextStarted returns the one started by
        // the tap on 发布.
        drainStarted();
        tap(hotList, "发布");
        // launch builds and runs the activity for the intent that the tap started.
        final HotGoodsEditingActivity edit = launch(nextStarted("hot goods editing"));
        tap(edit, "请选择"); // the goods to choose from
        final android.app.Activity goods = launch(nextStarted("goods to choose"));
        waitFor("goods on sale", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(goods, "吡虫啉可湿性粉剂") != null;
            }
        });
        tap(goods, "吡虫啉可湿性粉剂");
        // The goods picker's result goes back to the editor before the publish button is tapped.
        com.lannoren.android.module.work.WorkTestEnv.returnResult(edit, goods);
        tap(edit, "发  布");
        confirmPublished(hotList, edit);
        waitFor("hot goods row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row text puts two spaces between the brand and the goods name.
                return viewWithText(hotList, "绿丰  吡虫啉可湿性粉剂") != null && viewWithText(hotList, "售价：9.00元") != null;
            }
        });
        // Taps 下架 inside the row that holds this goods text.
        com.lannoren.android.module.work.ShownSteps.touchInRow(hotList, "绿丰  吡虫啉可湿性粉剂", "下架");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the take-down.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("taken down", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "下架成功".equals(ShadowToast.getTextOfLatestToast()) && viewWithText(hotList, "绿丰  吡虫啉可湿性粉剂") == null;
            }
        });
        // Taking the item down sets its saleType on the server back to common.
        assertTrue("common".equals(goodsRecord("301").get("saleType")));
    }

    /** J34: a prescription package is published as a hot sale (crop, then package) and listed under 配方. */
    @Test
    public void hotPrescriptionPublished() throws Exception {
        MainActivity2 main = home();
        chooseStore(main, "丰收农资店");
        final HotTabListActivity hotList = openEntry(main, "发布热卖");
        // Switches to the 配方 tab, so the 发布 tap publishes a package instead of goods.
        tap(hotList, "配方");
        drainStarted();
        tap(hotList, "发布");
        final HotPresEditingActivity edit = launch(nextStarted("hot package editing"));
        tap(edit, "请选择");
        final android.app.Activity crops = launch(nextStarted("crops"));
        waitFor("crops", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(crops, "小麦") != null;
            }
        });
        tap(crops, "小麦");
        // Tapping a crop starts the packages screen from the crops screen.
        final android.app.Activity packages = launch(nextStarted("packages"));
        waitFor("packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(packages, "小麦蚜虫防治方案") != null;
            }
        });
        tap(packages, "小麦蚜虫防治方案");
        // The results go back innermost first: packages to crops, then crops to the editor.
        com.lannoren.android.module.work.WorkTestEnv.returnResult(crops, packages);
        com.lannoren.android.module.work.WorkTestEnv.returnResult(edit, crops);
        waitFor("package shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The editor writes the unit with a full-width slash, while the list row checked
                // below uses an ASCII one.
                return viewWithText(edit, "1亩／套") != null;
            }
        });
        ((android.widget.EditText) edit.findViewById(R.id.description)).setText("防治麦蚜");
        // This button text has four spaces in it.
        tap(edit, "发    布");
        confirmPublished(hotList, edit);
        waitFor("hot package row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return viewWithText(hotList, "小麦蚜虫防治方案") != null && viewWithText(hotList, "规格：1亩/套") != null;
            }
        });
        // Every prescription is set back to common, so other tests see no hot package.
        for (Map<String, Object> p : rows("prescription")) {
            p.put("saleType", "common");
        }
    }

    /** The editor's "published" dialog confirmed, and the editor's result handed back to the hot-sale list. */
    private void confirmPublished(android.app.Activity hotList, android.app.Activity edit) throws Exception {
        // Publishing shows a dialog, and the confirm button is pressed only once the dialog is
        // showing.
        waitFor("published", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing();
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's work finish before the editor's result is read.
        idleMain();
        // The editor's result is handed to the hot list, which then shows the new row.
        com.lannoren.android.module.work.WorkTestEnv.returnResult(hotList, edit);
    }

    private static Map<String, Object> goodsRecord(String id) throws Exception {
        // Returns the server's record, and dunningSms writes into it; the server's later reads see
        // those changes.
        return ShownSteps.record("goods", id);
    }

    private static Map<String, Object> member(String id) throws Exception {
        return ShownSteps.record("member", id);
    }

    private OperationMainActivity operation() throws Exception {
        // The operation screen sits behind home, the store choice, 更多 and then 运营管理.
        MainActivity2 main = home();
        chooseStore(main, "丰收农资店");
        android.app.Activity all = openEntry(main, "更多");
        return openEntry(all, "运营管理");
    }

    /** 催款短信 with the members who owe money, and have owed for at least the period chosen (1周以上), all chosen. */
    private DunningMessageActivity withDebtors(OperationMainActivity op) throws Exception {
        DunningMessageActivity dunning = openEntry(op, "催款短信");
        // Opens the debtor picker from the dunning screen.
        final CreditMemberActivity credit = openEntry(dunning, "选择欠款会员");
        waitFor("members who owe", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the member list holds at least one row before the count is read.
                return ((android.support.v7.widget.RecyclerView) credit.findViewById(R.id.memberList)).getAdapter().getItemCount() > 0;
            }
        });
        // Two debtors qualify.
        waitText(credit, R.id.countText, "共有:\n2人");
        assertTrue(viewWithText(credit, "王大叔  13700137001  赊账260.00元") != null);
        // 全部 selects every listed debtor, and 确定 sets the picker's result.
        tap(credit, "全部");
        tap(credit, "确定");
        org.robolectric.shadows.ShadowActivity shadowCredit = org.robolectric.Shadows.shadowOf(credit);
        // The picker's result code and intent are delivered to the dunning screen for the intent
        // it started for a result.
        org.robolectric.Shadows.shadowOf(dunning).receiveResult(
                org.robolectric.Shadows.shadowOf(dunning).getNextStartedActivityForResult().intent,
                shadowCredit.getResultCode(), shadowCredit.getResultIntent());
        return dunning;
    }

    /** J38: members who owe money are chosen and the dunning SMS is sent through the server, one SMS each from the store's SMS balance. */
    @Test
    public void dunningSms() throws Exception {
        // The sms row count before sending, used to show that a send added a row.
        final int before = rows("sms").size();
        Map<String, Object> store = ShownSteps.record("store", "101");
        // The seed balance of 120 is the base for the 118 checked later.
        assertEquals(120, ((Number) store.get("smsNumber")).intValue());
        // 刘婶 has owed ¥50 only since a credit sale today: not yet a week
        Map<String, Object> today = new HashMap<>();
        // A credit sale made today for member 402; a debt only a day old falls short of 1周以上, so
        // the debtor count stays at 2.
        today.put("id", 1501);
        today.put("storeId", 101);
        today.put("customerId", 402);
        today.put("creditAmount", 50.0);
        today.put("finalAmount", 50.0);
        // Today's date and time in the "yyyy-MM-dd HH:mm:ss" form of insertTime.
        today.put("insertTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        rows("retail").add(today);
        // The member's credit is raised to match the sale.
        member("402").put("creditAmount", 50.0);
        OperationMainActivity op = operation();
        tap(withDebtors(op), "发布");
        waitFor("sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Both the toast and a new sms row are needed before the balance is read.
                return "发送成功".equals(ShadowToast.getTextOfLatestToast()) && rows("sms").size() > before;
            }
        });
        // 120 less one SMS for each of the two debtors gives 118.
        assertEquals("two SMS sent", 118, ((Number) store.get("smsNumber")).intValue());
        // The sale row and the credit are undone so the second send sees the same debtors.
        rows("retail").remove(today);
        member("402").put("creditAmount", 0.0);
        // a balance short of the two: none is sent, and the app's reminder leads to the SMS recharge
        store.put("smsNumber", 1);
        tap(withDebtors(op), "发布");
        waitFor("reminder", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && ShownSteps.find(d.getWindow().getDecorView(), "短信余额不足") != null;
            }
        });
        // Started intents are cleared so the next one is the recharge screen started by 去充值.
        drainStarted();
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值");
        assertEquals(RechargeActivity.class.getName(), nextStarted("SMS recharge").getComponent().getClassName());
        // The balance stays 1 and the sms table holds only the first send's row, so nothing was
        // sent.
        assertEquals(1, ((Number) store.get("smsNumber")).intValue());
        assertEquals(before + 1, rows("sms").size());
        // The balance goes back to the seed value of 120.
        store.put("smsNumber", 120);
        final android.app.Activity history = openEntry(openEntry(op, "催款短信"), "历史记录");
        waitFor("history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The history shows the first send as one entry of two messages.
                return viewWithText(history, "发送2条") != null;
            }
        });
    }

    /** J39: a farmer's loan application is approved; the server stores the approval. */
    @Test
    public void loanApproved() throws Exception {
        // A pending loan, with storeConfirmStatus and status both 0; its id and loanId give the
        // row text "贷款申请 1401".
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
        // The row is added before the loan screen opens, so the first load includes it.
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
        // The status text of a loan not yet decided.
        waitText(detail, R.id.apply_status, "待审批");
        tap(detail, "同意");
        waitFor("approved", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The loan row is found by id through String.valueOf; approval sets
                // storeConfirmStatus to 1.
                for (Map<String, Object> l : rows("loan")) {
                    if ("1401".equals(String.valueOf(l.get("id")))) {
                        return "1".equals(String.valueOf(l.get("storeConfirmStatus")));
                    }
                }
                return false;
            }
        });
        // the decision is read back: the loan is listed as approved and its detail says so
        tap(loans, "审批通过");
        // it is looked for in 审批通过's list, not in 待审批's beside it
        final View approvedList = ((com.lannoren.android.module.operation.adapter.LoanManageAdapter) loans.viewPager.getAdapter()).getItem(1).getView();
        waitFor("approved loans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The search of the whole screen could also match the pending page beside it, so
                // the approved page is checked on its own as well.
                return viewWithText(loans, "贷款申请 1401") != null && ShownSteps.find(approvedList, "贷款申请 1401") != null;
            }
        });
        // 待审批's list, reloaded empty, no longer shows the loan
        final View pendingList = ((com.lannoren.android.module.operation.adapter.LoanManageAdapter) loans.viewPager.getAdapter()).getItem(0).getView();
        waitFor("pending loans reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A width above 0 means the pending page has been laid out, so a missing row means
                // it was reloaded, not that the page is unmeasured.
                return pendingList.getWidth() > 0 && ShownSteps.find(pendingList, "贷款申请 1401") == null;
            }
        });
        drainStarted();
        // The tap is made inside the approved page, so the row that opens is the approved one.
        tap(approvedList, "贷款申请 1401");
        LoanDetailActivity approved = launch(nextStarted("screen of 贷款申请 1401"));
        // The detail opened from the approved list shows 审批通过.
        waitText(approved, R.id.apply_status, "审批通过");
    }
}
