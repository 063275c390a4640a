/*
 * Base activity for the app's screens. During initEnv it loads the current user and styles the
 * status bar, and from onResume and onPause it reports page start and end to Umeng analytics. It
 * offers two kinds of loading indicator: a non-cancelable dialog fragment and a ProgressDialog,
 * each built on first use and then reused. The setContentView variants inflate a layout and then
 * wire a toolbar, a right-hand text view and a collapsing toolbar found by fixed view ids. Clicks
 * on the right-hand view reach onRightClick, and app bar collapse and expand reach onCollapsed and
 * onExpanded, so subclasses override those hooks instead of wiring listeners.
 */
package me.fenvifen.loverfund.common.base.avtivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrovio.core.base.BaseActivity;
import com.belrovio.core.mvp.BaseModel;
import com.belrovio.core.mvp.BasePresenter;
import com.belrovio.util.KeyBoardUtil;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.manager.UserManager;

/**
 * Custom base activity.
 */

public abstract class BaseActivity4LoverFund<P extends BasePresenter, M extends BaseModel> extends BaseActivity<P, M> {
    /**
     * Set by whichever toolbar setup method runs and null until then; collapsingToolbar may stay
     * null when the layout lacks that view.
     */
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;

    protected AppBarLayout appBarLayout;

    /**
     * Built on the first handProgressbar(true) and reused for every later show and dismiss.
     */
    private BaseAwesomeDialog loadingDialog;
    /**
     * Fetched lazily by the first hideSoftPanel or showSoftPanel call and cached afterwards.
     */
    InputMethodManager inputMethodManager;
    /**
     * Read once in initEnv; this class does not refresh it afterwards.
     */
    public User currentUser;
    /**
     * Created by the first showProgressDialog call, which fixes its message.
     */
    protected ProgressDialog dialog = null;

    @Override
    protected void initEnv() {
        super.initEnv();
        currentUser = UserManager.getInstance().getUser();
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the subclass's simple name as the page name, so each screen is counted separately;
        // onPause sends the matching page end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void protectApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // protectApp and kickOut both open MainActivity and differ only in this extra, 1 here and
        // 3 in kickOut.
        intent.putExtra("key_home_action", 1);
        startActivity(intent);
    }

    @Override
    protected void kickOut() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key_home_action", 3);
        startActivity(intent);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void handProgressbar(boolean isShow) {
        if (isShow){
            if (loadingDialog == null) {
                // The dialog cannot be cancelled by tapping outside, and a dim amount of 0 leaves
                // the screen behind it undarkened.
                loadingDialog = AwesomeDialog.create()
                        .setLayoutRes(R.layout.comm_loading)
                        .setOutCancel(false)
                        .setDimAmount(0.0F);
            }
            // Shown through the support fragment manager on every true call, including repeated
            // ones.
            loadingDialog.showDialog(getSupportFragmentManager());
        }else if (!isShow){
            // Hiding before any show does nothing, because the dialog has not been built yet.
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
        }
    }

    public void showProgressDialog(String message) {
        // The message is applied only on creation. For example, showProgressDialog("A") followed
        // later by showProgressDialog("B") still shows "A".
        if (dialog == null) {
            dialog = new ProgressDialog(BaseActivity4LoverFund.this);
            dialog.setMessage(message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismissProgressDialog() {
        // Safe to call before any show; it does nothing while the dialog is unbuilt.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void hideSoftPanel(View win) {
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Only the view's window token is used, so any view attached to the current window works.
        inputMethodManager.hideSoftInputFromWindow(win.getWindowToken(), 0);
    }

    public void showSoftPanel(View win) {
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(win, 0);
    }

    /**
     * The layout must contain the toolbar, collapsing_toolbar and appbar views used by
     * setupCollapsingToolbarWithResId.
     */
    public void setContentViewWithTitleRes(int layoutResID, @StringRes int title) {
        super.setContentView(layoutResID);
        // A title of -1 skips all toolbar setup, leaving the toolbar fields unset.
        setupCollapsingToolbarWithResId(title);
    }

    public void setContentViewWithTitle(int layoutResID, String title) {
        super.setContentView(layoutResID);
        setupCollapsingToolbar(title);
    }

    /**
     * SET content view with 'right' string button layout.
     */
    public void setContentViewWithRightText(int layoutResID, @StringRes int title, @StringRes int rightTextRes) {
        super.setContentView(layoutResID);
        setupToolbarWithRightText(title, rightTextRes);
    }

    public void setContentViewWithTitleAndRight(int layoutResID, String titleText, String rightText) {
        super.setContentView(layoutResID);
        // The home-as-up arrow is always shown here; setContentViewWithHomeOption lets the caller
        // choose.
        setupToolbar(titleText, rightText, true);
    }

    public void setContentViewWithHomeOption(int layoutResID, String titleText, String rightText, boolean withHome) {
        super.setContentView(layoutResID);
        setupToolbar(titleText, rightText, withHome);
    }

    /**
     * SET content view with 'right' icon button layout.
     */
    public void setContentViewWithRightIcon(int layoutResID, @StringRes int title, @StringRes int rightTextRes,@DrawableRes int rightIconRes) {
        super.setContentView(layoutResID);
        // Same as the variant with a home option, with the home arrow always shown.
        setupToolbarWithRightIcon(title,rightTextRes,rightIconRes,true);
    }

    /**
     * SET content view with 'right' icon button layout.
     */
    public void setContentViewWithRightIconAndHomeOption(int layoutResID, @StringRes int title, @StringRes int rightTextRes, @DrawableRes int rightIconRes, boolean withHome) {
        super.setContentView(layoutResID);
        setupToolbarWithRightIcon(title,rightTextRes,rightIconRes,withHome);
    }

    private void setupToolbarWithRightIcon(@StringRes int title, @StringRes int rightTextRes, @DrawableRes int rightIconRes, boolean withHome){
        // Unlike setupToolbar, this method does not null-check tv_right, so the layout must
        // contain that view.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // SET TITLE RIGHT
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(rightTextRes);
        Drawable drawableRight = getResources().getDrawable(rightIconRes);
        // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // does not draw a drawable without them; the icon goes left of the text.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // The gap between icon and text is 0 when the right string is empty and otherwise 6 dp
        // converted to pixels, so an icon-only button has no stray padding.
        tvRight.setCompoundDrawablePadding("".equals(getString(rightTextRes)) ? 0 : UIUtil.dip2px(this, 6.0F));
        tvRight.setCompoundDrawables(drawableRight, null, null, null);
        // throttleFirst passes the first click and drops the rest for 2 seconds, so a quick double
        // tap calls onRightClick once.
        RxView.clicks(tvRight).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onRightIconClicked);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(withHome);
        getSupportActionBar().setTitle(title);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (null != collapsingToolbar) {
            collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
            collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Adapts the Void click event from RxBinding to the no-argument onRightClick hook.
     */
    private void onRightIconClicked(Void aVoid) {
        onRightClick();
    }

    private void setupToolbarWithRightText(@StringRes int titleRes, @StringRes int rightTextRes){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // SET TITLE RIGHT
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(rightTextRes);
        // Throttled like the icon variant: one onRightClick per 2-second window.
        RxView.clicks(tvRight).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onRightTextClicked);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleRes);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (null != collapsingToolbar) {
            collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
            collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void onRightTextClicked(Void aVoid) {
        onRightClick();
    }

    /**
     * The right-hand view is optional here; without tv_right, only the title and home arrow are
     * set.
     */
    private void setupToolbar(String titleText, String rightText, boolean withHome) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(withHome);
        getSupportActionBar().setTitle(titleText);

        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right);
        if (tvRightTitle != null) {
            tvRightTitle.setText(rightText);
            RxView.clicks(tvRightTitle).throttleFirst(2L, TimeUnit.SECONDS).subscribe(this::onTitleRightClicked);
        }
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (null != collapsingToolbar) {
            collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
            collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void onTitleRightClicked(Void aVoid) {
        onRightClick();
    }

    /**
     * Called when the right-hand toolbar view is clicked.
     */
    protected void onRightClick() {

    }

    protected void setupCollapsingToolbarWithResId(@StringRes int title) {
        // Returns before any lookup, so toolbar, collapsingToolbar and appBarLayout keep their
        // previous values.
        if (-1 == title) {
            return;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        String titleString = getString(title);
        // The title goes on the collapsing toolbar rather than on the action bar, so the layout
        // must contain collapsing_toolbar.
        collapsingToolbar.setTitle(titleString);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Only the transitions to fully expanded and fully collapsed reach the hooks; IDLE is
        // ignored. Each call to this method adds another listener.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        onExpanded();
                        break;
                    case COLLAPSED:
                        onCollapsed();
                        break;
                    case IDLE:
                        break;
                    default:
                        break;
                }
            }
        });
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Same wiring as setupCollapsingToolbarWithResId but takes a ready string and has no -1 skip,
     * so collapsing_toolbar and appbar must exist.
     */
    protected void setupCollapsingToolbar(String titleString) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(titleString);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        onExpanded();
                        break;
                    case COLLAPSED:
                        onCollapsed();
                        break;
                    case IDLE:
                        break;
                    default:
                        break;
                }
            }
        });
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Called once each time the app bar reaches full collapse, not on every scroll step.
     */
    protected void onCollapsed() {

    }

    /**
     * Called once each time the app bar returns to offset 0.
     */
    protected void onExpanded() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The keyboard is hidden before finish, so it does not stay open over the screen being
            // returned to.
            KeyBoardUtil.hideKeyboard(this);
            finish();
            result = true;
        } else {
            // All other menu items fall through to the superclass handling.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
