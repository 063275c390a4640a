/*
 * Shows one wish, fetched by the id passed in the launching intent, and lets the user like it, add
 * it to their wish list or mark it done. loadWish requests the detail off the main thread.
 * onWishLoaded then stores the result in wishDetail and hands it to showBanner and showWishDetail,
 * which fill the image carousel, the HTML body, the amounts, the labels and an animated progress
 * bar. showWishDetail also sets wishAction, which decides whether a button tap calls addToWishList
 * or accomplishWish. The like, add and done requests each send one call and update only the views
 * it affects.
 */
package me.fenvifen.loverfund.business.wish;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.LogUtil;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.UIUtil;
import com.google.gson.JsonElement;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.WishDetailBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.util.AnimatorUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WishDetailActivity extends BaseActivity4LoverFund {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_detail)
    WebView wvDetail;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.iv_heart)
    ImageView ivHeart;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_need)
    TextView tvNeed;
    @BindView(R.id.btn_state)
    Button btnState;

    /**
     * Set to -1 when the intent carries no "wish_id" extra; the detail, like and add-to-list
     * requests all send this value unchanged.
     */
    private int wishId;
    /**
     * Null until a detail load succeeds; the like handlers update its counters in place, and
     * accomplishWish reads user_wish_id from it.
     */
    private WishDetailInfoBean wishDetail;
    /**
     * 心愿的动作，1为添加到心愿清单，2为去实现
     */
    private int wishAction;

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.setTransparent(this);
        wishId = getIntent().getIntExtra("wish_id", -1);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_wish_detail);
    }

    @Override
    protected void setUpView() {
        // The spinner stays up until the detail request ends, whether it succeeds or fails.
        handProgressbar(true);
        WebSettings settings = wvDetail.getSettings();
        // Narrow columns with overview mode make the page fit the view width, together with the
        // 100% image widths set by formatDetailHtml.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        initBanner();
    }

    private void initBanner() {
        //设置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                // Glide is bound to the application context, and any image that fails to load
                // shows the error drawable instead.
                Glide.with(getApplicationContext())
                        .load(o)
                        .error(R.mipmap.error)
                        .into(imageView);
            }
        });
        //设置动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2500);
        //设置指示器位置
        banner.setIndicatorGravity(6);
    }

    @Override
    protected void setUpData() {
        loadWish(wishId);
    }

    private void loadWish(int id) {
        // The request runs on the IO scheduler and its result comes back on the main thread,
        // because every handler below changes views.
        ApiFactory.getInstance().createService(WishApi.class)
                .getWishDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WishDetailBean>() {
                    @Override
                    public void onSuccess(WishDetailBean model) {
                        onWishLoaded(model);
                    }

                    public void onWishLoaded(WishDetailBean model) {
                        // A null body or a missing wish leaves the screen unfilled, but the
                        // spinner is still hidden below.
                        if (model != null && model.wish != null) {
                            wishDetail = model.wish;
                            if (model.wish.img_url != null) {
                                showBanner(model.wish.img_url);
                            }
                            showWishDetail(model.wish);
                        }
                        handProgressbar(false);
                    }

                    @Override
                    public void onError(int errorCode) {
                        handProgressbar(false);
                        // With no wish data, the action button is disabled so that no add or done
                        // request is sent.
                        btnState.setEnabled(false);
                    }
                });
    }

    private void showBanner(String imgUrl) {
        LogUtil.d("wishdetail", imgUrl);
        // Turns a JSON-like list into a comma list: ["a.jpg","b.jpg"] becomes a.jpg,b.jpg and then
        // two banner entries; an input of [] gives one empty entry.
        imgUrl = imgUrl.replaceAll("\"", "").replace("[", "").replace("]", "");
        LogUtil.d("wishdetail", imgUrl);
        String[] images = imgUrl.split(",");
        LogUtil.d("wishdetail", images.toString());
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            list.add(images[i]);
        }
        LogUtil.d("wishdetail", list.toString());
        // The banner needs start() after setImages before it shows and auto-plays the new list.
        banner.setImages(list);
        banner.start();
    }

    private void showWishDetail(WishDetailInfoBean model) {
        tvTitle.setText(model.wish_name);
        // The stored content is an HTML fragment, so it is wrapped in a full document before the
        // img tags are rewritten.
        String html = "<html><body>" + model.wish_content + "</body></html>";
        html = formatDetailHtml(html);
        wvDetail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        String money = "¥" + model.amount;
        SpannableString spannableString = new SpannableString(money);
        // Only index 0, the currency sign, gets the 12dp size; the digits keep the TextView's own
        // text size.
        spannableString.setSpan(new AbsoluteSizeSpan(UIUtil.dp2px(this, 12.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(spannableString);
        String[] labels = getResources().getStringArray(R.array.label);
        // category is used directly as an index into the label string array.
        tvLabel.setText(labels[model.category]);
        tvInterest.setText(model.like_count + "人感兴趣");
        tvNeed.setText("你还需要¥" + model.left_amount);
        // The heart can be tapped only while is_favorite is 0.
        ivHeart.setEnabled(model.is_favorite == 0);
        // Every user_type except 2 gets the add-to-list action; for type 2, user_wish_status picks
        // the caption and action.
        if (model.user_type != 2) {
            btnState.setText("加入愿望清单");
            btnState.setEnabled(true);
            wishAction = 1;
        } else {
            switch (model.user_wish_status) {
                case 0:
                    // The done action is enabled only when nothing is left to pay; otherwise the
                    // button shows the same caption but stays disabled and wishAction keeps its
                    // previous value.
                    if (model.left_amount == 0) {
                        btnState.setText("去实现");
                        btnState.setEnabled(true);
                        wishAction = 2;
                    } else {
                        btnState.setText("去实现");
                        btnState.setEnabled(false);
                    }
                    break;
                case 1:
                    btnState.setText("已实现");
                    btnState.setEnabled(false);
                    break;
                case 2:
                    btnState.setText("加入愿望清单");
                    btnState.setEnabled(true);
                    wishAction = 1;
                    break;
                default:
            }
        }
        // complete_percent is a fraction rounded to a whole percent: 0.4567 * 100 + 0.5 = 46.17,
        // which truncates to 46. The animation counts up to it over 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(AnimatorUtil.createIntValuesHolder(
                "progress", ((int) (model.complete_percent * 100 + 0.5))));
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue("progress");
                progressBar.setProgress(value);
                // The bar and the percentage text get the same animated value on every frame, so
                // they stay in step.
                tvProgress.setText(value + "%");
            }
        });
        valueAnimator.start();
    }

    @OnClick({R.id.tv_back, R.id.iv_heart, R.id.btn_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_heart:
                // The heart is disabled before the request goes out so repeated taps send no
                // duplicate likes; the error handler in likeWish enables it again.
                ivHeart.setEnabled(false);
                AnimatorUtil.animateFadeScale(ivHeart);
                likeWish();
                break;
            case R.id.btn_state:
                // While wishAction is still 0, its starting value, a tap does nothing.
                switch (wishAction) {
                    case 1:
                        addToWishList();
                        break;
                    case 2:
                        accomplishWish();
                        break;
                }
                break;
        }
    }

    private void accomplishWish() {
        // Reads user_wish_id from wishDetail, so it depends on a finished load; the button is only
        // enabled for action 2 after showWishDetail runs.
        ApiFactory.getInstance().createService(WishApi.class)
                .markWishDone(wishDetail.user_wish_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model) {
                        onAccomplished(model);
                    }

                    public void onAccomplished(JsonElement model) {
                        showToast(getString(R.string.wish_has_accomplished));
                        // The wish is done, so the button stays disabled for the rest of this
                        // screen.
                        btnState.setEnabled(false);
                    }
                });
    }

    private void likeWish() {
        ApiFactory.getInstance().createService(WishApi.class)
                .likeWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LikedBean>() {
                    @Override
                    public void onSuccess(LikedBean model) {
                        onLiked(model);
                    }

                    public void onLiked(LikedBean model) {
                        // Only response type 0 raises the local like count and sets the favourite
                        // flag; any other type leaves the view and wishDetail unchanged.
                        switch (model.type) {
                            case 0:
                                if (wishDetail != null) {
                                    wishDetail.is_favorite = 1;
                                    wishDetail.like_count++;
                                    tvInterest.setText(wishDetail.like_count + "人感兴趣");
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Restores the heart to match the favourite flag from the last successful
                        // load, or re-enables it when no load has succeeded yet.
                        ivHeart.setEnabled(wishDetail == null || wishDetail.is_favorite == 0);
                    }
                });
    }

    private void addToWishList() {
        ApiFactory.getInstance().createService(WishApi.class)
                .addUserWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement model) {
                        onAddedToWishList(model);
                    }

                    public void onAddedToWishList(JsonElement model) {
                        showToast(getString(R.string.has_add_to_wish_lsit));
                        // The caption changes to the done action, but the button stays disabled
                        // until the screen loads the wish again.
                        btnState.setText("去实现");
                        btnState.setEnabled(false);
                    }
                });
    }

    /**
     * 调整html中图片的宽度以适应屏幕
     */
    public static String formatDetailHtml(String result) {
        try {
            // Jsoup builds a DOM so every img tag can be found no matter how its attributes are
            // written; serialising it gives back full HTML.
            Document document = Jsoup.parse(result);
            Elements WImgs = document.select("img"); // 将html中img标签修改宽度和高度
            for (Element img : WImgs) {
                // Sets every image to full width with automatic height, so pictures shrink to the
                // screen without being stretched.
                img.attr("width", "100%").attr("height", "auto");
            }
            result = document.toString();
        } catch (Exception e) {
        }
        // If parsing or serialising throws, the input is returned unchanged, so the WebView still
        // gets the original markup.
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the carousel's automatic paging once the activity is destroyed.
        banner.stopAutoPlay();
    }
}
