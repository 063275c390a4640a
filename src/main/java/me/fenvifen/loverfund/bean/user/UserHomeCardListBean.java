/*
 * Wraps the list of home-page cards under homepage_v3_card_d_t_o_s.
 */
package me.fenvifen.loverfund.bean.user;

import java.util.ArrayList;

public class UserHomeCardListBean {

    public ArrayList<HomePagerCardBean> homepage_v3_card_d_t_o_s;
}
