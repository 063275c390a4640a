/*
 * Builder copies its title, choices and colors into a new dialog, and convert then inflates one
 * item_dialog_select row per choice into ll_container. A tap on a row reports its index and text
 * to the listener and closes the dialog; cancel only closes it. The four settings are saved and
 * restored across recreation, while the listener must be set again.
 */
package me.fenvifen.loverfund.dialog;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.dialog.BaseAwesomeDialog;
import me.fenvifen.loverfund.common.base.dialog.ViewHolder;

/**
 * A list of choices under a title, with a cancel button; a choice is reported with its position.
 * The choices are kept when the dialog is recreated; the listener is code and is not.
 */
public class SelectDialog extends BaseAwesomeDialog {
    private String title;
    /**
     * Must be set before the view is built, because convert reads its length. The colors are color
     * resource ids, resolved with ContextCompat.getColor.
     */
    private String[] datas;
    private int buttonColor;
    private int[] messageColors;
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String text);
    }

    /**
     * Returns void, so it is called on the built dialog rather than chained.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh dialog gets a null Bundle and keeps the values the Builder set.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            datas = savedInstanceState.getStringArray("datas");
            buttonColor = savedInstanceState.getInt("button_color");
            messageColors = savedInstanceState.getIntArray("message_colors");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putStringArray("datas", datas);
        outState.putInt("button_color", buttonColor);
        outState.putIntArray("message_colors", messageColors);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select;
    }

    @Override
    public void convert(ViewHolder holder, BaseAwesomeDialog dialog) {
        holder.setText(R.id.tv_title, title);
        TextView cancel = holder.findView(R.id.btn_cancel);
        // A value of 0 means no color was set, and the layout's cancel color stays.
        if (buttonColor != 0) {
            cancel.setTextColor(ContextCompat.getColor(getContext(), buttonColor));
        }
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout container = holder.findView(R.id.ll_container);
        for (int i = 0; i < datas.length; i++) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_select, container, false);
            item.setText(datas[i]);
            // Colors apply by index, and a shorter array leaves the remaining rows in the layout's
            // color. With choices A, B, C and one color, only A is colored.
            if (messageColors != null && i < messageColors.length) {
                item.setTextColor(ContextCompat.getColor(getContext(), messageColors[i]));
            }
            // The index is copied into a final variable so that each row's lambda keeps its own
            // position: tapping B among A, B, C reports 1 and "B".
            final int position = i;
            item.setOnClickListener(v -> {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(position, datas[position]);
                }
                dismiss();
            });
            container.addView(item);
        }
    }

    /**
     * Each build makes a new dialog that shares the Builder's arrays. setDatas and
     * setMessageColors keep the array passed, or the varargs array formed from the arguments.
     */
    public static class Builder {
        private String title;
        private String[] datas;
        private int buttonColor;
        private int[] messageColors;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDatas(String... datas) {
            this.datas = datas;
            return this;
        }

        public Builder setButtonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder setMessageColors(int... messageColors) {
            this.messageColors = messageColors;
            return this;
        }

        public SelectDialog build() {
            SelectDialog dialog = new SelectDialog();
            dialog.title = title;
            dialog.datas = datas;
            dialog.buttonColor = buttonColor;
            dialog.messageColors = messageColors;
            return dialog;
        }
    }
}
