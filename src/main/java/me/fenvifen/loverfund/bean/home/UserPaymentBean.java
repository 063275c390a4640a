/*
 * Holds a payment's user id, its payment_sn string and the amount to pay.
 */
package me.fenvifen.loverfund.bean.home;

public class UserPaymentBean {

    public UserPaymentInfoBean user_payment_d_t_o;

    public class UserPaymentInfoBean {
        public long user_id;
        public String payment_sn;
        public double pay_amount;
    }
}
