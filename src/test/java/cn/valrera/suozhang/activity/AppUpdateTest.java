/*
 * Checks the update offer that appears after login. SealServer is told which app version it
 * serves, and login(PHONE) opens the main screen. dialogText() joins the latest dialog's texts
 * with '|', which shows whether and how the update is offered.
 */
package cn.valrera.suozhang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.database.Cursor;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppUpdateTest extends AppTestBase {
    /** A newer app on the server is offered on the main screen; 确定 hands its download to DownloadManager. */
    @Test
    public void newerAppIsOfferedAndDownloaded() {
        server.setAppVersion("1.1.0");
        MainActivity main = login(PHONE);
        waitUntil(() -> dialogText() != null);
        assertEquals("提示|app有新版本，确定下载更新？|取消|确定|", dialogText());
        click(main, "确定");
        DownloadManager downloads = main.getSystemService(DownloadManager.class);
        // Exactly one download request is queued, and the cursor below reads that request's URI,
        // description and destination.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(BuildConfig.CONFIG.host + "files/app-1.1.0.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals("新版本1.1.0", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)));
        // The file is saved in an apk directory under a name that carries the offered version.
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/apk/app-1.1.0.apk"));
    }

    /** Versions compare part by part as numbers: 1.10.0 is newer than 1.9.0. */
    @Test
    public void aTenthMinorIsNewerThanANinth() {
        // Robolectric's package manager now reports 1.9.0 as installed. Compared as whole strings,
        // "1.10.0" sorts before "1.9.0", so the dialog appearing proves the parts are compared as
        // numbers.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        server.setAppVersion("1.10.0");
        login(PHONE);
        waitUntil(() -> dialogText() != null);
        assertTrue(dialogText().contains("app有新版本，确定下载更新？"));
    }

    /** A forced update (upgrade type 3) can't be put off. */
    @Test
    public void forcedUpdateCantBePutOff() {
        server.setAppVersion("1.2.0", 3);
        MainActivity main = login(PHONE);
        waitUntil(() -> dialogText() != null);
        // Under type 3 the dialog has no 取消 button, so only 确定 is left.
        assertEquals("提示|app有新版本，确定下载更新？|确定|", dialogText());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }
}
