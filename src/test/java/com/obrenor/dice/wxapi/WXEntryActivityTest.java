/*
 * Checks that WXEntryActivity, started with an intent carrying command type 2 as WeChat's reply
 * would, finishes itself during setup.
 */
package com.obrenor.dice.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void closesAfterHandlingWeChatsReturn() {
		Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("_wxapi_command_type", 2);
		// setup runs create through resume, so isFinishing shows finish was called in that pass.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get().isFinishing());
	}
}
