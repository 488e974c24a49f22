/*
 * Confirmation dialog for adding a visitor to a blacklist or removing one from it. onCreate
 * inflates the layout and binds the buttons, then writes a prompt that contains the XXX
 * placeholder, then swaps in the visitor's name and colors it blue, so setSpanInfo relies on
 * setData having run first. Confirm dismisses the dialog and then calls the listener; cancel only
 * dismisses.
 */
package com.nc.any800.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

public class AddBlackListDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView btn_ok, btn_cancel, text_hint;
	private AddBlackListListener listener;
	private String visitorName;
	private boolean isAddBlackList;
	
	public AddBlackListDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public AddBlackListDialog(Context context, AddBlackListListener listener,
			String visitorName, boolean isAddBlackList) {
		super(context, R.style.Translucent_NoTitle);
		this.context = context;
		this.listener = listener;
		this.visitorName = visitorName;
		this.isAddBlackList = isAddBlackList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_blacklist);
		initView();
		setData();
		setSpanInfo();
	}

	private void initView() {
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		// The cancel id comes from com.lannoren.android.R, and onClick matches that same id.
		btn_cancel = (TextView) findViewById(com.lannoren.android.R.id.btn_cancel);
		text_hint = (TextView) findViewById(R.id.tv_hint);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}
	
	private void setData() {
		if (isAddBlackList) {
			text_hint.setText("确定将 XXX 加入黑名单么？");
		} else {
			text_hint.setText("确定将 XXX 解除黑名单么？");
		}
	}
	
	private void setSpanInfo() {
		String info = text_hint.getText().toString();
		// An empty or null name is replaced by a generic visitor label, and visitorName is updated
		// as well so that indexOf below finds that label.
		if (TextUtils.isEmpty(visitorName)) {
			info = info.replace("XXX", "该访客");
			visitorName = "该访客";
		} else {
			info = info.replace("XXX", visitorName);
		}
		// Example: the name "Tom" yields "确定将 Tom 加入黑名单么？", so bstart is 4 and bend is 7, and the
		// span covers exactly the name.
		int bstart = info.indexOf(visitorName);
		int bend = bstart + visitorName.length();
		// The styled text is applied only when the name is found; otherwise the template text set
		// by setData stays on screen.
		if (bstart != -1) {
			SpannableStringBuilder style = new SpannableStringBuilder(info);
			style.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(com.lannoren.android.R.color.x_blue)), 
					bstart, bend,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text_hint.setText(style);
		}
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				this.dismiss();
				listener.ok();
				break;
			case com.lannoren.android.R.id.btn_cancel:
				this.dismiss();
				break;
		}
	}
	
	public interface AddBlackListListener {
		public void ok();
	}
}
