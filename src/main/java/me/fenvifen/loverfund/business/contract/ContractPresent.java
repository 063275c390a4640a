package me.fenvifen.loverfund.business.contract;

import com.belrovio.core.mvp.BasePresenter;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.bean.contract.ContractBean;
import me.fenvifen.loverfund.common.api.ApiObserver;

/**
 * Presenter for the contract screens. Every callback checks isViewAttached first, so a response
 * that arrives after the view has detached is dropped instead of reaching a released view.
 */
public class ContractPresent extends BasePresenter<ContractModel, ContractView> {

    public void saveLocation(String address, double lon, double lat) {
        // Success only notifies the view and ignores the payload. Failures here go to
        // onRequestFailed, while update, cancel and submit report through error(code).
        mModel.createContract(address, lon, lat)
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        if (isViewAttached()) {
                            mView.onLocationSaved();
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

    public void updateContractLocation(int id, String address, double lon, double lat) {
        mModel.modifyContract(id, address, lon, lat)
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
                            // This failure path uses error(code), not onRequestFailed, so the view
                            // must handle both callbacks.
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
                        // The payload must be a ContractBean. Any other type throws
                        // ClassCastException inside the callback.
                        onContractLoaded((ContractBean) data);
                    }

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

    public void cancelContract(long id) {
        mModel.getContractById(id).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The payload is cast to JsonElement but never read. Only the success signal
                // reaches the view.
                onCancelResult((JsonElement) data);
            }

            public void onCancelResult(JsonElement json) {
                if (isViewAttached()) {
                    mView.onContractCancelled();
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

    public void submitContract() {
        mModel.getContractSummary().subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                onSubmitResult((JsonElement) data);
            }

            public void onSubmitResult(JsonElement json) {
                if (isViewAttached()) {
                    mView.onContractSubmitted();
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
}
