/*
 * Animates numbers in TextViews and ProgressBars from a computed start value up to a target. It
 * also supplies shared number formats, PropertyValuesHolder builders and a fade-and-grow view
 * animation. Every start value comes from getIntStartValue or getFloatStartValue, which count
 * digits against DIGIT_LIMITS. Text updates use grouped formats only when the final value is above
 * 1000, so small numbers show as plain toString output.
 */
package me.fenvifen.loverfund.util;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

public class AnimatorUtil {
    public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("###,###,###");
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("###,###,###.##");
    public static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("#.##%");

    /**
     * Entry n is the largest value with n+1 digits. The final Integer.MAX_VALUE guarantees the
     * digit scan stops within the array for any int.
     */
    static final int[] DIGIT_LIMITS = new int[] { 9, 99, 999, 9999, 99999, 999999, 9999999,
            99999999, 999999999, Integer.MAX_VALUE };

    public static void setIntTextAnimated(final TextView tv, final int intValue, int duration) {
        // The animation starts at once and sets the text on every frame until it reaches intValue.
        ValueAnimator anim = ValueAnimator.ofInt(getIntStartValue(intValue), intValue);
        anim.setDuration(duration);
        anim.addUpdateListener((valueAnimator) -> updateIntText(intValue, tv, valueAnimator));
        anim.start();
    }

    private static void updateIntText(int intValue, TextView tv, ValueAnimator valueAnimator) {
        // The format is chosen by the target, not the frame value. For a target of 1500 the run
        // goes from 500 to 1500, and every frame uses the grouped format.
        if (intValue > 1000) {
            tv.setText(NUMBER_FORMAT.format(valueAnimator.getAnimatedValue()));
        } else {
            tv.setText(valueAnimator.getAnimatedValue().toString());
        }
    }

    public static void setFloatTextAnimated(final TextView tv, final float floatValue, int duration) {
        ValueAnimator anim = ValueAnimator.ofFloat(getFloatStartValue(floatValue), floatValue);
        anim.setDuration(duration);
        anim.addUpdateListener((valueAnimator) -> updateFloatText(floatValue, tv, valueAnimator));
        anim.start();
    }

    private static void updateFloatText(float floatValue, TextView tv, ValueAnimator valueAnimator) {
        if (floatValue > 1000) {
            tv.setText(DECIMAL_FORMAT.format(valueAnimator.getAnimatedValue()));
        } else {
            // Shows the Float's unformatted toString text, with no rounding to two places.
            tv.setText(valueAnimator.getAnimatedValue().toString());
        }
    }


    public static void setProgressAnimated(ProgressBar pb, int progressValue, int duration) {
        ValueAnimator anim = ValueAnimator.ofInt(getIntStartValue(progressValue), progressValue);
        anim.setDuration(duration);
        anim.addUpdateListener((valueAnimator) -> updateProgress(pb, valueAnimator));
        anim.start();
    }

    static void updateProgress(ProgressBar pb, ValueAnimator valueAnimator) {
        // The animated value is an Integer here because the animator was built with ofInt, so its
        // text always parses.
        pb.setProgress(Integer.parseInt(valueAnimator.getAnimatedValue().toString()));
    }

    public static PropertyValuesHolder createIntValuesHolder(String propertyName, int endValue) {
        return PropertyValuesHolder.ofInt(propertyName, getIntStartValue(endValue), endValue);
    }

    public static PropertyValuesHolder createFloatValuesHolder(String propertyName, float endValue) {
        return PropertyValuesHolder.ofFloat(propertyName, getFloatStartValue(endValue), endValue);
    }

    // large values start one power of ten below the leading digit, small ones at half
    public static int getIntStartValue(int endValue) {
        // For 5432 there are 4 digits, so it returns 5432 - 1000 = 4432. For 800 it returns 400,
        // and for 1001 it returns 1.
        return endValue > 1000 ? (int) (endValue - Math.pow(10, countDigits(endValue) - 1)) : endValue >> 1;
    }

    public static float getFloatStartValue(float endValue) {
        // Digits are counted on the truncated int. For example, 2500.5 becomes 1500.5 and 10
        // becomes 5.
        return endValue > 1000 ? endValue - (int) Math.pow(10, countDigits((int) endValue) - 1) : endValue / 2;
    }

    /**
     * Returns 1 for 0 through 9 and 2 for 10 through 99. Zero and negatives stop at index 0 and
     * count as 1.
     */
    private static int countDigits(int value) {
        int digits = 0;
        while (value > DIGIT_LIMITS[digits]) digits++;
        return ++digits;
    }

    /**
     * Fades the view from opaque to transparent while scaling it from 1x to 3x around its center
     * for 1000 ms. Passing true makes both animations share the set's interpolator.
     */
    public static void animateFadeScale(View view) {
        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 3, 1, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);

        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }
}
