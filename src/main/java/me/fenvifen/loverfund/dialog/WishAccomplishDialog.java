/*
 * Shows a dialog listing the wishes handed to it, one inflated row per wish with its name,
 * category label and formatted amount. newInstance stores the list in the fragment arguments, and
 * convert reads it back to build the rows and wire the dismiss button. close sends the mark-read
 * request without waiting for its reply, then calls back into MainActivity and dismisses.
 */
package me.fenvifen.loverfund.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrovio.http.ApiFactory;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;
import me.fenvifen.loverfund.util.FontUtil;

/**
 * The wishes realized since the last start. Closing it marks them read and goes on with the main
 * screen's popup chain.
 */
public class WishAccomplishDialog extends BaseAwesomeDialog {

    /**
     * The list goes into the arguments Bundle, which a fragment keeps when it is recreated. The
     * "datas" key must match the one read in convert.
     */
    public static WishAccomplishDialog newInstance(ArrayList<WishDetailInfoBean> datas) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("datas", datas);
        WishAccomplishDialog dialog = new WishAccomplishDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wish_accomplish;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        ArrayList<WishDetailInfoBean> datas = getArguments().getParcelableArrayList("datas");
        LinearLayout container = holder.findView(R.id.ll_container);
        // category is used directly as an index into this array, so category 1 shows the second
        // label. A category outside the array throws ArrayIndexOutOfBoundsException.
        String[] labels = getResources().getStringArray(R.array.label);
        for (WishDetailInfoBean wish : datas) {
            // Passing container as the parent with attachToRoot false gives the row the
            // container's layout params without adding it. The row is added explicitly once it is
            // filled in.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_wish_accomplish, container, false);
            ((TextView) item.findViewById(R.id.tv_wish_title)).setText(wish.wish_name);
            ((TextView) item.findViewById(R.id.tv_label)).setText(labels[wish.category]);
            FontUtil.setFontWithPrice(getContext(), (TextView) item.findViewById(R.id.tv_amount), wish.amount);
            container.addView(item);
        }
        holder.setOnClickListener(R.id.btn_dismiss, v -> close());
    }

    private void close() {
        // The request runs on the io scheduler and its result is observed on the main thread, but
        // nothing here waits for it. loadMemoryNotifications and dismiss run at once, whether the
        // request succeeds or not.
        ApiFactory.getInstance().createService(UserApi.class).readWishRealize()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonElement>() {
                });
        ((MainActivity) getActivity()).loadMemoryNotifications();
        // The cast above assumes the dialog is shown from MainActivity; any other host throws
        // ClassCastException.
        dismiss();
    }
}
