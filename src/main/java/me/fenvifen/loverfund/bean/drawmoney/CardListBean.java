/*
 * Holds the user's list of bank cards, each one a Parcelable BankCardBean.
 */
package me.fenvifen.loverfund.bean.drawmoney;

import java.util.ArrayList;

public class CardListBean {

    public ArrayList<BankCardBean> user_bank_cards;
}
