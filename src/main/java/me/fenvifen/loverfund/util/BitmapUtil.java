/*
 * Covers image file handling: resolving URIs to paths, compressing picked images to JPEG in the
 * temp directory, and saving a bitmap to downloads and the gallery. It also downloads a bitmap
 * over HTTP on the calling thread. Failures are printed and end in a null return, a toast, or an
 * item left out; none are thrown.
 */
package me.fenvifen.loverfund.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrovio.util.FileUtil;
import com.belrovio.util.LogUtil;
import com.belrovio.util.StorageUtil;
import com.belrovio.util.ToastUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtil {
    /**
     * Returns null for a null uri, an unhandled scheme such as http, an empty query, or a missing
     * DATA column. A missing scheme or the file scheme uses the path directly. The content scheme
     * reads the DATA column of the first row.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(
                        uri, filePathColumn, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Compresses at quality 60 on the calling thread and returns the new file's path, or null on
     * IOException.
     */
    public static String compressImage(Context context, Uri uri) {
        String dirTempPath = StorageUtil.getTempDirectory().getAbsolutePath();
        LogUtil.d("shaww", dirTempPath);
        File compressedImageFile;
        try {
            File imageFile = FileUtil.getFile(context, uri);
            compressedImageFile = new Compressor(context).setQuality(60).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(dirTempPath).compressToFile(imageFile);
            LogUtil.d("shaww", compressedImageFile.getAbsolutePath());
            return compressedImageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compresses on up to 4 threads at once. The list order follows completion, not input order,
     * and failed items are left out, so the result can be shorter than uris. The call returns only
     * after every task has finished.
     */
    public static ArrayList<String> compressImages(Context context, List<String> uris) {
        ArrayList<String> imagePathList = new ArrayList<>();
        ExecutorService executor = Executors.newFixedThreadPool(4);
        for (int i = 0; i < uris.size(); i++) {
            final int index = i;
            executor.execute(() -> compressAndAdd(context, uris, index, imagePathList));
        }
        // shutdown lets queued tasks finish but takes no new ones, and the loop below waits until
        // all have ended.
        executor.shutdown();
        while (!executor.isTerminated()) {
        }
        return imagePathList;
    }

    static void compressAndAdd(Context context, List uris, int index, ArrayList<String> imagePathList) {
        String dirTempPath = StorageUtil.getTempDirectory().getAbsolutePath();
        try {
            // Each element must be URI text. A non-String element throws a ClassCastException,
            // which is caught, so that item is skipped.
            File imageFile = FileUtil.getFile(context, Uri.parse((String) uris.get(index)));
            File compressedImageFile = new Compressor(context).setQuality(50).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(dirTempPath).compressToFile(imageFile);
            // several worker threads add to the same list
            synchronized (imagePathList) {
                imagePathList.add(compressedImageFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a PNG into the downloads directory, replacing any file of the same name. It then
     * registers the file with MediaStore and asks the media scanner to index it, with a toast for
     * the outcome.
     */
    public static void saveImageToGallery(Bitmap bitmap, String fileName, Context context) {
        File imageFile = new File(StorageUtil.getDownloadsDirectory(), fileName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            boolean successful = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (successful) {
                fos.flush();
            } else {
                ToastUtil.showToast(context, "保存失败");
                // Returning here skips the gallery insert and the scan broadcast.
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "保存失败");
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
            ToastUtil.showToast(context, "保存成功");
        } catch (FileNotFoundException e) {
            ToastUtil.showToast(context, "保存失败");
            e.printStackTrace();
        }
        // The scan broadcast is sent even when the insert above threw.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(imageFile)));
    }

    /**
     * Uses a blocking execute, so it must run off the main thread. The status code is not checked:
     * a body that is not an image decodes to null, as does any IOException. The response is closed
     * by try-with-resources.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap image = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Call call = okHttpClient.newCall(request);
            try (Response response = call.execute()) {
                InputStream inputStream = response.body().byteStream();
                image = BitmapFactory.decodeStream(inputStream);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
