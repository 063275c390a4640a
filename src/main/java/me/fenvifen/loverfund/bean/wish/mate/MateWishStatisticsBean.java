package me.fenvifen.loverfund.bean.wish.mate;

/**
 * 匹配统计
 */

public class MateWishStatisticsBean {


    /**
     * 储蓄金额
     */
    public double amount;
    /**
     * 平均储蓄
     */
    public double avg_amount;
    /**
     * 日最高储蓄额
     */
    public double daily_max_amount;
    /**
     * 储蓄天数
     */
    public int day_count;
    /**
     * 头像
     */
    public String user_img;
    /**
     * 昵称
     */
    public String user_name;


}
