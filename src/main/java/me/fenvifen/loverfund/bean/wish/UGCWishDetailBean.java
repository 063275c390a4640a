package me.fenvifen.loverfund.bean.wish;

/**
 * 用户自定义心愿详情
 */

public class UGCWishDetailBean {


    /**
     * 心愿信息
     */
    public WishDetailInfoBean wish_user_generate_d_t_o;


}
