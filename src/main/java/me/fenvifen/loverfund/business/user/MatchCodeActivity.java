/*
 * Lets a user enter a six-character match code, sends it with connectInviteCode, and on success
 * opens the contract screen in agree mode and waits for its result. The fromSource value read in
 * initEnv steers setUpView and the back, close and post-contract exits: from the profile the
 * activity only finishes, otherwise it opens MainActivity first. The header icon hides while the
 * soft keyboard is open.
 */
package me.fenvifen.loverfund.business.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.http.ApiFactory;
import com.belrovio.util.KeyBoardUtil;
import com.google.gson.JsonElement;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.business.contract.ContractActivity;
import me.fenvifen.loverfund.common.api.ApiObserver;
import me.fenvifen.loverfund.common.api.UserApi;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class MatchCodeActivity extends BaseActivity4LoverFund {

    /**
     * Request code for the contract screen; onActivityResult also accepts this same value as a
     * result code.
     */
    private static final int REQUEST_CONTRACT = 1314;

    public static final String EXTRA_FROM = "from";
    /**
     * Passed under EXTRA_FROM for profile entries; any other value, or -1 when the extra is
     * absent, leads on to MainActivity.
     */
    public static final int FROM_PROFILE = 520;
    private int fromSource;

    @BindView(R.id.et_match_code)
    MaterialEditText etMatchCode;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.iv_icon)
    ImageView ivIkon;

    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @Override
    protected void setUpContentView() {
        setContentViewWithTitleRes(R.layout.activity_code_match, R.string.match_code);
        toolbar.setNavigationIcon(R.drawable.head_close_black_icon);
    }

    @Override
    protected void initEnv() {
        super.initEnv();
        fromSource = getIntent().getIntExtra(EXTRA_FROM, -1);
    }

    @Override
    protected void setUpView() {
        // Only profile entries hide the skip link; every other entry can jump straight to
        // MainActivity.
        if (fromSource == FROM_PROFILE) {
            tvSkip.setVisibility(View.GONE);
        }

        etMatchCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and trims it, so "123456 " counts as 6 and enables
                // the button, while "12345" or seven characters disable it. Digits are not checked
                // here; onClick parses them.
                String matchCode = etMatchCode.getText().toString().trim();
                if (matchCode.length() == 6) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void setUpData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> setIconVisible(isOpen));
    }

    /**
     * Called from the keyboard listener: isOpen true hides the icon with GONE so it frees its
     * layout space, and false shows it again.
     */
    final void setIconVisible(boolean isOpen) {
        if (isOpen) {
            ivIkon.setVisibility(View.GONE);
        } else {
            ivIkon.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_skip, R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            //跳过
            case R.id.tv_skip:
                JumpManager.startActivity(this, MainActivity.class);
                finish();
                break;
            //下一步
            case R.id.btn_next_step:
                handProgressbar(true);
                KeyBoardUtil.hideKeyBoard(this);
                String codeStr = etMatchCode.getText().toString().trim();
                // Six characters can still fail to parse, for example "12a456"; then the spinner
                // is cleared and nothing is sent. Leading zeros are lost, so "012345" is sent as
                // 12345.
                long code = 0;
                try {
                    code = Long.parseLong(codeStr);
                } catch (NumberFormatException e) {
                    handProgressbar(false);
                    return;
                }
                // The request runs on an IO thread and callbacks arrive on the main thread, where
                // they update views and start activities.
                ApiFactory.getInstance().createService(UserApi.class).connectInviteCode(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver() {
                            @Override
                            public void onSuccess(Object result) {
                                JsonElement element = (JsonElement) result;
                                onMatched(element);
                            }

                            public void onMatched(JsonElement element) {
                                handProgressbar(false);
                                Intent intent = new Intent(MatchCodeActivity.this, ContractActivity.class);
                                // Opens the contract in agree mode and waits under
                                // REQUEST_CONTRACT; the outcome is handled in onActivityResult.
                                intent.putExtra("option", ContractActivity.OPTION_AGREE);
                                JumpManager.startActivityForResultWithIntent(MatchCodeActivity.this, intent, REQUEST_CONTRACT);
                            }

                            @Override
                            public void onError(int e) {
                                // On failure only the spinner is cleared and the user stays here
                                // to retry.
                                handProgressbar(false);
                            }
                        });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the toolbar close button: from the profile it only finishes, otherwise
        // it opens MainActivity before finishing.
        if (FROM_PROFILE == fromSource) {
            finish();
        } else {
            JumpManager.startActivity(this, MainActivity.class);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            KeyBoardUtil.hideKeyBoard(this);
            if (fromSource == FROM_PROFILE) {
                finish();
            } else {
                JumpManager.startActivity(this, MainActivity.class);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the value 1314 count as an accepted contract, but only for the
        // contract request; any other result, such as a cancel, leaves the user on this screen.
        if ((resultCode == RESULT_OK || resultCode == REQUEST_CONTRACT) && requestCode == REQUEST_CONTRACT) {
            if (fromSource == FROM_PROFILE) {
                setResult(RESULT_OK);
                finish();
            } else {
                JumpManager.startActivity(this, MainActivity.class);
                finish();
            }
        }
    }
}
