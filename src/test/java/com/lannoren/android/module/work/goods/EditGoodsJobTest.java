/*
 * Walks the goods edit path: the list, the details of 复合肥15-15-15, and then its 编辑 form. On the
 * form the price is retyped, the category is picked again as 化肥 / 复合肥 through the class picker,
 * and the N, P and K values are typed. The test checks that the nitrogen value sits beside its
 * label on the filled form. After saving and handing the edit's result back, it checks the values
 * shown on the details screen and the record read back through server_queryCbdGoodsById.
 */
package com.lannoren.android.module.work.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.library.goods.goodsclass.ClassSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J28: a goods item is opened from the list, edited from its details (编辑: price, a fertiliser's category and N/P/K) and saved; the details and the stand-in show them. */
@RunWith(RobolectricTestRunner.class)
public class EditGoodsJobTest {
    /**
     * Assigned at the start of the test and stopped after it by tearDown.
     */
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void goodsIsEditedFromItsDetails() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<GoodsManageActivity> goods = env.openFromWork("商品管理", GoodsManageActivity.class);
        // The list loads asynchronously, so the row must be shown before it is tapped.
        WorkTestEnv.awaitText(goods.get(), "复合肥15-15-15");
        tapText(goods.get(), "复合肥15-15-15");
        GoodsDetailsActivity detail = openNext(goods.get(), GoodsDetailsActivity.class).get();
        WorkTestEnv.awaitText(detail, "金土地");
        tapText(detail, "编辑");
        AppEditGoodsActivity edit = openNext(detail, AppEditGoodsActivity.class).get();
        // Waiting for the name confirms the form was filled from the existing item before any
        // field is overwritten.
        WorkTestEnv.awaitText(edit, "复合肥15-15-15");
        ShownSteps.type(edit, "销售价格", "150.5");
        // a fertiliser's category (化肥 / 复合肥) shows its N/P/K fields, typed in
        tapText(edit, "商品类别");
        ClassSelectActivity classes = openNext(edit, ClassSelectActivity.class).get();
        tapText(classes, "化肥");
        tapText(classes, "复合肥");
        // Hands the picker's result to the form. The N/P/K fields are typed only after this,
        // because they appear once a fertiliser category is picked.
        WorkTestEnv.returnResult(edit, classes);
        ShownSteps.type(edit, "氮", "15");
        ShownSteps.type(edit, "磷", "10");
        ShownSteps.type(edit, "钾", "12");
        // filled, a field still says what it holds: 氮 shown beside the nitrogen value
        View nitrogen = ShownSteps.find(edit.getWindow().getDecorView(), "氮");
        assertNotNull("氮 shown on the filled form", nitrogen);
        ViewGroup row = (ViewGroup) nitrogen.getParent();
        assertEquals("15", ((EditText) row.getChildAt(row.indexOfChild(nitrogen) + 1)).getText().toString());
        tapText(edit, "保存");
        WorkTestEnv.await("saved", () -> edit.isFinishing());
        // The details screen shows the new values only after it receives the edit's result.
        WorkTestEnv.returnResult(detail, edit);
        WorkTestEnv.awaitText(detail, "150.5");
        WorkTestEnv.awaitText(detail, "复合肥");
        WorkTestEnv.awaitText(detail, "15");
        // Reads goods 302 back so that the new price and category 121 are known to be stored, not
        // only displayed.
        String stored = call("server_queryCbdGoodsById", "{\"goodsId\":\"302\"}");
        assertTrue(stored, stored.contains("150.5") && stored.contains("\"goodsCategory\":\"121\""));
    }
}
