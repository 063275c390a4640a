package me.fenvifen.loverfund.bean.wish.mate;

import java.util.ArrayList;

/**
 * 心愿评论列表bean
 */

public class WishCommentListBean {

    /**
     * 内容
     */
    public ArrayList<MateWishCommentBean> datas;
}
