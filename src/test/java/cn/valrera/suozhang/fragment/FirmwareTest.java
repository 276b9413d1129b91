/*
 * Drives the firmware check from the seal settings with simulated Bluetooth seals. It checks the
 * refusal when the seal is not connected, the up-to-date dialog and a full update whose bytes must
 * match the server's. It also checks an update cut off by the seal losing power, which is
 * completed in full on the next try.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sealdevice.SealDevice;

public class FirmwareTest extends AppTestBase {
    @Test
    public void showsTheSealsVersionAndUpdatesItOverBluetooth() {
        // The contract seal is off, so it cannot connect and has no version to report.
        SealDevice.start("VS20240003").switchOff();
        SealDevice seal = SealDevice.start("VS20240002");
        allowBluetooth();
        // a seal not connected has no version to check
        MainActivity main = openSeal(PHONE, "示例合同章");
        click(main, "设置");
        click(main, "检查更新");
        assertEquals("还未连接", toast());
        // Two backs, first from settings to the seal screen and then to the seal list.
        ConnectTest.back(main);
        ConnectTest.back(main);

        waitUntil(() -> find(main.getWindow().getDecorView(), "示例公章") != null);
        click(main, "示例公章");
        ConnectFragment page = (ConnectFragment) current(main);
        waitUntil(() -> page.binding.btn.isEnabled());
        click(main, "设置");
        server.setFirmwareVersion("1.0.0"); // what the seal runs
        click(main, "检查更新");
        waitUntil(() -> current(main) instanceof SwVersionDialogFragment);
        assertEquals("已是最新版本", toast());
        assertEquals("当前版本 1.0.0", ((SwVersionDialogFragment) current(main)).binding.version.getText().toString());
        ((SwVersionDialogFragment) current(main)).binding.close.performClick();
        assertTrue(current(main) instanceof SettingFragment);

        // A newer version on the server turns the check into an upgrade prompt.
        server.setFirmwareVersion("1.0.2");
        click(main, "检查更新");
        waitUntil(() -> dialogText() != null && dialogText().contains("印章有新版本1.0.2，确定升级？"));
        click(main, "确定");
        waitUntil(() -> seal.getFirmware() != null);
        // The seal holds exactly the firmware bytes the server serves.
        assertArrayEquals(server.firmware(), seal.getFirmware());
        assertEquals("升级成功,即将重启", toast());
    }

    /** The seal switched off in the middle of an update: switched on again, the update runs through. */
    @Test
    public void anUpdateCutOffRunsAgain() throws Exception {
        SealDevice.start("VS20240003").switchOff();
        SealDevice seal = SealDevice.start("VS20240002");
        allowBluetooth();
        server.setFirmwareVersion("1.0.2");
        MainActivity main = openSeal(PHONE, "示例公章");
        waitUntil(() -> ((ConnectFragment) current(main)).binding.btn.isEnabled());
        click(main, "设置");
        click(main, "检查更新");
        waitUntil(() -> dialogText() != null && dialogText().contains("确定升级？"));
        click(main, "确定");
        // a task at a time, so the seal goes off with the update under way
        long end = System.currentTimeMillis() + 15000;
        // Runs the main looper one task at a time until the progress dialog reaches 10, failing
        // after 15 seconds of wall-clock time.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() < 10) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        // Kept so that the next wait can see this dialog close, and so that the later prompt can
        // be told apart from it.
        Dialog progress = ShadowDialog.getLatestDialog();
        seal.switchOff();
        waitUntil(() -> !progress.isShowing());

        // Powered on again, the seal is reopened from the list so the screen connects afresh.
        seal.switchOn();
        ConnectTest.back(main);
        ConnectTest.back(main);
        waitUntil(() -> find(main.getWindow().getDecorView(), "示例公章") != null);
        click(main, "示例公章");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen connects again
        waitUntil(() -> ((ConnectFragment) current(main)).binding.btn.isEnabled());
        click(main, "设置");
        click(main, "检查更新");
        // The latest dialog must be a new prompt, not the progress dialog left from the cut-off
        // update.
        waitUntil(() -> dialogText() != null && dialogText().contains("确定升级？") && ShadowDialog.getLatestDialog() != progress);
        click(main, "确定");
        waitUntil(() -> seal.getFirmware() != null);
        assertArrayEquals(server.firmware(), seal.getFirmware());
    }
}
