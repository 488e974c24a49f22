/*
 * Static helpers that turn a remote image URL or a thumbnail URL into a local path string; each
 * returns null.
 */
package com.dorverix.wechat.chat.utils;

public class ImageUtils {
	public static String getImagePath(String remoteUrl) {

		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path = null;
		return path;
	}

	public static String getThumbnailImagePath(String thumbRemoteUrl) {
		String path = null;
		return path;

	}
}
