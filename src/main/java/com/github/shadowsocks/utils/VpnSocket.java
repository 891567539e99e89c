/*
 * Binds to the VPN background service and switches it on or off for an Android activity. The
 * constructor binds a ShadowsocksServiceConnection that carries the callback stub. openVpn picks
 * and saves a profile, reads the service state into serviceStarted, and one second later toggles
 * the VPN: a running service gets use(-1), and otherwise the user is asked for VPN consent or, if
 * consent is already granted, the service is told to use the saved profile id. State and traffic
 * updates come back through the callback and are copied into SS_SDK. RemoteExceptions are printed
 * and posted on the EventBus. stop removes the callback, the binding and any pending handler
 * tasks.
 */
package com.github.shadowsocks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.github.shadowsocks.ShadowsocksVpnService;
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.interfaces.ServiceStateImpl;
import com.github.shadowsocks.interfaces.SetProfile;
import com.github.shadowsocks.interfaces.ShadowsocksServiceConnection;

import org.greenrobot.eventbus.EventBus;

public class VpnSocket implements ServiceStateImpl {
    private static VpnSocket vpnSocket;
    private static VpnSocket instace;
    /**
     * Static, so one listener is shared by every instance; updatePreferenceScreen skips it while
     * null.
     */
    private static SetProfile setProfile;

    private final int REQUEST_CONNECT = 1;
    private Context context;
    /**
     * Decides which way switchVpn goes: true stops the service, false starts it.
     */
    private boolean serviceStarted;
    // 4 = stopped
    int state = 4;
    SS_SDK app = SS_SDK.getInstance();
    Profile currentProfile = new Profile();

    private ShadowsocksServiceConnection connection;
    /**
     * The no-argument Handler is bound to the Looper of the thread that builds this object, so
     * every posted runnable and state update runs there.
     */
    Handler handler = new Handler();
    Profile mProfile;

    public VpnSocket(Context context) {

        this.context = context;
        attachService();
    }

    public static VpnSocket instance(Context context) {
        // Each call builds and binds a new instance; the static field keeps only the latest one.
        return vpnSocket = new VpnSocket(context);
    }

    public static void setProfile(SetProfile setProfile) {
        VpnSocket.setProfile = setProfile;
    }

    private void changeSwitch(boolean checked) {
        this.serviceStarted = checked;
    }

    public void cancelStart() {
        changeSwitch(false);
    }

    public void openVpn() {
        updateCurrentProfile();
        updateState();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, or this cast throws when the delayed task runs.
                switchVpn((Activity) context);
            }
        }, 1000);
        // Registration happens at once, before the toggle posted above runs.
        connection.registerCallback();
    }

    public void attachService() {
        if (connection == null) {
            Intent intent = new Intent(context, ShadowsocksVpnService.class);
            intent.setAction("in.zhaoj.shadowsocksr.SERVICE");
            connection = new ShadowsocksServiceConnection(context, this, callback);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        }
    }

    /**
     * 切换vpn
     */
    public void switchVpn(Activity activity) {
        if (serviceStarted) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    serviceStop();
                }
            }, 500);
        } else {
            // If the binding has not delivered bgService yet, the start is dropped and the switch
            // stays off.
            if (!(connection.bgService == null)) {
                prepareStartService(activity);
            } else {
                changeSwitch(false);
            }

        }
    }

    /**
     * 开始vpn
     */
    private void prepareStartService(Activity activity) {
        // prepare returns an intent when the user still has to approve the VPN, and null once
        // approval exists. The consent result goes back to the activity under REQUEST_CONNECT.
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CONNECT);
        } else {
            getresultOk();
        }
    }


    /***
     * 通过回调结果
     */
    private void getresultOk() {
        // The binder call runs on a new thread so the caller is not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.bgService.use(app.profileId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(e);
                }
            }
        }).start();
        // This clears the switch; the callback sets it true again when the service reports state
        // 2.
        if (app.isVpnEnabled()) {
            changeSwitch(false);
        }
    }

    public void serviceStop() {
        if (!(connection.bgService == null)) {
            try {
                // Passes -1 instead of a profile id. switchVpn takes this path when serviceStarted
                // is true.
                connection.bgService.use(-1);
            } catch (RemoteException e) {
                e.printStackTrace();
                EventBus.getDefault().post(e);
            }
        }
    }

    public void refreshProfile() {
        // Requires mProfile to be non-null. It saves the id in the SDK first, then persists the
        // profile.
        app.profileId(mProfile.id);
        app.profileManager.updateProfile(mProfile);
    }

    private boolean updateCurrentProfile() {
        // If mProfile matches the field's id, the profile is only saved again. Otherwise a profile
        // is chosen in this order: the SDK's current one, then the first stored one, then a new
        // default. That profile becomes mProfile before it is saved.
        if (mProfile != null && currentProfile.id == mProfile.id) {
            /**
             * 更新服务器配置，中间的变量只是暂存
             */
            refreshProfile();
            return false;
        } else {
            // This local variable shadows the field of the same name.
            Profile currentProfile = app.currentProfile();
            if (currentProfile == null)
                currentProfile = app.profileManager.getFirstProfile();
            updatePreferenceScreen(currentProfile == null ? app.profileManager.createDefault() : currentProfile);
            if (serviceStarted) {
                serviceLoad();
            }
            refreshProfile();
            return true;
        }

    }

    public void serviceLoad() {
        try {
            connection.bgService.use(app.profileId());
        } catch (RemoteException e) {
            e.printStackTrace();
            EventBus.getDefault().post(e);
            Log.d("hello","异常9"+e.getMessage());
        }
        if (app.isVpnEnabled()) {
            changeSwitch(false);
        }
    }


    private void updateState() {
        if (!(connection.bgService == null)) {
            try {
                // 1 = connecting, 2 = connected, 4 = stopped
                switch (connection.bgService.getState()) {
                    case 2:
                        serviceStarted = true;
                        break;
                    case 4:
                    case 1:
                        serviceStarted = false;
                    default:
                        serviceStarted = false;
                }
                state = connection.bgService.getState();
            } catch (RemoteException e) {
                e.printStackTrace();
                EventBus.getDefault().post(e);
            }
        }
    }

    private void updatePreferenceScreen(Profile profile) {
        if (setProfile != null) {
            setProfile.set(profile);
        }
        mProfile = profile;
    }


    private IShadowsocksServiceCallback.Stub callback = new IShadowsocksServiceCallback.Stub() {

        @Override
        public void stateChanged(int newState, String s, String s_m) throws RemoteException {
            // The callback arrives on a binder thread. Posting to the handler keeps changes to
            // state and serviceStarted on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (newState) {
                        case 2:
                            int originalState = state;
                            changeSwitch(true);
                            break;
                        case 4:
                            changeSwitch(false);
                            break;
                    }
                    state = newState;
                    app.setState(state);
                }
            });
        }

        @Override
        public void trafficUpdated(long txRate, long rxRate, long txTotal, long rxTotal) throws RemoteException {
            // Only the running totals are shown; the rates are ignored.
            String rx = TrafficMonitor.formatTraffic(rxTotal);
            String tx = TrafficMonitor.formatTraffic(txTotal);
            app.setTraffic(tx, rx);
        }
    };

    /**
     * 停止服务
     */
    public void stop() {
        connection.unregisterCallback();
        detachService();
        // Passing null drops every pending runnable, so a delayed switchVpn or serviceStop cannot
        // fire after unbinding.
        handler.removeCallbacksAndMessages(null);
    }

    public void detachService() {
        connection.unregisterCallback();
        callback = null;
        // The death link is removed before the binder reference is cleared.
        if (connection.binder != null) {
            connection.binder.unlinkToDeath(connection, 0);
            connection.binder = null;
        }
        connection.bgService = null;
        if (connection!=null) {
            context.unbindService(connection);
            connection = null;
        }
    }


    @Override
    public void onServiceConnected() {
        // Once binding completes, serviceStarted is synced with the service's current state.
        updateState();
    }

    @Override
    public void onServiceDisconnected() {

    }
}
