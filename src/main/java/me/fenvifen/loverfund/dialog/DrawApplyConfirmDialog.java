/*
 * Shows one withdrawal request to the partner who must approve it, sends their confirm or deny to
 * the server, and then swaps the form for a result panel. Both factories store their bean under
 * the same "detail" argument. convert reads it back, fills the views and records the request id
 * that submitApply later sends. A successful submit writes the chosen operation into
 * operateResult. The dismiss button checks that value before calling the listener, so callers only
 * hear about dialogs where a decision actually went through.
 */
package me.fenvifen.loverfund.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrovio.http.ApiFactory;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.drawmoney.DrawApplyDetailBean;
import me.fenvifen.loverfund.bean.user.HomePagerCardBean;
import me.fenvifen.loverfund.business.common.CommonWebActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.DrawMoneyApi;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.util.FontUtil;

public class DrawApplyConfirmDialog extends BaseAwesomeDialog {

    @BindView(R.id.tv_expire)
    TextView tvExpire;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_apply_amount)
    TextView tvApplyAmount;
    @BindView(R.id.before_apply_container)
    RelativeLayout beforeApplyContainer;
    @BindView(R.id.after_agree_container)
    LinearLayout afterAgreeContainer;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_doubt)
    TextView tvDoubt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_deny)
    Button btnDeny;
    @BindView(R.id.iv_after_operate_icon)
    ImageView ivAfterOperateIcon;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_message)
    TextView tvTipMessage;

    /**
     * Set by convert when the dialog was built with newInstanceFromWithDraw; otherwise
     * applyDetailBean is set instead.
     */
    private HomePagerCardBean.WithDrawBean withDrawBean;

    private DrawApplyDetailBean applyDetailBean;

    private OnAfterOperateListener afterOperateListener;

    /**
     * Stays 0 until a submit succeeds, then becomes 1 for confirmed or 2 for denied; the dismiss
     * handler reads it to decide whether to call the listener.
     */
    private int operateResult = 0;
    /**
     * Request id sent to operateDraw; stays -1 until convert copies it from whichever bean was
     * passed in.
     */
    private long id = -1;

    /**
     * Called on dismiss, and only after a confirm or deny has succeeded, so the host can refresh
     * its data.
     */
    public interface OnAfterOperateListener {
        void onOperated();
    }

    /**
     * Wraps a home card's withdrawal bean; convert later tells the two sources apart by the bean's
     * class, not by the key.
     */
    public static DrawApplyConfirmDialog newInstanceFromWithDraw(HomePagerCardBean.WithDrawBean drawBean) {
        Bundle args = new Bundle();
        args.putParcelable("detail", drawBean);
        DrawApplyConfirmDialog fragment = new DrawApplyConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same "detail" key as newInstanceFromWithDraw, so the dialog receives a single bean
     * whichever factory is used.
     */
    public static DrawApplyConfirmDialog newInstanceFromDetail(DrawApplyDetailBean drawBean) {
        Bundle args = new Bundle();
        args.putParcelable("detail", drawBean);
        DrawApplyConfirmDialog fragment = new DrawApplyConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_draw_apply;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        // 接收数据
        String[] stringArray = getResources().getStringArray(R.array.label);
        // The argument's runtime type picks the branch: a WithDrawBean is filled from the home
        // card, and anything else is cast to DrawApplyDetailBean.
        final Parcelable parcelable = dialog.getArguments().getParcelable("detail");
        if (parcelable instanceof HomePagerCardBean.WithDrawBean) {
            this.withDrawBean = (HomePagerCardBean.WithDrawBean) parcelable;
            // 设置数据
            tvExpire.setText("申请时间 " + withDrawBean.gmt_created);
            // purpose_type is used directly as an index into the label string array, so it must
            // lie between 0 and the array length minus one; for example, purpose_type 2 shows the
            // third label.
            tvType.setText(stringArray[withDrawBean.purpose_type]);
            FontUtil.setFontWithPrice(getContext(), tvApplyAmount, withDrawBean.amount);
            tvContent.setText(withDrawBean.apply_desc);
            id = withDrawBean.id;
        } else {
            this.applyDetailBean = (DrawApplyDetailBean) parcelable;
            // 设置数据
            tvExpire.setText("申请时间 " + applyDetailBean.gmt_created);
            tvType.setText(stringArray[applyDetailBean.purpose_type]);
            FontUtil.setFontWithPrice(getContext(), tvApplyAmount, applyDetailBean.amount);
            tvContent.setText(applyDetailBean.apply_desc);
            id = applyDetailBean.id;
        }
    }

    /**
     * Returns this so the call can be chained onto a factory method.
     */
    public DrawApplyConfirmDialog setAfterOperateListener(OnAfterOperateListener afterOperateListener) {
        this.afterOperateListener = afterOperateListener;
        return this;
    }

    @OnClick({R.id.tv_doubt, R.id.btn_confirm, R.id.btn_deny, R.id.bt_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dismiss:
                // Closing before any successful operation (operateResult still 0) dismisses
                // silently, and the listener is skipped even if one is set.
                if (afterOperateListener != null && operateResult != 0) {
                    afterOperateListener.onOperated();
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                // 1 and 2 are the operation codes sent to the server for confirm and deny; the
                // same values select the result panel in handleSuccess.
                submitApply(1);
                break;
            case R.id.btn_deny:
                submitApply(2);
                break;
            case R.id.tv_doubt:
                // 跳转到网页
                Intent intent = new Intent(getContext(), CommonWebActivity.class);
                // Opens the shared web screen; CommonWebActivity receives the integer 2 under
                // "title".
                intent.putExtra("title", 2);
                JumpManager.startActivityWithIntent(getContext(), intent);
                break;
        }
    }

    private void submitApply(final int operation) {
        // The request runs on the IO scheduler and its result arrives on the main thread, which
        // handleSuccess needs because it changes views.
        ApiFactory.getInstance()
                .createService(DrawMoneyApi.class)
                .operateDraw(id, operation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(requests) {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((JsonElement) o);
                    }

                    @Override
                    public void onError(int code) {

                    }

                    public void handleSuccess(JsonElement jsonElement) {
                        // Recorded before the UI switch so that a later dismiss tap notifies the
                        // listener.
                        operateResult = operation;
                        switch (operation) {
                            case 1:
                                Glide.with(getContext()).load(R.drawable.dialog_draw_apply_agree_icon).into(ivAfterOperateIcon);
                                tvTip.setText(R.string.draw_approved);
                                tvTipMessage.setText(R.string.tip_draw_agree);
                                break;
                            case 2:
                                Glide.with(getContext()).load(R.drawable.draw_apply_deny_icon).into(ivAfterOperateIcon);
                                tvTip.setText(R.string.draw_denied);
                                tvTipMessage.setText(R.string.tip_draw_deny);
                                break;
                        }
                        // Switches from the request details to the result panel filled in above,
                        // with the icon and texts chosen by the operation value.
                        beforeApplyContainer.setVisibility(View.GONE);
                        afterAgreeContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

}
