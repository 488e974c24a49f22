/*
 * IntentService whose handler is empty, so each delivered intent is ignored. The no-argument
 * constructor names its worker thread.
 */
package com.lannoren.android.service;

import android.app.IntentService;
import android.content.Intent;

public class PollingDateRateService extends IntentService {
	
	public PollingDateRateService() {
		this("PollingDateRateService");
	}

	public PollingDateRateService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

}
