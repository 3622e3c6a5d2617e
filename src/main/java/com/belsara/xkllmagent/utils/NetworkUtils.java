/*
 * Judges network state from the active network's ConnectivityManager capabilities. getNetworkState
 * returns a three-level code, unavailable, unvalidated or validated, and isNetworkUnavailable and
 * isNetworkBad are simple tests on that code. isNetworkConnected uses a looser rule based only on
 * transport type. hasInternetAccess probes for real reachability by running an external ping
 * process.
 */
package com.belsara.xkllmagent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * 网络状态工具类：
 * 判断当前设备的网络连接状态及质量
 */
public class NetworkUtils {

    /**
     * The codes rise with quality, so a larger value means a better network.
     */
    public static final int NETWORK_STATE_UNAVAILABLE = 0; // 网络不可用
    public static final int NETWORK_STATE_UNVALIDATED = 1; // 网络存在但未验证
    public static final int NETWORK_STATE_AVAILABLE   = 2; // 网络可用且已验证
    
    /**
     * 获取当前网络状态
     * 
     * 此方法通过ConnectivityManager获取当前活动的网络信息，并根据网络的验证状态和能力信息来判断网络是否可用。
     *
     * @param context 上下文，用于获取ConnectivityManager实例
     * @return 网络状态代码，可能的值包括NETWORK_STATE_UNAVAILABLE（0，不可用）、
     *         NETWORK_STATE_UNVALIDATED（1，未验证）、NETWORK_STATE_AVAILABLE（2，可用）
     */
    public static int getNetworkState(Context context) {

        // 上下文为空，返回不可用
        if (context == null) {
            return NETWORK_STATE_UNAVAILABLE;
        }

        // 获取连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_STATE_UNAVAILABLE;
        }

        // 获取当前活动网络对象
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            // 无活动网络
            return NETWORK_STATE_UNAVAILABLE;
        }

        // 获取网络能力信息
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) {
            // 无法获取网络能力信息
            return NETWORK_STATE_UNAVAILABLE;
        }

        // 检查网络是否具备访问互联网的能力（NET_CAPABILITY_INTERNET）
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {

            // A network without the internet capability counts as unavailable even when it is
            // connected.
            return NETWORK_STATE_UNAVAILABLE;
        }

        // 检查网络是否已通过连通性验证（NET_CAPABILITY_VALIDATED）
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {

            // Only a validated network reaches the top level; internet-capable but unvalidated
            // falls through to code 1.
            return NETWORK_STATE_AVAILABLE;
        }

        // 网络存在但未验证
        return NETWORK_STATE_UNVALIDATED;
    }

    /**
     * 检查当前设备是否连接到互联网。
     * <p>
     * 此方法通过执行系统调用"ping -c 1 8.8.8.8"来判断设备是否能够访问互联网。
     * 返回值是一个布尔值，true表示设备可以连接到互联网，false表示无法连接。
     *
     * @return 设备是否连接到互联网。
     */
    public static boolean hasInternetAccess() {

        // Kept outside the try so the finally block can destroy the process even when waitFor is
        // interrupted.
        Process process = null;
        try {

            // Sends a single echo request and blocks until ping exits; no timeout is applied here.
            // Exit code 0 means a reply came back, and any exception, such as ping being
            // unavailable, yields false.
            process = Runtime.getRuntime().exec("ping -c 1 8.8.8.8");
            int exitValue = process.waitFor();
            return exitValue == 0;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 判断当前网络是否“不可用”
     * 
     * 此方法通过调用getNetworkState方法来获取当前网络状态，然后判断该状态是否为NETWORK_STATE_UNAVAILABLE。
     * 
     * @param context 上下文对象，用于获取网络状态
     * @return boolean 返回当前网络是否不可用，不可用时返回true。
     */
    public static boolean isNetworkUnavailable(Context context) {
        int state = getNetworkState(context); // 获取当前网络状态
        return state == NETWORK_STATE_UNAVAILABLE; // 判断网络状态是否不可用
    }

    /**
     * 判断当前网络状态是否为“弱网状态”（未连接或未验证）
     *
     * @param context 上下文
     * @return true 表示当前为弱网状态，false 表示网络良好
     */
    public static boolean isNetworkBad(Context context) {
        // Only NETWORK_STATE_AVAILABLE counts as good; codes 0 and 1 both return true.
        int state = getNetworkState(context);
        // 网络不可用或者未验证，均认为是弱网状态
        return state == NETWORK_STATE_UNAVAILABLE || state == NETWORK_STATE_UNVALIDATED;
    }

    /**
     * 判断当前网络是否已连接（简单的连接检测）
     * @param context 上下文
     * @return true表示网络已连接（有物理连接），false表示未连接
     */
    public static boolean isNetworkConnected(Context context) {

        // Unlike getNetworkState, this needs neither the internet nor the validated capability. It
        // can return true while getNetworkState reports unavailable.
        if (context == null) {

            return false;
        }

        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {

            return false;
        }

        // 获取当前活动网络
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {

            return false;
        }

        // 获取网络能力
        NetworkCapabilities capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork);
        // Past this check, the result depends only on transport: Wi-Fi, cellular or Ethernet give
        // true, and any other transport alone gives false.
        if (capabilities == null) {

            return false;
        }

        // 简单的连接检测：检查是否有传输层（WiFi、蜂窝、以太网）
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }
}
