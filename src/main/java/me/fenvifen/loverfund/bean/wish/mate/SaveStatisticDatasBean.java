/*
 * Only wraps one SaveStatisticsListBean page under pagination_d_t_o.
 */
package me.fenvifen.loverfund.bean.wish.mate;

public class SaveStatisticDatasBean {


    /**
     * 内容
     */
    public SaveStatisticsListBean pagination_d_t_o;

}
