/*
 * Maps a page of notifications: a total count plus entries with read status, type code, related
 * content and user ids, text, and creation time.
 */
package me.fenvifen.loverfund.bean.home;

import java.util.ArrayList;

public class NotifyBean {
    public NotifyListBean pagination_d_t_o;

    public class NotifyListBean {
        public ArrayList<NotifyDetailBean> datas;
        public int total_count;
    }

    public class NotifyDetailBean {
        public long id;
        public int status; // 0是未读/1是已读
        public int type; // 类型(0:日记,1:提现)
        public long notification_content_id;
        public long user_id;
        public long notification_user_id;
        public String notify_content;
        public String gmt_created;
    }
}
