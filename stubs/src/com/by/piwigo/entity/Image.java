/* Replacement for the gallery client library's image entry (no registry serves it). */
package com.by.piwigo.entity;

public class Image {

	/** The file's path under the gallery's image root. */
	private String path;

	public String getPath() {
		return path;
	}
}
