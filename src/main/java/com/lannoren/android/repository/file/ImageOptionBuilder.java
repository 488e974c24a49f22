/*
 * Fluent holder of image-load options: each setter stores its value and returns this, and
 * GlideService.load reads the package-private fields directly. Unset ints stay 0, meaning no
 * placeholder and no size override.
 */
package com.lannoren.android.repository.file;

import android.widget.ImageView;

import java.io.File;

public class ImageOptionBuilder {
	 boolean circle;
	 ImageView imageView;
	 File file;
	 String url;
	 int placeholder;
	 boolean round;
	 int width;
	 int height;

	public ImageOptionBuilder imageView(ImageView val){
		imageView = val;
		return this;
	}

	public ImageOptionBuilder url(String val){
		url = val;
		return this;
	}


	public ImageOptionBuilder file(File val){
		file = val;
		return this;
	}

	public ImageOptionBuilder placeholder(int val){
		placeholder = val;
		return this;
	}

	public ImageOptionBuilder round(boolean val){
		round = val;
		return this;
	}

	public ImageOptionBuilder circle(boolean val){
		circle = val;
		return this;
	}

	public ImageOptionBuilder width(int val){
		width = val;
		return this;
	}

	public ImageOptionBuilder height(int val){
		height = val;
		return this;
	}
}
