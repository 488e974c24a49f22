package com.lannoren.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lannoren.android.core.R;

/**
 * 单个选择用ListView
 */
public class HnListPopup {
	/**
	 * The M context.
	 */
	private Context mContext;
	/**
	 * The M base adapter.
	 */
	private BaseAdapter mBaseAdapter;
	/**
	 * The M popup window.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Instantiates a new Hn list popup.
	 *
	 * @param context     the context
	 * @param baseAdapter the base adapter
	 */
	public HnListPopup(Context context, BaseAdapter baseAdapter) {
		// create must run before show or dismiss; until then mPopupWindow is null.
		mContext = context;
		mBaseAdapter = baseAdapter;
	}


	/**
	 * Create.
	 *
	 * @param width               the width
	 * @param height              the height
	 * @param onItemClickListener the on item click listener
	 */
	public void create(int width, int height, AdapterView.OnItemClickListener onItemClickListener) {
		// Inflated with no parent, so root layout params are dropped. That is why the list gets
		// explicit params below.
		View root = LayoutInflater.from(mContext).inflate(R.layout.popup_listview2, null);
		ListView listView = (ListView) root.findViewById(R.id.content);
		// width and height are pixel sizes or the MATCH_PARENT/WRAP_CONTENT constants.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		listView.setLayoutParams(layoutParams);
		listView.setAdapter(mBaseAdapter);
		listView.setOnItemClickListener(onItemClickListener);
		// Each create builds a new window. One already showing is left as it is.
		mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 这个一定要设置,不然点击屏幕其他地方并不会响应popupWindow的dismiss
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so outside taps also
		// dismiss on older platform versions.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
	}

	/**
	 * Show.
	 *
	 * @param view the view
	 */
	public void show(View view) {
		// Zero offsets place the popup directly under the anchor's bottom-left corner.
		mPopupWindow.showAsDropDown(view, 0, 0);
	}

	/**
	 * Dismiss.
	 */
	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
