package me.fenvifen.loverfund.business.user;

import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.application.Env;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;

/**
 * 等级中心: the couple's level page, a web page of the server that knows the user by the token.
 */
public class LoverLevelActivity extends BaseActivity4LoverFund {
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleAndRight(R.layout.activity_lover_level, "等级中心", "");
    }

    @Override
    protected void setUpView() {
        CommonWebActivity.setUpWebView(webView, progressBar);
    }

    @Override
    protected void setUpData() {
        webView.loadUrl(Env.getBaseUrl() + "h5/level.html?user_token=" + currentUser.user.user_token);
    }
}
