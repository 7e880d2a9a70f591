/*
 * Turns each received broadcast into one callback per registered listener, networkAvailable or
 * networkUnavailable, chosen by a single NetworkHelper check made when the broadcast arrives.
 */
package com.velnetor.counter.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity broadcasts and tells each listener whether the network is available.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Starts empty, so a broadcast that arrives before addListener reaches no one. A listener
     * added twice is called twice, and removeListener drops one of those entries.
     */
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked once per broadcast, so every listener in one delivery hears the same answer. The
        // intent's contents are never read.
        boolean available = NetworkHelper.hasNetworkAccess(context);
        for (NetworkStateReceiverListener listener : listeners) {
            if (available) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();
        void networkUnavailable();
    }
}
