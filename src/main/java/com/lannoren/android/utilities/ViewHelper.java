/*
 * Appends a divider view, inflated from R.layout.component_devider_line, to the end of a
 * LinearLayout.
 */
package com.lannoren.android.utilities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lannoren.android.core.R;

public class ViewHelper {
	
	
	public static void addDeviderLine(final LinearLayout mGoodsContainer) {
		LayoutInflater inflater = LayoutInflater.from(mGoodsContainer.getContext());
		// With a null root the layout's root size attributes are dropped; the params passed to
		// addView decide them.
		View deviderLine = inflater.inflate(R.layout.component_devider_line, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mGoodsContainer.addView(deviderLine, lp);
	}
	

}
