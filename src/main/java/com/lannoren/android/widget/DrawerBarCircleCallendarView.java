/*
 * A frame layout that inflates a drawer-bar layout holding a label row, an arrow image and a
 * circular calendar, and lets a tap on the arrow collapse or expand the calendar.
 * getInflatedLayout names the layout resource and onInitializeCompleted wires the arrow's click
 * listener; that listener dereferences the bound fields, so they must be bound before it runs.
 * Callers reach the calendar and the label row through the two getters.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.widget.calendar.views.ADCircleCalendarView;
import com.lannoren.ndb.android.R;

public class DrawerBarCircleCallendarView extends BaseFrameLayout {

	@BindView(R.id.drawerbar_label)
	LinearLayout mDrawerBarLabel;

	@BindView(R.id.image_arrow)
	ImageView mImageArrow;

	@BindView(R.id.circle_callendar_view)
	ADCircleCalendarView mCalendarView;

	Context mContext;

	public DrawerBarCircleCallendarView(Context context) {
		super(context);
		mContext = context;
	}

	public DrawerBarCircleCallendarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DrawerBarCircleCallendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getInflatedLayout() {
		return R.layout.layout_drawer_bar;
	}

	@Override
	protected void onInitializeCompleted() {
		mImageArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the next
				// tap shows the calendar. Hiding uses GONE, so the calendar also gives up its
				// layout space. The arrow points down while collapsed and up while expanded.
				if (mCalendarView.getVisibility() == View.VISIBLE) {
					mCalendarView.setVisibility(View.GONE);
					mImageArrow.setBackgroundResource(R.drawable.arrow_down);
				} else {
					mCalendarView.setVisibility(View.VISIBLE);
					mImageArrow.setBackgroundResource(R.drawable.arrow_up);
				}
			}
		});

	}

	public ADCircleCalendarView getCalendarView() {
		return mCalendarView;

	}

	public LinearLayout getDrawBarView() {
		return mDrawerBarLabel;
	}

}
