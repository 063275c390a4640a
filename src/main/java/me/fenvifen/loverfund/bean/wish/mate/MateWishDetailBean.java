/*
 * Describes one matched wish. It holds two MateWishStatisticsBean records, one per side, and a
 * list of per-day save states. It also holds the shared WishDetailInfoBean and top-level status
 * and progress values.
 */
package me.fenvifen.loverfund.bean.wish.mate;

import java.util.ArrayList;

import me.fenvifen.loverfund.bean.wish.WishDetailInfoBean;

/**
 * 匹配的心愿详情
 */

public class MateWishDetailBean {


    /**
     * 匹配者心愿信息
     */
    public MateWishStatisticsBean mate_wish_statistics_d_t_o;
    /**
     * 自己的心愿信息
     */
    public MateWishStatisticsBean user_wish_statistics_d_t_o;
    /**
     * 匹配实时数据集合
     */
    public ArrayList<MateDailySaveStatusBean> wish_daily_topup_d_t_o_s;
    /**
     * 心愿基本信息
     */
    public WishDetailInfoBean wish_user_generate_d_t_o;
    /**
     * 心愿wuid
     */
    public String wuid;
    /**
     * 完成率
     */
    public double complete_percent;
    /**
     * 主键
     */
    public long id;
    /**
     * 达成时间
     */
    public String realize_time;

    /**
     * 状态
     */
    public int status;
    /**
     * Day count stored beside status; the nested WishDetailInfoBean has its own ongoing_days too.
     */
    public int ongoing_days;

}
