/* Replacement for the gallery client library's remote image service (no registry serves it). */
package com.by.piwigo.dao;

import com.by.piwigo.rpc.ImageRpc;

public interface ImageDao {

	/** The page-th group of count images of the category. */
	ImageRpc findImagesByCategory(int category, int count, int page);
}
