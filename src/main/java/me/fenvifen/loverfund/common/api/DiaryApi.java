/*
 * Declares the diary and anniversary endpoints for Retrofit. Each method is a POST returning an
 * Observable of ApiResult, which callers subscribe to with an ApiObserver that unwraps the bean.
 * Replies typed JsonElement carry data that is not mapped to a bean. Methods with fields are
 * form-encoded. Those without fields leave out @FormUrlEncoded, which Retrofit rejects on a method
 * that has no @Field.
 */
package me.fenvifen.loverfund.common.api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import me.fenvifen.loverfund.bean.ApiResult;
import me.fenvifen.loverfund.bean.diary.DiaryDetailBean;
import me.fenvifen.loverfund.bean.diary.DiaryListBean;
import me.fenvifen.loverfund.bean.diary.DiaryStateBean;
import me.fenvifen.loverfund.bean.memory.MemoryDetailBean;
import me.fenvifen.loverfund.bean.memory.MemoryListBean;
import me.fenvifen.loverfund.bean.memory.MemoryNotifyListBean;
import me.fenvifen.loverfund.bean.wish.LikedBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for diaries and anniversaries.
 */
public interface DiaryApi {

    /**
     * Uses the same paging fields as the category overload below, but a different path and no
     * category.
     */
    @FormUrlEncoded
    @POST("/diary/list")
    Observable<ApiResult<DiaryListBean>> getDiaryList(@Field("current_page") int page,
                                                      @Field("page_size") int pageSize);

    /**
     * The public diary list of one category, as the diary tab shows it.
     */
    @FormUrlEncoded
    @POST("/diary/zone/list")
    Observable<ApiResult<DiaryListBean>> getDiaryList(@Field("current_page") int page,
                                                      @Field("page_size") int pageSize,
                                                      @Field("category") String category);

    /**
     * Reads the diary state as a bean and sends no fields.
     */
    @POST("/diary/state/get")
    Observable<ApiResult<DiaryStateBean>> getDiaryState();

    /**
     * Fetches one diary by its long id.
     */
    @FormUrlEncoded
    @POST("/diary/detail/get")
    Observable<ApiResult<DiaryDetailBean>> getDiaryDetail(@Field("diary_id") long diaryId);

    /**
     * detailPic is the JSON array text of the uploaded image urls.
     */
    @FormUrlEncoded
    @POST("/diary/add")
    Observable<ApiResult<JsonElement>> addDiary(@Field("diary_content") String content,
                                                @Field("detail_pic") String detailPic,
                                                @Field("amount") String amount,
                                                @Field("category") int category);

    /**
     * Takes the same fields as addDiary plus diary_id, which names the diary to overwrite.
     */
    @FormUrlEncoded
    @POST("/diary/modify")
    Observable<ApiResult<JsonElement>> updateDiary(@Field("diary_content") String content,
                                                   @Field("detail_pic") String detailPic,
                                                   @Field("amount") String amount,
                                                   @Field("category") int category,
                                                   @Field("diary_id") long diaryId);

    /**
     * The reply is a LikedBean rather than bare JSON.
     */
    @FormUrlEncoded
    @POST("/diary/favorite")
    Observable<ApiResult<LikedBean>> addDiaryLike(@Field("diary_id") long diaryId);

    /**
     * Reports a diary.
     */
    @FormUrlEncoded
    @POST("/diary/report")
    Observable<ApiResult<JsonElement>> reportDiary(@Field("id") long id, @Field("content") String content);

    /**
     * Both anniversary lists take no fields and are not paged.
     */
    @POST("/anniversary/list")
    Observable<ApiResult<MemoryListBean>> getMemoryList();

    @POST("/anniversary/notify/list")
    Observable<ApiResult<MemoryNotifyListBean>> getMemoryNotifyList();

    /**
     * Detail, modify, remove, share and background all name the anniversary by anniversary_id.
     */
    @FormUrlEncoded
    @POST("/anniversary/detail/get")
    Observable<ApiResult<MemoryDetailBean>> getAnniversaryDetail(@Field("anniversary_id") long id);

    /**
     * repeat is 0 for every year and 1 for never.
     */
    @FormUrlEncoded
    @POST("/anniversary/add")
    Observable<ApiResult<JsonElement>> addAnniversary(@Field("content") String content,
                                                      @Field("anniversary_date") String date,
                                                      @Field("is_repeat") int repeat);

    /**
     * Takes the same fields as addAnniversary plus anniversary_id, which is passed first here.
     */
    @FormUrlEncoded
    @POST("/anniversary/modify")
    Observable<ApiResult<JsonElement>> updateAnniversary(@Field("anniversary_id") long id,
                                                         @Field("content") String content,
                                                         @Field("anniversary_date") String date,
                                                         @Field("is_repeat") int repeat);

    @FormUrlEncoded
    @POST("/anniversary/remove")
    Observable<ApiResult<JsonElement>> deleteAnniversary(@Field("anniversary_id") long id);

    @FormUrlEncoded
    @POST("/anniversary/share/get")
    Observable<ApiResult<JsonElement>> getShareInfo(@Field("anniversary_id") long id);

    /**
     * Sends the anniversary id with the new background_img_url.
     */
    @FormUrlEncoded
    @POST("/anniversary/background/modify")
    Observable<ApiResult<JsonElement>> updateBackgroundImage(@Field("anniversary_id") long id,
                                                             @Field("background_img_url") String imageUrl);
}
