/*
 * Holds a list of banner entries; each BannerInfoBean carries link and image addresses, an integer
 * sort key and timestamps kept as plain strings, with no logic of its own.
 */
package me.fenvifen.loverfund.bean.wish;

import java.util.ArrayList;

/**
 * Banner
 */

public class BannerBean {


    /**
     * 内容
     */
    public ArrayList<BannerInfoBean> datas;

    /**
     * Non-static inner class, so building one directly needs an enclosing BannerBean instance.
     */
    public class BannerInfoBean {


        /**
         * id
         */
        public long id;
        /**
         * 内容链接地址
         */
        public String content_url;
        /**
         * 创建时间
         */
        public String gmt_created;
        /**
         * 修改时间
         */
        public String gmt_modified;
        /**
         * H5链接地址
         */
        public String h5_url;
        /**
         * 排序
         */
        public int sort;
        /**
         * 封面图
         */
        public String cover_url;
        /**
         * 心愿图
         */
        public String wish_cover_url;


    }
}
