/* Replacement for the share library the app was built with (no registry serves it): Android's own share menu. */
package com.hotdu.kingbugua.share;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

	/** Opens the share menu with the text, the page's address and the icon's address. */
	public static void shareMenuUrl(Activity activity, String text, String url, String imgurl) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, text + " " + url)
				.putExtra("imgurl", imgurl);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
