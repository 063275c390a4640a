package me.fenvifen.loverfund.bean.wish.mate;

import java.util.ArrayList;

import me.fenvifen.loverfund.bean.user.UserDailySaveDetailBean;

/**
 * 储蓄统计bean
 */

public class SaveStatisticsListBean {
    /**
     * 总数
     */
    public int total_count;
    /**
     * 内容
     */
    public ArrayList<UserDailySaveDetailBean> datas;
}
