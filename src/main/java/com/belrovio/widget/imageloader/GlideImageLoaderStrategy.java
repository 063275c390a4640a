/*
 * Glide-based image loading that honours the only-on-wifi setting. load reads that setting, and
 * only requests whose network policy is MODE_CIRCLE are held back off wifi. Every other request
 * goes through a plain Glide load.
 */
package com.belrovio.widget.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.belrovio.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * @description glide 策略
 */

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {
    @Override
    public void load(Context context, ImageLoader imageLoader) {
        if (!ImageLoaderConf.isOnlyWifiLoad(context)) {
            loadDirect(context, imageLoader);
        } else {
            // With the setting on, requests built with the default MODE_NORMAL policy (as loadUrl
            // builds them) still load directly.
            if (imageLoader.getNetworkPolicy() == ImageLoaderUtil.MODE_CIRCLE) {
                // 仅网络类型为 4 时直接加载，否则只从缓存加载
                if (NetUtil.getNetworkType(context) == NetUtil.NETWORK_WIFI) {
                    loadDirect(context, imageLoader);
                } else {
                    loadThrottled(context, imageLoader);
                }
            } else {
                loadDirect(context, imageLoader);
            }
        }
    }

    private void loadDirect(Context context, ImageLoader imageLoader) {
        Glide.with(context)
                .load(imageLoader.getUrl())
                .into(imageLoader.getImageView());
    }

    // 取数据总是失败，因此只显示磁盘缓存中的图片
    private void loadThrottled(Context context, final ImageLoader imageLoader) {
        // A custom stream loader replaces Glide's network loading for this request. Its fetcher
        // throws IOException on every call, so no image data is ever fetched.
        Glide.with(context)
                .using(new StreamModelLoader() {
                    @Override
                    public DataFetcher getResourceFetcher(Object model, int width, int height) {
                        return createFetcher((String) model, width, height);
                    }

                    public DataFetcher<InputStream> createFetcher(final String model, int width, int height) {
                        return new DataFetcher() {

                            public Object loadData(Priority priority) throws Exception {
                                throw new IOException();
                            }

                            public void cleanup() {
                            }

                            // The URL string is returned as the fetcher id, so the request is
                            // keyed by that URL.
                            public String getId() {
                                return model;
                            }

                            public void cancel() {
                            }
                        };
                    }
                })
                .load(imageLoader.getUrl())
                .placeholder(imageLoader.getPlaceholder())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageLoader.getImageView());
    }
}
