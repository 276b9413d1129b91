/*
 * Logs in and checks the home seal list against one simulated seal. It checks the seal's online
 * badge and ordering while it advertises, the server picture of a seal, and the badge going back
 * once the seal is off. Opening the seal shows its name on the seal screen.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;

import sealdevice.SealDevice;

public class HomeTest extends AppTestBase {
    @Test
    public void listsMySealsWithTheOnlineBadgeAndOpensOne() throws Exception {
        // Only the contract seal advertises, so 示例公章 stays out of reach.
        SealDevice seal = SealDevice.start("VS20240003");
        allowBluetooth();
        MainActivity main = login(PHONE);
        View root = main.getWindow().getDecorView();
        waitUntil(() -> find(root, "示例公章") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the seal's next advertisement
        assertEquals(R.mipmap.ic_bluetooth_online, badge(root, "示例合同章"));
        // the seal in reach comes first
        String shown = texts(root);
        // The seal in reach is listed before the other one, which it follows in the raw list.
        assertTrue(shown, shown.indexOf("示例合同章") < shown.indexOf("示例公章"));
        assertEquals(R.mipmap.ic_bluetooth, badge(root, "示例公章"));
        ImageView picture = ((View) find(root, "示例公章").getParent()).findViewById(R.id.iv);
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable); // the server's picture of the seal

        // switched off, it is no longer seen: offline 5 s after its last sighting (timed by the wall clock)
        seal.switchOff();
        // Sleeps for real, since the offline check uses the wall clock and idling the looper alone
        // would not age the last sighting.
        Thread.sleep(5000);
        // Idling lets the scheduled check run and redraw the badge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(R.mipmap.ic_bluetooth, badge(root, "示例合同章"));

        click(main, "示例合同章");
        ConnectFragment page = (ConnectFragment) current(main);
        assertEquals("示例合同章", page.binding.nickname.getText().toString());
    }

    static int badge(View root, String name) {
        View row = find(root, name);
        // A missing row yields 0, which matches no resource id, so the assertion fails on the
        // value instead of with a NullPointerException.
        if (row == null) return 0;
        ImageView online = ((View) row.getParent()).findViewById(R.id.online);
        return shadowOf(online.getDrawable()).getCreatedFromResId();
    }
}
