/*
 * Holds a list of withdrawal records with no page count.
 */
package me.fenvifen.loverfund.bean.drawmoney;

import java.util.ArrayList;

public class DrawUnauditedListBean {

    public ArrayList<DrawApplyDetailBean> withdrawal_d_t_o_s;
}
