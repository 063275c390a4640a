/*
 * Maps a page of diary entries together with a count, a days string and two avatar URLs. The
 * nested classes are static, so each can be created without a DiaryListBean instance, and
 * DiaryDetailBean reuses UserDiaryDetailBean this way.
 */
package me.fenvifen.loverfund.bean.diary;

import java.util.ArrayList;

public class DiaryListBean {

    public PageUserDiaryBean page_user_diary_d_t_o;

    public static class PageUserDiaryBean {
        public int count;
        public String days;
        public String left_img_url;
        public String right_img_url;
        public ArrayList<UserDiaryDetailBean> user_diary_d_t_o_s;
    }

    public static class UserDiaryDetailBean {
        public String detail_pic;
        public long id;
        public String diary_content;
        public String gmt_created;
        public String gmt_modified;
        public int user_id;
        public int mate_id;
        public int category; //category  0:金钱; 1:恋爱; 2:生活; 3:美食;//有些关联表 category, 0:吐槽;1:祝福''
        public int status; //状态(0:草稿, 1:正式/已发布, 2:市场推荐) int
        /**
         * amount is a String here, while MarketDiaryBean uses a double for the same name, so it
         * must be parsed before any arithmetic.
         */
        public String amount; // 支出金额
        public String left_img_url;
        public String right_img_url;
        public String left_nick_name;
        public String right_nick_name;
        public int delete_mark;
        public int like_count;
        public int evaluate_count;
        public int is_favorite;
        /**
         * Defaults to true when the constructor builds the object, and Gson keeps that value when
         * the JSON lacks the key.
         */
        public boolean collapse = true;
    }
}
