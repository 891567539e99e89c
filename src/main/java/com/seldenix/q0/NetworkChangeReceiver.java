/*
 * Turns connectivity broadcasts into listener callbacks through one shared receiver.
 * registerReceiver subscribes that instance, onReceive classifies the active network, and
 * dispatchNetworkType notifies every listener in its list. lastNetworkType keeps the last code
 * sent, so repeated broadcasts for the same state are dropped. addListener always adds to the
 * shared instance's list, which is the one registerReceiver subscribes.
 */
package com.seldenix.q0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public  interface NetworkChangeListener{

        public void onWifiConnected();

        public void onDisconnected();
        public void onMobileConnected();
    }

    public List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

    public int lastNetworkType = -1;

    public static class InstanceHolder{
        public static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();

        public static NetworkChangeReceiver getInstance(){
            return INSTANCE;
        }
    }

    /**
     * Returns 1 for wifi, 2 for mobile, and 0 for no active network or any other type such as
     * ethernet. These codes differ from DeviceUtil.getNetworkType's.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        if (nInfo != null) {
            if (nInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return 1; // WIFI
            if (nInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return 2; // MOBILE
        }
        return 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            int nwType = getNetworkType(context);

            dispatchNetworkType(nwType);
        }
    }

    public static void registerReceiver(Context context){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.getInstance(), filter);
    }

    public static void addListener(NetworkChangeListener listener){
        if(listener == null){
            return;
        }

        // contains uses equals, so a listener already present is not added again and is not called
        // twice per change.
        if(!InstanceHolder.getInstance().listeners.contains(listener)){
            InstanceHolder.getInstance().listeners.add(listener);
        }
    }

    public final void dispatchNetworkType(int networkType){

        // Starting at -1 means the first broadcast always dispatches. After that only a change
        // notifies: wifi to wifi (1 then 1) is dropped, while 1 then 0 calls onDisconnected once
        // on each listener.
        if(lastNetworkType == networkType){
            return;
        }

        lastNetworkType = networkType;
        if(networkType == 2){
            // mobile connected
            for(NetworkChangeListener li: listeners){
                li.onMobileConnected();
            }

        }else if(networkType == 1) {
            //wifi connected;
            for(NetworkChangeListener li: listeners){
                li.onWifiConnected();
            }
        }else{
            //network disconnected
            for(NetworkChangeListener li: listeners){
                li.onDisconnected();
            }
        }
    }

}
