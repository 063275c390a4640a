/*
 * Describes one home-page card: an int card_type plus four payload fields for a wish-market item,
 * a withdrawal, a contract change and a banner. The payload fields are references and default to
 * null. WithDrawBean and UserContractChangeBean are static nested Parcelables whose protected
 * constructors read exactly what their writeToParcel writes. BannerBean and WishBean are plain
 * non-static inner classes, and the outer class itself is not Parcelable.
 */
package me.fenvifen.loverfund.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;

public class HomePagerCardBean {
    /**
     1：心愿市场，高版本后无效，2：广播，3：提现(对方提现)，4：情侣币规则变更通知
     */
    public int card_type;
    public WishDetailInfoBean wish_market_d_t_o;
    public WithDrawBean withdrawal_d_t_o;
    public UserContractChangeBean user_contract_change_d_t_o;
    public BannerBean homepage_banner_d_t_o;

    /**
     * Withdrawal notice. Parcel order is name, created time, description, amount, id, purpose type.
     */
    public static class WithDrawBean implements Parcelable {
        public String apply_user_name;
        public String gmt_created;
        public String apply_desc;
        public double amount;
        public long id;
        //提现用途 :0：存入主账户，1：兑换心愿
        public int purpose_type;

        /**
         * Each read matches the width of its write, such as readDouble for amount and readLong for
         * id. Changing one side without the other shifts every value after it.
         */
        protected WithDrawBean(Parcel in) {
            apply_user_name = in.readString();
            gmt_created = in.readString();
            apply_desc = in.readString();
            amount = in.readDouble();
            id = in.readLong();
            purpose_type = in.readInt();
        }

        public static final Creator<WithDrawBean> CREATOR = new Creator<WithDrawBean>() {
            @Override
            public WithDrawBean createFromParcel(Parcel in) {
                return new WithDrawBean(in);
            }

            @Override
            public WithDrawBean[] newArray(int size) {
                return new WithDrawBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(apply_user_name);
            parcel.writeString(gmt_created);
            parcel.writeString(apply_desc);
            parcel.writeDouble(amount);
            parcel.writeLong(id);
            parcel.writeInt(purpose_type);
        }
    }

    /**
     * Contract change notice holding the old and new contract amounts, a created timestamp, the
     * change id and the contract id.
     */
    public static class UserContractChangeBean implements Parcelable {
        public double origin_contract_amount;
        public double target_contract_amount;
        public String gmt_created;
        public long id;
        public long contract_id;

        /**
         * Reads two doubles, one string and two longs, the exact sequence writeToParcel emits, so
         * both methods must change together.
         */
        protected UserContractChangeBean(Parcel in) {
            origin_contract_amount = in.readDouble();
            target_contract_amount = in.readDouble();
            gmt_created = in.readString();
            id = in.readLong();
            contract_id = in.readLong();
        }

        public static final Creator<UserContractChangeBean> CREATOR = new Creator<UserContractChangeBean>() {
            @Override
            public UserContractChangeBean createFromParcel(Parcel in) {
                return new UserContractChangeBean(in);
            }

            @Override
            public UserContractChangeBean[] newArray(int size) {
                return new UserContractChangeBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(origin_contract_amount);
            dest.writeDouble(target_contract_amount);
            dest.writeString(gmt_created);
            dest.writeLong(id);
            dest.writeLong(contract_id);

        }
    }

    /**
     * Non-static inner class, so constructing it with new needs an enclosing HomePagerCardBean
     * instance. Unlike the two static nested types, it is not Parcelable.
     */
    public class BannerBean {
        public String cover_url;
        public String h5_url;
        public long id;
        public String gmt_created;
        public String content_url;
    }

    /**
     * Also a non-static inner class. left_amount and amount are doubles, and complete_percent is
     * stored as given; no code here derives it from the amounts.
     */
    public class WishBean {
        public long user_wish_id;
        public String cover_url;
        //类型:0线下，1线上
        public int type;
        public String wish_name;
        //目前金额
        public double left_amount;
        //心愿总额
        public double amount;
        public String main_img_url;
        public long id;
        public int category;
        //完成度
        public double complete_percent;
        public String gmt_created;
    }
}
