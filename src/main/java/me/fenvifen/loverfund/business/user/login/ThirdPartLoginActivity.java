/*
 * A selection screen that links to registration and to password login, and also offers WeChat, QQ
 * and Sina login through UMShareAPI. A social tap opens a progress dialog and asks the SDK for the
 * user's platform info. authListener turns the answer into a ThirdPartInfoBean and sends its uid,
 * a platform code, the stored regid and the openid to LoginPresent. The presenter answers through
 * LoginView. With no user, the bean goes on to mobile check; otherwise the user is saved and
 * routed by type. onActivityResult also hands every result to UMShareAPI.
 */
package me.fenvifen.loverfund.business.user.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.application.ActivityStackManager;
import com.belrovio.util.LogUtil;
import com.belrovio.util.PreferencesUtils;
import com.belrovio.util.StatusBarCompat;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.bean.user.ThirdPartInfoBean;
import me.fenvifen.loverfund.bean.user.User;
import me.fenvifen.loverfund.business.MainActivity;
import me.fenvifen.loverfund.business.user.MatchCodeActivity;
import me.fenvifen.loverfund.business.user.mobilecheck.MobileCheckActivity;
import me.fenvifen.loverfund.business.user.register.RegisterActivity;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;
import me.fenvifen.loverfund.common.manager.JumpManager;
import me.fenvifen.loverfund.common.manager.UserManager;

public class ThirdPartLoginActivity extends BaseActivity4LoverFund<LoginPresent, LoginModel> implements LoginView {
    /**
     * This is set in initEnv and used for all three getPlatformInfo calls.
     */
    private UMShareAPI shareApi;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * A new bean is built on each completed authorization and kept so onLoginSuccess can pass it
     * on when no user comes back.
     */
    private ThirdPartInfoBean thirdPartInfo;
    /**
     * Each callback either continues the login or closes the dialog opened in onClick.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            // only the keys are logged, the values hold access tokens
            LogUtil.d("third_login", data.keySet().toString());
            // The fields are read from the SDK's map by key, so a key the platform omits leaves
            // the matching field null.
            thirdPartInfo = new ThirdPartInfoBean();
            thirdPartInfo.imgUrl = data.get("iconurl");
            thirdPartInfo.nickName = data.get("name");
            thirdPartInfo.thirdPartyNo = data.get("uid");
            thirdPartInfo.openId = data.get("openid");
            // Platform codes sent to the server are WEIXIN 0, SINA 1 and QQ 2; any other platform
            // leaves thirdPartyType as it is.
            switch (platform) {
                case WEIXIN:
                    thirdPartInfo.thirdPartyType = 0;
                    break;
                case SINA:
                    thirdPartInfo.thirdPartyType = 1;
                    break;
                case QQ:
                    thirdPartInfo.thirdPartyType = 2;
                    break;
                default:
                    break;

            }
            // regid is read from preferences at this moment, not cached from an earlier point.
            mPresenter.loginWithThirdParty(thirdPartInfo.thirdPartyNo,thirdPartInfo.thirdPartyType,PreferencesUtils.getString(ThirdPartLoginActivity.this,"regid"),thirdPartInfo.openId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissProgressDialog();
            showToast(throwable.getMessage());
            LogUtil.d("third_login", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissProgressDialog();
            // Cancelling closes the dialog so the screen can be used again.
            showToast("用户取消");
            LogUtil.d("third_login", "用户取消");
        }
    };

    @Override
    protected void initEnv() {
        StatusBarCompat.translucentStatusBar(this);
        shareApi = UMShareAPI.get(this);
    }

    @Override
    protected void setUpContentView() {
        // Passes -1 where a title string resource would go.
        setContentViewWithTitleRes(R.layout.activity_login_way_select, -1);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which uses it to finish the authorization
        // started by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.tv_register, R.id.btn_login, R.id.tv_wechat, R.id.tv_qq, R.id.sina})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                JumpManager.startActivity(this, RegisterActivity.class);
                // Both navigation links apply the same pair of transition animations.
                overridePendingTransition(R.anim.push_bottom_in, R.anim.activity_no_anmi_exit_anim);
                break;
            case R.id.btn_login:
                JumpManager.startActivity(this, LoginActivity.class);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.activity_no_anmi_exit_anim);
                break;
            case R.id.tv_wechat://微信登录
                // Each social button opens the dialog before authorization starts. The dialog is
                // closed by authListener on error or cancel, or later by onLoginSuccess or
                // onError.
                showProgressDialog("登录中...");
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_qq://QQ登录
                showProgressDialog("登录中...");
                shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.sina:
                showProgressDialog("登录中...");
                shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        dismissProgressDialog();
        // A null user, or a user with no inner user, means no account. The bean from onComplete
        // goes to MobileCheckActivity under the bean's class name, and nothing is saved or
        // cleared.
        if (user == null || user.getUser() == null) {
            Intent intent = new Intent(this, MobileCheckActivity.class);
            intent.putExtra(ThirdPartInfoBean.class.getName(), thirdPartInfo);
            JumpManager.startActivityWithIntent(this, intent);
        } else {
            UserManager.getInstance().saveUser(user);
            // This follows the same order as LoginActivity: save the user, clear the stack, then
            // start MainActivity for type 1 or 2 and MatchCodeActivity otherwise.
            ActivityStackManager.getInstance().clear();
            if (user.getUser().type == 1 || user.getUser().type == 2) {
                JumpManager.startActivity(this, MainActivity.class);
            } else {
                JumpManager.startActivity(this, MatchCodeActivity.class);
            }
        }
    }

    @Override
    public void onError(int msgId) {
        // Only the dialog is closed; msgId is not shown.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
