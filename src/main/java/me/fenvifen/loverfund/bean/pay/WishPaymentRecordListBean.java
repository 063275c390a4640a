/*
 * Wraps a list of wish payment records together with an int transaction_type.
 */
package me.fenvifen.loverfund.bean.pay;

import java.util.ArrayList;

public class WishPaymentRecordListBean {
    public ArrayList<WishPaymentDetailBean> datas;
    public int transaction_type;
}
