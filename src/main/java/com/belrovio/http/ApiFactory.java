/*
 * Holds one Retrofit built by init: an OkHttp client with the given interceptor, the ApiResult
 * converter ahead of plain Gson, and RxJava2 call adapters. getInstance returns null until init
 * has run. Each init replaces the instance, so services created earlier stay bound to the old base
 * URL.
 */
package com.belrovio.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.fenvifen.loverfund.bean.ApiResult;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Api services. init is called again when the server environment changes, so services
 * are created per call and never cached.
 */
public class ApiFactory {
    private static final Gson GSON = new Gson();
    private static ApiFactory instance;
    private final Retrofit retrofit;

    private ApiFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static ApiFactory getInstance() {
        return instance;
    }

    public static void init(String baseUrl, Interceptor interceptor) {
        // Each init builds a new client with this one interceptor only.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // Retrofit asks converter factories in the order they were added, so ApiResult replies
        // reach the ApiResult converter first and everything else falls through to Gson.
        instance = new ApiFactory(new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new ApiResultConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build());
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Parses a reply declared ApiResult&lt;X&gt; and its data into X, kept in ApiResult.bean.
     */
    private static class ApiResultConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit to try the next factory, here Gson.
            if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != ApiResult.class) {
                return null;
            }
            // For a reply declared ApiResult<User>, beanType is User.
            Type beanType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return body -> {
                try {
                    // The envelope is parsed raw. Only a success code gets data parsed into
                    // beanType; any other code leaves bean unset and returns the envelope as it
                    // is.
                    ApiResult<Object> result = GSON.fromJson(body.charStream(), ApiResult.class);
                    if (result.code == ApiResult.REQUEST_SUCCESS) {
                        result.bean = GSON.fromJson(result.data, beanType);
                    }
                    return result;
                } finally {
                    // Closes the body even when parsing throws.
                    body.close();
                }
            };
        }
    }
}
