/*
 * Reads and stores the only-on-wifi image flag as a boolean under a single key through SpUtil.
 * GlideImageLoaderStrategy checks this flag on each load.
 */
package com.belrovio.widget.imageloader;

import android.content.Context;

import com.belrovio.util.SpUtil;

/**
 * @description 配置
 */

public class ImageLoaderConf {

    public static final String ONLY_WIFI_LOAD_KEY = "OnlyWifiLoadImg";

    public static boolean isOnlyWifiLoad(Context context) {
        return SpUtil.getInstance(context).getBoolean(ONLY_WIFI_LOAD_KEY);
    }

    public static void setOnlyWifiLoad(Context context, boolean isLoad) {
        SpUtil.getInstance(context).putBoolean(ONLY_WIFI_LOAD_KEY, isLoad);
    }
}
