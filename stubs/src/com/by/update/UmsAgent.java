/* Plain stand-in for the update service: there is no update server here, so no update is found. */
package com.by.update;

import android.content.Context;

public class UmsAgent {

	public static void update(Context context) {
	}
}
