/*
 * Runs simulated Bluetooth seals against the seal screen. It checks the connection, battery, role
 * and VIP icons, and that the seal's user key is synced from the server. It then checks what the
 * screen shows when the seal is switched off. Last, it checks the screen a plain user sees once
 * his authorisation has been cancelled after his list loaded.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.model.DeviceAuthorize;

import org.junit.Test;

import sealdevice.SealDevice;

public class ConnectTest extends AppTestBase {
    @Test
    public void connectsSyncsTheKeyAndShowsTheSeal() {
        // Both seals are started so each can connect, and only the second is kept for its key and
        // power switch.
        SealDevice.start("VS20240002");
        SealDevice contract = SealDevice.start("VS20240003");
        server.seal("VS20240003").deviceKey = "UK20249999"; // bound again elsewhere: the seal must take the server's key
        allowBluetooth();
        MainActivity main = openSeal(PHONE, "示例公章");
        ConnectFragment page = (ConnectFragment) current(main);
        // The unlock button is enabled only once the connection is made, so it serves as the
        // signal to check the screen.
        waitUntil(() -> page.binding.btn.isEnabled());
        assertEquals("开锁", page.binding.btn.getText().toString());
        assertEquals(R.mipmap.ic_connected_true, drawn(page.binding.ivState.getDrawable()));
        assertEquals(R.mipmap.ic_battery080, drawn(page.binding.ivBattery.getDrawable()));
        assertEquals(R.mipmap.ic_role_admin, drawn(page.binding.role.getDrawable()));
        assertEquals(R.mipmap.ic_vip_true, drawn(page.binding.vip.getCompoundDrawablesRelative()[0]));
        assertEquals(View.VISIBLE, page.binding.tvManager.getVisibility());

        back(main);
        waitUntil(() -> find(main.getWindow().getDecorView(), "示例合同章") != null);
        click(main, "示例合同章");
        ConnectFragment other = (ConnectFragment) current(main);
        waitUntil(() -> other.binding.btn.isEnabled());
        // The server's key reached the seal while the screen connected.
        assertEquals("UK20249999", contract.getUserKey());
        assertEquals("示例合同章", other.binding.nickname.getText().toString());
        assertEquals(R.mipmap.ic_vip_false, drawn(other.binding.vip.getCompoundDrawablesRelative()[0]));

        // With the power off, the screen loses the seal and shows the power tip, the disconnected
        // icon and a disabled button.
        contract.switchOff();
        waitUntil(() -> "请打开锁章电源！".contentEquals(other.binding.tvTips.getText()));
        assertEquals(View.VISIBLE, other.binding.tvTips.getVisibility());
        assertEquals(R.mipmap.ic_connected_false, drawn(other.binding.ivState.getDrawable()));
        assertFalse(other.binding.btn.isEnabled());

        // 李四's authorisation, stopped by the admin after his list showed the seal: the screen says why
        authorise("VS20240003", "13800000002", 1, 2, 0);
        MainActivity user = login("13800000002");
        waitUntil(() -> find(user.getWindow().getDecorView(), "示例合同章") != null);
        // Cancelled after the user's list loaded, so the list still shows the seal but opening it
        // finds no usable authorisation.
        server.authorizations().get(0).status = DeviceAuthorize.status_cancel;
        click(user, "示例合同章");
        ConnectFragment refused = (ConnectFragment) current(user);
        // The screen reports zero available times before showing why it refuses.
        waitUntil(() -> "0次".contentEquals(refused.binding.availableTimes.getText()));
        assertEquals("您暂无该印章的可用授权，请联系管理员授权", refused.binding.tvTips.getText().toString());
        assertEquals(View.VISIBLE, refused.binding.tvTips.getVisibility());
    }

    static int drawn(Drawable drawable) {
        // Returns the resource id the drawable was created from, which is 0 when it did not come
        // from a resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The back arrow of the screen's action bar. */
    static void back(MainActivity main) {
        main.findViewById(R.id.iv_actionbar_left).performClick();
        current(main);
    }
}
