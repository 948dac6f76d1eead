/*
 * Base for the app's screens: onCreate configures and starts the statistics service, and onResume
 * and onPause mark the start and end of a page view. Subclasses must call super in all three
 * callbacks, because stat is only assigned in onCreate.
 */
package com.obrenor.dice;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaStatistics;
import com.baidu.mobstat.SendStrategyEnum;

public class BaseActivity extends Activity {

	private static final String TAG = "ada";
	private FrontiaStatistics stat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stat = Frontia.getStatistics();
		stat.setAppDistributionChannel("anzhi", true);
		stat.setSessionTimeout(50);
		stat.enableExceptionLog();
		stat.setReportId("YOUR_REPORT_ID");
		stat.start(SendStrategyEnum.SET_TIME_INTERVAL, 10, 10, true);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Paired with pageviewEnd in onPause, so each visible period of a screen is counted once.
		stat.pageviewStart(this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stat.pageviewEnd(this, null);
	}

}
