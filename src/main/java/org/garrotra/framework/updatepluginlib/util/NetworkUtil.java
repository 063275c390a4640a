/*
 * Network checks for the update plugin. Both public methods read the active NetworkInfo through
 * getNetworkInfo and return false when there is no active network.
 */
package org.garrotra.framework.updatepluginlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.garrotra.framework.updatepluginlib.UpdateConfig;

@SuppressWarnings("unused")
public class NetworkUtil {

    /**
     * 判断网络是否连接
     *
     * @return 有网返回true，没网返回false
     */
    public static boolean isConnected() {
        NetworkInfo info = getNetworkInfo();
        // A null result means no active network, so the check returns false without dereferencing
        // it.
        return info != null && info.isConnected();
    }

    /**
     * 判断Wifi是否打开
     *
     * @return wifi打开返回true，没开返回false
     */
    public static boolean isConnectedByWifi() {
        NetworkInfo info = getNetworkInfo();
        // It also needs type TYPE_WIFI, so a connected mobile network returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static NetworkInfo getNetworkInfo() {
        // Needs the context held by UpdateConfig.getConfig(). The result can be null.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) UpdateConfig.getConfig().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnectivityManager.getActiveNetworkInfo();
    }
}
