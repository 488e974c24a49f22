/*
 * Loads images into an ImageView through Glide, from a URL or a local file. Each interface
 * overload fills in defaults (placeholder 0, not rounded, size 0 by 0) and passes them on until
 * the full overload packs them into an ImageOptionBuilder. The static load(ImageOptionBuilder)
 * then builds one Glide request from those options. A non-empty URL takes precedence over the
 * file, and URLs not starting with "http" get the configured server URL as a prefix. The instance
 * holds no state and is created lazily by with.
 */
package com.lannoren.android.repository.file;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lannoren.android.core.NDBApplication;

import java.io.File;

public class GlideService implements ImageService {

	private static GlideService sInstance = null;

	private GlideService() {

	}

	public static GlideService with() {
		if (sInstance == null) {
			sInstance = new GlideService();
		}
		return sInstance;
	}

	@Override
	public void load(ImageView imageView, String item) {
		load(imageView, item, 0);
	}

	@Override
	public void load(ImageView imageView, String item, int defaultResourceId) {
		load(imageView, item, defaultResourceId, false);
	}

	@Override
	public void load(ImageView imageView, String item,
			int defaultResourceId, boolean isRounded) {
		load(imageView, item, defaultResourceId, isRounded, 0, 0);
	}


	@Override
	public void load(ImageView imageView, String item, int defaultResourceId,
			boolean isRounded, int width, int height) {
		load(imageView,item,null,defaultResourceId,isRounded,width,height);
	}

	@Override
	public void loadFile(ImageView imageView, File item,int placeholder, boolean isRounded, int width, int height) {
		load(imageView,null,item,placeholder,isRounded,width,height);
	}

	@Override
	public void load(ImageView imageView, String item, File file, int placeholder, boolean isRounded, int width, int height) {
		ImageOptionBuilder optionBuilder =
				new ImageOptionBuilder().imageView(imageView)
						.url(item).file(file).placeholder(placeholder)
						.round(isRounded).width(width).height(height);
		load(optionBuilder);
	}

	public static void load(ImageOptionBuilder optionBuilder) {
		if (optionBuilder == null) {
			return;
		}
		// The builder must carry an ImageView, because its context is read before anything else.
		Context context = optionBuilder.imageView.getContext();

		DrawableRequestBuilder<?> requestBuilder =null;
		// A null or empty URL falls back to the file, even when the file is also null.
		if(!TextUtils.isEmpty(optionBuilder.url)) {
			String url = ensureAddressableUrl(optionBuilder.url);
			requestBuilder = Glide.with(context).load(url).centerCrop()
					.dontAnimate();
		}else{
			requestBuilder = Glide.with(context).load(optionBuilder.file).centerCrop()
					.dontAnimate();
		}
		requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT); // 作用 ：适用于图片

		// Zero means no placeholder is set.
		if (optionBuilder.placeholder != 0) {
			requestBuilder.placeholder(optionBuilder.placeholder);
		}
		if (optionBuilder.round) {
			requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context)});
		}
		// When both round and circle are set, the circle transform is applied last.
		if(optionBuilder.circle) {
			requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
		}
		// Size is overridden only if either dimension is positive: width 200 and height 0 gives
		// max 200, so override(200, 0) is called; 0 by 0 lets Glide size from the view.
		if (Math.max(optionBuilder.width, optionBuilder.height) > 0) {
			requestBuilder.override(optionBuilder.width, optionBuilder.height);
		}

		requestBuilder.into(optionBuilder.imageView);
	}
	/**
	 * 增加绝对路径前缀
	 *
	 * @param item
	 * @return
	 */
	private static String ensureAddressableUrl(String item) {
		// The prefix check also accepts "https"; for "/img/a.png" the result is the server URL
		// followed directly by "/img/a.png", so slashes must already line up.
		return !item.startsWith("http") ? NDBApplication.getApplication()
				.getApplicationConfig().getServerUrl() + item : item;
	}
}
