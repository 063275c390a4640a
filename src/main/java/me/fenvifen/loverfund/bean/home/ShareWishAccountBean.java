/*
 * Holds earnings from likes and shares as counts and amounts, plus an integer need_window flag.
 */
package me.fenvifen.loverfund.bean.home;

public class ShareWishAccountBean {
    public ShareWishAccountDetailBean share_wish_account_d_t_o;

    public class ShareWishAccountDetailBean {
        public double like_gain_amount;
        public int like_gain_count;
        public int share_gain_count;
        public double share_gain_amount;
        public int need_window;
    }
}
