/*
 * Callback for an adapter-view item click, passing parent, clicked view, position and row id.
 */
package com.lannoren.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {

	void onOperItemClick(AdapterView<?> parent, View view, int position,
			long id);
}
