/*
 * Immutable options for a single image request: the URL, target view, placeholder resource, type
 * and network policy. The options are assembled with the nested Builder and then read by the
 * loading strategy.
 */
package com.belrovio.widget.imageloader;

import android.widget.ImageView;

/**
 * @description 图片选项
 */

public class ImageLoader {

    private int type;
    private String url;
    private int placeholderRes;
    private ImageView imageView;
    private int networkPolicy;

    /**
     * Fields are copied from the builder once, and there are no setters, so a built request cannot
     * change.
     */
    private ImageLoader(Builder builder) {
        this.type = builder.type;
        this.url = builder.url;
        this.placeholderRes = builder.placeholderRes;
        this.imageView = builder.imageView;
        this.networkPolicy = builder.networkPolicy;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholder() {
        return placeholderRes;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getNetworkPolicy() {
        return networkPolicy;
    }

    /**
     * Unset options keep these defaults. The defaults are an empty URL, no view, placeholder
     * resource 0, type TYPE_OFFLINE and policy MODE_NORMAL, which makes GlideImageLoaderStrategy
     * load directly.
     */
    public static class Builder {
        private int type = ImageLoaderUtil.TYPE_OFFLINE;
        private String url = "";
        private int placeholderRes;
        private ImageView imageView = null;
        private int networkPolicy = ImageLoaderUtil.MODE_NORMAL;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPlaceholder(int resPlaceholder) {
            this.placeholderRes = resPlaceholder;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setNetworkPolicy(int networkPolicy) {
            this.networkPolicy = networkPolicy;
            return this;
        }

        /**
         * Each call creates a new ImageLoader, so one builder can produce several requests with
         * the same values.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
