/*
 * Shows the about screen with the app's version name, read through DeviceUtils.getVersionName and
 * prefixed with 版本.
 */
package me.fenvifen.loverfund.business.personal.setting;

import android.widget.TextView;

import com.belrovio.util.DeviceUtils;

import me.fenvifen.loverfund.R;
import me.fenvifen.loverfund.common.base.avtivity.BaseActivity4LoverFund;

/**
 * 关于我们: the app and its version.
 */
public class AboutUsActivity extends BaseActivity4LoverFund {

    @Override
    protected void setUpContentView() {
        // The title bar gets an empty right-hand text.
        setContentViewWithTitleAndRight(R.layout.activity_about_us, "关于我们", "");
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + DeviceUtils.getVersionName(this));
    }

    /**
     * There is nothing to load; the screen has no data.
     */
    @Override
    protected void setUpData() {
    }
}
