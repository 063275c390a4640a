/*
 * Image loader for the banner widget that builds each slide as a CornerImageView and fills it
 * through Glide.
 */
package me.fenvifen.loverfund.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.widget.CornerImageView;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The view is cropped to fill its bounds, and the placeholder colour stays behind the
        // image until Glide loads it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.color.place_holder);
        // The path is passed to Glide as it is, so any source type Glide accepts works here.
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new CornerImageView(context);
    }
}
