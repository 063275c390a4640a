/*
 * Maps a paged list of account entries: a count plus a list of details, each holding user info,
 * description, transaction type, a double amount, a date string and two ids.
 */
package me.fenvifen.loverfund.bean.bill;

import java.util.ArrayList;

public class BillBean {

    public MateBillListBean page_mate_account_detail;

    public class MateBillListBean {
        public int count;
        public ArrayList<BillDetailBean> mate_account_detail_d_t_o_s;
    }

    public class BillDetailBean {
        public String img_url;
        public String user_name;
        public String account_desc;
        public int transaction_type;
        public double amount;
        public String deal_date;
        public long mate_id;
        public long user_id;
    }
}
