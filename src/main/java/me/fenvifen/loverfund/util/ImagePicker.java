package me.fenvifen.loverfund.util;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import me.fenvifen.loverfund.R;

/**
 * Holds picker settings on one shared instance and opens the Matisse image picker with them.
 * Setters chain and their values persist between calls. They start as 0 and false, so callers
 * should set both before each openPicker. The selection comes back to the activity's
 * onActivityResult under REQUEST_CODE.
 */
public class ImagePicker {
    private static ImagePicker instance;
    private int maxSelectable;
    private boolean countable;
    public static final int REQUEST_CODE = 2;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setCountable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public ImagePicker setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * Limits choices to images and enables camera capture through the PhotoUtil.AUTHORITY
     * authority. It uses Glide for thumbnails at 0.85 scale, and -1 leaves the screen orientation
     * unspecified.
     */
    public void openPicker(Activity activity) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .capture(true)
                .maxSelectable(maxSelectable)
                .countable(countable)
                .captureStrategy(new CaptureStrategy(true, PhotoUtil.AUTHORITY))
                .theme(R.style.photo_select_theme)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE);
    }
}
