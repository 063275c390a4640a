/*
 * Lets the user pick how much to deposit into a shared fund and into individual wishes, then pays
 * the total through WeChat Pay or Alipay and reacts to the result. Setup first fetches the
 * account's minimum deposit and then the payment records, which seed the list rows, the
 * preselected counts and the default pay way. Row taps and the plus and minus buttons in
 * SaveMoneyItem change each record's number and the shared totalAmount, while a text listener on
 * the amount label gates the confirm button on totalAmount against leastAmount. Confirm turns the
 * nonzero rows into a JSON array and posts an order. The server's reply drives either a WeChat
 * PayReq, answered later through onResp, or a blocking Alipay task on an IO thread. Success on
 * either path broadcasts a home refresh and opens a success screen, whose OK result closes this
 * activity.
 */
package me.fenvifen.loverfund.wxapi;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belrovio.http.ApiFactory;
import com.belrovio.util.LogUtil;
import com.belrovio.util.RxBus;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.StatusBarUtil;
import com.belrovio.util.UIUtil;
import com.belrovio.widget.pull.BaseListAdapter;
import com.belrovio.widget.pull.BaseViewHolder;
import com.belrovio.widget.pull.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.AliPayParams;
import me.fenvifen.loverfund.bean.WXPayOrder;
import me.fenvifen.loverfund.bean.home.LoverAccountBean;
import me.fenvifen.loverfund.bean.pay.WishPaymentDetailBean;
import me.fenvifen.loverfund.bean.pay.WishPaymentRecordListBean;
import me.fenvifen.loverfund.business.contract.ContractMoneyEditActivity;
import me.fenvifen.loverfund.business.pay.PaySuccessActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.HomeApi;
import me.fenvifen.loverfund.common.api.PayApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.base.dialog.AwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewConvertListener;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.PayWaySelectDialog;
import me.fenvifen.loverfund.event.HomeRefreshEvent;
import me.fenvifen.loverfund.listener.TextChangeListener;
import me.fenvifen.loverfund.util.AppUtil;
import me.fenvifen.loverfund.util.FontUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity4LoverFund implements IWXAPIEventHandler {


    /**
     * Request code for the success screen. onActivityResult finishes this activity only when that
     * screen returns RESULT_OK under this code.
     */
    private static final int payRequestCode = 250;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_least_amount)
    TextView tvLeastAmount;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * WeChat API handle created in onCreate. It sends pay requests, routes WeChat responses
     * carried in intents to onResp, and is unregistered in onDestroy.
     */
    IWXAPI wxApi;
    @BindView(R.id.rl_modify_amount)
    RelativeLayout rlModifyAmount;
    @BindView(R.id.tv_default_pay_way)
    TextView tvDefaultPayWay;
    /**
     * Records shown as rows. Each row's handlers change the number field of these same objects,
     * and the confirm click reads those numbers back to build the order.
     */
    private ArrayList<WishPaymentDetailBean> mDataList = new ArrayList<>();

    private BaseListAdapter mAdapter;
    /**
     * Running sum of all selected amounts, starting at zero. Loading adds the preselected rows,
     * and each plus, minus or row tap adds or subtracts one unit price.
     */
    private BigDecimal totalAmount = new BigDecimal(0);

    /**
     * Pay channel: 1 pays through WeChat and 2 through Alipay. It starts at 2 and is overwritten
     * by the records' transaction_type or by the pay-way dialog.
     */
    private int payWay = 2;
    /**
     * Minimum deposit from the account. It stays zero if the account call fails or returns no
     * account record, so any total of zero or more passes the confirm check.
     */
    private BigDecimal leastAmount = BigDecimal.ZERO;

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.setupStatusBar(this);
        StatusBarUtil.setupStatusBarStyle(this);
    }

    @Override
    protected void onCollapsed() {
        super.onCollapsed();
        // A collapsed bar gets a black back arrow and onExpanded restores white. SRC_ATOP recolors
        // the icon while keeping its own shape and alpha.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    protected void onExpanded() {
        super.onExpanded();
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created before handleIntent, so a WeChat result carried by the launching
        // intent reaches onResp on first launch.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_save_money, "存钱");
    }

    @Override
    protected void setUpView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, R.drawable.list_divider_none));
        mAdapter = new BaseListAdapter() {
            @Override
            protected int getDataCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
                View itemView = getLayoutInflater().inflate(R.layout.item_save_money, parent, false);
                // Every row uses the same layout and holder type; the values are filled in
                // SaveMoneyItem.bindData.
                return new SaveMoneyItem(itemView);
            }

        };
        recycler.setAdapter(mAdapter);

        // Recomputes the confirm gate whenever the total label's text changes. Each handler here
        // therefore updates totalAmount before it rewrites that label.
        mTvAmount.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // compareTo gives -1 only when totalAmount is below leastAmount. With a minimum of
                // 10 and a total of 9.50, the button is disabled and the modify-amount row is
                // shown; at 10.00 the button is enabled and the row is hidden.
                btnConfirm.setEnabled(totalAmount.compareTo(leastAmount) != -1);
                rlModifyAmount.setVisibility(totalAmount.compareTo(leastAmount) != -1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void setUpData() {
        // The progress indicator stays up across both chained calls; only loadPaymentRecords hides
        // it.
        handProgressbar(true);
        loadLoverAccount();
    }

    /**
     * First of two chained requests. Whether it succeeds or fails, loadPaymentRecords runs next,
     * so any leastAmount is in place before the records are summed and shown.
     */
    private void loadLoverAccount(){
        ApiFactory.getInstance()
                .createService(HomeApi.class)
                .getLoverAccount(AppUtil.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLoverAccount((LoverAccountBean) o);
                    }

                    public void handleLoverAccount(LoverAccountBean loverAccountBean){
                        if (loverAccountBean != null && loverAccountBean.account_d_t_o != null) {
                            // The zero default is replaced only when both the account object and
                            // its nested record are present. The hint text shows the formatted
                            // minimum.
                            leastAmount = new BigDecimal(loverAccountBean.account_d_t_o.least_amount);
                            tvLeastAmount.setText("存入金额不可低于契约金额" + FontUtil.formatPrice(leastAmount.doubleValue()) + "元");
                        }
                        loadPaymentRecords();
                    }

                    @Override
                    public void onError(int code) {
                        loadPaymentRecords();
                    }
                });
    }

    /**
     * Fetches the saved payment records, then sets the default pay way, adds the preselected rows
     * to totalAmount, shows the total and fills the list.
     */
    private void loadPaymentRecords(){
        ApiFactory.getInstance()
                .createService(PayApi.class)
                .getWishPaymentRecords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handlePaymentRecords((WishPaymentRecordListBean) o);
                    }

                    public void handlePaymentRecords(WishPaymentRecordListBean wishPaymentRecordListBean){
                        handProgressbar(false);
                        if (wishPaymentRecordListBean == null) {
                            return;
                        }

                        // Only the values 1 and 2 are taken as a pay way; any other
                        // transaction_type keeps the current payWay and label.
                        if (wishPaymentRecordListBean.transaction_type == 1 ||
                                wishPaymentRecordListBean.transaction_type == 2) {
                            payWay = wishPaymentRecordListBean.transaction_type;
                            tvDefaultPayWay.setText(payWay == 1 ? "微信支付" : "支付宝支付");
                        }

                        // Rows with number zero add nothing. Fund rows (type 0) add daily_amount
                        // times number, and wish rows add the halved, rounded unit times number.
                        for (int i = 0; i < wishPaymentRecordListBean.datas.size(); i++) {
                            if (wishPaymentRecordListBean.datas.get(i).number > 0) {

                                BigDecimal unitAmount = new BigDecimal(
                                        wishPaymentRecordListBean.datas.get(i).daily_amount);
                                int itemType = wishPaymentRecordListBean.datas.get(i).type;
                                BigDecimal amounts = new BigDecimal(
                                        wishPaymentRecordListBean.datas.get(i).number);

                                // Example: a wish row with daily_amount 3.01 and number 3 gives
                                // 3.01 / 2 = 1.505, rounded up to 1.51, times 3 = 4.53. Dividing
                                // by 2 always terminates, so divide without a scale cannot throw
                                // here.
                                if (itemType == 0) {
                                    totalAmount = totalAmount.add(unitAmount.multiply(amounts));
                                } else {
                                    // wish amounts are shared, so each person pays half
                                    totalAmount = totalAmount.add(
                                            unitAmount.divide(new BigDecimal(2))
                                                    .setScale(2, BigDecimal.ROUND_UP)
                                                    .multiply(amounts)
                                    );
                                }
                            }
                        }

                        FontUtil.setFontWithPrice(WXPayEntryActivity.this, mTvAmount
                                , totalAmount.doubleValue());

                        // Appends to whatever mDataList already holds. The adapter's count reads
                        // mDataList's size directly.
                        mDataList.addAll(wishPaymentRecordListBean.datas);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code) {
                        handProgressbar(false);
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before WeChat parses it, so a
        // payment result delivered to this existing instance reaches onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled. errCode -1 and -2 show the failure and cancel toasts,
        // and 0 broadcasts a home refresh and opens the success screen. Any other code is ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case -1:
                    showToast("支付失败");
                    break;
                case -2:
                    showToast("用户取消");
                    break;
                case 0:
                    showToast("存入成功");
                    RxBus.getInstance().post(new HomeRefreshEvent(1));
                    JumpManager.startActivityForResult(this, PaySuccessActivity.class, payRequestCode);
                    break;
            }
        }
    }

    /**
     * Row holder bound to one record. It shows the unit price, the count and the row total, and
     * its handlers keep the record's number, totalAmount and the minus button's slide in step.
     */
    class SaveMoneyItem extends BaseViewHolder {

        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;

        @BindView(R.id.tv_wish_title)
        TextView tvWishTitle;
        @BindView(R.id.tv_wish_detail)
        TextView tvWishDetail;
        @BindView(R.id.btn_plus)
        ImageButton btnPlus;
        @BindView(R.id.btn_minus)
        ImageButton btnMinus;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.iv_money_icon)
        ImageView ivMoneyIcon;

        public SaveMoneyItem(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated SaveMoneyItem binding; a missing
            // view id throws here.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position) {
            WishPaymentDetailBean saveMoneyItem =
                    mDataList.get(position);

            FontUtil.setFont(WXPayEntryActivity.this, tvCount);

            // Selected rows show the minus button in place and disable the row click, so further
            // units come only from plus. Unselected rows enable the row click as the way to add
            // the first unit.
            if (saveMoneyItem.number > 0) {
                tvAmount.setVisibility(View.VISIBLE);
                btnMinus.setTranslationX(0);
                tvCount.setText(saveMoneyItem.number + "");
                rlContainer.setEnabled(false);
                btnMinus.setAlpha(1);
                tvCount.setAlpha(1);
            } else {
                tvCount.setAlpha(0f);
                rlContainer.setEnabled(true);
                btnMinus.setAlpha(0);

                tvAmount.setVisibility(View.GONE);
                // Posted so the offset is computed after layout, when tvCount and btnMinus report
                // real widths rather than zero.
                btnMinus.post(() -> updateMinusTranslation());
            }

            BigDecimal unitMoney = null;
            if (saveMoneyItem.type == 0) {
                unitMoney = new BigDecimal(saveMoneyItem.daily_amount);
                ivMoneyIcon.setVisibility(View.VISIBLE);
                tvWishTitle.setText("存入恋爱基金");
                tvWishDetail.setText("按契约金额存入");
            } else {
                // Wish rows charge half the daily amount, rounded up to cents, the same unit used
                // when loadPaymentRecords sums totalAmount, so the row totals and the overall
                // total agree.
                unitMoney = new BigDecimal(saveMoneyItem.daily_amount)
                        .divide(new BigDecimal(2))
                        .setScale(2, BigDecimal.ROUND_UP);
                ivMoneyIcon.setVisibility(View.GONE);
                tvWishTitle.setText(saveMoneyItem.wish_name);
                tvWishDetail.setText("每人每天存入" + FontUtil.formatPrice(unitMoney.doubleValue()) + "元");
            }

            FontUtil.setFont(WXPayEntryActivity.this, tvAmount);
            tvAmount.setText("¥" + FontUtil.formatPrice(
                    unitMoney.multiply(new BigDecimal(saveMoneyItem.number)).doubleValue()));

            // The unit price is captured once per bind and reused by the click lambdas.
            // saveMoneyItem is the same object as mDataList.get(position).
            final BigDecimal finalUnitMoney = unitMoney;

            btnPlus.setOnClickListener((view) -> onPlusClick(finalUnitMoney, position, saveMoneyItem, view));

            btnMinus.setOnClickListener((view) -> onMinusClick(finalUnitMoney, position, saveMoneyItem, view));

            rlContainer.setOnClickListener((view) -> onRowClick(finalUnitMoney, position, saveMoneyItem, view));

        }

        final void updateMinusTranslation() {
            // Hidden position: shifts the minus button right by the count width, a 12dp gap and
            // its own width. animateMinusShow brings it back to 0.
            btnMinus.setTranslationX(tvCount.getWidth() + UIUtil.dp2px(WXPayEntryActivity.this, 12) + btnMinus.getWidth());
        }

        /**
         * Adds one unit. Example: with unit 1.51 and number 2, number becomes 3, totalAmount grows
         * by 1.51 and the row shows ¥4.53. Starting from zero, the count text is written only when
         * the show animation ends.
         */
        final void onPlusClick(BigDecimal unitMoney, int position, WishPaymentDetailBean item, View view) {
            totalAmount = totalAmount.add(unitMoney);
            FontUtil.setFontWithPrice(WXPayEntryActivity.this, mTvAmount, totalAmount.doubleValue());
            if (mDataList.get(position).number == 0) {
                rlContainer.setEnabled(false);
                mDataList.get(position).number++;
                animateMinusShow(position);
            } else {
                mDataList.get(position).number++;
                tvCount.setText(mDataList.get(position).number + "");
            }

            // item is the same object as mDataList.get(position), so this uses the number already
            // incremented above.
            tvAmount.setText("¥" + FontUtil.formatPrice(
                    unitMoney.multiply(new BigDecimal(item.number)).doubleValue()));
        }

        /**
         * Removes one unit. At number 1 it drops to 0; the count fades at once while the minus
         * button slides away in a posted animation.
         */
        final void onMinusClick(BigDecimal unitMoney, int position, WishPaymentDetailBean item, View view) {
            totalAmount = totalAmount.subtract(unitMoney);
            FontUtil.setFontWithPrice(WXPayEntryActivity.this, mTvAmount, totalAmount.doubleValue());
            if (mDataList.get(position).number > 1) {
                mDataList.get(position).number--;
            } else {
                mDataList.get(position).number--;
                scheduleMinusHide(position);
            }

            tvCount.setText(mDataList.get(position).number + "");

            tvAmount.setText("¥" + FontUtil.formatPrice(
                    unitMoney.multiply(new BigDecimal(item.number)).doubleValue()));
        }

        /**
         * Row taps arrive only while the row is enabled, which bindData and animateMinusHide
         * arrange for zero counts. So this adds the first unit and reveals the minus button.
         */
        final void onRowClick(BigDecimal unitMoney, int position, WishPaymentDetailBean item, View view) {
            totalAmount = totalAmount.add(unitMoney);
            FontUtil.setFontWithPrice(WXPayEntryActivity.this, mTvAmount, totalAmount.doubleValue());
            mDataList.get(position).number++;

            tvAmount.setText("¥" + FontUtil.formatPrice(
                    unitMoney.multiply(new BigDecimal(item.number)).doubleValue()));

            rlContainer.setEnabled(false);
            animateMinusShow(position);
        }

        /**
         * Slides minus back to translation 0 over 200 ms with overshoot tension 2. Both buttons
         * are disabled meanwhile so no tap changes the count mid-animation, and the count and row
         * amount appear when it ends.
         */
        private void animateMinusShow(final int position) {
            btnMinus.setAlpha(1);
            btnMinus.animate()
                    .translationX(0)
                    .setDuration(200)
                    .setInterpolator(new OvershootInterpolator(2))
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            btnPlus.setEnabled(false);
                            btnMinus.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvCount.setAlpha(1);
                            tvCount.setText(mDataList.get(position).number + "");
                            btnPlus.setEnabled(true);
                            btnMinus.setEnabled(true);
                            tvAmount.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled show re-enables plus but leaves minus disabled.
                            btnPlus.setEnabled(true);
                            btnMinus.setEnabled(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }

        /**
         * Fades the count immediately, then posts the slide so it starts after the current click
         * has been handled.
         */
        private void scheduleMinusHide(final int position) {
            tvCount.setAlpha(0);
            btnMinus.post(() -> animateMinusHide(position));
        }

        final void animateMinusHide(final int position) {
            // The slide-out distance uses an 8dp gap, while updateMinusTranslation uses 12dp.
            btnMinus.animate()
                    .translationX(tvCount.getWidth() + UIUtil.dp2px(WXPayEntryActivity.this, 8) + btnMinus.getWidth())
                    .setDuration(200)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            btnPlus.setEnabled(false);
                            btnMinus.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvCount.setText(mDataList.get(position).number + "");
                            btnPlus.setEnabled(true);
                            btnMinus.setAlpha(0);
                            tvAmount.setVisibility(View.GONE);
                            rlContainer.setEnabled(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled hide re-enables only plus.
                            btnPlus.setEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }

    }

    /**
     * The older save-money dialog's pay-way chooser: the way picked there (1 WeChat, 2 Alipay) pays the amount typed
     * into the fund.
     */
    public PayWaySelectDialog getPayWaySelectDialog() {
        // The params array is fixed at one unit of the fund type, independent of mDataList. The
        // dialog's amount is sent in place of the field totalAmount.
        return PayWaySelectDialog.newInstance().setListener((payType, amount) ->
                submitOrder(BigDecimal.valueOf(amount), payType, "[{\"number\":1,\"type\":0}]"));
    }

    /**
     * Posts the order and, on success, hands the server's JSON to the channel named by the payWay
     * parameter, which shadows the field of the same name.
     */
    private void submitOrder(BigDecimal totalAmount, int payWay, String paramsJson) {
        ApiFactory.getInstance().createService(PayApi.class)
                .createPayOrder(totalAmount, payWay, paramsJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleOrderResult((JsonElement) o);
                    }

                    public void handleOrderResult(JsonElement result){
                        handProgressbar(false);
                        Gson gson = new Gson();
                        switch (payWay) {
                            case 1:
                                // The WeChat order's fields are copied into a PayReq. The outcome
                                // comes back later through handleIntent and onResp, not here.
                                WXPayOrder wxPayOrder = gson.fromJson(result, WXPayOrder.class);
                                PayReq payReq = new PayReq();
                                payReq.appId = wxPayOrder.getAppid();
                                payReq.partnerId = wxPayOrder.getPartnerid();
                                payReq.prepayId = wxPayOrder.getPrepayid();
                                payReq.packageValue = wxPayOrder.getPackageX();
                                payReq.nonceStr = wxPayOrder.getNoncestr();
                                payReq.timeStamp = wxPayOrder.getTimestamp();
                                payReq.sign = wxPayOrder.getSign();
                                wxApi.sendReq(payReq);
                                break;
                            case 2:
                                // payV2 blocks until the Alipay flow returns, so it runs on an IO
                                // thread and its result map is handled on the main thread. A
                                // payWay other than 1 or 2 sends nothing.
                                Observable.just(gson.fromJson(result, AliPayParams.class).param)
                                        .map(s -> payAlipay(s))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(payResult -> showAlipayResult(payResult));
                                break;
                        }

                    }

                    public Map payAlipay(String param) throws Exception {
                        PayTask task = new PayTask(WXPayEntryActivity.this);
                        Map<String, String> result = task.payV2(param, true);
                        return result;
                    }

                    public void showAlipayResult(Map result) throws Exception{
                        LogUtil.d("alipay", result.toString());
                        // resultStatus 9000 mirrors the WeChat success path: toast, home refresh
                        // and the success screen. 6001 is the user cancelling, and every other
                        // status is reported as a failure.
                        switch (Integer.parseInt((String) result.get("resultStatus"))) {
                            case 9000:
                                showToast("支付成功");
                                RxBus.getInstance().post(new HomeRefreshEvent(1));
                                JumpManager.startActivityForResult(WXPayEntryActivity.this, PaySuccessActivity.class, payRequestCode);
                                break;
                            case 6001:
                                showToast("用户取消");
                                break;
                            default:
                                showToast("支付失败");
                                break;
                        }

                    }

                    @Override
                    public void onError(int code) {
                        handProgressbar(false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this app from the WeChat API as the activity goes away.
        wxApi.unregisterApp();
    }

    @OnClick({R.id.ll_pay_way_switch, R.id.btn_confirm, R.id.rl_modify_amount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_way_switch:
                AwesomeDialog.create()
                        .setLayoutRes(R.layout.dialog_pay_way_select)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
                                // Pre-checks the radio button matching payWay; any value other
                                // than 2 checks WeChat.
                                if (payWay == 2) {
                                    holder.setChecked(R.id.rb_alipay, true);
                                } else {
                                    holder.setChecked(R.id.rb_wechat, true);
                                }

                                holder.setOnClickListener(R.id.btn_dismiss, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                holder.setOnCheckedChangeListener(R.id.radioGroup, new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                        // A change of selection updates both the label and payWay,
                                        // then closes the dialog, so reopening it shows the new
                                        // choice.
                                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_alipay) {
                                            tvDefaultPayWay.setText("支付宝支付");
                                            payWay = 2;
                                        } else {
                                            tvDefaultPayWay.setText("微信支付");
                                            payWay = 1;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setAnimStyle(R.style.dialog_anim).setShowBottom(true)
                        .showDialog(getSupportFragmentManager());
                break;
            case R.id.rl_modify_amount:
                Intent intent = new Intent(WXPayEntryActivity.this, ContractMoneyEditActivity.class);
                // Opens the contract editor in modify mode, passing the current minimum as a
                // double.
                intent.putExtra("option", ContractMoneyEditActivity.MODIFY);
                intent.putExtra("moneyContract", leastAmount.doubleValue());
                JumpManager.startActivityWithIntent(WXPayEntryActivity.this, intent);
                break;
            case R.id.btn_confirm:
                handProgressbar(true);

                // Builds a JSON array by string concatenation, with one object per selected row.
                // Fund rows send number and type 0; wish rows also send user_wish_id and
                // wish_type, with type 1.
                String paramsJson = "[";
                for (int i = 0; i < mDataList.size(); i++) {
                    WishPaymentDetailBean item = mDataList.get(i);
                    if (item.number > 0) {
                        try {
                            if (item.type == 0) {
                                JSONObject o = new JSONObject();
                                o.put("number", item.number);
                                o.put("type", 0);

                                paramsJson += o.toString() + ",";
                            } else {
                                JSONObject o = new JSONObject();
                                o.put("user_wish_id", item.user_wish_id);
                                o.put("number", item.number);
                                o.put("type", 1);
                                o.put("wish_type", item.wish_type);

                                paramsJson += o.toString() + ",";
                            }
                        } catch (JSONException e) {
                            // A row whose JSONObject put fails is left out of the array, and the
                            // other rows are still sent.
                            e.printStackTrace();
                        }
                    }
                }

                // Drops the trailing comma before closing the array: two rows give [{…},{…}], and
                // no selected rows give [].
                paramsJson = (paramsJson.endsWith(",") ? paramsJson.substring(0, paramsJson.length() - 1) : paramsJson) + "]";

                LogUtil.d("pay", paramsJson);

                // WeChat is refused up front when the installed app reports an API level below the
                // pay minimum, and the progress shown at the start of this click is hidden. Alipay
                // skips this check.
                if (payWay == 1 && wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                    showToast("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");

                    handProgressbar(false);
                } else {
                    // Sends the field totalAmount with the chosen channel; the server's reply is
                    // handled in submitOrder.
                    submitOrder(totalAmount, payWay, paramsJson);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the activity open.
        if (resultCode == RESULT_OK) {
            if (requestCode == payRequestCode) {
                finish();
            }
        }
    }

}
