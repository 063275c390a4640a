/*
 * Carries every field of one wish and lets Android pass it between components as a Parcelable. The
 * parcel constructor and writeToParcel must handle the same 29 values in the same order, and that
 * order differs from declaration order; a field added to one but not the other shifts every later
 * read. The user and relation_user objects are not written, so a copy rebuilt from a parcel has
 * them null.
 */
package me.fenvifen.loverfund.bean.wish;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 心愿数据bean
 */

public class WishDetailInfoBean implements Parcelable {
    /**
     * 心愿目标金额
     */
    public double amount;
    /**
     * 分类
     */
    public int category;
    /**
     * 完成率
     */
    public double complete_percent;
    /**
     * 主键
     */
    public long id;
    /**
     * 图片地址
     */
    public String img_url;
    /**
     * Second image address, parceled directly after img_url.
     */
    public String cover_url;
    /**
     * 剩余金额
     */
    public double left_amount;
    /**
     * 点赞数量
     */
    public int like_count;
    /**
     * 排序
     */
    public int sort;
    /**
     * 心愿描述
     */
    public String wish_content;
    /**
     * 心愿名称
     */
    public String wish_name;
    /**
     * user_wish 状态
     */
    public int user_wish_status;
    /**
     * 创建时间
     */
    public String gmt_created;
    /**
     * 修改时间
     */
    public String gmt_modified;
    /**
     * 预计日期
     */
    public String realize_time;

    /**
     * 是否已收藏
     */
    public int is_favorite;
    /**
     * 评论数量
     */
    public int comment_count;
    /**
     * 当前金额
     */
    public double current_amount;
    /**
     * 已储蓄金额
     */
    public double topup_amount;
    /**
     * 日均储蓄金额
     */
    public double daily_amount;

    /**
     * 推荐理由
     */
    public String recommend_reason;
    /**
     * 已储蓄天数
     */
    public int topup_days;
    /**
     * 类型
     */
    public int type;
    /**
     * 用户类型
     */
    public int user_type;
    /**
     * 已选用户数
     */
    public int choose_count;
    /**
     * 心愿id
     */
    public long user_wish_id;
    /**
     * 用户id
     */
    public long user_id;
    /**
     * 心愿创建的用户信息
     */
    public UserInfoBean user;
    /**
     * 匹配用户信息
     */
    public UserInfoBean relation_user;

    /**
     * 需要天数
     */
    public int needs_days;
    /**
     * 正在进行的天数
     */
    public int ongoing_days;


    /**
     * Non-static inner class that does not implement Parcelable; it holds only a nickname and an
     * avatar address.
     */
    public class UserInfoBean {
        /**
         * 昵称
         */
        public String nick_name;
        /**
         * 头像
         */
        public String img_url;


    }


    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, so renaming
     * or removing it breaks unparceling.
     */
    public static final Creator<WishDetailInfoBean> CREATOR = new Creator<WishDetailInfoBean>() {
        @Override
        public WishDetailInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new WishDetailInfoBean(source);
        }

        @Override
        public WishDetailInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array is
            // unparceled.
            return new WishDetailInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written, so no special content flags apply.
        return 0;
    }

    /**
     * Empty constructor for normal creation, needed because declaring the parcel constructor
     * removes the implicit default one.
     */
    public WishDetailInfoBean() {
    }

    /**
     * Reads primitives and strings in exactly the order writeToParcel writes them, amount as a
     * double first, then category as an int; any mismatch in order or type gives wrong values for
     * every later field.
     */
    protected WishDetailInfoBean(Parcel in) {
        this.amount = in.readDouble();
        this.category = in.readInt();
        this.complete_percent = in.readDouble();
        this.id = in.readLong();
        this.img_url = in.readString();
        this.cover_url = in.readString();
        this.left_amount = in.readDouble();
        this.like_count = in.readInt();
        this.sort = in.readInt();
        this.wish_content = in.readString();
        this.wish_name = in.readString();
        this.gmt_created = in.readString();
        this.gmt_modified = in.readString();
        this.realize_time = in.readString();
        // user_wish_status comes after realize_time here, not where it is declared; the write side
        // uses the same position.
        this.user_wish_status = in.readInt();
        this.is_favorite = in.readInt();
        this.comment_count = in.readInt();
        this.user_type = in.readInt();
        this.user_wish_id = in.readLong();
        this.user_id = in.readLong();
        this.needs_days = in.readInt();
        this.ongoing_days = in.readInt();
        this.current_amount = in.readDouble();
        this.topup_amount = in.readDouble();
        this.daily_amount = in.readDouble();
        this.topup_days = in.readInt();
        this.type = in.readInt();
        this.recommend_reason = in.readString();
        this.choose_count = in.readInt();
    }

    /**
     * Ignores flags; each write here pairs with the read at the same position in the parcel
     * constructor, so the two lists must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeInt(this.category);
        dest.writeDouble(this.complete_percent);
        dest.writeLong(this.id);
        dest.writeString(this.img_url);
        dest.writeString(this.cover_url);
        dest.writeDouble(this.left_amount);
        dest.writeInt(this.like_count);
        dest.writeInt(this.sort);
        dest.writeString(this.wish_content);
        dest.writeString(this.wish_name);
        dest.writeString(this.gmt_created);
        dest.writeString(this.gmt_modified);
        dest.writeString(this.realize_time);
        dest.writeInt(this.user_wish_status);
        dest.writeInt(this.is_favorite);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.user_type);
        dest.writeLong(this.user_wish_id);
        dest.writeLong(this.user_id);
        dest.writeInt(this.needs_days);
        dest.writeInt(this.ongoing_days);
        dest.writeDouble(this.current_amount);
        dest.writeDouble(this.topup_amount);
        dest.writeDouble(this.daily_amount);
        dest.writeInt(this.topup_days);
        dest.writeInt(this.type);
        // recommend_reason and choose_count close the stream; user and relation_user are never
        // written.
        dest.writeString(this.recommend_reason);
        dest.writeInt(this.choose_count);
    }



}
