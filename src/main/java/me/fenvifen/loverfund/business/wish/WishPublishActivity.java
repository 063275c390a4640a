/*
 * Form screen for creating a wish: title, amount, category, description and a saving period, with
 * a live tip showing each partner's daily deposit and the expected completion date. It can open
 * prefilled from a wish passed in the "wish" extra, and it shows a carousel of recommended wishes
 * fetched on start; tapping one opens another copy of this screen prefilled with that wish. The
 * preset, the amount watcher and the +/- buttons all feed updateTipText, which reads the shared
 * dayCount. Publishing validates the form, posts it and opens the share screen; a RESULT_OK from
 * any screen it started finishes this one with RESULT_OK too.
 */
package me.fenvifen.loverfund.business.wish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

import java.util.concurrent.TimeUnit;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.adapter.CardPagerAdapter;
import me.fenvifen.loverfund.bean.wish.UGCWishDetailBeanList;
import me.fenvifen.loverfund.bean.wish.WishActivityBean;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.WishApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.listener.TextChangeListener;
import me.fenvifen.loverfund.util.FontUtil;
import me.fenvifen.loverfund.widget.NoScrollViewPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WishPublishActivity extends BaseActivity4LoverFund {

    private static final int REQUEST_CODE_WISH = 520;

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.tv_rmb)
    TextView tvRmb;

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.et_wish_content)
    EditText etWishContent;

    @BindView(R.id.btn_day_minus)
    Button btnDayMinus;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.btn_day_plus)
    Button btnDayPlus;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_time_unit)
    TextView tvTimeUnit;

    @BindView(R.id.tip_container)
    LinearLayout tipContainer;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Screen width in pixels, read once in initEnv; getPageWidth divides by it, so it must be set
     * before the pager lays out.
     */
    int screenWidth;

    /**
     * Preset wish from the "wish" extra; null when the screen opens without one, which leaves the
     * form blank and dayCount at 60.
     */
    private WishDetailInfoBean wishDetail;

    private CardPagerAdapter pagerAdapter;

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.setUpStatusBar(this);
        StatusBarUtil.setStatusBarStyle(this);
        wishDetail = getIntent().getParcelableExtra("wish");
        screenWidth = UIUtil.getScreenWidth(this);
    }

    @Override
    protected void setUpContentView() {
        setContentLayout(R.layout.activity_wish_publish, " ");
    }

    @Override
    protected void setDarkToolbarStyle() {
        // Recolors the toolbar's navigation icon and the title black; the variant below does the
        // same in white. Both need the toolbar to have a navigation icon set.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        tvTitle.setTextColor(Color.BLACK);
    }

    @Override
    protected void setLightToolbarStyle() {
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        tvTitle.setTextColor(Color.WHITE);
    }

    @Override
    protected void setUpView() {
        FontUtil.setNumberTypeface(this, tvRmb);
        FontUtil.setNumberTypeface(this, tvTime);

        if (wishDetail != null) {
            etTitle.setText(wishDetail.wish_name);
            FontUtil.setAmountText(this, etMoney, wishDetail.amount);
            // The stored category is used directly as a child index, so the group's children must
            // be RadioButtons in the same 0–4 order that publishWish maps to ids.
            RadioButton rb = (RadioButton) radioGroup.getChildAt(wishDetail.category);
            rb.setChecked(true);
            etWishContent.setText(wishDetail.wish_content);

            // A needs_days of 0 is treated as unset and replaced by the 60-day default.
            dayCount = wishDetail.needs_days == 0 ? 60 : wishDetail.needs_days;
            // Under 30 days the period shows in days and minus stays enabled only above the 15-day
            // floor; otherwise it shows whole months (90 days shows 3) and plus stays enabled only
            // below the 720-day cap.
            if (dayCount < 30) {
                tvTimeUnit.setText("天");
                tvTime.setText(FontUtil.formatInteger(dayCount));
                btnDayMinus.setEnabled(dayCount > 15);
            } else {
                tvTimeUnit.setText("个月");
                tvTime.setText(FontUtil.formatInteger(dayCount / 30));
                btnDayPlus.setEnabled(dayCount < 720);
            }

            // The tip is shown up front only for a positive preset amount; later edits go through
            // the watcher below.
            if (wishDetail.amount > 0) {
                tipContainer.setVisibility(View.VISIBLE);
                updateTipText(wishDetail.amount);
            }
        } else {
            FontUtil.setNumberTypeface(this, etMoney);
        }

        // 添加输入框文本变化监听器
        etMoney.addTextChangedListener(new TextChangeListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text counts as 0, which hides the tip, but the tip text is
                // still recomputed with that value.
                String money = etMoney.getText().toString().trim();
                double amount = 0.0;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    // 非数字输入按0处理
                }
                tipContainer.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
                updateTipText(amount);
            }
        });

        viewPager.setPageMargin(UIUtil.dp2px(this, 10));
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new CardPagerAdapter<WishDetailInfoBean>() {

            @Override
            public float getPageWidth(int position) {
                // Each card is 188dp as a fraction of the screen width, so several cards show at
                // once; at density 3, 188dp is 564px, so on a 1080px screen each page is about
                // 0.52 of the width.
                return (float) UIUtil.dp2px(WishPublishActivity.this, 188) / screenWidth;
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_recommend_ugc;
            }

            @Override
            protected void bindItemView(View view, int position, WishDetailInfoBean bean) {
                // Swiping is turned off while there are fewer than two recommendations.
                viewPager.setNoScroll(dataList.size() < 2);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvProceedingAmount = (TextView) view.findViewById(R.id.tv_proceeding_amount);
                tvTitle.setText(bean.recommend_reason);
                tvName.setText(bean.wish_name);
                tvProceedingAmount.setText(getString(R.string.couple_proceeding, bean.choose_count));
                view.setOnClickListener(v -> openWish(bean, v));
            }

            private void openWish(WishDetailInfoBean bean, View v) {
                // Opens a fresh copy of this screen prefilled with the tapped recommendation; if
                // that copy returns RESULT_OK, onActivityResult closes this one too.
                Intent intent = new Intent(WishPublishActivity.this, WishPublishActivity.class);
                intent.putExtra("wish", bean);
                JumpManager.startForResult(WishPublishActivity.this, intent, REQUEST_CODE_WISH);
            }

            @Override
            public int getCount() {
                // Counts 0 until setUpData delivers a list, so the pager can be attached before
                // the request returns.
                return dataList == null ? 0 : dataList.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // throttleFirst drops further taps for 2 seconds after one is handled. The button is
        // disabled and relabelled at once; if publishWish rejects the form it is restored here,
        // otherwise the request callbacks restore it.
        RxView.clicks(btnPublish)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(vd -> {
                    btnPublish.setEnabled(false);
                    btnPublish.setText(R.string.wish_publishing);
                    if (!publishWish()) {
                        btnPublish.setEnabled(true);
                        btnPublish.setText(R.string.wish_publish);
                    }
                });
    }

    @Override
    protected void setUpData() {
        // Fetches recommended wishes on the IO scheduler and hands them to the adapter on the main
        // thread; a failure only shows the message and leaves the carousel empty.
        ApiFactory.getInstance()
                .createService(WishApi.class)
                .getRecommendWishList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object resp) {
                        UGCWishDetailBeanList beanList = (UGCWishDetailBeanList) resp;
                        pagerAdapter.setData(beanList.datas);
                    }

                    @Override
                    public void onError(String message, int status) {
                        showToast(message);
                    }
                });
    }

    /**
     * Validates the form and, if it passes, starts the publish request. Returns true once the
     * request is sent, not when it succeeds, so the caller leaves the button disabled until a
     * callback re-enables it; returns false after showing the first validation error.
     */
    private boolean publishWish() {
        String title = etTitle.getText().toString().trim();
        String money = etMoney.getText().toString().trim();
        double amount =0.0;
        try {
            // A parse failure leaves amount at 0; the check below rejects only empty text and a
            // lone ".", so other unparsable text is sent as 0.
            amount = Double.parseDouble(money);
        }catch (NumberFormatException e){
            // 非数字输入按0处理
        }

        String content = etWishContent.getText().toString().trim();

        int category;
        // Maps the checked button to the category number sent to the server;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the default.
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

            default:
                category = -1;
                break;
        }

        // Checks run in this order and stop at the first failure: category, title, amount,
        // content; only that one toast is shown.
        if (category == -1) {
            showToast(getString(R.string.select_wish_label));
        } else if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.input_wish_title));
        } else if (TextUtils.isEmpty(money) || ".".equals(money)) {
            showToast(getString(R.string.input_wish_amount));
        } else if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.input_wish_content));
        } else {
            // dayCount is read as it stands at tap time, so the period sent is whatever the preset
            // or the +/- buttons last set.
            ApiFactory.getInstance()
                    .createService(WishApi.class)
                    .publishWish(title, category, amount, content, dayCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(Object resp) {
                            WishActivityBean result = (WishActivityBean) resp;
                            onWishPublished(result);
                        }

                        public void onWishPublished(WishActivityBean result) {
                            btnPublish.setEnabled(true);
                            btnPublish.setText(R.string.wish_publish);
                            // The share screen opens only when the response carries activity_wish;
                            // otherwise the user stays on the form with the button restored.
                            if (result != null && result.activity_wish != null) {
                                Intent intent = new Intent(WishPublishActivity.this, UserWishShareActivity.class);
                                intent.putExtra("wuid", result.activity_wish.wuid);
                                intent.putExtra("wish_share_status", result.activity_wish.wish_share_status);
                                intent.putExtra("config_desc", result.activity_wish.config_desc);
                                JumpManager.startForResult(WishPublishActivity.this, intent, REQUEST_CODE_WISH);
                            }
                        }

                        @Override
                        public void onError(String message, int status) {
                            showToast(message);
                            btnPublish.setEnabled(true);
                            btnPublish.setText(R.string.wish_publish);
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Saving period in days, shared by the +/- handlers, updateTipText and publishWish. Its
     * initializer runs at construction, so 60 is in place before setUpView may override it. The
     * buttons stop stepping at 15 and at 720, and from 30 up they move it in whole months.
     */
    private int dayCount = 60;

    @OnClick({R.id.btn_day_minus, R.id.btn_day_plus})
    public void onClick(View view) {
        // The amount is parsed only to refresh the tip; if parsing fails a toast appears, but the
        // period still changes and the tip is computed with 0.
        String money = etMoney.getText().toString();
        double amount = 0;
        switch (view.getId()) {
            case R.id.btn_day_minus:
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    showToast("请输入正确金额");
                }
                // Above 30 days minus drops to the previous whole month: 60 becomes 59/30*30 = 30,
                // and a preset 45 also becomes 30. At 30 or below it steps one day, so 30 goes to
                // 29 shown in days, and reaching 15 disables the button.
                if (dayCount > 30) {
                    dayCount = (dayCount - 1) / 30 * 30;
                    tvTime.setText(FontUtil.formatInteger(dayCount / 30));
                    tvTimeUnit.setText("个月");
                } else {
                    dayCount -= 1;
                    tvTime.setText(FontUtil.formatInteger(dayCount));
                    tvTimeUnit.setText("天");
                    if (dayCount == 15) {
                        btnDayMinus.setEnabled(false);
                    }
                }
                btnDayPlus.setEnabled(true);
                updateTipText(amount);
                break;

            case R.id.btn_day_plus:
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    showToast("请输入正确金额");
                }
                // 29 steps to 30 and switches the display to 1 month. From 30 up plus moves to the
                // next whole month: 60 becomes (2+1)*30 = 90 and 45 becomes 60; reaching 720 (24
                // months) disables the button. Below 29 it adds one day.
                if (dayCount == 29) {
                    dayCount += 1;
                    tvTime.setText(FontUtil.formatInteger(dayCount / 30));
                    tvTimeUnit.setText("个月");
                } else if (dayCount >= 30) {
                    dayCount = (dayCount / 30 + 1) * 30;
                    tvTime.setText(FontUtil.formatInteger(dayCount / 30));
                    tvTimeUnit.setText("个月");
                    if (dayCount == 720) {
                        btnDayPlus.setEnabled(false);
                    }
                }else{
                    //没到一个月
                    dayCount += 1;
                    tvTime.setText(FontUtil.formatInteger(dayCount));
                    tvTimeUnit.setText("天");
                }

                btnDayMinus.setEnabled(true);
                updateTipText(amount);
                break;
        }
    }

    private void updateTipText(double amount) {
        // Each partner's daily share is amount / dayCount / 2, so 600 over 60 days gives 5 a day
        // each; the date is the one DateUtil returns for dayCount days ahead. Html.fromHtml turns
        // the font tags into grey and blue spans.
        String tip = "<font color='#949494'>每日双方各存入</font><font color='#59D5F1'>"
                + FontUtil.formatMoney(amount / dayCount / 2) + "元</font><font color='#949494'>，预计将在</font><font color='#59D5F1'>"
                + DateUtil.getDateAfterDays(dayCount) + "</font><font color='#949494'>实现愿望</font>";

        Spanned spanned = Html.fromHtml(tip);
        tvTip.setText(spanned);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either the share screen or a nested copy of this screen is passed up
        // as RESULT_OK and this screen closes, so a publish deep in a chain of copies unwinds the
        // whole chain.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_WISH) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
