/*
 * Shows the installed app's version name and offers an update check, plus links to an invitation
 * QR code screen and a manager screen. onViewInitialized must look up the views first, because
 * showing the version and attaching listeners both use the view fields.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.AppVesionChecker;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.ndb.android.R;

public class AboutActivity extends BasicActivity implements View.OnClickListener{
	private Button btnUpdate = null;
	private TextView tvVersion = null;
	private LinearLayout layoutFunction = null;
	private LinearLayout layoutService = null;
	private LinearLayout layoutManager = null;

	@Override
	protected int inflateContentView() {
		return R.layout.activity_about;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu("关于我们");
	}

	@Override
	protected void onViewInitialized() {
		initView();
		getVersion();
		setListener();
	}

	@Override
	protected void performDataRequest() {

	}

	/**
	 * 获取版本
	 */
	private void getVersion() {
		PackageManager manager = this.getPackageManager();
		try {
			String s = "";
			// With these two literals the test is false, so s stays empty and the label shows the
			// bare version name.
			if("Product".equalsIgnoreCase("Test")) {
				s = "测试 ";// Product/Test
			}
			// Reads the versionName of this app's own package; if the lookup fails it is only
			// logged, and the label keeps its layout text.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			tvVersion.setText(s + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setListener() {
		btnUpdate.setOnClickListener(this);
		layoutFunction.setOnClickListener(this);
		layoutService.setOnClickListener(this);
		layoutManager.setOnClickListener(this);
	}

	private void initView() {
		btnUpdate = (Button) findViewById(R.id.btn_update);
		tvVersion = (TextView) findViewById(R.id.tv_version);
		layoutFunction = (LinearLayout)findViewById(R.id.layout_function);
		layoutService = (LinearLayout)findViewById(R.id.layout_service);
		layoutManager = (LinearLayout)findViewById(R.id.layout_manager);
	}

	@Override
	public void onClick(View v) {
		// Only the update button, the service row and the manager row are handled; clicks on any
		// other view fall through the switch with no action.
		switch (v.getId()) {
			case R.id.btn_update:
				checkVersion();
				break;
			case R.id.layout_service:
				launchScreen(InviteMatesQRCodeActivity.class);
				break;
			case R.id.layout_manager:
				startActivity(new Intent(AboutActivity.this, NdManagerActivity.class));
				break;
		}
	}

	private void checkVersion(){
		// The shared checker is given this activity as its context before each check.
		AppVesionChecker.getInstance().setmContext(this);
		AppVesionChecker.getInstance().checkVesion(true, new AppVesionChecker.VersionCallback() {
			@Override
			public void onVesionCheck(boolean isHasNew, String vesionName) {
				// Only the up-to-date case is reported here; when a newer version exists, this
				// callback shows nothing.
				if (!isHasNew) {
					Toast.makeText(getApplicationContext(), "当前已经是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
