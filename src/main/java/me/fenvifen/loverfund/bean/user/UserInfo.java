/*
 * Parcelable user profile covering ids, token, binding type, nicknames, avatars, couple-coin level
 * and progress, medals, love days and the default anniversary id. The protected constructor and
 * writeToParcel move all 27 fields in one fixed sequence that differs from the declaration order.
 * CREATOR hands parcels to that constructor.
 */
package me.fenvifen.loverfund.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable{
    public long id;
    public String mobile;
    //mate_id 伴侣id
    public long mate_id;
    public String user_token;
    //type 0: 为“未绑定用户”, 1: 为“对方未注册”用户 2: 正常绑定状态, 3:邀请了但对方手机号未注册, 4:被邀请未接受
    public int type;
    public String nick_name;
    //我的用户头像
    public String img_url;
    //情侣的头像
    public String relation_img_url;
    //我的情侣级别
    public String mate_lvl;
    //情侣币进度
    public double coin_percent;
    //情侣币上级总币数
    public long cur_lvl_total_coin;
    //下一等级需要币数
    public long next_lvl_need_coin;
    //当前币数
    public long cur_done_coin;
    //类型图片
    public String cur_img_url;
    //恋爱期数
    public long user_ext_id;
    //性别
    public int sex;
    public String birthday;
    public int invite_type;
    //伴侣的情侣币
    public long mate_coin;
    //勋章数
    public int grade_count;
    //恋爱天数
    public int love_days;
    //绑定日期
    public String match_date;
    /**
     * Declared here but parcelled last, after anniversary_id. Its parcel position is set by the
     * two parcel methods, not by where the field is declared.
     */
    public String relation_nick_name;
    //伴侣的勋章ID
    public int mate_grade_id;
    //伴侣的情侣币ID
    public int mate_lvl_id;
    //伴侣的情侣币类型图片
    public String mate_grade;
    //伴侣的纪念日ID（一般是第一个是默认的纪念日）
    public long anniversary_id;

    /**
     * This sequence is the parcel format: id, mobile, user_token, then mate_id, even though
     * mate_id is declared before user_token. Swapping two reads of the same width, such as two
     * strings, would raise no error but would silently put each value in the other field.
     */
    protected UserInfo(Parcel in) {
        id = in.readLong();
        mobile = in.readString();
        user_token = in.readString();
        mate_id = in.readLong();
        type = in.readInt();
        nick_name = in.readString();
        img_url = in.readString();
        relation_img_url = in.readString();
        mate_lvl = in.readString();
        // coin_percent is stored as given; nothing here derives it from cur_done_coin or the level
        // coin totals.
        coin_percent = in.readDouble();
        cur_lvl_total_coin = in.readLong();
        next_lvl_need_coin = in.readLong();
        cur_done_coin = in.readLong();
        cur_img_url = in.readString();
        user_ext_id = in.readLong();
        sex = in.readInt();
        birthday = in.readString();
        invite_type = in.readInt();
        mate_coin = in.readLong();
        grade_count = in.readInt();
        love_days = in.readInt();
        match_date = in.readString();
        mate_grade_id = in.readInt();
        mate_lvl_id = in.readInt();
        mate_grade = in.readString();
        anniversary_id = in.readLong();
        relation_nick_name = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * To add a field, append it at the end here and at the end of the constructor. Inserting it
     * mid-sequence in only one method would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mobile);
        dest.writeString(user_token);
        dest.writeLong(mate_id);
        dest.writeInt(type);
        dest.writeString(nick_name);
        dest.writeString(img_url);
        dest.writeString(relation_img_url);
        dest.writeString(mate_lvl);
        dest.writeDouble(coin_percent);
        dest.writeLong(cur_lvl_total_coin);
        dest.writeLong(next_lvl_need_coin);
        dest.writeLong(cur_done_coin);
        dest.writeString(cur_img_url);
        dest.writeLong(user_ext_id);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeInt(invite_type);
        dest.writeLong(mate_coin);
        dest.writeInt(grade_count);
        dest.writeInt(love_days);
        dest.writeString(match_date);
        dest.writeInt(mate_grade_id);
        dest.writeInt(mate_lvl_id);
        dest.writeString(mate_grade);
        dest.writeLong(anniversary_id);
        dest.writeString(relation_nick_name);

    }
}
