/*
 * Downloads a URL asynchronously into the downloads directory through one shared instance. It
 * reports progress, the saved path, or failure to a listener. The OkHttp client is built on the
 * first download and reused after that. Listener calls come from OkHttp's callback thread, so UI
 * updates must be moved to the main thread.
 */
package me.fenvifen.loverfund.util;

import android.content.Context;

import com.belrovio.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManagerUtil {
    private static DownloadManagerUtil instance;
    private OkHttpClient client;

    /**
     * Creates the shared instance on first use; later calls return the same object.
     */
    public static DownloadManagerUtil getInstance() {
        if (instance == null) {
            synchronized (DownloadManagerUtil.class) {
                if (instance == null) {
                    instance = new DownloadManagerUtil();
                }
            }
        }
        return instance;
    }

    public void download(Context context, String downloadUrl, String filename, DownLoadListener listener) {
        if (client == null) {
            // A connect timeout of 15 seconds and a read timeout of 20 seconds apply to every
            // download through this instance.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        Request request = new Request.Builder().url(downloadUrl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status other than 200 is reported through onFailure, the same as a network
                // error.
                if (response.code() == 200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    long current = 0;
                    FileOutputStream fos = null;
                    is = response.body().byteStream();
                    // This is -1 when the server sends no length, and progress then stays at 0.
                    long total = response.body().contentLength();
                    // A file of the same name is truncated and overwritten.
                    File file = new File(StorageUtil.getDownloadsDirectory(), filename);
                    try {
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            current += len;
                            // Progress is rounded half up. For example, 512 of 2048 bytes gives
                            // 25.0 + 0.5, which truncates to 25. And 1 of 3 gives 33.83, which
                            // becomes 33.
                            int progress = total > 0 ? (int) (((float) current / total) * 100 + 0.5) : 0;
                            // Called once per chunk of up to 2048 bytes, so the same percentage
                            // can repeat.
                            listener.onProgress(progress);
                        }
                        fos.flush();
                        // Reported after the flush but before the streams are closed in finally.
                        listener.onDownloaded(file.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Only this branch closes the response itself. In the 200 branch, closing the
                    // body stream in finally releases it.
                    response.close();
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * A download normally ends with either onDownloaded or onFailure, with onProgress calls before
     * it while bytes arrive.
     */
    public interface DownLoadListener {
        void onDownloaded(String filePath);

        void onProgress(int progress);

        void onFailure();
    }
}
