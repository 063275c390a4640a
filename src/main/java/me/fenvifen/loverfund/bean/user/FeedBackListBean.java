/*
 * Wraps paged feedback: a total count and a list of feedback items, each with device, version,
 * status and text fields.
 */
package me.fenvifen.loverfund.bean.user;

import java.util.ArrayList;

public class FeedBackListBean {
    public FeedBackListInfoBean pagination_d_t_o;

    /**
     * Both nested classes here are non-static inner classes, so creating one with new needs an
     * enclosing FeedBackListBean instance.
     */
    public class FeedBackListInfoBean{
        public int total_count;
        public ArrayList<FeedBackListItemDetailBean> datas;

    }

    public class FeedBackListItemDetailBean{
        public long id;
        public int source;
        /**
         * 后台处理状态：0: 待处理, 1: 已采纳, 2: 已拒绝
         */
        public int status;
        public String app_version;
        public String sys_version;
        public String brand_model;
        public String process_desc;
        public long user_id;
        public String gmt_created;
        public String gmt_modified;
        public String suggestion;
    }

}
