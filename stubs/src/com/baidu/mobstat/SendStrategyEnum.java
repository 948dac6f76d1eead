/* Plain stand-in for Baidu's statistics send strategies. */
package com.baidu.mobstat;

public enum SendStrategyEnum {
	SET_TIME_INTERVAL
}
