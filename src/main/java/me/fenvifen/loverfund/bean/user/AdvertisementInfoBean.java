/*
 * Parcelable splash-screen ad record holding an id, a status, an ad type, two URLs, skip seconds
 * and two timestamp strings. The public constructor reads these eight fields from a Parcel in the
 * order writeToParcel writes them, and CREATOR routes Android's unparceling to that constructor.
 */
package me.fenvifen.loverfund.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisementInfoBean implements Parcelable {
    public long id;
    //状态 0 初始化 1 生效 2 已下期
    public int status;
    public String gmt_created;
    public String gmt_modified;
    //广告类型 0:移动端开屏广告
    public int ad_type;
    public String redirect_url;
    public String android_url;
    //跳过时间
    public int skip_seconds;

    /**
     * The read order must match writeToParcel: long id, int status, two timestamp strings, int
     * ad_type, two URL strings, then int skip_seconds.
     */
    public AdvertisementInfoBean(Parcel in){
        id = in.readLong();
        status = in.readInt();
        gmt_created = in.readString();
        gmt_modified = in.readString();
        ad_type = in.readInt();
        redirect_url = in.readString();
        android_url = in.readString();
        skip_seconds = in.readInt();
    }

    public static final Parcelable.Creator<AdvertisementInfoBean> CREATOR = new Parcelable.Creator<AdvertisementInfoBean>() {
        @Override
        public AdvertisementInfoBean createFromParcel(Parcel in) {
            return new AdvertisementInfoBean(in);
        }

        @Override
        public AdvertisementInfoBean[] newArray(int size) {
            return new AdvertisementInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(status);
        dest.writeString(gmt_created);
        dest.writeString(gmt_modified);
        dest.writeInt(ad_type);
        dest.writeString(redirect_url);
        dest.writeString(android_url);
        dest.writeInt(skip_seconds);
    }
}
