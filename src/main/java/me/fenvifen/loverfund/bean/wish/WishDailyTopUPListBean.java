package me.fenvifen.loverfund.bean.wish;

import java.util.ArrayList;

import me.fenvifen.loverfund.bean.user.DailyTopUpBean;

/**
 * 心愿每日存钱的列表
 */

public class WishDailyTopUPListBean {


    /**
     * 内容
     */
    public ArrayList<DailyTopUpBean> datas;

}
