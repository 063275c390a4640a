/*
 * Two-level page wrapper: pagination_d_t_o holds total_count and a datas list of
 * WishDetailInfoBean items.
 */
package me.fenvifen.loverfund.bean.wish;

import java.util.ArrayList;

/**
 * 用户（UGC）创建的心愿列表
 */

public class UserCreateWishDataBean {


    /**
     * 内容
     */
    public UserCreateWishListBean pagination_d_t_o;


    public class UserCreateWishListBean {
        /**
         * 总数
         */
        public int total_count;
        /**
         * 内容
         */
        public ArrayList<WishDetailInfoBean> datas;

    }
}
