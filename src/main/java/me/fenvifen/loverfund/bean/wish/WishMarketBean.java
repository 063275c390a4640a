/*
 * The @SerializedName maps the JSON key page_wish_market_d_t_o onto the field
 * page_wish_market_d_t_oX for Gson. The nested page carries a count and a list of
 * WishDetailInfoBean items.
 */
package me.fenvifen.loverfund.bean.wish;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 心愿市场相关bean
 */

public class WishMarketBean {


    /**
     * 心愿市场列表
     */
    @SerializedName("page_wish_market_d_t_o")
    public PageWishMarketDTOBean page_wish_market_d_t_oX;


    /**
     * Static nested, so it can be built without an enclosing WishMarketBean.
     */
    public static class PageWishMarketDTOBean {
        /**
         * 条目数
         */
        public int count;
        /**
         * 心愿列表
         */
        public ArrayList<WishDetailInfoBean> market_d_t_o_s;


    }
}
