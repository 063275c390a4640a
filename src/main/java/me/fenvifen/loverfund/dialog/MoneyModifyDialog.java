/*
 * Shows a proposed change to the contract amount, marks whether it is an increase, and lets the
 * user approve or reject it through auditContract. newInstance stores the change bean, and convert
 * reads it, keeps its id and shows both amounts. After a successful call the listener runs and the
 * dialog closes; a failed call leaves it open.
 */
package me.fenvifen.loverfund.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.HomePagerCardBean;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.util.FontUtil;

public class MoneyModifyDialog extends BaseAwesomeDialog {

    @BindView(R.id.tv_expire)
    TextView tvExpire;
    @BindView(R.id.iv_status_icon)
    ImageView ivStatusIcon;
    @BindView(R.id.tv_original_money)
    TextView tvOriginalMoney;
    @BindView(R.id.tv_modify_money)
    TextView tvModifyMoney;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private OnAfterOperateListener afterOperateListener;

    /**
     * Copied from the change bean in convert and sent as the contract change id by both buttons.
     */
    private long id;

    public static MoneyModifyDialog newInstance(HomePagerCardBean.UserContractChangeBean changeBean) {
        Bundle args = new Bundle();
        args.putParcelable("userContractChangeBean", changeBean);
        MoneyModifyDialog fragment = new MoneyModifyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_money_modify;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        // 接收数据
        final HomePagerCardBean.UserContractChangeBean changeBean = dialog.getArguments().getParcelable("userContractChangeBean");

        // 设置数据
        id = changeBean.id;
        // 判断升降
        boolean selected = changeBean.target_contract_amount > changeBean.origin_contract_amount;
        // One flag drives the selected state of the icon, the new amount and the tip, so their
        // selector styles switch together; origin 1000 with target 1500 gives true, while an equal
        // or lower target gives false.
        ivStatusIcon.setSelected(selected);
        tvModifyMoney.setSelected(selected);
        tvTip.setSelected(selected);
        FontUtil.setFontWithPrice(getContext(), tvOriginalMoney, changeBean.origin_contract_amount);
        FontUtil.setFontWithPrice(getContext(), tvModifyMoney, changeBean.target_contract_amount);
    }

    public MoneyModifyDialog setAfterOperateListener(OnAfterOperateListener afterOperateListener) {
        this.afterOperateListener = afterOperateListener;
        return this;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_deny, R.id.bt_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // 1 approves and 2 rejects; the field id is passed as the second argument.
                submitModify(1, id);
                break;
            case R.id.btn_deny:
                submitModify(2, id);
                break;
            case R.id.bt_dismiss:
                // Closing without acting does not call the listener.
                dismiss();
                break;
        }
    }

    private void submitModify(int operation, long id) {
        // auditContract takes the operation first and the id second. The call runs on the IO
        // scheduler and its result arrives on the main thread, where the listener and dismiss run.
        ApiFactory.getInstance()
                .createService(UserApi.class)
                .auditContract(operation, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((JsonElement) o);
                    }

                    @Override
                    public void onError(int code) {

                    }

                    // No result panel is shown: the listener is told at once and the dialog
                    // closes.
                    public void handleSuccess(JsonElement jsonElement) {
                        if (afterOperateListener != null) {
                            afterOperateListener.onOperated();
                        }
                        dismiss();
                    }
                });
    }

    /**
     * Separate from DrawApplyConfirmDialog's interface of the same name; a host must implement
     * this one to hear about approved or rejected changes.
     */
    public interface OnAfterOperateListener {
        void onOperated();
    }

}
