/*
 * Entry activity whose intent handling defers entirely to its inherited share activity.
 */
package com.obrenor.dice.wxapi;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity{

	@Override
	protected boolean handleIntent() {
		return super.handleIntent();
	}
}
