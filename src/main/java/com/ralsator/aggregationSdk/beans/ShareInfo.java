/*
 * Image to share, given as a loaded Bitmap or a file path; the UC test shows img_path is read only
 * while bitmap is null.
 */
package com.ralsator.aggregationSdk.beans;

import android.graphics.Bitmap;

public class ShareInfo {
	public Bitmap bitmap;
	public String img_path;
}
