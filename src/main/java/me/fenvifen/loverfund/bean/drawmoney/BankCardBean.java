/*
 * Holds one bank card and implements Parcelable so it can be passed between Android components.
 * The Parcel constructor reads the four strings and then the long id in exactly the order
 * writeToParcel writes them. Adding a field means changing both methods together.
 */
package me.fenvifen.loverfund.bean.drawmoney;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardBean implements Parcelable {

    public String bank_name;
    public String bank_card_no;
    public String bank_mobile;
    public String real_name;

    public long id;

    protected BankCardBean(Parcel in) {
        bank_name = in.readString();
        bank_card_no = in.readString();
        bank_mobile = in.readString();
        real_name = in.readString();
        id = in.readLong();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<BankCardBean> CREATOR = new Creator<BankCardBean>() {
        @Override
        public BankCardBean createFromParcel(Parcel in) {
            return new BankCardBean(in);
        }

        @Override
        public BankCardBean[] newArray(int size) {
            return new BankCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bank_name);
        dest.writeString(bank_card_no);
        dest.writeString(bank_mobile);
        dest.writeString(real_name);
        dest.writeLong(id);
    }
}
