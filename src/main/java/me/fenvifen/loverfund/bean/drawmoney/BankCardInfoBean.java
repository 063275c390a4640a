/*
 * Wraps one bank card under a single field and reuses the Parcelable BankCardBean.
 */
package me.fenvifen.loverfund.bean.drawmoney;

public class BankCardInfoBean {

    public BankCardBean user_bank_card;
}
