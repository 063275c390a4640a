package me.fenvifen.loverfund.bean.wish;

/**
 * 心愿详情bean
 */

public class WishDetailBean {


    /**
     * 心愿信息
     */
    public WishDetailInfoBean wish;

}
