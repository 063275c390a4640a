package me.fenvifen.loverfund.bean.wish;

/**
 * 点赞 更新 bean
 */

public class LikedBean {
    /**
     * 消息类型
     */
    public int type;

}
