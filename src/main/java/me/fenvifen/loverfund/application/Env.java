package me.fenvifen.loverfund.application;

import me.fenvifen.loverfund.R;

/**
 * The server environment: 1 online, 2 test. Both take the server address from a setting (the
 * system property loverfund.server, else the string resource); pages and uploads are paths on it.
 * The upload paths are relative, for UploadManager.
 */
public class Env {
    public static int currentEnv = 1;

    public static String getBaseUrl() {
        String server = System.getProperty("loverfund.server");
        if (server != null) {
            return server;
        }
        return LoverFundApplication.getInstance().getString(currentEnv == 1 ? R.string.server_url : R.string.server_url_test);
    }

    public static String getInviteUrl() {
        return getBaseUrl() + "h5/invite.html";
    }

    public static String getWechatShareUrl() {
        return getBaseUrl() + "h5/wish_share.html";
    }

    public static String getTencentShareUrl() {
        return getBaseUrl() + "h5/wish_share.html";
    }

    public static String getAvatarPath() {
        return "upload/image?type=avatar";
    }

    public static String getDiaryPath() {
        return "upload/image?type=diary";
    }

    public static String getAnniversaryPath() {
        return "upload/image?type=anniversary";
    }
}
