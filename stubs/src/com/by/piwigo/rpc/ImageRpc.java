/* Replacement for the gallery client library's answer to an image query (no registry serves it). */
package com.by.piwigo.rpc;

import com.by.piwigo.entity.Image;

import java.util.List;

public class ImageRpc {

	private List<Image> datas;

	public List<Image> getDatas() {
		return datas;
	}
}
