/*
 * Connects BenefitRechargeActivity's fields and click handlers to its layout. The constructor
 * looks up the three views by id; a missing view or one of the wrong type fails at that point. It
 * then stores them in the activity's fields and routes clicks on the add and save buttons to add
 * and save through debouncing listeners. unbind reverses all of this and can run only once.
 */
package com.lannoren.android.module.work.rules.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * @see BenefitRechargeActivity
 */
public class BenefitRechargeActivity_ViewBinding<T extends BenefitRechargeActivity>
		implements Unbinder {
	protected T target;

	/**
	 * Holds the add button so unbind can remove its listener after the field is cleared.
	 */
	private View view2131624732;

	/**
	 * Holds the save button for the same reason.
	 */
	private View view2131624733;

	@UiThread
	public BenefitRechargeActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.addMoreBtn,
				"field 'addMoreBtn' and method 'add'");
		target.addMoreBtn = Utils.castView(view, R.id.addMoreBtn,
				"field 'addMoreBtn'", TextView.class);
		view2131624732 = view;
		// The debouncing listener ignores taps that arrive too close after one that was just
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.add();
			}
		});

		target.addContentLinear = Utils.findRequiredViewAsType(source,
				R.id.addContentLinear, "field 'addContentLinear'",
				LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.saveBtn,
				"field 'saveBtn' and method 'save'");
		target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'",
				Button.class);
		view2131624733 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.save();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.addMoreBtn = null;
		target.addContentLinear = null;
		target.saveBtn = null;

		view2131624732.setOnClickListener(null);

		view2131624732 = null;
		view2131624733.setOnClickListener(null);

		view2131624733 = null;

		// Cleared last so that a repeat call is detected by the null check above.
		this.target = null;
	}
}
