package me.fenvifen.loverfund.bean.wish;

import java.util.ArrayList;

/**
 * 用户主页 心愿清单数据
 */

public class UserWishBean {


    /**
     * 心愿详情信息列表
     */
    public ArrayList<WishDetailInfoBean> wish_market_d_t_o_s;


}
