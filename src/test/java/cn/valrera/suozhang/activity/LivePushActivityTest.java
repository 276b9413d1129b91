/*
 * Drives a stamp under live video from start to end. It uses a SealDevice, an SMS authorisation
 * from PHONE to 13800000002, MainActivity's seal screen and LivePushActivity, while SealServer
 * reports the operation, its live push and the remaining times. startLive brings both tests to the
 * same point: the seal is unlocked, the push is running and the minute's countdown has begun. It
 * leaves seal, main, live and op in the fields for the tests to use.
 */
package cn.valrera.suozhang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.fragment.ConnectFragment;
import cn.valrera.suozhang.fragment.MainFragment;
import cn.valrera.suozhang.model.DeviceOperated;

import java.time.Duration;

import org.junit.Test;

import sealdevice.SealDevice;

public class LivePushActivityTest extends AppTestBase {
    SealDevice seal;
    MainActivity main;
    LivePushActivity live;
    DeviceOperated op;

    /** 李四, authorised twice for a minute each under video, opens 示例公章 and starts the video: it unlocks and pushes. */
    void startLive() {
        seal = SealDevice.start("VS20240002");
        allowBluetooth();
        authorise("VS20240002", "13800000002", 2, 1, 1);
        main = openSeal("13800000002", "示例公章");
        View shown = main.getWindow().getDecorView();
        waitUntil(() -> find(shown, "2次") != null);
        // texts() ends every text with '|', so this matches a text that ends in 1分钟: the
        // one-minute window.
        assertTrue(texts(shown), texts(shown).contains("1分钟|"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen connects once authorised
        waitUntil(() -> find(shown, "开锁") != null && find(shown, "开锁").isEnabled());

        click(main, "开锁");
        live = next(main, LivePushActivity.class);
        assertTrue(dialogText().contains("请将印章和文件放入视频监控区域"));
        click(live, "开始");
        waitUntil(() -> "监控中".contentEquals(live.binding.state.getText()));
        op = server.operations().get(0);
        assertTrue(seal.isUnlocked() && server.isLive(op.id));
        // By the time the push runs, one of the two authorised times is spent, so 2 becomes 1.
        assertEquals(1, (int) server.authorizations().get(0).availableTimes);
        // taken out: the authorised minute counts down
        seal.takeOut();
        waitUntil(() -> "01:00".contentEquals(live.binding.countDownTime.getText()));
    }

    @Test
    public void stampsUnderLiveVideo() {
        startLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String left = live.binding.countDownTime.getText().toString();
        // The pattern takes both 00:58 and 00:59, so the test passes whether or not one more tick
        // has landed in those two seconds of looper time.
        assertTrue(left, left.matches("00:5[89]"));
        assertTrue(find(main.getWindow().getDecorView(), left) != null); // on the seal's screen too

        // put back: the countdown ends, the push stops 2 s later and the video screen closes
        seal.putBack();
        waitUntil(() -> op.status == DeviceOperated.status_complete && "".contentEquals(live.binding.countDownTime.getText()));
        // The push is still live just after the countdown ends. It stops only once the next 2.5 s
        // of looper time pass the 2 s delay.
        assertTrue(server.isLive(op.id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitUntil(() -> !server.isLive(op.id));
        assertTrue(live.isFinishing());
        assertTrue(current(main) instanceof ConnectFragment);
    }

    @Test
    public void aStampOverItsTimeIsStopped() {
        startLive();
        // 61 s goes past the authorised minute, so the timeout path runs instead of a put-back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil(() -> dialogText().contains("用印超时！请合上锁章底盖，结束用印！") && !server.isLive(op.id));
        assertTrue(live.isFinishing());
        click(main, "确定");
        assertTrue(current(main) instanceof MainFragment);
    }
}
