/*
 * Tells whether Wi-Fi is connected through ConnectivityManager, and reads the current connection's
 * details through WifiManager, both from ActivityHolder's context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi connection over WifiManager.
 */
public class WifiHelper {

    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) ActivityHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi can give null info, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static WifiInfo getConnectionInfo() {
        WifiManager manager = (WifiManager) ActivityHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo();
    }

    public static String getSsid() {
        WifiInfo info = getConnectionInfo();
        // With no connection info it gives null rather than an SSID.
        return info != null ? info.getSSID() : null;
    }

    /**
     * The address is little-endian: 0x0100A8C0 gives "192.168.0.1".
     */
    public static String ipToString(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
