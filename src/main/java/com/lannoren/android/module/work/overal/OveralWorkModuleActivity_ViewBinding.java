/*
 * Binds the views of OveralWorkModuleActivity's layout to its fields and wires up the banner
 * click. The constructor looks up each required view in the source view and stores it on the
 * target. unbind reverses that, and it may be called only once per binding.
 */
package com.lannoren.android.module.work.overal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;
import com.nc.any800.widget.BubbleLayout;

public class OveralWorkModuleActivity_ViewBinding<T extends OveralWorkModuleActivity> implements
		Unbinder
{
	/**
	 * Held so that unbind can null the target's fields. It is set to null afterwards, which marks
	 * the binding as cleared.
	 */
	protected T target;

	/**
	 * Kept separately because unbind must detach the click listener from this view after the
	 * target's field has already been nulled.
	 */
	private View workBannerView;

	@UiThread
	public OveralWorkModuleActivity_ViewBinding(final T target, View source)
	{
		this.target = target;

		//①找到work_banner视图
		View view = Utils.findRequiredView(source, R.id.work_banner, "field 'mBannerImage' and method 'clickWorkBanner'");
		//②target是方法里的形参，OveralWorkModuleActivity是传递进来的真正实体，mBannerImage是成员变量。将①中找到的视图赋值给mBannerImage
		target.mBannerImage = Utils.castView(view, R.id.work_banner, "field 'mBannerImage'", ImageView.class);
		//将①中找到的赋值给一个新的变量
		workBannerView = view;
		//将workBannerView的点击事件交给target处理
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0)
			{
				target.clickWorkBanner();
			}
		});
		//找到各服务列表并赋值
		target.mShopServiceRV = Utils.findRequiredViewAsType(source, R.id.rv_shop_service, "field 'mShopServiceRV'", RecyclerView.class);
		target.mFarmerServiceRV = Utils.findRequiredViewAsType(source, R.id.rv_framer_service, "field 'mFarmerServiceRV'", RecyclerView.class);
		target.mStockServceRV = Utils.findRequiredViewAsType(source, R.id.rv_stock_service, "field 'mStockServceRV'", RecyclerView.class);
		target.mNotificationBubble = Utils.findRequiredViewAsType(source, R.id.notification_bubble, "field 'mNotificationBubble'", BubbleLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// A second unbind finds target null and throws, so callers must unbind exactly once.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mBannerImage = null;
		target.mShopServiceRV = null;
		target.mFarmerServiceRV = null;
		target.mStockServceRV = null;
		target.mNotificationBubble = null;

		workBannerView.setOnClickListener(null);
		workBannerView = null;

		this.target = null;
	}
}
