/*
 * Tests the about page reached from the mine tab: the version line and update check for a current
 * and a newer server version, the contributor link, and sharing the installed package over
 * Bluetooth. open logs in, launches MainActivity, clicks through to the page and keeps the
 * activity in main, which the tests use to read started intents.
 */
package com.dalrora.dalrora.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class AboutPageTest extends AppTestCase {

    private MainActivity main;

    private View open() {
        logIn("13800000001", "阿明");
        main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), R.id.ll_mine_about);
        return page(main).getView();
    }

    private static String dialogMessage() {
        // Reads the message view of the latest dialog, the one the last click opened.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message);
    }

    @Test
    public void aboutShowsTheVersionAndThatItIsTheLatest() {
        View v = open();
        assertEquals("DemoApp 1.0.0", text(v, R.id.tv_app_tip));
        assertEquals("已是最新版本", text(v, R.id.tv_version_tip));
        // With no version set on the server, its reply is not newer than the installed 1.0.0, so
        // the check reports the app as up to date.
        click(v, R.id.ll_check_update);
        assertEquals("当前版本已是最新版本", dialogMessage());
        click(v, R.id.ll_contributor);
        assertEquals(WebKitPage.class, page(main).getClass());
        assertEquals("贡献者", text(page(main).getView(), R.id.title_text));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndOpensItsLink() {
        // The version is set before open, so the page shows it as "V1.2.0" when first built.
        server.setAppUpdate("1.2.0", "http://app.example/dalrora-1.2.0.apk", "0");
        View v = open();
        assertEquals("可更新至 V1.2.0", text(v, R.id.tv_version_tip));
        click(v, R.id.ll_check_update);
        assertEquals("有新版本，请升级", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://app.example/dalrora-1.2.0.apk"), view.getData());
    }

    @Test
    public void theAppIsSharedOverBluetoothWhenTheDeviceHasIt() {
        View v = open();
        // With no activity that takes ACTION_SEND, the page shows two error toasts in this order.
        click(v, R.id.ll_install);
        assertTrue(ShadowToast.showedToast("error 1"));
        assertEquals("error 2", ShadowToast.getTextOfLatestToast());
        ResolveInfo bluetooth = new ResolveInfo();
        bluetooth.activityInfo = new ActivityInfo();
        bluetooth.activityInfo.packageName = "com.android.bluetooth";
        bluetooth.activityInfo.name = "com.android.bluetooth.opp.BluetoothOppLauncherActivity";
        bluetooth.activityInfo.applicationInfo = new ApplicationInfo();
        bluetooth.activityInfo.applicationInfo.processName = "com.android.bluetooth";
        // Registering a Bluetooth activity for ACTION_SEND with any type lets the page find a
        // target for the share.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("*/*"), bluetooth);
        click(v, R.id.ll_install);
        // The share starts for a result, aimed at that component, with the installed package file
        // as EXTRA_STREAM.
        Intent send = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(new ComponentName("com.android.bluetooth", bluetooth.activityInfo.name), send.getComponent());
        assertEquals(Uri.fromFile(new File(main.getPackageResourcePath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
