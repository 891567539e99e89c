/*
 * Gets the device's advertising identifiers by binding to a system service and reading the id over
 * its binder. forDevice maps Build.MANUFACTURER to a BindProvider for that maker's id service.
 * requestOaid checks that the service package is installed, binds to it, and stores a successful
 * answer in lastOaid before passing it on. requestGaid does the same for the Google advertising id
 * and keeps it in lastGaid. Binder reads run on ThreadManager's work pool, and each connection is
 * unbound after its single read.
 */
package com.seldenix.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.seldenix.adid.AdvertisingIdService;
import com.seldenix.core.ThreadManager;
import com.seldenix.deviceid2.IDeviceIdManager;
import com.seldenix.deviceid3.IDeviceId;
import com.seldenix.deviceid4.DeviceIdService;
import com.seldenix.did.SupplementaryDidInterface;
import com.seldenix.ipc.IdsSupplier;
import com.seldenix.msa.MsaIdInterface;
import com.seldenix.openid.OpenId;
import com.seldenix.stdid.StdIdService;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Asks the phone maker's id service for the OAID: binds the vendor's service and reads the id
 * through its binder interface. A phone without such a service gets onError.
 */
public class OaidProvider {

    /**
     * Written from pool threads and read from any thread, hence volatile; each holds the last
     * successful answer and is never cleared here.
     */
    public static volatile String lastOaid;
    public static volatile String lastGaid;

    /**
     * Reads the id from the bound service's binder.
     */
    public interface BinderReader {
        String read(IBinder binder, Context context) throws Exception;
    }

    /**
     * One vendor id service: the package and class (or action) to bind and how to read the id.
     */
    public static class BindProvider implements IdProvider {
        public final Context context;
        public final Intent intent;
        public final BinderReader reader;

        public BindProvider(Context context, String pkg, String cls, String action, BinderReader reader) {
            this.context = context;
            // The action may be null. setPackage limits resolution to the vendor package, and when
            // a class is given, setComponent names the exact service.
            this.intent = new Intent(action);
            intent.setPackage(pkg);
            if (cls != null) {
                intent.setComponent(new ComponentName(pkg, cls));
            }
            this.reader = reader;
        }

        @Override
        public boolean isSupported() {
            try {
                // This only checks that the package is installed. It does not prove that the
                // service exists or that binding will succeed.
                context.getPackageManager().getPackageInfo(intent.getPackage(), 0);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void load(IdCallback callback) {
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ServiceConnection self = this;
                    // onServiceConnected arrives on the main thread, so the binder call is moved
                    // to the work pool to keep a slow service from blocking it.
                    ThreadManager.getInstance().getExecutor().execute(() -> {
                        try {
                            String id = reader.read(service, context);
                            // A null or empty id counts as a failure, so callers never get an
                            // empty success.
                            if (id == null || id.isEmpty()) {
                                callback.onError(new SdkException("empty id from " + name));
                            } else {
                                callback.onSuccess(id);
                            }
                        } catch (Exception e) {
                            callback.onError(e);
                        } finally {
                            // Unbinding in finally releases the service after every read, whether
                            // it returned an id, an empty id or an exception.
                            context.unbindService(self);
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            boolean bound;
            try {
                // bindService returns false when no service matches or binding is refused. An
                // exception is treated the same way, and either way the callback gets onError and
                // onServiceConnected never runs.
                bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                bound = false;
            }
            if (!bound) {
                callback.onError(new SdkException("cannot bind " + intent));
            }
        }
    }

    /**
     * The id service of the phone's maker, or null when the maker has none known here.
     */
    public static IdProvider forDevice(Context context) {
        // Lower-casing with Locale.ROOT keeps the match independent of the user's language; a null
        // manufacturer becomes empty and reaches default.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "samsung":
                return new BindProvider(context, "com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService", null,
                        (b, c) -> DeviceIdService.DeviceIdServiceStub.asInterface(b).getOaid());
            // These three makers share one service package and read the id with getId.
            case "lenovo":
            case "motorola":
            case "zuk":
                return new BindProvider(context, "com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService", null,
                        (b, c) -> IDeviceId.Stub.asInterface(b).getId());
            case "coolpad":
                return new BindProvider(context, "com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService", null,
                        (b, c) -> IDeviceIdManager.Stub.asInterface(b).queryId(c.getPackageName()));
            case "asus":
                return new BindProvider(context, "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService",
                        "com.asus.msa.action.ACCESS_DID", (b, c) -> SupplementaryDidInterface.Stub.asInterface(b).getDid());
            case "oppo":
            case "oneplus":
            case "realme":
                // Older systems have the HeyTap service, newer ones the ColorOS one.
                IdProvider heytap = new BindProvider(context, "com.heytap.openid", "com.heytap.openid.IdentifyService",
                        "action.com.heytap.openid.OPEN_ID_SERVICE", (b, c) -> OpenId.Stub.asInterface(b).getOpenId(c.getPackageName(), signature(c), "OUID"));
                // The HeyTap service is used when its package is installed; otherwise the ColorOS
                // provider is returned unchecked, and requestOaid's isSupported decides about it.
                // Both read the OUID with the app's package name and certificate hash.
                return heytap.isSupported() ? heytap : new BindProvider(context, "com.coloros.mcs", "com.oplus.stdid.IdentifyService",
                        "action.com.oplus.stdid.ID_SERVICE", (b, c) -> StdIdService.Stub.asInterface2(b).getOpenId(c.getPackageName(), signature(c), "OUID"));
            case "freeme":
                return new BindProvider(context, "com.android.creator", "com.android.creator.IdsSupplier", "android.service.action.msa",
                        (b, c) -> IdsSupplier.Stub.asInterface(b).getOaid());
            case "zte":
            case "nubia":
            case "ssui":
                return new BindProvider(context, "com.mdid.msa", "com.mdid.msa.service.MsaIdService", "com.bun.msa.action.bindto.service",
                        (b, c) -> MsaIdInterface.Stub.asInterface(b).getOaid());
            default:
                return null;
        }
    }

    public static void requestOaid(Context context, IdCallback callback) {
        IdProvider provider = forDevice(context);
        // An unknown maker and an uninstalled package fail the same way, synchronously on the
        // caller's thread.
        if (provider == null || !provider.isSupported()) {
            callback.onError(new SdkException("no OAID service on " + Build.MANUFACTURER));
            return;
        }
        provider.load(new IdCallback() {
            @Override
            public void onSuccess(String oaid) {
                // The id is cached before the callback, so readOaid already returns it inside the
                // caller's onSuccess.
                lastOaid = oaid;
                callback.onSuccess(oaid);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Asks Google Play services for the advertising id; the answer is kept in lastGaid.
     */
    public static void requestGaid(Context context) {
        // No class is given, so the intent resolves by action inside the Play services package.
        IdProvider provider = new BindProvider(context, "com.google.android.gms", null, "com.google.android.gms.ads.identifier.service.START",
                (b, c) -> AdvertisingIdService.Stub.asInterface(b).getAdvertisingId());
        if (provider.isSupported()) {
            provider.load(new IdCallback() {
                @Override
                public void onSuccess(String gaid) {
                    lastGaid = gaid;
                }

                // Failures are dropped, so lastGaid stays null and the next readGaid starts
                // another fetch.
                @Override
                public void onError(Exception error) {
                }
            });
        }
    }

    /**
     * SHA-1 of the app's signing certificate, in hex.
     */
    public static String signature(Context context) throws Exception {
        // GET_SIGNATURES returns the signing certificates, and only the first one is hashed.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x turns each byte, negative ones included, into two lower-case hex digits, for
            // example -1 into ff, so a 20-byte SHA-1 gives 40 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
