package me.fenvifen.loverfund.business.contract;

import me.fenvifen.loverfund.bean.contract.ContractBean;
import me.fenvifen.loverfund.bean.contract.PublicAgreementBean;

/**
 * Callbacks from ContractPresent. Both error and onRequestFailed carry failure codes, and which
 * one fires depends on the request. Each screen overrides those of the steps it calls: ContractActivity
 * the main steps, the older ContractEditActivity and ContractNoEditActivity their own, which report
 * failures with the reply's message.
 */
public interface ContractView {

    default void onContractCreated() {}
    default void onContractUpdated() {}
    void showContract(ContractBean bean);
    default void onContractConfirmed() {}
    default void onInviteCodeGenerated() {}
    default void error(int code) {}
    default void onRequestFailed(int code) {}

    default void showPublicAgreement(PublicAgreementBean bean) {}
    default void onSaveSuccess() {}
    default void onModifySuccess() {}
    default void onError(String error) {}
    default void onNoData() {}

    default void showAgreementList(PublicAgreementBean bean) {}
    default void showError(String msg) {}
    default void onRequestStart() {}
    default void onRequestFinish() {}
    default void onAcceptSuccess() {}
}
