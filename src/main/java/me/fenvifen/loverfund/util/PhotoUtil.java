/*
 * Runs a two-step image flow: openAlbum or openCamera starts a picker or a camera capture,
 * handleActivityResult passes the picked or captured image to cropImage, and the crop's own result
 * runs the caller's callback. The request codes tie each result back to its step. The caller must
 * pass its onActivityResult arguments straight through, with the same capture and crop paths it
 * used to start the flow.
 */
package me.fenvifen.loverfund.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo or picks one from the album, then crops it square to a file. The results arrive
 * in onActivityResult under the request codes below.
 */
public class PhotoUtil {
    /**
     * Must equal the authority of a FileProvider declared for the app, or getUriForFile throws for
     * the capture file.
     */
    public static final String AUTHORITY = "me.fenvifen.loverfund.fileprovider";
    public static final int REQUEST_ALBUM = 10;
    public static final int REQUEST_CROP = 11;
    public static final int REQUEST_CAMERA = 12;

    public static void openAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    public static void pickPhoto(Activity activity) {
        openAlbum(activity);
    }

    public static void openCamera(Activity activity, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With an output URI, the camera writes the full image to this file and returns no image
        // in the result data; the write grant lets the camera app write through the content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void takePhoto(Activity activity, String path) {
        openCamera(activity, path);
    }

    public static void cropImage(Activity activity, Uri uri, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Crops what the camera or the album gave, and runs onCropped once the crop is written.
     */
    public static void handleActivityResult(Activity activity, String capturePath, String cropPath, int requestCode,
                                            int resultCode, Intent data, Runnable onCropped) {
        // A cancelled step ends the flow quietly, so onCropped runs only after a crop that
        // succeeded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            cropImage(activity, data.getData(), cropPath);
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera result carries no image, so the capture file is addressed again through
            // the same provider URI it was written to.
            cropImage(activity, FileProvider.getUriForFile(activity, AUTHORITY, new File(capturePath)), cropPath);
        } else if (requestCode == REQUEST_CROP) {
            onCropped.run();
        }
    }
}
