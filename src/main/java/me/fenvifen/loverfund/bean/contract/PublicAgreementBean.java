/*
 * Holds the list of shared contract entries and reuses the contract detail type for each item.
 */
package me.fenvifen.loverfund.bean.contract;

import java.util.ArrayList;

public class PublicAgreementBean {

    public ArrayList<ContractDetailBean> common_contract_d_t_o_s;
}
