/*
 * Shows the same server page as CommonWebActivity, reusing its URL rule and progress-bar setup,
 * under the title bar set by the base activity.
 */
package me.fenvifen.loverfund.business.common;

import android.widget.Button;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.business.wish.activity.WishPublishActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;

/**
 * A web page of the server under a large collapsing title, picked as in CommonWebActivity, with a
 * button to publish a wish.
 */
public class BigTitleWebActivity extends BaseActivity4LoverFund {
    WebView webView;
    Button btnWishPublish;
    ProgressBar progressBar;

    @Override
    protected void setUpContentView() {
        // The int extra title indexes R.array.web_titles; when the extra is missing, index 0 is
        // used.
        setContentViewWithTitle(R.layout.activity_big_title_web,
                getResources().getStringArray(R.array.web_titles)[getIntent().getIntExtra("title", 0)]);
    }

    @Override
    protected void setUpView() {
        // The progress bar follows page loading and hides at 100.
        CommonWebActivity.setUpWebView(webView, progressBar);
    }

    @Override
    protected void setUpData() {
        webView.loadUrl(CommonWebActivity.pageUrl(getIntent()));
    }

    /**
     * Opens the wish publishing screen on top of this page.
     */
    public void onClick() {
        JumpManager.startActivity(this, WishPublishActivity.class);
    }
}
