/*
 * Parcelable holder for third-party account data: a nickname, an image URL, a third-party number,
 * an open id and an int type. Besides the parcel constructor it has a public no-argument
 * constructor, so callers can fill the fields directly before writing it to a parcel.
 */
package me.fenvifen.loverfund.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartInfoBean implements Parcelable{
    public String nickName;
    public String imgUrl;
    public String thirdPartyNo;
    public String openId;
    public int thirdPartyType;

    /**
     * Reads four strings and then one int, matching the order in writeToParcel.
     */
    protected ThirdPartInfoBean(Parcel in) {
        nickName = in.readString();
        imgUrl = in.readString();
        thirdPartyNo = in.readString();
        openId = in.readString();
        thirdPartyType = in.readInt();
    }

    public static final Creator<ThirdPartInfoBean> CREATOR = new Creator<ThirdPartInfoBean>() {
        @Override
        public ThirdPartInfoBean createFromParcel(Parcel in) {
            return new ThirdPartInfoBean(in);
        }

        @Override
        public ThirdPartInfoBean[] newArray(int size) {
            return new ThirdPartInfoBean[size];
        }
    };

    /**
     * Leaves all strings null and thirdPartyType at 0 until they are set.
     */
    public ThirdPartInfoBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nickName);
        parcel.writeString(imgUrl);
        parcel.writeString(thirdPartyNo);
        parcel.writeString(openId);
        parcel.writeInt(thirdPartyType);
    }
}
