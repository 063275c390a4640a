/*
 * A pull-to-refresh header for the SmartRefresh layout that shows one of two icons depending on
 * the refresh state. onMoving fades the pull icon in as the user drags. onStateChanged swaps to
 * the refreshing icon and starts its frame animation. onFinish stops that animation, so the same
 * drawable is started and stopped across each refresh cycle.
 */
package com.belrovio.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrovio.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Other refresh states, such as releasing to refresh, leave the icons as the last handled state
 * set them.
 */
public class RefreshHeaderView extends LinearLayout implements RefreshHeader {

    private ImageView pullIcon;
    private ImageView refreshIcon;
    /**
     * Stays null until the first Refreshing state, so onFinish does nothing before then.
     */
    private AnimationDrawable loadingAnimation;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as its parent, so the two icons are looked up
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_header, this);
        pullIcon = (ImageView) view.findViewById(R.id.iv_pull);
        refreshIcon = (ImageView) view.findViewById(R.id.iv_refresh);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState){
            case Refreshing:
                pullIcon.setVisibility(GONE);
                refreshIcon.setVisibility(VISIBLE);
                // The refreshing icon's drawable is fetched on every refresh and must be an
                // AnimationDrawable for this cast and the start call.
                loadingAnimation = (AnimationDrawable) refreshIcon.getDrawable();
                loadingAnimation.start();
                break;
            // Pulling down again restores the pull icon and hides the animated one.
            case PullDownToRefresh:
                pullIcon.setVisibility(VISIBLE);
                refreshIcon.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Checking isRunning skips stopping a drawable that never started or has already stopped.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        // Zero is the delay the refresh layout waits before closing the header, so it closes at
        // once.
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    /**
     * 拖动时，控制透明度线性变化
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Beyond a full pull the alpha is left at its last value. For example, percent 0.75 gives
        // 2 × 0.75 − 1 = 0.5, percent 1 gives 1, and percent 0.5 gives 0.
        if (percent <= 1) {
            float alpha = 2f * percent - 1;
            pullIcon.setAlpha(alpha);
        }
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }
}
