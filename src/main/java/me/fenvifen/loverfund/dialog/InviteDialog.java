/*
 * Dialog with three choices: close, enter an invite code, or start an invitation. Accepting
 * replaces this dialog with InviteCodeDialog. Inviting asks the server whether the contract can
 * still be edited, then opens ContractEditActivity or ContractNoEditActivity. Server errors only
 * show a toast.
 */
package me.fenvifen.loverfund.dialog;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.ToastUtil;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.contract.EditableBean;
import me.fenvifen.loverfund.business.contract.ContractEditActivity;
import me.fenvifen.loverfund.business.contract.ContractNoEditActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.dialog.BaseComplexDialog;
import me.fenvifen.loverfund.common.manager.JumpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteDialog extends BaseComplexDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite;
    }

    @Override
    protected void initEnv() {
        super.initEnv();
        // Applies a no-title style with the NiceDialogHideSoftInput theme after the base setup.
        setStyle(STYLE_NO_TITLE, R.style.NiceDialogHideSoftInput);
    }

    @Override
    protected void initView() {

    }

    public static InviteDialog newInstance() {
        return new InviteDialog();
    }

    @OnClick({R.id.iv_close, R.id.btn_accept, R.id.btn_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_accept:
                // The next dialog is shown on the same fragment manager before this one closes.
                InviteCodeDialog.newInstance().show(getFragmentManager());
                dismiss();
                break;
            case R.id.btn_invite:
                checkContractEdit();
                break;
        }
    }

    private void checkContractEdit() {
        ApiFactory.getInstance()
                .createService(UserApi.class)
                .isContractEditable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(requests) {
                    @Override
                    public void onSuccess(Object o) {
                        handleEditable((EditableBean) o);
                    }

                    public void handleEditable(EditableBean bean) {
                        // A null body does nothing, and the dialog stays open.
                        if (bean != null) {
                            Intent intent;
                            // is_edit 0 opens the editable contract screen; any other value opens
                            // ContractNoEditActivity with showAcceptButton set.
                            if (bean.is_edit == 0) {
                                intent = new Intent(getActivity(), ContractEditActivity.class);
                                JumpManager.startActivityWithIntent(getActivity(), intent);
                                dismiss();
                            }else {
                                intent = new Intent(getActivity(), ContractNoEditActivity.class);
                                intent.putExtra("showAcceptButton",true);
                                JumpManager.startActivityWithIntent(getActivity(), intent);
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(String resultMsg, int resultCode) {
                        // Errors only show a toast, and the dialog stays open so the button can be
                        // tapped again.
                        ToastUtil.show(getContext(), resultMsg);
                    }
                });
    }
}
