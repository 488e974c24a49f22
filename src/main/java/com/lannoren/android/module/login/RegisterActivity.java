/*
 * Drives phone-number sign-up: the user requests a six-digit code, types it, and on a match the
 * screen registers the number, fetches a login token, logs in and opens the main screen. Sending a
 * code stores the generated value in checkNum, the send time in curDate and the number in
 * firstInPhone. The register branch of onClick checks the typed code against checkNum, the
 * 30-minute window against curDate, and that the phone is unchanged. It then calls registerCheck,
 * which starts bizRegister, then requestLoginToken, then defaultLogin, each launched from the
 * previous success callback and sharing mProgressDialog.
 */
package com.lannoren.android.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.bean.ext.DTOStatistics;
import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.CountDownTimerTools;
import com.nc.any800.utils.NetStateTools;
import com.nc.any800.utils.PhoneTools;
import com.nc.any800.utils.RandomRegisterTools;
import com.nc.any800.widget.CustomLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BasicActivity implements View.OnClickListener {
	private EditText et_phone, et_register;
	private Button get_reguster_code_btn, register_btn, agree_btn;
	private ImageView iv_checkbox;
	/**
	 * Agreement checkbox state; starts true to match the radio_on image set in initView, and is
	 * one of the three conditions gating register_btn.
	 */
	private Boolean isCkeck = true;
	private TextView r_free_phone;
	private Intent intent;

	private String register;
	private String firstInPhone, nextInPhone;
	private Dialog mProgressDialog;
	private NCService mCoreService;
	private ServiceConnection mServiceConnection;
	/**
	 * Code most recently sent by SMS; replaced on every send and compared with the typed code both
	 * in onClick and again in registerCheck.
	 */
	private String checkNum = "-----1";
	/**
	 * flag is true while the phone field has text, flag2 while the code field has text;
	 * register_btn is enabled only when both are true and isCkeck is set.
	 */
	private Boolean flag=false;
	private Boolean flag2=false;

	@Override
	protected int inflateContentView() {
		return R.layout.activity_register;
	}

	@Override
	protected void onConfigNavigationMenu(
			TitleBarLayout barHandler) {
		super.configNavigationMenu("注册");
	}

	@Override
	protected void onViewInitialized() {
		// Views must be bound first, because the listeners and the clickable span attached next
		// use the fields initView fills.
		initView();
		initListenerEvent();
		setTextEvent();
	}

	@Override
	protected void performDataRequest() {

	}

	/**
	 * 注册点击事件
	 */
	private void initListenerEvent() {

		get_reguster_code_btn.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		agree_btn.setOnClickListener(this);
		iv_checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecking always disables register; re-checking enables it only when both
				// fields already have text, so the button stays consistent with all three
				// conditions.
				if (isCkeck) {
					iv_checkbox.setBackgroundResource(R.drawable.radio_off);
					isCkeck = isCkeck ? false : true;
					register_btn
							.setBackgroundResource(R.drawable.getregistercodeok);
					register_btn.setEnabled(false);
				} else {
					iv_checkbox.setBackgroundResource(R.drawable.radio_on);
					isCkeck = isCkeck ? false : true;
					if(flag2&&flag){
						register_btn
						.setBackgroundResource(R.drawable.getregistercodeok2);
						register_btn.setEnabled(true);
					}
				}
			}
		});
		// 监听文本输入框
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the phone field disables register at once; typing re-enables it only
				// when the code field has text and the agreement is checked.
				if (null != s && s.length() > 0) {
					flag=true;
                    if(flag2&&isCkeck){
                    	register_btn.setBackgroundResource(R.drawable.getregistercodeok2);
                    	register_btn.setEnabled(true);
                    }
				} else {
					flag=false;
					register_btn.setBackgroundResource(R.drawable.getregistercodeok);
					register_btn.setEnabled(false);
				}
			}
		});
		// 监听文本输入框
		et_register.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Mirror of the phone watcher: flag2 tracks the code field, and enabling also
				// needs flag and isCkeck.
				if (s != null && s.length() > 0) {
					flag2=true;
					if(flag&&isCkeck){
						 register_btn.setBackgroundResource(R.drawable.getregistercodeok2); 
						 register_btn.setEnabled(true);
					}
				} else {
					flag2=false;
					register_btn.setEnabled(false);
					register_btn.setBackgroundResource(R.drawable.getregistercodeok);
				}
			}
		});
	}

	/**
	 * 拨打免费热线
	 */
	private void setTextEvent() {
		String str1 = "未收到验证码，请拨打免费热线获取帮助";
		String str1_tel = "免费热线";
		r_free_phone.setText(str1);
		SpannableStringBuilder style = new SpannableStringBuilder(str1);
		// The span covers exactly the hotline words: here the phrase starts at index 10 and has 4
		// characters, so characters 10 to 13 (end 14, exclusive) become clickable.
		int _tel = str1.indexOf(str1_tel);
		int _tel_len = str1_tel.length();
		style.setSpan(new TextClick(), _tel, _tel + _tel_len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置将要显示的字符串,主要是对热线文字
		// 调用了如下方法实现超链接
		r_free_phone.setMovementMethod(LinkMovementMethod.getInstance());
		r_free_phone.setText(style);
	}

	public void initView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_register = (EditText) findViewById(R.id.et_register);
		et_phone.setTextColor(Color.BLACK);
		et_register.setTextColor(Color.BLACK);
		get_reguster_code_btn = (Button) findViewById(R.id.get_reguster_code_btn);
		iv_checkbox = (ImageView) findViewById(R.id.iv_checkbox);
		iv_checkbox.setBackgroundResource(R.drawable.radio_on);
		r_free_phone = (TextView) findViewById(R.id.r_free_phone);
		agree_btn = (Button) findViewById(R.id.agree_btn);
		register_btn = (Button) findViewById(R.id.register_btn);
	}

	private SimpleDateFormat df;// 设置日期格式

	/**
	 * Time the last code was sent; the register branch measures the code's age from it.
	 */
	private Date curDate;

	private Date endDate;

	private long diff;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_reguster_code_btn:
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
			curDate = new Date(System.currentTimeMillis());
			// The validated number is saved as firstInPhone so the register step can detect a
			// later edit of the field.
			if (InputUtil.isMobile(et_phone.getText().toString().trim())) {
				firstInPhone = et_phone.getText().toString().trim();
				if (!NetStateTools.isConnectInternet(getApplicationContext())) {// 无网络
					ToastUtil.showToast(getApplicationContext(), "当前网络不可用，请检查网络连接");
				} else {// 有网络-----发送验证码
					// 随机生成6位
					checkNum = RandomRegisterTools.getSix();
					RestApi.get().sendSMS(firstInPhone, "验证码：" + checkNum+ "，请尽快完成验证，30分钟内有效",
							new com.lannoren.android.net.RequestCallback<String>() {
								@Override
								public void onSuccess(Object tag, String dto) {
									ToastUtil.showToast("验证码发送中，请稍后");
								}

								@Override
								public void onResponseError(int errorCode,
										String message) {
									ToastUtil.showToast(message);
								}
							});

					// The 60000 ms countdown with 1000 ms ticks on the send button starts as soon
					// as the request is issued, whatever the SMS result.
					CountDownTimerTools mCountDownTimerUtils = new CountDownTimerTools(
							get_reguster_code_btn, 60000, 1000);
					mCountDownTimerUtils.start();
				}
			} else {
				Toast.makeText(this, "手机号码格式不正确，请重新输入", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.agree_btn:
			WebViewActivity.launchWebViewActivity(this,
					"/api/pages/integral_mall/serviceAgreement.html", "");
			break;
		case R.id.register_btn:
			//校验生成的验证码、抽取手机号码----------
			// 监听验证码是否输入正确
			if (!checkNum.equals(et_register.getText().toString().trim())) {
				ToastUtil.showToast(getApplicationContext(), "您未获取验证码或验证码错误");// 验证码错误
			}// 当输入的手机号码和（抽取手机号码）不一样时，提示：您输入的手机号码已改变，请重新输入手机号
			else {
				endDate = new Date(System.currentTimeMillis());
				// Age in milliseconds against 30*60*1000 = 1,800,000: a code sent at 10:00:00 and
				// used at 10:31:00 gives 1,860,000, so the code field is cleared and a new code is
				// needed.
				diff = endDate.getTime() - curDate.getTime();
				if(diff>30*60*1000){
					ToastUtil.showToast(getApplicationContext(), "验证码已失效，请重新获取");
					et_register.setText("");
					break;
				}
				if (InputUtil.isMobile(et_phone.getText().toString().trim())) {
					nextInPhone = et_phone.getText().toString().trim();
					// 1、判断是否有网络
					if (!NetStateTools.isConnectInternet(getApplicationContext())) {// 无网络
						ToastUtil.showToast(getApplicationContext(), "当前网络不可用，请检查网络连接");
					}
					// 有网络-----登陆------保存数据----跳转
					else {
						// The number entered now must be the one the code was sent to; otherwise
						// registration stops.
						if (!firstInPhone.equals(nextInPhone)) {
							ToastUtil.showToast(
									RegisterActivity.this,
									"您输入的手机号码已改变，请重新输入手机号或重新获取验证码");
							break;
						}
						registerCheck();
					}
				} else {
					Toast.makeText(RegisterActivity.this, "请输入正确的手机号码后，获取验证码",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Second network step: on success it stores the token and continues to defaultLogin; on error
	 * it only dismisses the loading dialog.
	 */
	private void requestLoginToken(String mobile, String deviceId) {
		// 1请求起始token
		RestApi.get().requestLoginToken(mobile, deviceId,
						ApplicationType.APP.name(), new RequestCallback<DTOUserLoginToken>() {
							/**
							 * 获取登录起始token后更新token
							 */
							@Override
							public void onSuccess(Object tag, DTOUserLoginToken token) {
								UserProfileService.newOrUpdateUserToken(token);
								defaultLogin();
							}

							@Override
							public void onResponseError(int errorCode, String message) {
								mProgressDialog.dismiss();
							}
						});
	}

	/**
	 * 注册
	 */
	private void registerCheck() {
			// 我接收的验证码
			register = et_register.getText().toString().trim();
			// 与生成的验证码比较
			if (!register.equals(checkNum)) {
				System.out.println("---------------");
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			} else {

				// 1、网络判断
				if (!NetStateTools.isConnectInternet(getApplicationContext())) {// 无网络
					ToastUtil.showToast(getApplicationContext(), "当前网络不可用，请检查网络连接");
				}
				// 有网络-----登陆------保存数据----跳转
				else {
					// Shown here and dismissed by whichever later callback ends the chain: an
					// error in any step or success in defaultLogin.
					mProgressDialog = CustomLoadingDialog.createLoadingDialog(this);
					mProgressDialog.show();

					final Map<String, Object> map = new HashMap<>();
					map.put("mobile", et_phone.getText().toString().trim());
					map.put("deviceId", PhoneTools. getIMEIDeviceId(getApplicationContext()));
					// Registers with the phone and device id; success moves on to the token
					// request with the same two values read again.
					RestApi.get().bizRegister(
							et_phone.getText().toString().trim(),
							PhoneTools. getIMEIDeviceId(getApplicationContext()),
							new RequestCallback<String>() {
								@Override
								public void onSuccess(Object tag, String dto) {
								    requestLoginToken(et_phone.getText().toString().trim(), PhoneTools. getIMEIDeviceId(getApplicationContext()));
								}

								@Override
								public void onResponseError(int errorCode,
										String message) {
									mProgressDialog.dismiss();
									ToastUtil.showToast(message);
								}
							});
				}
			}
	}

	/**
	 * Final step: a successful login stores the profile, queues work orders, dismisses the dialog,
	 * opens the main screen in a new task and reports a REGISTER statistic.
	 */
	private void defaultLogin() {
		RestApi.get().bizLogin(et_phone.getText().toString().trim(),
						PhoneTools.getIMEIDeviceId(getApplicationContext()),
						new RequestCallback<DTOUserProfile>() {
							@Override
							public void onSuccess(Object tag, DTOUserProfile dto) {
								UserProfileService.newOrUpdateUserProfile(dto);
								((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(10);
								((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(3);
								((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(8);
								mProgressDialog.dismiss();
								launchScreenInNewTask(MainActivity2.class);
								App.sendStatisticsStatus(DTOStatistics.ActionType.REGISTER);
							}

							@Override
							public void onResponseError(int errorCode, String message) {
								ToastUtil.showToast(message);
								mProgressDialog.dismiss();
							}
						});
	}

	/**
	 * 拨打电话
	 * 
	 */
	private class TextClick extends ClickableSpan {
		@Override
		public void onClick(View v) {
			// ACTION_CALL throws SecurityException without call permission; the fallback
			// ACTION_DIAL only opens the dialer with the number filled in.
			intent = new Intent().setAction(Intent.ACTION_CALL);
			Uri data = Uri.parse("tel:4000000000");
			intent.setData(data);
			try {
				startActivity(intent);
			} catch (SecurityException e) {
				startActivity(new Intent(Intent.ACTION_DIAL, data));
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Not calling super leaves out the default link color and underline, so the hotline
			// words are drawn in plain blue.
			ds.setColor(Color.BLUE);
		}
	}
}
