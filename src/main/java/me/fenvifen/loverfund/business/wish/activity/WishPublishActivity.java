/*
 * Screen for creating a wish. The user enters a title and a target amount, picks a category radio
 * button, and steps a target duration in days or months, while a tip line shows the daily deposit
 * each partner would make and the expected completion date. Inputs can be prefilled from a wish
 * passed in the launching Intent. Recommended wishes loaded from WishApi fill a card pager, and
 * tapping a card opens a new copy of this screen prefilled with that wish. Publishing validates
 * the input, posts it through WishApi and then opens a share screen, and any OK result from a
 * screen started with REQUEST_CODE_PUBLISH also closes this one with OK.
 */
package me.fenvifen.loverfund.business.wish.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.DateUtil;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.adapter.CardPagerAdapter;
import me.fenvifen.loverfund.bean.wish.WishActivityBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.bean.wish.WishDetailListBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.listener.TextChangeListener;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.widget.NoScrollViewPager;

import rx.functions.Action1;

/**
 * 发布愿望
 *
 */
public class WishPublishActivity extends BaseActivity4LoverFund {
    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btn_day_minus)
    Button btnDayMinus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_day_plus)
    Button btnDayPlus;
    @BindView(R.id.tv_time_unit)
    TextView tvTimeUnit;
    @BindView(R.id.tip_container)
    LinearLayout tipContainer;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_et_progress)
    TextView tvEtProgress;


    /**
     * Screen width in pixels, read in initEnv; the fixed card width is divided by it to get the
     * pager's page-width fraction.
     */
    int screenWidth;
    private CardPagerAdapter pagerAdapter;
    /**
     * Target duration in days, the one value behind the duration display, the tip text and the
     * submitted request; starting from this default, the day buttons move it within 15 to 720 (24
     * months), in single days below 30 and in multiples of 30 from 30 up.
     */
    private int days = 60; //默认达成时间60天
    /**
     * One request code serves both the prefilled-copy launch and the share screen, so
     * onActivityResult treats an OK from either the same way.
     */
    private static final int REQUEST_CODE_PUBLISH = 520;
    /**
     * Wish passed under the "wish" extra; when it is non-null, setUpView prefills every input from
     * it.
     */
    private WishDetailInfoBean wishDetail;
    /**
     * Title passed under "wish_title"; it is applied after any prefill, so it replaces
     * wishDetail's name.
     */
    private String wishTitle;

    /**
     * Reads the Intent extras and the screen width; setUpView depends on these fields, so this
     * must run before it.
     */
    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.compat(this);
        StatusBarUtil.applyStyle(this);
        wishDetail = getIntent().getParcelableExtra("wish");
        wishTitle = getIntent().getStringExtra("wish_title");
        screenWidth = UIUtil.getScreenWidth(this);
    }


    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_wish_publish, "创建愿望");
    }

    /**
     * Tints the toolbar's back icon black while the header is collapsed.
     */
    @Override
    protected void onCollapsed() {
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onExpanded() {
        // Tints the back icon white again once the header is expanded.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void setUpView() {
        FontUtil.setFont(this, tvRmb);
        FontUtil.setFont(this, tvTime);

        // Keeps the counter beside the title as length/30, so typing "abc" shows 3/30.
        etTitle.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String titleTxt = etTitle.getText().toString();
                if (TextUtils.isEmpty(titleTxt)) {
                    tvEtProgress.setText("0/30");
                } else {
                    tvEtProgress.setText(titleTxt.length() + "/30");
                }
            }
        });
        if (wishDetail != null) {
            etTitle.setText(wishDetail.wish_name);
            FontUtil.setFontWithPrice(this, etAmount, wishDetail.amount);
            // Picks the category by child index, so wishDetail.category is read as a position in
            // radioGroup.
            RadioButton rb = (RadioButton) radioGroup.getChildAt(wishDetail.category);
            rb.setChecked(true);
            // A needs_days of 0 falls back to the 60-day default.
            days = wishDetail.needs_days == 0 ? 60 : wishDetail.needs_days;
            // Below 30 days the display is in days, and minus is disabled at 15 or less; otherwise
            // it is in whole months (90 days shows 3 months), and plus is disabled at 720 days or
            // more.
            if (days < 30) {
                tvTimeUnit.setText("天");
                tvTime.setText(FontUtil.formatTwoDigits(days));
                btnDayMinus.setEnabled(days > 15);
            } else {
                tvTimeUnit.setText("个月");
                tvTime.setText(FontUtil.formatTwoDigits(days / 30));
                btnDayPlus.setEnabled(days >= 24 * 30 ? false : true);
            }
            // The amount watcher is only added further down, so setting the prefilled amount fires
            // nothing, and the tip has to be shown here directly.
            if (wishDetail.amount > 0) {
                tipContainer.setVisibility(View.VISIBLE);
                updateTipText(wishDetail.amount);
            }
        } else {
            // Without a prefill the first category is preselected, so submitWish normally finds a
            // checked button.
            RadioButton rb = (RadioButton) radioGroup.getChildAt(0);
            rb.setChecked(true);

            FontUtil.setFont(this, etAmount);
        }
        if (wishTitle != null) {
            etTitle.setText(wishTitle);
        }
        // Each edit parses the amount again; empty or unparseable text counts as 0 and hides the
        // tip, and INVISIBLE keeps the tip's space in the layout.
        etAmount.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = etAmount.getText().toString().trim();
                double amount = 0;
                try {
                    amount = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    // ignore
                }

                tipContainer.setVisibility(amount > 0 ? View.VISIBLE : View.INVISIBLE);


                updateTipText(amount);
            }
        });

        // Each page is 188dp as a fraction of the screen width, so several cards are visible at
        // once, and three offscreen pages are kept.
        viewPager.setPageMargin(UIUtil.dip2px(this, 10));
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new CardPagerAdapter<WishDetailInfoBean>() {
            @Override
            public float getPageWidth(int position) {
                return (UIUtil.dip2px(WishPublishActivity.this,
                        188) / (float) screenWidth);
            }

            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_recommend_ugc;
            }

            @Override
            protected void bindView(View convertView, int position, final WishDetailInfoBean bean) {
                // Swiping stays locked while fewer than two recommendations are loaded.
                viewPager.setNoScroll(items.size() < 2);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
                TextView tvProceeding = (TextView) convertView.findViewById(R.id.tv_proceeding_amount);
                tvTitle.setText(bean.recommend_reason);
                tvName.setText(bean.wish_name);
                tvProceeding.setText(getString(R.string.couple_proceeding, bean.choose_count));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(bean, v);
                    }
                });
            }

            // Opens a fresh copy of this screen prefilled with the tapped recommendation; an OK
            // result from that copy also finishes this one.
            void onItemClick(WishDetailInfoBean item, View convertView) {
                Intent intent = new Intent(WishPublishActivity.this,
                        WishPublishActivity.class);
                intent.putExtra("wish", item);
                JumpManager.startActivityForResultWithIntent(WishPublishActivity.this,
                        intent, WishPublishActivity.REQUEST_CODE_PUBLISH);
            }

            @Override
            public int getCount() {
                // Returns 0 until setUpData delivers the items.
                return items == null ? 0 : items.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // throttleFirst ignores further taps for two seconds after one is handled, so rapid repeat
        // taps do not start a second submission.
        RxView.clicks(btnPublish)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onPublishRequested(aVoid);
                    }
                });

        // These listeners are attached after the initial selection above, so the preselected
        // button starts without the offset and the bounce.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onCategoryChecked(buttonView, isChecked);
                }
            });
        }
    }

    /**
     * Disables the button and shows the publishing label first. If submitWish rejects the input,
     * no request is running, so the button is restored here; otherwise the request's callbacks
     * restore it.
     */
    final void onPublishRequested(Void aVoid) {
        btnPublish.setEnabled(false);
        btnPublish.setText(R.string.wish_publishing);
        if (!submitWish()) {
            btnPublish.setEnabled(true);
            btnPublish.setText(R.string.wish_publish);
        }
    }

    /**
     * The newly checked button sinks 3dp and bounces, and the one losing the check goes back to 0,
     * so only the current choice stays offset.
     */
    final void onCategoryChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTranslationY(UIUtil.dip2px(this, 3));
            WishPublishActivity.this.bounceView(buttonView);
        } else {
            buttonView.setTranslationY(UIUtil.dip2px(this, 0));
        }
    }

    /**
     * Scales the view up to 1.2x and back on both axes together over 300 ms.
     */
    private void bounceView(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.2F, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.2F, 1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Loads recommended wishes into the pager; a failed load leaves the pager empty and shows no
     * message.
     */
    @Override
    protected void setUpData() {
        ApiFactory.getInstance().createService(WishApi.class)
                .getRecommendWishList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        setRecommendItems((WishDetailListBean) o);
                    }

                    public void setRecommendItems(WishDetailListBean object) {
                        pagerAdapter.setItems(object.datas);
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
    }

    /**
     * Returns true only when validation passes and the create request has been sent; the server
     * result then arrives asynchronously in the observer.
     */
    private boolean submitWish() {
        boolean success = false;
        String title = etTitle.getText().toString().trim();
        String amountStr = etAmount.getText().toString().trim();

        // Text that does not parse leaves amount at 0, and the checks below reject 0.
        double amount = 0;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            // ignore
        }

        // Maps the checked button's id to category codes 0 to 4; -1 means that none of those ids
        // is checked.
        int category = -1;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_travel:
                category = 0;
                break;

            case R.id.rb_dating:
                category = 1;
                break;

            case R.id.rb_memory:
                category = 2;
                break;

            case R.id.rb_shopping:
                category = 3;
                break;

            case R.id.rb_other:
                category = 4;
                break;
        }

        // Checks run in the order category, title, amount, so only the first problem is reported.
        // An empty or lone "." amount and any amount under 10 (such as 9.5) get the same message.
        if (category == -1) {
            showToast(getString(R.string.select_wish_label));
        } else if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.input_wish_title));
        } else if (TextUtils.isEmpty(amountStr) || ".".equals(amountStr)) {
            showToast("试试10元以上的金额");
        } else if (amount < 10) {
            showToast("试试10元以上的金额");
        } else {
            // valid, submit now
            ApiFactory.getInstance().createService(WishApi.class)
                    .createUgcWish(title, category, amount, days)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            handleWishCreated((WishActivityBean) o);
                        }

                        // Restores the button before anything else, so it is usable again even
                        // when the response has no activity_wish and no share screen opens.
                        public void handleWishCreated(WishActivityBean data) {
                            btnPublish.setEnabled(true);
                            btnPublish.setText("创建");

                            if (data == null || data.activity_wish == null) {
                                return;
                            }

                            // Passes the new wish's wuid, share status and config text to the
                            // share screen; its OK result finishes this screen through
                            // onActivityResult.
                            Intent intent = new Intent(WishPublishActivity.this,
                                    me.fenvifen.loverfund.business.wish.activity.UserWishShareActivity.class);
                            intent.putExtra("wuid", data.activity_wish.wuid);
                            intent.putExtra("wish_share_status", data.activity_wish.wish_share_status);
                            intent.putExtra("config_desc", data.activity_wish.config_desc);
                            JumpManager.startActivityForResultWithIntent(WishPublishActivity.this,
                                    intent, REQUEST_CODE_PUBLISH);
                        }

                        @Override
                        public void onError(int errorCode) {
                            btnPublish.setText("创建");
                            btnPublish.setEnabled(true);
                        }
                    });
            success = true;
        }
        return success;
    }

    /**
     * Steps days. Minus drops to the previous whole month (90 to 60, 60 to 30, a prefilled 45 to
     * 30), then goes from 30 in single days down to 15. Plus goes in single days up to 29, then
     * from 29 to 30, then to the next whole month (45 to 60) until 720.
     */
    @OnClick({R.id.btn_day_minus, R.id.btn_day_plus})
    public void onClick(View view) {
        // An amount that does not parse shows a toast, but the step still happens with amount 0,
        // so the tip is redrawn for 0.
        double amount = 0;
        String amountText = etAmount.getText().toString();
        switch (view.getId()) {
            case R.id.btn_day_minus:
                try {
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    showToast("请输入正确金额");
                }
                if (days > 30) {
                    days = (days - 1) / 30 * 30;
                    tvTime.setText(FontUtil.formatTwoDigits(days / 30));
                    tvTimeUnit.setText("个月");
                } else {
                    days -= 1;
                    tvTime.setText(FontUtil.formatTwoDigits(days));
                    tvTimeUnit.setText("天");
                    // Reaching 15 days disables minus; any step down re-enables plus below.
                    if (days == 15) {
                        btnDayMinus.setEnabled(false);
                    }
                }
                if (!btnDayPlus.isEnabled()) {
                    btnDayPlus.setEnabled(true);
                }

                updateTipText(amount);
                break;

            case R.id.btn_day_plus:
                try {
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    showToast("请先输入正确的目标金额");
                }

                if (days == 29) {
                    days += 1;
                    tvTime.setText(FontUtil.formatTwoDigits(days / 30));
                    tvTimeUnit.setText("个月");
                } else if (days >= 30) {
                    days = (days / 30 + 1) * 30;
                    tvTime.setText(FontUtil.formatTwoDigits(days / 30));
                    tvTimeUnit.setText("个月");
                    // Reaching 720 days (24 months) disables plus; any step up re-enables minus
                    // below.
                    if (days == 24 * 30) {
                        btnDayPlus.setEnabled(false);
                    }
                } else {
                    days += 1;
                    tvTime.setText(FontUtil.formatTwoDigits(days));
                    tvTimeUnit.setText("天");
                }
                if (!btnDayMinus.isEnabled()) {
                    btnDayMinus.setEnabled(true);
                }
                updateTipText(amount);
                break;
        }
    }

    /**
     * Builds the colored tip. The per-partner daily deposit is amount / days / 2 plus 0.004 before
     * FontUtil formats it; for 100 over 60 days that is 0.8333 + 0.004 = 0.8373. The date comes
     * from DateUtil.formatDateAfterDays(days). days must be nonzero here, and the buttons keep it
     * at 15 or more.
     */
    private void updateTipText(double amount) {
        String text = "<font color='#949494'>根据计划，每日需双方各存入</font>"
                + "<font color='#59D5F1'>" + FontUtil.formatPrice((amount / days / 2 + 0.004)) + "元,</font><br/>"
                + "<font color='#949494'>预计将在</font>"
                + "<font color='#59D5F1'>" + DateUtil.formatDateAfterDays(days) + "</font>"
                + "<font color='#949494'>实现愿望</font>";
        Spanned tipSpanned = Html.fromHtml(text);
        tvTip.setText(tipSpanned);
    }

    /**
     * Forwards every result to UMShareAPI for its share callbacks. An OK for REQUEST_CODE_PUBLISH,
     * from a nested copy or from the share screen, is passed up and this screen closes, so a chain
     * of copies unwinds together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PUBLISH) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
