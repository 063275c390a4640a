/*
 * Only wraps one MateWishDetailBean under user_wish_d_t_o.
 */
package me.fenvifen.loverfund.bean.wish.mate;

public class MateWishDetailWholeBean {

    /**
     * 心愿详情
     */
    public MateWishDetailBean user_wish_d_t_o;
}
