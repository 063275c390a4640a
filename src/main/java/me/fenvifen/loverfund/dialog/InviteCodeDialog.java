/*
 * Dialog that takes a numeric invite code and enables its next button once at least six digits are
 * entered. The next button sends the code to the server as an int. On success it posts a "login"
 * refresh event, opens ContractNoEditActivity with showAcceptButton set and closes. On error it
 * shows the server message and stays open.
 */
package me.fenvifen.loverfund.dialog;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.ToastUtil;
import com.google.gson.JsonElement;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.business.contract.ContractNoEditActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.dialog.BaseComplexDialog;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteCodeDialog extends BaseComplexDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.btn_next_step)
    Button btNextStep;


    public static InviteCodeDialog newInstance() {
        return new InviteCodeDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_code;
    }

    @Override
    protected void initView() {
        // Only digits can be typed, so the click handler can parse the text without checking for
        // other characters.
        etInviteCode.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length decides: "12345" keeps the button disabled, while "123456" or
                // anything longer enables it. The state before the first edit comes from the
                // layout.
                if (etInviteCode.getText().toString().trim().length() < 6) {
                    btNextStep.setEnabled(false);
                } else {
                    btNextStep.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_next_step:
                // Trimmed the same way as in the watcher, so the parsed value is the text that
                // enabled the button.
                String inviteCode = etInviteCode.getText().toString().trim();
                ApiFactory.getInstance()
                        .createService(UserApi.class)
                        .connectInviteCode(Integer.parseInt(inviteCode))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver(requests) {
                            @Override
                            public void onSuccess(Object o) {
                                onInviteAccepted((JsonElement) o);
                            }

                            public void onInviteAccepted(JsonElement element) {
                                // Notifies EventBus subscribers with a "login" RefreshEvent before
                                // the contract screen starts.
                                EventBus.getDefault().post(new RefreshEvent("login"));
                                Intent intent = new Intent(getActivity(), ContractNoEditActivity.class);
                                // The same extra InviteDialog sets when it opens this screen.
                                intent.putExtra("showAcceptButton", true);
                                JumpManager.startActivityWithIntent(getActivity(), intent);
                                dismiss();
                            }

                            @Override
                            public void onError(String resultMsg, int resultCode) {
                                ToastUtil.show(getActivity(), resultMsg);
                            }
                        });
                break;
        }
    }
}
