/*
 * Shows one withdrawal request, looked up by the id passed in the launching intent, and lets the
 * user agree or disagree with it. initEnv stores the id, setUpView shows the progress bar, and
 * setUpData fetches the detail on an IO thread and fills the views on the main thread. Each button
 * sends the same id with a numeric decision, and a successful reply closes the screen.
 */
package me.fenvifen.loverfund.business.personal.drawfund;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.DrawDetailBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.widget.LabelEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请详情
 */

public class ApplyDetailActivity extends BaseActivity4LoverFund {
    /**
     * Intent key for the request id; DrawPendingFragment puts the tapped row's bean.id under this
     * key.
     */
    public static final String EXTRA_WITHDRAW_ID = "withDrawID";

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_money)
    LabelEditText tvMoney;
    @BindView(R.id.tv_use_for)
    LabelEditText tvUseFor;
    @BindView(R.id.tv_use_detail)
    TextView tvUseDetail;
    private long withDrawId;

    @Override
    protected void initEnv() {
        super.initEnv();
        // Falls back to -1 when the intent has no id, and that value is then used for both the
        // detail request and the decision request.
        withDrawId = getIntent().getLongExtra(EXTRA_WITHDRAW_ID, -1L);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithHomeOption(R.layout.activity_apply_detail, "申请详情", "", true);
    }

    @Override
    protected void setUpView() {
        // The progress bar stays visible until the detail reply or an error arrives.
        handProgressbar(true);
    }

    @Override
    protected void setUpData() {
        // The request runs on an IO thread, and its result is delivered on the main thread so the
        // callbacks can touch views directly.
        ApiFactory.getInstance()
                .createService(DrawMoneyApi.class)
                .getDrawDetail(withDrawId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleDetail((DrawDetailBean) o);
                    }

                    private void handleDetail(DrawDetailBean drawDetailBean) {
                        // A null body leaves the views as they were.
                        if (drawDetailBean != null) {
                            showDetail(drawDetailBean.withdraw);
                            handProgressbar(false);
                        }
                    }

                    @Override
                    public void onError(int errCode) {
                        handProgressbar(false);
                    }
                });
    }

    private void showDetail(DrawDetailBean.DrawDetailInfoBean drawDetailBean) {
        tvDesc.setText(drawDetailBean.apply_user_name + "向您发起了取钱申请");
        // Concatenating with the empty string turns the numeric amount into text, so an amount of
        // 12.5 is shown as "12.5".
        tvMoney.setDetailText("" + drawDetailBean.amount);
        // purpose_type is used directly as an index into R.array.label, so it must be 0-based and
        // smaller than the array length; a purpose_type of 2 picks the third label.
        String[] stringArray = getResources().getStringArray(R.array.label);
        tvUseFor.setDetailText(stringArray[drawDetailBean.purpose_type]);
        tvUseDetail.setText(drawDetailBean.apply_desc);
    }

    @OnClick({R.id.btn_agree, R.id.btn_disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The decision is sent as a number: 1 for agree and 2 for disagree.
                submitDecision(1);
                break;
            case R.id.btn_disagree:
                submitDecision(2);
                break;
            default:
                break;
        }
    }

    /**
     * Only success is handled here; no onError is overridden, so this screen adds nothing of its
     * own when the request fails.
     */
    private void submitDecision(int result) {
        ApiFactory.getInstance()
                .createService(DrawMoneyApi.class)
                .operateDraw(withDrawId, result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((JsonElement) o);
                    }

                    private void handleResult(JsonElement jsonElement) {
                        showToast("操作成功");
                        // Closing the screen after the toast returns the user to the screen that
                        // opened it.
                        finish();
                    }
                });
    }
}
