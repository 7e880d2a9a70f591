/*
 * Reports whether the device has an active network that is connected or connecting; a missing
 * network, or an exception while reading it, yields false.
 */
package com.velnetor.counter.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper{

    public static boolean hasNetworkAccess(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasNetworkAccess = false;
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            hasNetworkAccess = (networkInfo != null && networkInfo
                    .isConnectedOrConnecting());
        } catch (Exception e) {
        }

        return hasNetworkAccess;
    }
}
