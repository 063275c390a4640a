/*
 * Wraps one WishActivityInfoBean under activity_wish; the inner class holds a wuid string,
 * configured text and a share status stored as a long.
 */
package me.fenvifen.loverfund.bean.wish;

/**
 * 心愿相关的活动内容
 */

public class WishActivityBean {


    /**
     * 内容
     */
    public WishActivityInfoBean activity_wish;


    public class WishActivityInfoBean {


        /**
         * 心愿wuid
         */
        public String wuid;
        /**
         * 文案配置
         */
        public String config_desc;
        /**
         * 分享状态
         */
        public long wish_share_status;


    }
}
