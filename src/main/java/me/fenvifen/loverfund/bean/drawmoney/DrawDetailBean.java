/*
 * Maps one withdrawal with its status, purpose, amount, applicant and times, plus a list of audit
 * records that reuses DrawApplyDetailBean. Here id is an int, while DrawApplyDetailBean uses a
 * long.
 */
package me.fenvifen.loverfund.bean.drawmoney;

import java.util.ArrayList;

public class DrawDetailBean {
    public DrawDetailInfoBean withdraw;

    public class DrawDetailInfoBean {
        public int id;
        public int status;
        public int purpose_type;
        public double amount;
        public String apply_user_name;
        public String apply_desc;
        public String gmt_created;
        public String gmt_modified;
        public ArrayList<DrawApplyDetailBean> withdrawal_audit_d_t_o_s;
    };
}
