/*
 * Base activity that tracks connectivity and passes changes on to one static list of listeners.
 * Each instance registers a NetworkStateReceiver for connectivity broadcasts in onCreate and
 * detaches it in onDestroy. It acts as that receiver's listener through networkAvailable and
 * networkUnavailable. Listeners are added and removed through the static methods, so every
 * instance notifies the same list.
 */
package com.velnetor.counter.network;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class NetworkActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private static ArrayList<NetwokStateListener> netwokStateListeners = new ArrayList<>();

    private NetworkStateReceiver networkStateReceiver;
    /**
     * Starts true, so an availability report before any loss notifies nobody; only a change back
     * from false reaches the listeners.
     */
    protected boolean networkStatus = true ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void networkAvailable() {
        if (networkStatus)
            return;

        networkStatus = true;

        if (netwokStateListeners != null) {
            for (int i = 0; i < netwokStateListeners.size(); i++) {
                netwokStateListeners.get(i).onNetworkAvailable();
            }
        }
    }

    @Override
    public void networkUnavailable() {
        // Unlike networkAvailable, this does not check the previous value, so repeated loss
        // reports notify the listeners each time.
        networkStatus = false;
        if (netwokStateListeners != null) {
            for (int i = 0; i < netwokStateListeners.size(); i++) {
                netwokStateListeners.get(i).onNetworkUnAvailable();
            }
        }
    }

    public static void setNetworkStateListener(NetwokStateListener listener){
        netwokStateListeners.add(listener);
    }

    public static void removeNetworkStateListener(NetwokStateListener listener){
        netwokStateListeners.remove(listener);
    }

    public interface NetwokStateListener{
        void onNetworkAvailable();
        void onNetworkUnAvailable();
    }
}
