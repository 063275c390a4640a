/*
 * Parcelable record of one wish payment: the wish's identity and type, the daily amounts for the
 * user and the partner, progress percentages, the target amount and timing fields. All sixteen
 * fields cross the parcel. The protected constructor reads them in the order writeToParcel writes
 * them, and CREATOR routes Android's unparceling to that constructor.
 */
package me.fenvifen.loverfund.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class WishPaymentDetailBean implements Parcelable{
    public String wish_name;
    public long user_wish_id;
    public int number;
    /**
     * Held as a string, unlike daily_topup_amount and mate_daily_topup_amount, which are doubles.
     * The parcel moves it with writeString and readString, so changing its type means updating
     * both parcel methods.
     */
    public String daily_amount;
    public int type;
    // 0:线下心愿 1:线上心愿
    public int wish_type;
    public int ongoing_days;
    /**
     * Percent values are stored as given; nothing here clamps them or fixes their scale.
     */
    public double complete_percent;
    public double change_percent;
    public double wish_amount;
    public String realize_time;
    //延迟天数
    public int delay_days;
    //日存入金额
    public double daily_topup_amount;
    //伴侣日存入金额
    public double mate_daily_topup_amount;
    //现在时间
    public String now_time;
    public int category;

    /**
     * Each read mirrors one write in writeToParcel, at the same position and with the same width,
     * for example readLong for user_wish_id and readDouble for the amount and percent fields. A
     * mismatch in order or type would misalign every field after it.
     */
    protected WishPaymentDetailBean(Parcel in) {
        wish_name = in.readString();
        user_wish_id = in.readLong();
        number = in.readInt();
        daily_amount = in.readString();
        type = in.readInt();
        wish_type = in.readInt();
        ongoing_days = in.readInt();
        complete_percent = in.readDouble();
        change_percent = in.readDouble();
        wish_amount = in.readDouble();
        realize_time = in.readString();
        delay_days = in.readInt();
        daily_topup_amount = in.readDouble();
        mate_daily_topup_amount = in.readDouble();
        now_time = in.readString();
        category = in.readInt();

    }

    public static final Creator<WishPaymentDetailBean> CREATOR = new Creator<WishPaymentDetailBean>() {
        @Override
        public WishPaymentDetailBean createFromParcel(Parcel in) {
            return new WishPaymentDetailBean(in);
        }

        @Override
        public WishPaymentDetailBean[] newArray(int size) {
            return new WishPaymentDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * To add a field, append it here and at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(wish_name);
        parcel.writeLong(user_wish_id);
        parcel.writeInt(number);
        parcel.writeString(daily_amount);
        parcel.writeInt(type);
        parcel.writeInt(wish_type);
        parcel.writeInt(ongoing_days);
        parcel.writeDouble(complete_percent);
        parcel.writeDouble(change_percent);
        parcel.writeDouble(wish_amount);
        parcel.writeString(realize_time);
        parcel.writeInt(delay_days);
        parcel.writeDouble(daily_topup_amount);
        parcel.writeDouble(mate_daily_topup_amount);
        parcel.writeString(now_time);
        parcel.writeInt(category);
    }
}
