/*
 * Package-private contract for loading an image into an ImageView from a URL or a File, with
 * overloads adding placeholder, rounding and size options; GlideService implements it.
 */
package com.lannoren.android.repository.file;

import android.widget.ImageView;

import java.io.File;

interface ImageService {
        void load(final ImageView view, String url);

        void load(final ImageView view, String url, int placeholder);

        void load(final ImageView view, String url, int placeholder, boolean round);

        void load(final ImageView view, String url, int placeholder, boolean round, int width, int height);

        void loadFile(final ImageView view, File file, int placeholder, boolean round, int width, int height);

        void load(final ImageView view, final String url, final File file, int placeholder, boolean round, int width, int height);
}
