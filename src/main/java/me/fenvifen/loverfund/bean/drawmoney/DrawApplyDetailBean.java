/*
 * Holds one withdrawal application or audit record and implements Parcelable for passing between
 * Android components. Only nine fields travel through the Parcel. audit_desc and gmt_modified are
 * never written or read, so a copy rebuilt from a Parcel has both set to null.
 */
package me.fenvifen.loverfund.bean.drawmoney;

import android.os.Parcel;
import android.os.Parcelable;

public class DrawApplyDetailBean implements Parcelable {

    public String img_url;
    public String audit_desc;
    public String apply_desc;
    public String apply_user_name;
    public String gmt_created;
    public String gmt_modified; // 修改时间
    public double amount;
    public int purpose_type;
    public long user_id;
    public long id;
    public int status;

    /**
     * Reads the fields in the same sequence writeToParcel writes them: name, image, user id,
     * created time, amount, status, description, purpose, id. A Parcel carries no field names, so
     * any mismatch in order shifts every later value.
     */
    protected DrawApplyDetailBean(Parcel in) {
        apply_user_name = in.readString();
        img_url = in.readString();
        user_id = in.readLong();
        gmt_created = in.readString();
        amount = in.readDouble();
        status = in.readInt();
        apply_desc = in.readString();
        purpose_type = in.readInt();
        id = in.readLong();
    }

    public static final Creator<DrawApplyDetailBean> CREATOR = new Creator<DrawApplyDetailBean>() {
        @Override
        public DrawApplyDetailBean createFromParcel(Parcel in) {
            return new DrawApplyDetailBean(in);
        }

        @Override
        public DrawApplyDetailBean[] newArray(int size) {
            return new DrawApplyDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apply_user_name);
        dest.writeString(img_url);
        dest.writeLong(user_id);
        dest.writeString(gmt_created);
        dest.writeDouble(amount);
        dest.writeInt(status);
        dest.writeString(apply_desc);
        dest.writeInt(purpose_type);
        dest.writeLong(id);
    }
}
