/*
 * A pluggable way to load an image, given a context and an ImageLoader.
 */
package com.belrovio.widget.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy {

    void load(Context context, ImageLoader imageLoader);
}
