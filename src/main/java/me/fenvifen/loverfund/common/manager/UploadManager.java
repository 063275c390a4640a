/*
 * Uploads run on the io scheduler and report on the main thread through an UploadListener:
 * onSuccess receives one URL, onSuccessList receives a list, and any error goes to onFailure with
 * its message. One OkHttp client, built by initClient with the token interceptor, serves every
 * upload, so initClient must run before the first upload.
 */
package me.fenvifen.loverfund.common.manager;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.application.LoverFundApplication;
import me.fenvifen.loverfund.bean.ApiResult;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads image files to the server, under an upload path of Env, and hands back their URLs on the
 * main thread.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private OkHttpClient client;

    public interface UploadListener {
        void onSuccess(String url);

        void onSuccessList(ArrayList<String> urls);

        void onFailure(String msg);
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call builds the client; later calls keep the same one.
     */
    public UploadManager initClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(LoverFundApplication.TOKEN_INTERCEPTOR).build();
        }
        return this;
    }

    public void uploadImage(String dir, String path, UploadListener listener) {
        Observable.fromCallable(() -> upload(dir, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onFailure(e.getMessage()));
    }

    /**
     * Uploads one after another; the URLs come in the order of the paths, or the first failure.
     */
    public void uploadImages(String dir, ArrayList<String> paths, UploadListener listener) {
        // An empty list reports an empty URL list. If the second of three paths fails, the third
        // is never sent.
        Observable.fromIterable(paths)
                .map(path -> upload(dir, path))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urls -> listener.onSuccessList(new ArrayList<>(urls)), e -> listener.onFailure(e.getMessage()));
    }

    /**
     * Sends the file as a multipart form part named file, typed image/jpeg, to the base URL plus
     * dir, then reads the reply as an ApiResult. A code other than REQUEST_SUCCESS becomes an
     * IOException carrying the server's message; on success the URL is the url field of data.
     */
    private String upload(String dir, String path) throws IOException {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(Env.getBaseUrl() + dir).post(body).build();
        // try-with-resources closes the response even when parsing or the code check throws.
        try (Response response = client.newCall(request).execute()) {
            ApiResult result = new Gson().fromJson(response.body().charStream(), ApiResult.class);
            if (result.code != ApiResult.REQUEST_SUCCESS) {
                throw new IOException(result.msg);
            }
            return result.data.getAsJsonObject().get("url").getAsString();
        }
    }
}
