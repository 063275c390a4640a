package me.fenvifen.loverfund.bean.wish;

import java.util.ArrayList;

/**
 * 心愿数据列表bean
 */

public class WishDetailListBean {


    /**
     * 内容
     */
    public ArrayList<WishDetailInfoBean> datas;

}
