/*
 * Binds the views of the goods detail layout to the fields of GoodsDetailsActivity and wires the
 * out_btn and write_btn taps to clickOutBtn and clickWriteBtn. The constructor must run before the
 * activity reads any of those fields. unbind then nulls every field, removes both listeners and
 * may be called only once.
 */
package com.lannoren.android.module.work.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * The two button views are kept so that unbind can remove their listeners.
     */
    private View outBtnView;

    private View writeBtnView;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or has another
        // type. The quoted text names the field in that error.
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", HnTextView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", HnTextView.class);//商品名称
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", HnTextView.class); //品牌
        target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", HnTextView.class); //型号
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", HnTextView.class);//分类
        target.tv_strand = Utils.findRequiredViewAsType(source, R.id.tv_strand, "field 'tv_strand'", HnTextView.class); //规格
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", HnTextView.class);    //零售价
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", HnTextView.class);//库存
        target.tv_production = Utils.findRequiredViewAsType(source, R.id.tv_production, "field 'tv_production'", HnTextView.class);//  生产厂家
        target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", HnTextView.class);  //使用说明
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", HnTextView.class);   //备注
        target.tv_effective_date = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tv_effective_date'", HnTextView.class);//有效期
        target.tv_manufacture_date = Utils.findRequiredViewAsType(source, R.id.tv_manufacture_date, "field 'tv_manufacture_date'", HnTextView.class);//生产日期
        // This id comes from com.lannoren.android.R rather than the R used for the other views, so
        // the layout must use that resource.
        target.mIsHotSaleToggle = Utils.findRequiredViewAsType(source, com.lannoren.android.R.id.toggle_button, "field 'mIsHotSaleToggle'", ToggleButton.class);//热销商品
        target.tv_purchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tv_purchase'", HnTextView.class);//进货价
        target.integrationText = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'integrationText'", HnTextView.class);//积分
        //农药
        target.tv_toxicity = Utils.findRequiredViewAsType(source, R.id.tv_toxicity, "field 'tv_toxicity'", HnTextView.class); //  毒 性
        target.tv_formulation = Utils.findRequiredViewAsType(source, R.id.tv_formulation, "field 'tv_formulation'", HnTextView.class); // 剂型
        // The two extra layouts are bound as plain View, since the activity only toggles their
        // visibility.
        target.ny_extra_layout = Utils.findRequiredView(source, R.id.nongyao_extra_layout, "field 'ny_extra_layout'");

        target.mGoodsContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mGoodsContent'", HnTextView.class);//有效含量,
        //化肥
        target.hf_extra_layout = Utils.findRequiredView(source, R.id.huafei_extra_layout, "field 'hf_extra_layout'");
        target.tv_nitrogen = Utils.findRequiredViewAsType(source, R.id.tv_nitrogen, "field 'tv_nitrogen'", TextView.class);//氮
        target.tv_phosphorus = Utils.findRequiredViewAsType(source, R.id.tv_phosphorus, "field 'tv_phosphorus'", TextView.class);//磷
        target.tv_potassium = Utils.findRequiredViewAsType(source, R.id.tv_potassium, "field 'tv_potassium'", TextView.class);//钾
        target.mGoodsImageLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_layout, "field 'mGoodsImageLayout'", LinearLayout.class);//商品图片布局

        View view = Utils.findRequiredView(source, R.id.out_btn, "method 'clickOutBtn'");
        outBtnView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled, so one press does not print twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickOutBtn();
            }
        });


        // The same local variable is reused for the second button.
        view = Utils.findRequiredView(source, R.id.write_btn, "method 'clickWriteBtn'");
        writeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickWriteBtn();
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_register = null; // 登记证号
        target.tv_goodsName = null; // 商品
        target.tv_brand = null;  // 品牌
        target.tv_model = null;  // 型号
        target.tv_class = null;  // 分类
        target.tv_strand = null;  // 规格
        target.tv_price = null;  // 价格
        target.tv_count = null;  // 数量
        target.tv_production = null; // 生产厂家
        target.tv_use = null;    // 使用说明
        target.tv_remark = null; // 备注
        target.tv_effective_date = null; //有效期
        target.tv_manufacture_date = null;//生产日期
        target.mIsHotSaleToggle = null;//热销商品
        target.tv_purchase = null;   //进货价
        target.integrationText = null;//积分
        //农药
        target.tv_toxicity = null;  // 毒 性
        target.tv_formulation = null;  // 剂型
        target.ny_extra_layout = null;

        target.mGoodsContent = null;//有效含量,
        //化肥
        target.hf_extra_layout = null;
        target.tv_nitrogen = null; // 氮
        target.tv_phosphorus = null; // 磷
        target.tv_potassium = null; // 钾
        target.mGoodsImageLayout = null;//商品图片布局

        // Removing the listeners drops the anonymous classes, which still hold a reference to the
        // activity.
        outBtnView.setOnClickListener(null);
        outBtnView = null;

        writeBtnView.setOnClickListener(null);
        writeBtnView = null;

        // Clearing target marks the bindings as released, and the check above depends on it.
        this.target = null;
    }
}
