/*
 * Loads an image URL into an ImageView with Glide, center-cropped and without the default
 * crossfade, showing the avatar placeholder until it arrives. Both methods build the same request.
 */
package me.fenvifen.loverfund.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.fenvifen.loverfund.R;

public class AvatarPicLoadUtils {
    public static void loadAvatar(Context context, ImageView imgView, String url) {
        // With a null context the view is left untouched.
        if (context == null) return;
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.avatar_place_holder_icon).centerCrop().into(imgView);
    }

    public static void loadAvatarPlaceholder(Context context, ImageView imgView, String url) {
        if (context == null) return;
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.avatar_place_holder_icon).centerCrop().into(imgView);
    }
}
