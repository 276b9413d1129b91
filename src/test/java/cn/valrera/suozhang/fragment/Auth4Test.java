/*
 * Drives the add-authorisation screen end to end, starting from the seal screen and then the
 * authorisation list. It checks both what the form refuses or clamps and what the fake server
 * stores after publishing. The first test publishes an SMS authorisation and then a WeChat one on
 * a VIP seal. The second test checks the times bounds and the video switch on a non-VIP seal.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.model.DeviceAuthorize;

import org.junit.Test;

import java.util.List;

public class Auth4Test extends AppTestBase {
    /** From the authorisation list, its add button. */
    static View openAuth4(MainActivity main) {
        // Navigation after the previous click is asynchronous, so the list fragment is awaited
        // before its button is pressed.
        waitUntil(() -> current(main) instanceof AuthListFragment);
        current(main).requireView().findViewById(R.id.btn).performClick();
        waitUntil(() -> current(main) instanceof Auth4Fragment);
        return current(main).requireView();
    }

    @Test
    public void authorisesBySmsAndByWeChatShare() {
        MainActivity main = openSeal(PHONE, "示例公章");
        click(main, "授权");
        View v = openAuth4(main);
        click(main, "短信");
        // Ten digits, one fewer than the eleven of the valid number typed later, so publishing is
        // refused and the screen stays open.
        type(v, R.id.auth4Mobile, "1380000000");
        click(main, "发布");
        assertEquals("请输入正确的手机号", toast());
        assertTrue(current(main) instanceof Auth4Fragment);

        type(v, R.id.auth4Mobile, "13800000002");
        // Two presses from the default of one give the three times the server is checked for
        // below.
        v.findViewById(R.id.authTimes_increase).performClick();
        v.findViewById(R.id.authTimes_increase).performClick();
        // Switched on before the minutes are typed, and the 15 typed reaches the server as
        // authUseTime.
        v.findViewById(R.id.timeout).performClick();
        type(v, R.id.authUseTime, "15");
        // Turns on video monitoring, which this VIP seal allows, so monitorVideo is stored as 1.
        click(main, "切换");
        v.findViewById(R.id.sw_remarks).performClick();
        type(v, R.id.remarks, "合同用印");
        click(main, "发布");
        // Waits for both the success toast and the return to the list, since the server answer and
        // the navigation arrive separately.
        waitUntil(() -> "发布成功！".equals(toast()) && current(main) instanceof AuthListFragment);
        DeviceAuthorize sms = server.authorizations().get(0);
        assertEquals("13800000002", sms.auth4User);
        assertEquals(DeviceAuthorize.method_mobile, (short) sms.authMethod);
        assertEquals(3, (int) sms.authTimes);
        assertEquals(15, (int) sms.authUseTime);
        assertEquals(1, (int) sms.monitorVideo);
        assertEquals("合同用印", sms.remarks);
        assertEquals(DeviceAuthorize.status_active, (short) sms.status);
        // The new row is shown by the name the server holds for 13800000002.
        waitUntil(() -> find(main.getWindow().getDecorView(), "李四") != null);

        // WeChat (the default), unlimited times: the share goes out and the screen closes.
        v = openAuth4(main);
        v.findViewById(R.id.tb_limitless_times).performClick();
        click(main, "发布");
        waitUntil(() -> current(main) instanceof AuthListFragment);
        List<DeviceAuthorize> held = server.authorizations();
        assertEquals(2, held.size());
        DeviceAuthorize wechat = held.get(1);
        assertEquals(DeviceAuthorize.method_wechat, (short) wechat.authMethod);
        // Unlimited times are sent to the server as 100000.
        assertEquals(100000, (int) wechat.authTimes);
        // No minutes were set on this form, so none are stored.
        assertNull(wechat.authUseTime);
        assertEquals(0, (int) wechat.monitorVideo);
        // A WeChat authorisation is stored not yet active, unlike the SMS one, which is active at
        // once.
        assertEquals(DeviceAuthorize.status_no_active, (short) wechat.status);
    }

    @Test
    public void keepsCountsWithinOneToSixtyAndVideoForVipSeals() {
        MainActivity main = openSeal(PHONE, "示例合同章");
        click(main, "授权");
        View v = openAuth4(main);
        TextView times = v.findViewById(R.id.authTimes);
        // 75 is above the cap, so the field is rewritten to 60 and the increase button is disabled
        // at the top of the range.
        type(v, R.id.authTimes, "75");
        assertEquals("60", times.getText().toString());
        assertFalse(v.findViewById(R.id.authTimes_increase).isEnabled());
        // A cleared field falls back to 1, the floor, and the decrease button is then disabled.
        type(v, R.id.authTimes, "");
        assertEquals("1", times.getText().toString());
        assertFalse(v.findViewById(R.id.authTimes_decrease).isEnabled());

        // This seal is not a VIP seal, so the switch is refused with a toast and stays unchecked.
        click(main, "切换");
        assertEquals("视频监控是会员功能，需要充值", toast());
        assertFalse(((Checkable) v.findViewById(R.id.monitorVideo)).isChecked());
    }
}
