/*
 * Shows one customer's service reminders on a circular calendar. Days with reminders are marked
 * from one request, and the reminders of the chosen day come from another request as rows under
 * the calendar. mCurrentDate holds the chosen day as yyyy-MM-dd: it starts at today, changes on
 * each date tap, and sets the day for the add-reminder screen and for refreshes after child
 * screens return. The customer id comes from the intent extra CUSTOMER_ID and is sent with every
 * request.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.module.work.vipservice.widget.ServiceRecordLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.StringUtils;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.DrawerBarCircleCallendarView;
import com.lannoren.android.widget.calendar.component.MonthView;
import com.lannoren.android.widget.calendar.entity.CalendarInfo;
import com.lannoren.android.widget.calendar.theme.ISmoothListener;
import com.lannoren.android.widget.calendar.views.ADCircleCalendarView;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.Navigator;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 服务日历
 */
public class ServiceCallendarActivity extends BasicActivity {

	public static final String CUSTOMER_ID = "id";
	@BindView(R.id.drawerbar_callendar)
	DrawerBarCircleCallendarView drawerBarCalendarView;
	/**
	 * Taken from the drawer calendar in attachCallendar; null before that.
	 */
	private ADCircleCalendarView mAdCircleCalendarView;
	@BindView(R.id.service_record)
	LinearLayout mServiceRecordlLayout;
	private String id;
	private List<CalendarInfo> mRemindList;
	/**
	 * Set when the activity object is created, from the device clock in the default time zone.
	 */
	private String mCurrentDate =getCurDate();
	
	private List<DTOServiceRecord> ServiceRecords;

	@Override
	protected int inflateContentView() {
		return R.layout.activity_service_callendar;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		configNavigationMenu("服务日历", 0, "添加提醒");
	}
	
	/**
	 * Formats the current time as year-month-day with zero-padded fields, the same shape the
	 * date-click handler builds.
	 */
	public static String getCurDate() {
		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		String strDate = simpledateformat.format(calendar.getTime());
		return strDate;
	}
	@Override
	public void onNavigationRightClicked() {
		Bundle mBundle = new Bundle();
		mBundle.putString("id", String.valueOf(id));
		// Appends midnight so the add-reminder screen gets a full timestamp for the chosen day.
		// Opened with request code 6.
		String intentDate = mCurrentDate +" 00:00:00";
		mBundle.putString("time", intentDate);
		Navigator.getInstance().intentForResult(this, AddServiceRemindActivity.class, mBundle,
				6);
}
	

	@Override
	protected void onViewInitialized() {
		// Reads the id first, because attachCallendar starts requests that send it.
		getIntentData();
		attachCallendar();
	}


	private void getIntentData() {
		id = getIntent().getStringExtra(CUSTOMER_ID);
	}
	private void attachCallendar() {
		mAdCircleCalendarView = drawerBarCalendarView.getCalendarView();
		mAdCircleCalendarView.getMothView().setSmoothListener(
				new ISmoothListener() {
					@Override
					public void afterSmoothedEvent() {
						// Clears the day's rows after the month view's smooth event, so rows from
						// the last chosen day are not left on screen.
						mServiceRecordlLayout.removeAllViews();
					}
				});
		mAdCircleCalendarView.setDateClick(new MonthView.IDateClick() {
			@Override
			public void onClickOnDate(int year, int month, int day) {
				// Rebuilds the chosen date from the clicked year, month and day and loads that
				// day's reminders.
				mCurrentDate = year + "-" + StringUtils.formatterNumber(month) + "-"
						+ StringUtils.formatterNumber(day);
				loadRemindListDetail(mCurrentDate);
			}
		});
		// Marks reminder days and loads today's rows as soon as the calendar is set up.
		loadRemindDateList();
		loadRemindListDetail(mCurrentDate);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches on the result code, not the request code. Codes 6 and 2 refresh both the marked
		// days and the chosen day's rows. Code 3 refreshes only the rows. Any other code changes
		// nothing.
		switch (resultCode) {
		case 6:
			loadRemindDateList();
			loadRemindListDetail(mCurrentDate);
			break;

		case 2:
			loadRemindDateList();
			loadRemindListDetail(mCurrentDate);
			break;

		case 3 :
			loadRemindListDetail(mCurrentDate);
			break;

		default:
			break;
		}
	}

	@Override
	protected void performDataRequest() {

	}

	private void loadRemindDateList() {
		// Fetches every reminder date for the customer and gives them to the calendar to mark.
		VipServiceRestApi.get().getRemindList(id, new RequestCallback<CalendarInfo[]>() {
			@Override
			public void onResponseError(int code, String message) {
				ToastUtil.showToast(ServiceCallendarActivity.this, message);
			}

			@Override
			public void onSuccess(Object tag, CalendarInfo[] infos) {
				mRemindList = Arrays.asList(infos);
				mAdCircleCalendarView.setCalendarInfos(mRemindList);
			}
		});
	}
	private void loadRemindListDetail(String date){
		
		// Fetches the reminders for one date and rebuilds the rows under the calendar. On error
		// only a toast is shown and the old rows stay.
		VipServiceRestApi.get().getServiceRemindsByDate(id, date,
				new RequestCallback<DTOServiceRecord[]>(){
					@Override
				public void onResponseError(int code, String message) {
					ToastUtil.showToast(ServiceCallendarActivity.this, message);
				}

				@Override
				public void onSuccess(Object tag, DTOServiceRecord[] infos) {
					ServiceRecords = Arrays.asList(infos);
					attachServiceRecord(ServiceRecords);
				}
			});
	}
	private void attachServiceRecord(final List<DTOServiceRecord> ServiceRecords) {
		// Clears first so repeated loads replace the rows instead of stacking them. When
		// CollectionUtil.isValidate rejects the list, the area stays empty.
		mServiceRecordlLayout.removeAllViews();
		if (CollectionUtil.isValidate(ServiceRecords)) {
			final ServiceRecordLayout mRecordLayout = new ServiceRecordLayout(ServiceCallendarActivity.this,
					ServiceRecords, true, true);
			mRecordLayout.setOnItemClickListener(new ServiceRecordLayout.onItemClickListener() {
				@Override
				public void click(View v, String options, int index) {
					Bundle bundle = new Bundle();
					// The clicked row's option text is passed as the record id to the detail
					// screen, opened with request code 1.
					bundle.putString("service_record_id", String.valueOf(options));
					Navigator.getInstance().intentForResult(ServiceCallendarActivity.this, ServiceRemindDetailActivity.class,
							bundle, 1);
				}
			});
			mServiceRecordlLayout.addView(mRecordLayout);
		}
	}

}
