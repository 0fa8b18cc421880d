/*
 * Robolectric tests of the helper classes. They check SdkConfig's answers against xyz's settings,
 * AppInfoUtil's version, label and meta-data lookups, PackageUtil's archive check and JsonUtil's
 * parsing. Each test builds what it needs from the running test application, so none depends on
 * another.
 */
package com.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.android.lib.a.SdkConfig;
import com.android.lib.b.a.AppInfoUtil;
import com.android.lib.b.a.PackageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ScreensLibTest {

    @Test
    public void sdkConfigReadsXyzAndDefaultsWhatItLacks() {
        // SdkConfig matches xyz here: the "shoot" tag and only the SKYMOBI payment flag on, as
        // xyz's static block leaves things when the SMS default stays SKYMOBI. Both UI and
        // analytics switches are true.
        assertEquals("shoot", SdkConfig.getLogTag());
        assertTrue(SdkConfig.isPaymentSkymobiSupported());
        assertFalse(SdkConfig.isPaymentUpaySupported());
        assertFalse(SdkConfig.isPaymentRaypaySupported());
        assertFalse(SdkConfig.isPaymentHuaweiSupported());
        assertFalse(SdkConfig.isPaymentZzsdkSupported());
        assertFalse(SdkConfig.isPaymentMmSupported());
        assertFalse(SdkConfig.isPaymentMmsmsSupported());
        assertFalse(SdkConfig.isPaymentUucunSupported());
        assertTrue(SdkConfig.isSkymobiCustomUi());
        assertTrue(SdkConfig.isUmengGameSdkSupported());
        assertEquals(xyz.SKYMOBI_APPID, SdkConfig.getSkymobiAppId());
        assertEquals(xyz.SKYMOBI_SYSTEMID, SdkConfig.getSkymobiSystemId());
        assertEquals("0", SdkConfig.getSkymobiGameType());
        assertEquals("1", SdkConfig.getSkymobiPayType());
        // xyz declares no field for these, so SdkConfig is expected to fall back to false and
        // empty strings.
        assertFalse(SdkConfig.isUpayCustomUi());
        assertEquals("", SdkConfig.getMmbillingAppId());
        assertEquals("", SdkConfig.getMmbillingAppKey());
        assertEquals("", SdkConfig.getHuaweipayRsaPublic());
    }

    @Test
    public void appAndPackageInfo() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Version code 1, the label and the channel meta-data below come from the test app's
        // manifest. An unknown package yields -1 instead of an exception escaping.
        assertEquals(1, AppInfoUtil.getInstalledVersionCode(ctx, ctx.getPackageName()));
        assertEquals(-1, AppInfoUtil.getInstalledVersionCode(ctx, "no.such.app"));
        assertEquals("Shoot", AppInfoUtil.getAppLabel(ctx));
        assertEquals("official", AppInfoUtil.getMetaDataString(ctx, ctx.getPackageName(), "UMENG_CHANNEL"));
        assertEquals("official", AppInfoUtil.getMetaData(ctx, "UMENG_CHANNEL"));
        // A key the meta-data lacks gives null.
        assertNull(AppInfoUtil.getMetaData(ctx, "NO_SUCH_KEY"));
        // a manifest with no meta-data at all: a missing key, not a crash
        PackageInfo bare = new PackageInfo();
        // This package has application info but no meta-data Bundle, and is installed in the
        // shadow package manager. The lookup by package name must give null for it, not fail on
        // the absent Bundle.
        bare.packageName = "no.meta.data";
        bare.applicationInfo = new ApplicationInfo();
        bare.applicationInfo.packageName = bare.packageName;
        shadowOf(ctx.getPackageManager()).installPackage(bare);
        assertNull(AppInfoUtil.getMetaDataString(ctx, bare.packageName, "UMENG_CHANNEL"));
        // This nulls the running app's own meta-data to check the one-argument getMetaData on the
        // same case.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.metaData = null;
        assertNull(AppInfoUtil.getMetaData(ctx, "UMENG_CHANNEL"));

        // The file's name ends in .apk but its content is plain text, and the archive check must
        // still reject it.
        File text = File.createTempFile("not-a-package", ".apk");
        try (FileWriter out = new FileWriter(text)) {
            out.write("plain text");
        }
        assertFalse(PackageUtil.isArchiveValid(ctx, text.getPath()));
        text.delete();
    }

    @Test
    public void jsonUtilGivesNullOnBadJsonAndMissingKey() {
        // Bad JSON gives null rather than throwing, and getString gives null for an absent key
        // while returning a present one unchanged.
        assertNull(JsonUtil.parseJson("{not json"));
        assertEquals("SKYMOBI", JsonUtil.getString(JsonUtil.parseJson("{\"sdk\":\"SKYMOBI\"}"), "sdk"));
        assertNull(JsonUtil.getString(JsonUtil.parseJson("{\"sdk\":\"SKYMOBI\"}"), "channel"));
    }
}
