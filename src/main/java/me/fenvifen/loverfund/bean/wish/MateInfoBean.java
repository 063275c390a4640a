package me.fenvifen.loverfund.bean.wish;

import me.fenvifen.loverfund.bean.user.UserInfo;

/**
 * 心愿 匹配信息
 */

public class MateInfoBean {


    /**
     * 该用户信息
     */
    public UserInfo user;
    /**
     * 相匹配的用户信息
     */
    public UserInfo relation_user;
    /**
     * 爱的天数
     */
    public int love_days;
    /**
     * 创建时间
     */
    public String gmt_created;


}
