package com.lannoren.android.module.work.purchase;

import android.app.Dialog;
import android.view.View;

import com.lannoren.android.TestApp;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.library.region.SelectRegionActivity;
import com.nc.any800.activity.NewAddproviderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** J41: manage suppliers from the Work tab: 进货管理 → 供应商 → 新增供应商, fill the form (the store's own area kept through the area picker), save, and find it in the list, also by its contact. */
@RunWith(RobolectricTestRunner.class)
public class SupplierJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void addsASupplierAndListsIt() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<SupplierListActivity> list = add(env, "丰禾农资", "李经理", "13900139000");
        WorkSteps.awaitText(list.get(), "丰禾农资");
        ShownSteps.type(list.get(), "请输入关键字", "李经理");
        WorkTestEnv.await("the search", () -> WorkTestEnv.findText(list.get().getWindow().getDecorView(), "中原农资批发部") == null);
        WorkSteps.awaitText(list.get(), "丰禾农资");
    }

    /** 进货管理 → 供应商 → 新增供应商: fills the form, saves, and gives the supplier list, shown again. */
    public static ActivityController<SupplierListActivity> add(WorkTestEnv env, String name, String contact, String phone) throws Exception {
        PurchaseManagementActivity menu = env.openFromWork("进货管理", PurchaseManagementActivity.class).get();
        WorkTestEnv.tapText(menu, "供应商");
        ActivityController<SupplierListActivity> list = WorkTestEnv.openNext(menu, SupplierListActivity.class);
        WorkSteps.awaitText(list.get(), "中原农资批发部");

        WorkTestEnv.tapText(list.get(), "新增供应商");
        NewAddproviderActivity add = WorkTestEnv.openNext(list.get(), NewAddproviderActivity.class).get();
        ShownSteps.type(add, "供应商", name);
        ShownSteps.type(add, "联系人", contact);
        ShownSteps.type(add, "手机号", phone);
        // the store's own area, shown in the 乡镇 field: its towns are listed, and the area picker's wheels open on it, so an unchanged 确定 keeps it
        ShownSteps.touchInRow(add, "乡镇", "河南省 郑州市 中牟县");
        ActivityController<SelectRegionActivity> region = WorkTestEnv.openNext(add, SelectRegionActivity.class);
        WorkTestEnv.awaitText(region.get(), "城关镇");
        ShownSteps.touch(region.get(), "河南省 郑州市 中牟县");
        View picker = WorkSteps.dialog().getWindow().getDecorView();
        assertEquals("河南省 郑州市 中牟县 ", ShownSteps.wheels(picker));
        ShownSteps.touch(picker, "确定");
        WorkTestEnv.await("the towns", TestApp::answered);
        ShownSteps.touch(region.get(), "城关镇");
        WorkTestEnv.returnResult(add, region.get());
        WorkTestEnv.awaitText(add, "河南省  郑州市  中牟县 城关镇");
        ShownSteps.touchInRow(add, "村", "城关镇"); // the store's own town (its area), shown in the 村 field until a village is picked
        Dialog village = WorkSteps.dialog();
        ShownSteps.type(village.getWindow().getDecorView(), "请输入", "张庄村");
        ShownSteps.touch(village.getWindow().getDecorView(), "确定");
        WorkTestEnv.tapText(add, "保存");
        WorkTestEnv.await("the supplier saved", () -> add.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        return list;
    }
}
