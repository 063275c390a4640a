/*
 * Lets the user enter an amount and an extra agreement text, shows the shared agreement lines in a
 * list, and saves a new contract or modifies the existing one through the presenter. Loading is
 * chained: setUpData shows the progress bar and requests the public agreement. showPublicAgreement
 * then requests the user's contract, and showContract hides the progress bar and, when a contract
 * exists, keeps it and fills the fields. Whether the complete button saves or modifies depends on
 * that stored contract. Going back clears the activity stack and opens WXPayEntryActivity with
 * action 3.
 */
package me.fenvifen.loverfund.business.contract;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.application.ActivityStackManager;
import com.belrovio.util.LogUtil;
import com.belrovio.util.StatusBarCompat;
import com.belrovio.util.ToastUtil;
import com.belrovio.widget.pull.DividerItemDecoration;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.contract.ContractBean;
import me.fenvifen.loverfund.bean.contract.ContractDetailBean;
import me.fenvifen.loverfund.bean.contract.PublicAgreementBean;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.dialog.ShareDialog;
import me.fenvifen.loverfund.wxapi.WXPayEntryActivity;

public class ContractEditActivity extends BaseActivity4LoverFund<ContractPresent, ContractModel> implements ContractView {

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.recycler_public)
    RecyclerView recyclerPublic;
    @BindView(R.id.et_addtion)
    EditText etAddtion;
    @BindView(R.id.bt_complete)
    Button btComplete;

    /**
     * Reads contractDetails directly, so the list must be replaced before notifyDataSetChanged is
     * called.
     */
    private AgreementAdapter agreementAdapter;
    /**
     * Null until showPublicAgreement runs; the adapter reports zero rows while it is null.
     */
    private ArrayList<ContractDetailBean> contractDetails;
    private ShareDialog shareDialog;
    /**
     * Non-null only after showContract found an existing contract; it makes the complete button
     * modify instead of save.
     */
    private ContractBean contract;

    @Override
    protected void initEnv() {
        super.initEnv();
        StatusBarCompat.setStatusBar(this);
    }

    @Override
    protected void setUpContentView() {
        setContentViewWithTitle(R.layout.activity_agreement_edit, "个人中心");
    }

    @Override
    protected void setUpView() {
        recyclerPublic.setLayoutManager(new LinearLayoutManager(this));
        recyclerPublic.addItemDecoration(new DividerItemDecoration(
                this, R.drawable.list_divider_none));

        agreementAdapter = new AgreementAdapter();
        recyclerPublic.setAdapter(agreementAdapter);


        // Starts by allowing digits and one decimal point.
        etMoney.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text holds a point, the listener switches to digits only, and deleting
                // the point restores it. Example: after "12." the key listener accepts only
                // digits, so "12.5" can be typed but a second point cannot.
                if (etMoney.getText().toString().trim().contains(".")) {// 判断是否含有 .
                    etMoney.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                } else {
                    etMoney.setKeyListener(DigitsKeyListener.getInstance("1234567890."));// 如果要动态控制输入框可否输入 .
                }
            }
        });

    }

    @Override
    protected void setUpData() {
        handProgressbar(true);

        mPresenter.getPublicAgreement();

    }

    @OnClick({R.id.bt_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_complete:
                String addition = etAddtion.getText().toString();
                String money = etMoney.getText().toString();
                // Checks run in order: empty amount, a lone point, zero value, empty addition.
                // Example: "0.0" parses to 0 and shows the zero toast, while "5." parses to 5.0
                // and passes.
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入金额");
                    return;
                }
                if (".".equals(money)) {
                    showToast("金额输入有误");
                    return;
                }
                if (Float.parseFloat(money) == 0) {
                    showToast("金额不能为0");
                    return;
                }
                if (TextUtils.isEmpty(addition)) {
                    showToast("请输入你们的附加约定");
                    return;
                }
                if (contract == null) {
                    // Both amount arguments receive the same entered text.
                    mPresenter.saveContract(addition, money, money);
                } else {
                    // Updates the record by the id of the contract kept from showContract.
                    mPresenter.modifyContract(contract.user_contract_d_t_o.id, addition, money, money);
                }

                break;
        }
    }

    // 公共的承诺书
    @Override
    public void showPublicAgreement(PublicAgreementBean bean) {
        // The contract is requested only after the public agreement arrives, so the progress bar
        // stays up until showContract. A failure on either request hides it in onError.
        mPresenter.getContract();
        contractDetails = bean.common_contract_d_t_o_s;
        agreementAdapter.notifyDataSetChanged();
    }

    // 我已发起的承诺书
    @Override
    public void showContract(ContractBean contract) {
        handProgressbar(false);
        // Without an existing contract the field is not set, so on first load the button saves.
        if (contract.user_contract_d_t_o == null) {
            btComplete.setText("完成并邀请另一半");
        } else {
            btComplete.setText("确认修改并邀请另一半");
            this.contract = contract;
            // setText also fires the TextWatcher, so a loaded amount that contains a point blocks
            // typing a second one.
            etMoney.setText("" + contract.user_contract_d_t_o.creator_agree_amount);
            etAddtion.setText(contract.user_contract_d_t_o.contract_desc);
        }
    }

    @Override
    public void onSaveSuccess() {
        showToast("保存成功");

        // 分享弹出框
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance();
        }
        btComplete.setText("确认修改并邀请另一半");
        shareDialog.showDialog(getSupportFragmentManager());

        // Reloads after a save so showContract stores the new record, and later taps modify it
        // instead of saving again.
        mPresenter.getContract();
    }

    @Override
    public void onModifySuccess() {
        ToastUtil.show(this, "修改成功");

        // 分享弹出框
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance();
        }
        shareDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onError(String error) {
        // Serves failures of any request, including the initial loads, so it always clears the
        // progress bar.
        handProgressbar(false);
        ToastUtil.show(this, error);
    }

    @Override
    public void onNoData() {

    }


    // 底部承诺书的adapter
    class AgreementAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code with white 14sp text; onBindViewHolder casts
            // itemView back to TextView.
            TextView textView = new TextView(ContractEditActivity.this);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(14);
            return new AgreementHolder(textView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ((TextView) holder.itemView).setText(contractDetails.get(position).contract_desc);
        }

        @Override
        public int getItemCount() {
            return contractDetails == null ? 0 : contractDetails.size();
        }
    }

    class AgreementHolder extends RecyclerView.ViewHolder {
        public AgreementHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void beforeBack() {
        super.beforeBack();

        ActivityStackManager.getInstance().clear();
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("action", 3);
        JumpManager.startActivityWithIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share flows started from ShareDialog report back through activity results, so they are
        // forwarded to UMShareAPI here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtil.d("devlog", "+++++++++++++++++");
    }
}
