/*
 * Groups the two partners' avatar URLs and nicknames with a list of anniversary records and one
 * separate latest record.
 */
package me.fenvifen.loverfund.bean.memory;

import java.util.ArrayList;

public class MemoryListBean {
    public String left_img_url;
    public String right_img_url;
    public String left_nick_name;
    public String right_nick_name;
    public ArrayList<MemoryDetailBean> anniversary_d_t_o_s;
    public MemoryDetailBean latest_anniversary_d_t_o;
}
