/*
 * Wraps a single contract detail object under one field.
 */
package me.fenvifen.loverfund.bean.contract;

public class ContractBean {

    public ContractDetailBean user_contract_d_t_o;
}
