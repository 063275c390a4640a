/*
 * Asks the user to confirm a withdrawal and shows where the money comes from: first the partner's
 * fund balance, then top-ups from each listed wish. newInstance packs the amount, balance and wish
 * list into arguments. convert unpacks them and builds one row per wish. Both buttons call the
 * confirm listener's matching method and then close the dialog.
 */
package me.fenvifen.loverfund.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.util.UIUtil;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.util.FontUtil;

public class DrawConfirmDialog extends BaseAwesomeDialog {
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_residue)
    TextView tvResidue;
    @BindView(R.id.ll_wish_container)
    LinearLayout llWishContainer;

    /**
     * Optional; both buttons close the dialog whether or not it is set.
     */
    OnConfirmClickListener confirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * residue is stored under "mate_fund_amount" and read back in convert as the balance the
     * withdrawal draws from first.
     */
    public static DrawConfirmDialog newInstance(double amount, double residue, ArrayList<WishDetailInfoBean> wishList) {
        Bundle args = new Bundle();
        args.putDouble("amount", amount);
        args.putDouble("mate_fund_amount", residue);
        args.putParcelableArrayList("wishs", wishList);
        DrawConfirmDialog fragment = new DrawConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_temporary_draw_comfirm;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        // 显示
        double amount = getArguments().getDouble("amount");
        double hisResidue = getArguments().getDouble("mate_fund_amount");
        ArrayList<WishDetailInfoBean> wishList = getArguments().getParcelableArrayList("wishs");
        FontUtil.setFontWithPrice(getActivity(), tvAmount, amount);
        // Shows the smaller of amount and balance as the part paid from the balance; amount 500
        // with balance 200 shows 200, while amount 100 with balance 200 shows 100.
        FontUtil.setFontWithPrice(getActivity(), tvResidue, hisResidue - amount > 0 ? amount : hisResidue);

        if (wishList != null) {
            // 动态添加 wish
            double lastTopUp = amount - hisResidue;
            for (int i = 0; i < wishList.size(); i++) {
                if (i < wishList.size() - 1) {
                    lastTopUp -= wishList.get(i).topup_amount;
                }
            }

            for (int i = 0; i < wishList.size(); i++) {
                // Each row is full width and 66dp high with a 6dp gap above, converted to pixels
                // for the current screen density.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 66.0F));
                linearParams.topMargin = UIUtil.dip2px(getActivity(), 6.0F);
                // The row is inflated with no parent, so it gets its layout params only from
                // addView below.
                View itemView = getLayoutInflater().inflate(R.layout.item_wish_residue, null, false);
                TextView tvWishName = (TextView) itemView.findViewById(R.id.tv_wish_name);
                // This local tvResidue belongs to the row and hides the dialog's bound field of
                // the same name inside the loop.
                TextView tvResidue = (TextView) itemView.findViewById(R.id.tv_residue);
                tvWishName.setText(wishList.get(i).wish_name);
                // The last row shows the computed remainder instead of its own topup_amount, so
                // the rows add up to amount minus balance.
                if (i == wishList.size() - 1) {
                    FontUtil.setFontWithPrice(getActivity(), tvResidue, lastTopUp);
                } else {
                    FontUtil.setFontWithPrice(getActivity(), tvResidue, wishList.get(i).topup_amount);
                }
                llWishContainer.addView(itemView, linearParams);
            }
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The listener runs before dismiss, so it is called while the dialog is still
                // attached.
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                if (confirmClickListener != null) {
                    confirmClickListener.onCancel();
                }
                dismiss();
                break;
        }
    }

    public DrawConfirmDialog setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }
}
