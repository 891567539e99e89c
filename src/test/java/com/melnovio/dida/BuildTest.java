/*
 * Checks two things about the build under Robolectric. The generated R keeps a fixed string id
 * that the packaged resources resolve back to the same name, and a style id that matches a lookup
 * by name. Kotlin top-level functions can be called from Java through their generated
 * XapkInstallerFactoryKt class.
 */
package com.melnovio.dida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melnovio.dida.install.MultiApkXapkInstaller;
import com.melnovio.dida.install.SingleApkXapkInstaller;
import com.melnovio.dida.install.XapkInstallerFactoryKt;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build itself: aapt's R keeps the given R's values, and the Kotlin part is compiled and called from Java. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest extends AppTest {

    @Test
    public void aaptKeepsTheGivenResourceIds() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(2131820617, R.string.app_name);
        assertEquals("com.melnovio.dida:string/app_name", ctx.getResources().getResourceName(2131820617));
        assertEquals(R.style.AppTheme, ctx.getResources().getIdentifier("AppTheme", "style", ctx.getPackageName()));
    }

    @Test
    public void kotlinFactoryPicksTheInstallerByApkCount() {
        File dir = new File("unzipped");
        assertTrue(XapkInstallerFactoryKt.checkInstaller(1, "a.xapk", dir) instanceof SingleApkXapkInstaller);
        // A count of zero is asserted to get the single-apk installer, just as one does; the
        // multi-apk installer is expected for two.
        assertTrue(XapkInstallerFactoryKt.checkInstaller(0, "a.xapk", dir) instanceof SingleApkXapkInstaller);
        assertTrue(XapkInstallerFactoryKt.checkInstaller(2, "a.xapk", dir) instanceof MultiApkXapkInstaller);
    }
}
