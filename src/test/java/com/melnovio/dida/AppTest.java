package com.melnovio.dida;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lzy.okserver.OkDownload;
import com.melnovio.dida.fragement.MyFragementManager;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.PreferencesUtils;
import com.seldenix.SdkReset;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import replacement.BackendServer;

/**
 * Base of the app's Robolectric tests: the replacement server on a loopback port with pref "netIP"
 * pointing at it. Robolectric makes a new MyApplication for every test in one process, so what the
 * app keeps process-wide (the EventBus it registers on once, the tab fragments, FileProvider's roots
 * in the test's own folders, the download tasks, the ad SDK's start) is dropped after each test,
 * and CacheBean's statics (the account, its user info, the line) go back to what they were when the
 * first app had started.
 */
public abstract class AppTest {
    private static final Map<Field, Object> FRESH_CACHE = new HashMap<>();

    static {
        try {
            for (Field field : CacheBean.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    FRESH_CACHE.put(field, field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Application app;
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer(Constant.SALT, Constant.PRIVATEKEY).start();
        PreferencesUtils.putString(app, "netIP", server.baseUrl());
    }

    @After
    public void endApp() throws Exception {
        server.stop();
        MyFragementManager.instance().remove();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field tasks = OkDownload.class.getDeclaredField("tasks");
        tasks.setAccessible(true);
        ((Map<?, ?>) tasks.get(OkDownload.getInstance())).clear();
        SdkReset.reset();
        for (Map.Entry<Field, Object> value : FRESH_CACHE.entrySet()) {
            value.getKey().set(null, value.getValue());
        }
    }

    /** Runs the main looper until the condition's value is neither null nor false (10 s at most). */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }

    /** Installs an app in Robolectric's package manager. */
    protected void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
