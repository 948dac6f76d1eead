/* Plain stand-in for Baidu Frontia's usage statistics: nothing is recorded or sent. */
package com.baidu.frontia.api;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;

public class FrontiaStatistics {

	public void setAppDistributionChannel(String channel, boolean withManifest) {
	}

	public void setSessionTimeout(int seconds) {
	}

	public void enableExceptionLog() {
	}

	public void setReportId(String reportId) {
	}

	public void start(SendStrategyEnum strategy, int delay, int interval, boolean onlyWifi) {
	}

	public void pageviewStart(Context context, String name) {
	}

	public void pageviewEnd(Context context, String name) {
	}
}
