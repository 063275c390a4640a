/*
 * Shows the detail screen for one wish. It reads a wish id from the launching intent and fetches
 * that wish's detail over the network. It then fills in the title, cover image, HTML description,
 * category label, amount and like count. A bottom status container slides away when the user
 * scrolls down or the header collapses, and slides back when they scroll up or the header expands.
 * Tapping the heart sends a like request and updates the count on success. Tapping the state
 * button opens a publish screen seeded with the wish title, and an OK result from it closes this
 * screen with OK as well.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.StatusBarCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.LikedBean;
import me.fenvifen.loverfund.bean.wish.WishDetailBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.util.FontUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SystemWishDetailActivity extends BaseActivity4LoverFund {

    @BindView(R.id.tv_need)
    TextView tvNeed;
    @BindView(R.id.btn_state)
    Button btnState;
    @BindView(R.id.wish_status_container)
    RelativeLayout wishStatusContainer;
    @BindView(R.id.iv_like_icon)
    ImageView ivLikeIcon;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_wish_title)
    TextView tvWishTitle;
    @BindView(R.id.tv_toolbar_liked_count)
    TextView tvToolbarLikedCount;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.wv_detail)
    WebView wvDetail;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Stays null until a detail fetch succeeds with a wish in it, which is why the click and like
     * handlers check it first.
     */
    private WishDetailInfoBean wishDetail;

    /**
     * Starts true because the container is visible at layout time. It changes only in
     * showStatusContainer and hideStatusContainer, so each direction's animation starts once
     * rather than on every scroll event.
     */
    private boolean isStatusContainerShown = true;

    private long wishId;

    /**
     * Tags the publish screen's request, so onActivityResult reacts only to results from that
     * screen.
     */
    private static final int RESULT_REQUEST_CODE = 520;

    @Override
    protected void initEnv() {
        StatusBarCompat.translucentStatusBar(this);
        super.initEnv();
        // Falls back to -1 when the extra is absent, and that value goes as is to both the detail
        // and like requests.
        wishId = getIntent().getLongExtra("wish_id", -1L);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_system_wish_detail, "\u613f\u671b\u8be6\u60c5");
    }

    @Override
    protected void setUpView() {
        // The spinner stays up until the WebView reports full progress or the detail request
        // fails.
        handProgressbar(true);

        wvDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is reported in several steps, and only the final value of 100 hides the
                // spinner.
                if (newProgress == 100) {
                    handProgressbar(false);
                }
            }
        });
        setUpScrollListener();
    }

    private void setUpScrollListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    // Hides the status container while scrolling down and shows it again while scrolling up.
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // A scroll must move more than 15 pixels in one event to count. Going from 100 to 120 (a
        // change of 20) hides a shown container, while 100 to 110 (a change of 10) does nothing,
        // so small jitters never toggle it.
        if (oldScrollY < scrollY && (scrollY - oldScrollY) > 15 && isStatusContainerShown) {
            hideStatusContainer();
        } else if (oldScrollY > scrollY && (oldScrollY - scrollY) > 15 && !isStatusContainerShown) {
            showStatusContainer();
        }
    }

    private void showStatusContainer() {
        isStatusContainerShown = true;
        // Translation 0 puts the container back at its layout position.
        wishStatusContainer.animate()
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator(2))
                .start();

    }

    private void hideStatusContainer() {
        isStatusContainerShown = false;
        wishStatusContainer.animate()
                .translationY(wishStatusContainer.getHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .setDuration(300)
                .start();
    }

    @Override
    protected void setUpData() {
        loadWishDetail(wishId);
    }

    @Override
    protected void onCollapsed() {

        // Collapsed and expanded states swap the back arrow tint, the count colour and the heart
        // drawable between dark and white versions to suit the toolbar background.
        toolbar.getNavigationIcon().
                setColorFilter(getResources().
                        getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        tvToolbarLikedCount.setTextColor(getResources().getColor(R.color.color_wish_liked_text_color));
        ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.selector_wish_like_heart_gray));

        // Collapsing also hides the container, and onExpanded brings it back only if it is hidden.
        if (isStatusContainerShown) {
            hideStatusContainer();
        }
    }

    @Override
    protected void onExpanded() {
        toolbar.getNavigationIcon().
                setColorFilter(getResources().
                        getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        tvToolbarLikedCount.setTextColor(Color.WHITE);
        ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.selector_wish_like_heart_white));


        if (!isStatusContainerShown) {
            showStatusContainer();
        }


    }


    private void loadWishDetail(long wishId) {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .getWishDetail(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WishDetailBean>() {
                    @Override
                    public void onSuccess(WishDetailBean bean) {
                        // With a null body or null wish, nothing is bound and wishDetail keeps its
                        // previous value.
                        if (bean != null && bean.wish != null) {
                            wishDetail = bean.wish;
                            bindWishDetail(bean.wish);
                        }
                    }

                    @Override
                    public void onError(int errCode) {
                        // On failure the spinner is hidden and the state button is disabled, so no
                        // publish screen can open without data.
                        handProgressbar(false);
                        btnState.setEnabled(false);
                    }
                });
    }

    private void bindWishDetail(WishDetailInfoBean wish) {
        tvWishTitle.setText(wish.wish_name);

        // Strips quotes and square brackets from the stored string. For example, ["a.jpg"] becomes
        // a.jpg, and ["a","b"] would become a,b.
        String coverUrl = wish.img_url.replaceAll("\"","").replace("[", "").replace("]", "");
        Glide.with(this)
                .load(coverUrl)
                .into(ivCover);


        // Wraps the wish_content fragment in a full page with a background colour before the image
        // widths are adjusted.
        String htmlTemplate = "<html><body bgcolor='#F9FAFA'>" + wish.wish_content + "</body></html>";
        htmlTemplate = fitImagesToWidth(htmlTemplate);
        // The data is loaded as plain UTF-8 text with no base URL.
        wvDetail.loadDataWithBaseURL(null, htmlTemplate, "text/html", "UTF-8", null);

        String[] labels = getResources().getStringArray(R.array.label);
        // The numeric category is used directly as an index into the label string array.
        tvLabel.setText(labels[wish.category]);

        FontUtil.setFontWithPrice(this, tvNeed, wish.amount);

        // A value of 1 marks the wish as already liked, and the selected state picks the filled
        // heart from the selector.
        ivLikeIcon.setSelected(wish.is_favorite == 1);

        // Appending an empty string passes text to setText; an int on its own would be taken as a
        // string resource id.
        tvToolbarLikedCount.setText(wish.like_count + "");
    }


    @OnClick({
            R.id.iv_like_icon,
            R.id.btn_state
    })
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_like_icon:
                likeWish();
                break;
            case R.id.btn_state:
                // Taps before the detail has loaded are ignored, since the publish screen needs
                // the wish title.
                if (wishDetail == null) {
                    break;
                }
                intent = new Intent(SystemWishDetailActivity.this, WishPublishActivity.class);
                intent.putExtra("wish_title", wishDetail.wish_name);
                startActivityForResult(intent, RESULT_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private void likeWish() {
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .likeWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LikedBean>() {
                    @Override
                    public void onSuccess(LikedBean bean) {
                        // Only response type 0 changes the UI, and the heart is marked selected
                        // even if the detail has not loaded.
                        switch (bean.type) {
                            case 0:
                                if (wishDetail != null) {
                                    wishDetail.is_favorite = 1;
                                    // Increments the count locally instead of reloading the
                                    // detail, keeping the toolbar count in step with the like.
                                    wishDetail.like_count++;
                                    tvToolbarLikedCount.setText(wishDetail.like_count + "");
                                }
                                ivLikeIcon.setSelected(true);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(int errCode) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes OK back to this screen's caller and closes it, but only for the publish request.
        if (resultCode == RESULT_OK && requestCode == RESULT_REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    // Stretches every image of the HTML to the full width, keeping its aspect ratio.
    public static String fitImagesToWidth(String htmlStr) {
        // If parsing throws for any reason, the input HTML is returned unchanged.
        try {
            Document document = Jsoup.parse(htmlStr);
            for (Element element : document.getElementsByTag("img")) {
                // Overwrites any width or height attributes the image tags already had.
                element.attr("width", "100%").attr("height", "auto");
            }
            // Serializes the whole parsed document, including any html, head or body elements
            // Jsoup adds while parsing.
            return document.toString();

        } catch (Exception ex) {
            return htmlStr;
        }
    }

}
