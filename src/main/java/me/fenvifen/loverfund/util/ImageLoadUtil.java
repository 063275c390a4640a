/*
 * Loads a URL into an ImageView with Glide, or the avatar placeholder drawable when the URL is
 * null or empty.
 */
package me.fenvifen.loverfund.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.fenvifen.loverfund.R;

public class ImageLoadUtil {
    public static void loadImage(Context context, ImageView iv, String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            Glide.with(context).load(Integer.valueOf(R.drawable.avatar_place_holder_icon)).into(iv);
        } else {
            Glide.with(context).load(url).into(iv);
        }
    }
}
