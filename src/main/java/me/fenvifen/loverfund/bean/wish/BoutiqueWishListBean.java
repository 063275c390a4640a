/*
 * Holds a list of boutique wish entries; each entry points to a wish through wish_id and carries
 * an integer status, a cover image address and string timestamps.
 */
package me.fenvifen.loverfund.bean.wish;

import java.util.ArrayList;

/**
 * 精品心愿列表
 */

public class BoutiqueWishListBean {


    /**
     * 内容
     */
    public ArrayList<BoutiqueWishDetailBean> boutique_wish_d_t_o_s;


    /**
     * Non-static inner class, tied to an enclosing BoutiqueWishListBean.
     */
    public class BoutiqueWishDetailBean {


        /**
         * id
         */
        public long id;
        /**
         * 精品心愿id
         */
        public long wish_id;
        /**
         * 状态
         */
        public int stattus;
        /**
         * 创建时间
         */
        public String gmt_created;
        /**
         * 修改时间
         */
        public String gmt_modified;
        /**
         * 封面图
         */
        public String cover_url;


    }
}
