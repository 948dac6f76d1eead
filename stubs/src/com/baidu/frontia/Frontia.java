/* Plain stand-in for Baidu Frontia's entry point: the statistics service is not rebuilt. */
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaStatistics;

public class Frontia {

	private static final FrontiaStatistics statistics = new FrontiaStatistics();

	public static FrontiaStatistics getStatistics() {
		return statistics;
	}
}
