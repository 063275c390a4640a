/*
 * Shows an AchievementInfoBean passed in the arguments Bundle. A share tap is handed to a listener
 * set by the caller, while the close button dismisses the dialog.
 */
package me.fenvifen.loverfund.dialog;

import android.os.Bundle;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.pay.AchievementInfoBean;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;

/**
 * The achievement a payment reached: its title, text and day count, with a share button.
 */
public class AchievementDialog extends BaseAwesomeDialog {
    private OnShareClickListener onShareClickListener;

    public interface OnShareClickListener {
        void onShareClick();
    }

    /**
     * The bean travels as a Parcelable argument, so it is still there when the dialog is
     * recreated; the share listener is a field and is not.
     */
    public static AchievementDialog newInstance(AchievementInfoBean infoBean) {
        Bundle args = new Bundle();
        args.putParcelable("achievementInfoBean", infoBean);
        AchievementDialog dialog = new AchievementDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public AchievementDialog setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_achievement;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        // Only a dialog made by newInstance carries this argument.
        AchievementInfoBean infoBean = getArguments().getParcelable("achievementInfoBean");
        holder.setText(R.id.tv_title, infoBean.title);
        holder.setText(R.id.tv_content, infoBean.content);
        // The day count is formatted into the achievement_day string resource.
        holder.setText(R.id.tv_day, getString(R.string.achievement_day, infoBean.day));
        holder.setText(R.id.tv_date, infoBean.now_time);
        // Sharing leaves the dialog open; with no listener set, the tap does nothing.
        holder.setOnClickListener(R.id.btn_share, v -> {
            if (onShareClickListener != null) {
                onShareClickListener.onShareClick();
            }
        });
        holder.setOnClickListener(R.id.btn_dismiss, v -> dismiss());
    }
}
