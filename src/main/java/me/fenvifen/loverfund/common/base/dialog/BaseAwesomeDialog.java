package me.fenvifen.loverfund.common.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.belrovio.util.UIUtil;

import io.reactivex.disposables.CompositeDisposable;

import me.fenvifen.loverfund.R;

/**
 * A dialog built from getLayoutId and filled by convert. It binds the subclass's views itself
 * before convert. Sizes are in dp: the width is the screen less the margin on each side.
 */
public abstract class BaseAwesomeDialog extends DialogFragment {
    private int margin;
    private int height;
    private float dimAmount = 0.5F;
    private boolean showBottom;
    private boolean outCancel = true;
    @StyleRes
    private int animStyle;
    private boolean showing;
    /**
     * The requests sent; cleared when the dialog is destroyed, so no reply reaches a dialog that
     * was closed first.
     */
    protected final CompositeDisposable requests = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract void convert(ViewHolder holder, BaseAwesomeDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialogHideSoftInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        convert(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        params.width = UIUtil.getScreenWidth(getContext()) - 2 * UIUtil.dp2px(getContext(), margin);
        params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : UIUtil.dp2px(getContext(), height);
        window.setAttributes(params);
        window.setWindowAnimations(animStyle);
        setCancelable(outCancel);
    }

    public BaseAwesomeDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseAwesomeDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseAwesomeDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseAwesomeDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseAwesomeDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseAwesomeDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * Shows the dialog unless it is already showing or on its way, so a reused dialog can be
     * shown again once dismissed.
     */
    public void showDialog(FragmentManager manager) {
        if (!showing) {
            showing = true;
            show(manager, String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        requests.clear();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }
}
