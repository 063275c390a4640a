/*
 * Wraps one page of audited withdrawal records under a single field.
 */
package me.fenvifen.loverfund.bean.drawmoney;

public class DrawAuditedDataBean {

    public DrawAuditedListBean page_mate_account_detail_d_t_o;

}
