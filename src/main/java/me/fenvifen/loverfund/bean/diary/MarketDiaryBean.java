/*
 * Maps a page of diaries: a count plus entries with id, content, picture, like count, category and
 * a double amount.
 */
package me.fenvifen.loverfund.bean.diary;

import java.util.ArrayList;

public class MarketDiaryBean {

    public MarketDiaryListBean page_user_diary_d_t_o;

    public class MarketDiaryListBean {
        public int count;
        public ArrayList<DiaryInfoBean> user_diary_d_t_o_s;
    }

    public class DiaryInfoBean {
        public long id;
        public String diary_content;
        public String detail_pic;
        public int like_count;
        public int category;
        public double amount;
    }
}
