/*
 * One click listener per entry of PLATFORM_IDS reports that entry's index and closes the dialog;
 * the cancel button only closes it.
 */
package me.fenvifen.loverfund.dialog;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;

/**
 * Picks where to share: 0 save the image, 1 WeChat, 2 WeChat Moments, 3 QQ, 4 Qzone.
 */
public class ShareDialog extends BaseAwesomeDialog {
    /**
     * The array order fixes the positions reported, so reordering it changes what each index means
     * to the listener.
     */
    private static final int[] PLATFORM_IDS = {R.id.btn_save, R.id.btn_wechat, R.id.btn_friends, R.id.btn_qq, R.id.btn_qq_zone};
    private String title;
    /**
     * The title and the listener are fields only, set by chained setters before showing.
     */
    private OnSharePlatformClickListener onSharePlatformClickListener;

    public interface OnSharePlatformClickListener {
        void onSharePlatformClick(int position);
    }

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setOnSharePlatformClickListener(OnSharePlatformClickListener onSharePlatformClickListener) {
        this.onSharePlatformClickListener = onSharePlatformClickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        // A null title keeps the layout's title text.
        if (title != null) {
            holder.setText(R.id.tv_title, title);
        }
        for (int i = 0; i < PLATFORM_IDS.length; i++) {
            final int position = i;
            holder.setOnClickListener(PLATFORM_IDS[i], v -> {
                // The listener runs before dismiss; with none set, a platform tap just closes the
                // dialog.
                if (onSharePlatformClickListener != null) {
                    onSharePlatformClickListener.onSharePlatformClick(position);
                }
                dismiss();
            });
        }
        holder.setOnClickListener(R.id.btn_cancel, v -> dismiss());
    }
}
