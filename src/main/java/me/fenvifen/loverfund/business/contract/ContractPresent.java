/*
 * Connects ContractModel requests to ContractView callbacks through the mModel and mView fields
 * inherited from BasePresenter. Each public method starts one model request and subscribes an
 * ApiObserver to it. That observer forwards the outcome to the view only while a view is attached.
 * The main steps build their own observers and report failures by an integer code. The older
 * screens' steps share the observer() factory, which reports a failure's message to one of two
 * callbacks, chosen by a flag.
 */
package me.fenvifen.loverfund.business.contract;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.bean.contract.ContractBean;
import me.fenvifen.loverfund.bean.contract.PublicAgreementBean;
import me.fenvifen.loverfund.common.api.ApiObserver;

public class ContractPresent extends BasePresenter<ContractModel, ContractView> {

    public void createContract(String contract, double creatorAmount, double receiverAmount) {
        // Success only notifies the view and ignores the payload. Failures here go to
        // onRequestFailed, while modify, confirm and the invite code report through error(code).
        mModel.createContract(contract, creatorAmount, receiverAmount)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // A reply that comes back after the view has detached is dropped, so the
                        // view is never called while no view is attached.
                        if (isViewAttached()) {
                            mView.onContractCreated();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            mView.onRequestFailed(code);
                        }
                    }
                });
    }

    /**
     * This overload takes amounts that are already numbers and reports failures by code. The
     * String overload further down parses text first and reports failures by message instead.
     */
    public void modifyContract(int id, String contract, double creatorAmount, double receiverAmount) {
        mModel.modifyContract(id, contract, creatorAmount, receiverAmount)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        if (isViewAttached()) {
                            mView.onContractUpdated();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            mView.error(code);
                        }
                    }
                });
    }

    public void loadContract() {
        mModel.getCurrentContract()
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast expects the model to deliver a ContractBean; any other payload
                        // type throws ClassCastException here.
                        onContractLoaded((ContractBean) data);
                    }

                    // This helper is declared on the anonymous observer, so onSuccess is its only
                    // caller.
                    public void onContractLoaded(ContractBean bean) {
                        if (isViewAttached()) {
                            mView.showContract(bean);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (isViewAttached()) {
                            mView.onRequestFailed(code);
                        }
                    }
                });
    }

    /**
     * acceptContract makes the same model request but reports through onAcceptSuccess, with
     * failures sent to showError.
     */
    public void confirmContract(long id) {
        mModel.confirmContract(id).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The JSON payload is cast but never read; the view learns only that confirmation
                // succeeded.
                onConfirmResult((JsonElement) data);
            }

            public void onConfirmResult(JsonElement json) {
                if (isViewAttached()) {
                    mView.onContractConfirmed();
                }
            }

            @Override
            public void onError(int code) {
                if (isViewAttached()) {
                    mView.error(code);
                }
            }
        });
    }

    public void generateInviteCode() {
        mModel.generateInviteCode().subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The reply is not passed on, so the invite code itself never reaches the view
                // through this callback.
                onInviteCodeResult((JsonElement) data);
            }

            public void onInviteCodeResult(JsonElement json) {
                if (isViewAttached()) {
                    mView.onInviteCodeGenerated();
                }
            }

            @Override
            public void onError(int code) {
                if (isViewAttached()) {
                    mView.error(code);
                }
            }
        });
    }

    // The older contract screens' steps. ContractEditActivity calls the get/save/modify ones,
    // ContractNoEditActivity the request/accept ones; each reports through that screen's callbacks.

    public void getPublicAgreement() {
        // The true flag sends a failure's message to onError, the callback the edit screen
        // handles.
        mModel.getPublicAgreement().subscribe(observer(data -> mView.showPublicAgreement((PublicAgreementBean) data), true));
    }

    public void getContract() {
        // This is the same request as loadContract, but a failure arrives as a message on onError
        // rather than as a code on onRequestFailed.
        mModel.getCurrentContract().subscribe(observer(data -> mView.showContract((ContractBean) data), true));
    }

    /**
     * The amounts are the screen's texts, parsed here.
     */
    public void saveContract(String contract, String creatorAmount, String receiverAmount) {
        // Both amounts are parsed before any request is made. Text such as "12.5" becomes 12.5,
        // while empty or non-numeric text throws NumberFormatException and nothing is sent.
        mModel.createContract(contract, Double.parseDouble(creatorAmount), Double.parseDouble(receiverAmount))
                .subscribe(observer(data -> mView.onSaveSuccess(), true));
    }

    public void modifyContract(int id, String contract, String creatorAmount, String receiverAmount) {
        // The amounts are parsed the same way as in saveContract, so bad text also fails here
        // before the model is called.
        mModel.modifyContract(id, contract, Double.parseDouble(creatorAmount), Double.parseDouble(receiverAmount))
                .subscribe(observer(data -> mView.onModifySuccess(), true));
    }

    public void requestPublicAgreement() {
        // This is the same request as getPublicAgreement, but the reply goes to showAgreementList,
        // and the false flag sends failures to showError.
        mModel.getPublicAgreement().subscribe(observer(data -> mView.showAgreementList((PublicAgreementBean) data), false));
    }

    public void requestContract() {
        mModel.getCurrentContract().subscribe(observer(data -> mView.showContract((ContractBean) data), false));
    }

    public void acceptContract(int id) {
        // The false flag keeps failures on showError, the callback of the no-edit screen.
        mModel.confirmContract(id).subscribe(observer(data -> mView.onAcceptSuccess(), false));
    }

    /**
     * Passes a reply to the attached view: the data to onSuccess, a failure's message to onError
     * (ContractEditActivity) or to showError (ContractNoEditActivity).
     */
    private ApiObserver observer(Reply onSuccess, boolean toOnError) {
        // Only the two-argument onError is overridden, because these screens want the reply's
        // message rather than just its code.
        return new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached()) {
                    onSuccess.to(data);
                }
            }

            @Override
            public void onError(String msg, int code) {
                // If toOnError is false, the else branch checks attachment again, so a detached
                // view gets neither callback.
                if (isViewAttached() && toOnError) {
                    mView.onError(msg);
                } else if (isViewAttached()) {
                    mView.showError(msg);
                }
            }
        };
    }

    /**
     * Reply lets each step pass its success action as a lambda, and observer() runs that action
     * only while a view is attached.
     */
    private interface Reply {
        void to(Object data);
    }
}
