/*
 * One comment on a user wish, linked by user_wish_id, with the commenter's id, name and image and
 * an integer delete_mark.
 */
package me.fenvifen.loverfund.bean.wish.mate;

public class MateWishCommentBean {

    public long id;
    public String gmt_created;
    public String gmt_modified;
    public int delete_mark;
    public long user_wish_id;
    public String comment_content;
    public long user_id;
    public String user_img;
    public String user_name;
}
