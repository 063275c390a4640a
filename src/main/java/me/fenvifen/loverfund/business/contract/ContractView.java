package me.fenvifen.loverfund.business.contract;

import me.fenvifen.loverfund.bean.contract.ContractBean;

/**
 * Callbacks from ContractPresent. Both error and onRequestFailed carry failure codes, and which
 * one fires depends on the request.
 */
public interface ContractView {

    void onLocationSaved();
    void onContractUpdated();
    void showContract(ContractBean bean);
    void onContractCancelled();
    void onContractSubmitted();
    void error(int code);
    void onRequestFailed(int code);
}
