/*
 * Wraps one splash-screen ad record in splash_screen_ad_d_t_o and implements Parcelable. CREATOR
 * builds instances through the Parcel constructor.
 */
package me.fenvifen.loverfund.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisementBean implements Parcelable {
    public AdvertisementInfoBean splash_screen_ad_d_t_o;

    public AdvertisementBean(Parcel in){

    }

    public static final Parcelable.Creator<AdvertisementBean> CREATOR = new Parcelable.Creator<AdvertisementBean>() {
        @Override
        public AdvertisementBean createFromParcel(Parcel in) {
            return new AdvertisementBean(in);
        }

        @Override
        public AdvertisementBean[] newArray(int size) {
            return new AdvertisementBean[size];
        }
    };

    /**
     * Returning 0 marks the parcel contents as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
