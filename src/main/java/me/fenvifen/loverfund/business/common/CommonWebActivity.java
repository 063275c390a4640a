/*
 * Opens a server web page in a WebView and shows its load progress. The title comes from a string
 * array, using the same index that picks the page. pageUrl and setUpWebView are shared with
 * BigTitleWebActivity. fromSplash only changes what closing the page does.
 */
package me.fenvifen.loverfund.business.common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.business.user.login.ThirdPartLoginActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;

/**
 * A web page of the server. The int extra "title" picks the page and its title (R.array.web_titles);
 * a page given by "h5_url" (banner 3, ad 8) is opened as it is. Opened from the splash ad
 * ("fromSplash"), closing it goes on to login or main.
 */
public class CommonWebActivity extends BaseActivity4LoverFund {
    /**
     * Page names by title index, sharing their indexes with R.array.web_titles; slots without a
     * page are null.
     */
    private static final String[] PAGES = {"agreement", "privacy", "draw_rules", null, null, "reward_rules", "wish_desc", null, null, "about"};

    WebView webView;
    ProgressBar progressBar;
    TextView tvTitle;
    ImageButton btnTitleDismiss;

    private boolean fromSplash;

    @Override
    protected void initEnv() {
        super.initEnv();
        fromSplash = getIntent().getBooleanExtra("fromSplash", false);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_common_web);
    }

    @Override
    protected void setUpView() {
        // The same title index picks the page in pageUrl; with no extra, both use 0.
        tvTitle.setText(getResources().getStringArray(R.array.web_titles)[getIntent().getIntExtra("title", 0)]);
        setUpWebView(webView, progressBar);
    }

    @Override
    protected void setUpData() {
        webView.loadUrl(pageUrl(getIntent()));
    }

    public static void setUpWebView(WebView webView, ProgressBar progressBar) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    static String pageUrl(Intent intent) {
        String url = intent.getStringExtra("h5_url");
        // h5_url takes priority when present. Otherwise index 9, for example, gives the base URL
        // followed by h5/about.html.
        return url != null ? url : Env.getBaseUrl() + "h5/" + PAGES[intent.getIntExtra("title", 0)] + ".html";
    }

    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (fromSplash) {
            // currentUser comes from the base activity; when it is null, the next screen is
            // ThirdPartLoginActivity.
            JumpManager.startActivity(this, currentUser == null ? ThirdPartLoginActivity.class : MainActivity.class);
        }
        // finish is called in both cases, taking the place of the default back handling.
        finish();
    }
}
