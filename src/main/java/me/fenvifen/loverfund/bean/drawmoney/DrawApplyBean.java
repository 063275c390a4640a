/*
 * Holds a withdrawal-application response: an outer object with a count and a list of application
 * entries, using public fields whose snake_case names match the sample keys. The inner classes are
 * non-static, so each instance needs an enclosing DrawApplyBean. Nothing ties count to the list's
 * size.
 */
package me.fenvifen.loverfund.bean.drawmoney;

import java.util.ArrayList;

public class DrawApplyBean {


    /**
     * count : 0
     * withdrawal_d_t_o_s : []
     */

    public DrawApplyListBean page_mate_account_detail_d_t_o;

    public class DrawApplyListBean {
        public int count;
        public ArrayList<DrawApplyDetailBean> withdrawal_d_t_o_s;
    }

    public class DrawApplyDetailBean {
        /**
         * amount : 0
         * apply_desc : string
         * apply_user_name : string
         * id : 0
         * img_url : string
         * purpose_type : 0
         * status : 0
         * user_id : 0
         */



        public double amount;
        public String apply_desc;
        public String apply_user_name;
        /**
         * Not among the keys in the sample above.
         */
        public String gmt_created;
        public long id;
        public String img_url;
        public int purpose_type;
        public int status;
        public long user_id;

    }
}
