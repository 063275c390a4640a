/*
 * Holds a count and a list of withdrawal records for one page.
 */
package me.fenvifen.loverfund.bean.drawmoney;

import java.util.ArrayList;

public class DrawAuditedListBean {

    public int count;
    public ArrayList<DrawApplyDetailBean> withdrawal_d_t_o_s;
}
