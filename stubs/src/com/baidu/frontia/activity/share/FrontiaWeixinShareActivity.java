/* Plain stand-in for Baidu Frontia's WeChat share activity: it takes the intent WeChat sent and closes. */
package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

public class FrontiaWeixinShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	/** Whether there was an intent to handle; WeChat's answer in it has no one to go to here. */
	protected boolean handleIntent() {
		return getIntent() != null;
	}
}
