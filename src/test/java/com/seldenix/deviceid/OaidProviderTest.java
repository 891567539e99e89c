/*
 * Fakes a Samsung device id service with Robolectric and checks what OaidProvider.requestOaid
 * reports, then checks the error path for an unknown maker. The static Build.MANUFACTURER is
 * swapped by reflection and restored in finally, because other tests in the same process read it.
 * request() turns the callback into a return value through a latch. It idles the main looper
 * between short waits so that the service bind and its answer can run.
 */
package com.seldenix.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The OAID the SDK's device info asks the phone maker's id service for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidProviderTest {

    /** A Samsung phone's id service answers through its binder; a phone without one gets the error fallback. */
    @Test
    public void vendorServiceAnswersOrTheRequestFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String maker = Build.MANUFACTURER;
        try {
            // The maker has to be set before the request; the second call below shows that
            // changing it alone switches the result to the error path.
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
            PackageInfo service = new PackageInfo();
            service.packageName = "com.samsung.android.deviceidservice";
            shadowOf(app.getPackageManager()).installPackage(service);
            // Any bindService call for this component gets the Binder below.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(service.packageName, "com.samsung.android.deviceidservice.DeviceIdService"), new Binder() {
                        @Override
                        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                            // Throws unless the caller wrote this interface token, so the test
                            // also checks the descriptor that the provider sends.
                            data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                            reply.writeNoException();
                            // The answer carries the transaction code, so "oaid-1" below shows the
                            // provider used transaction code 1.
                            reply.writeString("oaid-" + code);
                            return true;
                        }
                    });
            assertEquals("oaid-1", request(app));

            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "nobody");
            // With no known maker the provider reports onError, which request() turns into
            // "error".
            assertEquals("error", request(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    private static String request(Application app) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        OaidProvider.requestOaid(app, new IdCallback() {
            @Override
            public void onSuccess(String oaid) {
                result.set(oaid);
                done.countDown();
            }

            @Override
            public void onError(Exception error) {
                result.set("error");
                done.countDown();
            }
        });
        // At most 100 waits of 50 ms each, roughly five seconds, before the count check fails.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getCount() == 0);
        return result.get();
    }
}
