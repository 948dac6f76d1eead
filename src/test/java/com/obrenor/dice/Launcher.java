package com.obrenor.dice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Android's launcher, the host's part: Robolectric plays the device. */
class Launcher {

	/** Opens the manifest's launcher activity as a tap on the app's icon would. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
		return open(intent.setClassName(info.packageName, info.name));
	}

	/** Waits, in real time, for the activity to start another one, and opens that. */
	static Activity next(Activity activity) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		return open(next);
	}

	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
