/*
 * A shared entry point for image loading. Requests built from ImageLoader options go through a
 * swappable strategy, which is GlideImageLoaderStrategy by default. Local files and callback loads
 * call Glide directly and skip the strategy and its wifi check. Callback loads set the view's
 * bitmap and then hand the same bitmap to a listener.
 */
package com.belrovio.widget.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * @description 图片加载类
 */

public class ImageLoaderUtil {

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_WIFI = 1;

    public static final int TYPE_OFFLINE = 2;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_CIRCLE = 1;

    /**
     * Because the instance is shared, setStrategy changes loading for every caller that uses
     * getInstance.
     */
    private BaseImageLoaderStrategy strategy = new GlideImageLoaderStrategy();
    private static ImageLoaderUtil instance;
    /**
     * Holds the callback from the most recent load that finished, and is overwritten on each
     * completion.
     */
    loadComplete callback;

    /**
     * The instance is created lazily, with the class lock taken only while none exists yet.
     */
    public static ImageLoaderUtil getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtil();
                }
            }
            return instance;
        }
        return instance;
    }

    public void load(Context context, ImageLoader imageLoader) {
        this.strategy.load(context, imageLoader);
    }

    public void loadUrl(Context context, String url, ImageView imageView) {
        // A null or empty URL returns early, leaving the view's current image in place.
        if (url == null || "".equals(url)) return;
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setUrl(url)
                .setImageView(imageView)
                .build();
        // Loads go through the shared instance rather than this one, so a strategy set on another
        // instance is not used.
        getInstance().load(context, imageLoader);
    }

    public void loadUrlWithPlaceholder(Context context, String url, int resPlaceholder, ImageView imageView) {
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setUrl(url)
                .setPlaceholder(resPlaceholder)
                .setImageView(imageView)
                .build();
        getInstance().load(context, imageLoader);
    }

    public void loadLocalFile(Context context, ImageView imageView, String absolutePath) {

        // Skipping the memory cache makes a file that changes on disk at the same path show its
        // new content.
        Glide.with(context)
                .load(Uri.fromFile(new File(absolutePath)))
                .skipMemoryCache(true)
                .dontAnimate()
                .skipMemoryCache(true)
                .into(imageView);
    }

    public void setStrategy(BaseImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }

    public void loadWithCallback(Context context, final ImageLoader imageLoader, final loadComplete callback) {
        Glide.with(context)
                .load(imageLoader.getUrl())
                .asBitmap()
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The view is optional here. A request without one still decodes the
                        // bitmap and delivers it to the callback.
                        if (imageLoader != null && imageLoader.getImageView() != null) {
                            imageLoader.getImageView().setImageBitmap(bitmap);
                        }
                        ImageLoaderUtil.this.callback = callback;
                        if (ImageLoaderUtil.this.callback != null) {
                            ImageLoaderUtil.this.callback.onComplete(bitmap);
                        }
                    }
                });
    }

    public void loadUrlWithCallback(Context context, String imgsrc, final ImageView imageView, final loadComplete callback) {
        Glide.with(context)
                .load(imgsrc)
                .asBitmap()
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // This version needs a non-null view, since it sets the bitmap with no
                        // check.
                        imageView.setImageBitmap(bitmap);
                        ImageLoaderUtil.this.callback = callback;
                        if (ImageLoaderUtil.this.callback != null) {
                            ImageLoaderUtil.this.callback.onComplete(bitmap);
                        }
                    }
                });
    }

    public interface loadComplete {
        void onComplete(Bitmap bitmap);
    }
}
