/*
 * Drives the seal's open flow against a simulated Bluetooth seal and the test server. It covers
 * unlocking, taking the seal out and putting it back, each step label turning green, the 10-second
 * auto-lock, a refused open, and the heartbeat's lifetime. Each test starts a SealDevice for SN,
 * allows Bluetooth, opens the seal from the home list and watches the seal screen. The main looper
 * is advanced to pass timed steps, and waitUntil polls for what arrives asynchronously. last
 * returns the server's newest operation; green tells whether a step label shows the green colour.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.model.DeviceOperated;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import sealdevice.SealDevice;

public class OpenLockTest extends AppTestBase {
    /**
     * Serial shared by the simulated seal and the server's records.
     */
    static final String SN = "VS20240002";

    @Test
    public void opensTheSealToStampAndReportsEachStep() {
        SealDevice seal = SealDevice.start(SN);
        allowBluetooth();
        MainActivity main = openSeal(PHONE, "示例公章");
        ConnectFragment page = (ConnectFragment) current(main);
        // The open button enables once the seal is connected, and the heartbeat marks the seal
        // online under the logged-in phone.
        waitUntil(() -> page.binding.btn.isEnabled() && server.online(SN) != null);
        assertEquals(PHONE, server.online(SN).userName); // the heartbeat

        click(main, "开锁");
        // Unlocking turns the first step green, and the newest server operation records a
        // successful unlock.
        waitUntil(() -> seal.isUnlocked() && green(page.binding.tvKscg));
        assertEquals("请立即取出印章，10秒后印章将上锁！", toast());
        // op is kept and re-read, so the waits below see its fields change as the server records
        // each step.
        DeviceOperated op = last();
        assertEquals(DeviceOperated.operate_status_unlock_ok, (short) op.operateStatus);

        seal.takeOut();
        waitUntil(() -> green(page.binding.tvYzqc) && op.operateStatus == DeviceOperated.operate_status_openLid);
        // Back in the middle of a stamp asks first
        ConnectTest.back(main);
        assertTrue(dialogText().contains("还未完成盖章，确定退出？"));
        click(main, "取消");
        assertTrue(current(main) instanceof ConnectFragment);
        click(main, "开锁");
        // With the seal still out, another open is refused with a dialog asking for it to be
        // closed first.
        assertTrue(dialogText().contains("印章已取出！请先合上印章，再继续操作！"));
        click(main, "确定");

        seal.putBack();
        waitUntil(() -> green(page.binding.tvYzfh) && op.status == DeviceOperated.status_complete);
        // Half a second of looper time lets the screen reset its steps after the stamp completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(!green(page.binding.tvKscg) && page.binding.btn.isEnabled());

        // opened again but left unused: it locks after 10 s, an incomplete record
        click(main, "开锁");
        waitUntil(seal::isUnlocked);
        DeviceOperated unused = last();
        // Moving the clock by the 10-second lock delay, with the seal never taken out, locks it
        // and marks the operation incomplete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> unused.status == DeviceOperated.status_incomplete);
        assertTrue(!green(page.binding.tvKscg) && !seal.isUnlocked());

        ConnectTest.back(main);
        assertTrue(current(main) instanceof MainFragment);
        // Leaving the seal screen ends the heartbeat, so the server drops the seal from its online
        // list.
        waitUntil(() -> server.online(SN) == null);
    }

    @Test
    public void aRefusedOpenDoesNotLatchTheButton() {
        SealDevice seal = SealDevice.start(SN);
        allowBluetooth();
        // After authorise, the screen shows a remaining-count label that the steps below watch.
        authorise(SN, "13800000002", 1, 2, 0);
        MainActivity main = openSeal("13800000002", "示例公章");
        View shown = main.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen connects once authorised
        waitUntil(() -> find(shown, "开锁") != null && find(shown, "开锁").isEnabled());
        // the one open left unused: it locks after 10 s, 0次 left, and the server refuses the next tap
        click(main, "开锁");
        waitUntil(seal::isUnlocked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> !seal.isUnlocked() && find(shown, "0次") != null);
        click(main, "开锁");
        // The refused tap gets a second to be answered; the rest of the test shows the button
        // still works after a new grant instead of staying disabled.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);

        // Granting again and reopening the seal refreshes the count to 1次.
        authorise(SN, "13800000002", 1, 2, 0);
        ConnectTest.back(main);
        waitUntil(() -> find(shown, "示例公章") != null);
        click(main, "示例公章");
        waitUntil(() -> find(shown, "1次") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> find(shown, "开锁") != null && find(shown, "开锁").isEnabled());
        click(main, "开锁");
        waitUntil(seal::isUnlocked);
    }

    /** The heartbeat ends with the main screen, even while the seal is still connected. */
    @Test
    public void heartbeatStopsWithTheMainScreen() throws Exception {
        SealDevice.start(SN);
        allowBluetooth();
        MainActivity main = openSeal(PHONE, "示例公章");
        waitUntil(() -> server.online(SN) != null);
        // MainActivity is destroyed directly, without leaving the seal screen, so the seal is
        // still connected while the heartbeat must end.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        // Sends one heartbeat straight through the API; after 10 s of looper time and a real
        // second the server must list the seal offline, so nothing from the destroyed screen kept
        // it alive.
        APIUtils.getInstance().getSealAPI().heartBeat(SN, 0x00).blockingFirst();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(1000);
        assertNull(server.online(SN));
    }

    /** A heartbeat that can't reach the server is let go, and the app stays up. */
    @Test
    public void aLostHeartbeatIsLetGo() throws Exception {
        SealDevice.start(SN);
        allowBluetooth();
        openSeal(PHONE, "示例公章");
        waitUntil(() -> server.online(SN) != null);
        List<Throwable> uncaught = new ArrayList<>();
        // Errors that escape RxJava subscribers are collected here instead of being rethrown.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            // Stopping the server makes the next heartbeats fail; none of those failures may reach
            // the handler.
            server.stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(1000);
            assertEquals(List.of(), uncaught);
        } finally {
            // Restores RxJava's default hooks even if the assertion fails.
            RxJavaPlugins.reset();
        }
    }

    /** Leaving in the middle of a timed stamp: the countdown goes with the screen. */
    @Test
    public void leavingDuringTheCountdownStopsIt() {
        SealDevice seal = SealDevice.start(SN);
        allowBluetooth();
        authorise(SN, "13800000002", 1, 2, 0);
        MainActivity main = openSeal("13800000002", "示例公章");
        View shown = main.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> find(shown, "开锁") != null && find(shown, "开锁").isEnabled());
        click(main, "开锁");
        waitUntil(seal::isUnlocked);
        seal.takeOut();
        ConnectFragment page = (ConnectFragment) current(main);
        // A colon in the button text shows the timed-use countdown has started.
        waitUntil(() -> page.binding.btn.getText().toString().contains(":")); // the use countdown runs
        ConnectTest.back(main);
        // Confirms the dialog that asks before leaving a stamp unfinished.
        click(main, "确定");
        // Two minutes of looper time would let the countdown run out; the screen must still be
        // MainFragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(current(main) instanceof MainFragment);
    }

    DeviceOperated last() {
        // Newest operation on the server; an empty list makes the get throw.
        List<DeviceOperated> ops = server.operations();
        return ops.get(ops.size() - 1);
    }

    static boolean green(TextView step) {
        // Compares with the resolved green colour, so a step counts as done only in exactly that
        // colour.
        return step.getCurrentTextColor() == step.getContext().getColor(R.color.green_text);
    }
}
