/*
 * Parcelable record of one top-up entry, holding title, content, type, day and now_time. Android
 * rebuilds it through CREATOR, which passes the parcel to the protected constructor.
 */
package me.fenvifen.loverfund.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class AchievementInfoBean implements Parcelable{
    public String title;
    public String content;
    public int type;
    public int day;
    public String now_time;

    /**
     * A Parcel carries no field names, so these reads must follow the exact order writeToParcel
     * writes them: title, content, type, day. Reordering only one side shifts every later value.
     */
    protected AchievementInfoBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        type = in.readInt();
        day = in.readInt();
    }

    public static final Creator<AchievementInfoBean> CREATOR = new Creator<AchievementInfoBean>() {
        @Override
        public AchievementInfoBean createFromParcel(Parcel in) {
            return new AchievementInfoBean(in);
        }

        @Override
        public AchievementInfoBean[] newArray(int size) {
            return new AchievementInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeInt(type);
        parcel.writeInt(day);
    }
}
