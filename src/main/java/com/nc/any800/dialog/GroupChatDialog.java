/*
 * Generic confirmation dialog for group chat actions: it shows a prompt supplied by the caller and
 * returns a stored list position to the listener on confirm. setRefresh lets one instance be
 * reused with a new position and prompt.
 */
package com.nc.any800.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

public class GroupChatDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	private TextView btn_ok, btn_cancel, text_hint;
	private GroupChatDialogListener listener;
	private int position;
	private String hint;

	public GroupChatDialog(Context context, int theme) {
		super(context, theme);
	}

	public GroupChatDialog(Context context,
			GroupChatDialogListener listener, int position, String hint) {
		super(context, R.style.Translucent_NoTitle);
		this.context = context;
		this.listener = listener;
		this.position = position;
		this.hint = hint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_blacklist);
		initView();
		setData();
	}

	private void initView() {
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		btn_cancel = (TextView) findViewById(com.lannoren.android.R.id.btn_cancel);
		text_hint = (TextView) findViewById(R.id.tv_hint);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	private void setData() {
		text_hint.setText(hint);
	}
	
	/**
	 * Updates the fields before calling setData so the new hint is shown; setData writes to
	 * text_hint, which is bound in onCreate.
	 */
	public void setRefresh(int position, String hint) {
		this.position = position;
		this.hint = hint;
		setData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			this.dismiss();
			// Dismisses first, then reports the position from the latest setRefresh call, or from
			// the constructor if setRefresh was never called.
			listener.okDialog(position);
			break;
		case com.lannoren.android.R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}

	public interface GroupChatDialogListener {
		public void okDialog(int position);
	}
}
