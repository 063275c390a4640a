/*
 * Applies a bold font loaded from assets and fixed-width number text to TextViews. Prices use
 * "#0.00" and counters use "00". Each call loads the typeface from assets again and builds a new
 * DecimalFormat.
 */
package me.fenvifen.loverfund.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.text.DecimalFormat;

public class FontUtil {
    public static void setFontWithPrice(Context context, TextView tv, double price) {
        // Always two decimals with no grouping, using DecimalFormat's half-even rounding. For
        // example, 3.5 gives "3.50", 0.125 gives "0.12", and 1234.5 gives "1234.50".
        DecimalFormat priceFormat = new DecimalFormat("#0.00");
        Typeface din = Typeface.createFromAsset(context.getAssets(), "fonts/din-bold_.otf");
        String s = priceFormat.format(price);
        tv.setTypeface(din);
        tv.setText(s);
    }

    public static void setFontText(Context context, TextView tv, String text) {
        Typeface din = Typeface.createFromAsset(context.getAssets(), "fonts/din-bold_.otf");
        tv.setTypeface(din);
        tv.setText(text);
    }

    public static void setFont(Context context, TextView tv) {
        Typeface din = Typeface.createFromAsset(context.getAssets(), "fonts/din-bold_.otf");
        tv.setTypeface(din);
    }

    public static String formatPrice(double price) {
        DecimalFormat priceFormat = new DecimalFormat("#0.00");
        return priceFormat.format(price);
    }

    public static String formatTwoDigits(int value) {
        // Pads to at least two digits. For example, 7 gives "07", 123 stays "123", and -5 gives
        // "-05".
        DecimalFormat format = new DecimalFormat("00");
        return format.format(value);
    }

    public static void setTwoDigitText(TextView tv, int value) {
        DecimalFormat format = new DecimalFormat("00");
        tv.setText(format.format(value));
    }

    public static void setTwoDigitTextWithFont(Context context, TextView tv, int value) {
        Typeface din = Typeface.createFromAsset(context.getAssets(), "fonts/din-bold_.otf");
        tv.setTypeface(din);
        DecimalFormat format = new DecimalFormat("00");
        tv.setText(format.format(value));
    }
}
