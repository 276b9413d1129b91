/*
 * Adds a seal through the scan screen with a simulated Bluetooth seal. It checks the refusal of a
 * QR without a serial and of a seal already bound. It then connects, refuses a missing company
 * name and checks what the server stores, including the key synced to the seal. A second test
 * leaves before the server answers. The scan helper types the QR text into the scan activity and
 * passes its result back to the main screen.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.model.DeviceInit;

import com.huawei.hms.hmsscankit.ScanKitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import sealdevice.SealDevice;

public class InitDeviceTest extends AppTestBase {
    @Test
    public void addsASealByItsQrCode() {
        // An unbound seal, the only one of the three serials that can be added.
        SealDevice seal = SealDevice.start("VS20240001");
        allowBluetooth();
        MainActivity main = login(PHONE);
        View root = main.getWindow().getDecorView();
        waitUntil(() -> find(root, "示例公章") != null);

        // A QR without an sn parameter is refused as not a seal's code.
        scan(main, "https://x.example/q");
        assertEquals("请扫描印章底部二维码！", toast());
        // The serial of a seal already bound to an admin is refused with a dialog.
        scan(main, "https://x.example/q?sn=VS20240002");
        waitUntil(() -> dialogText() != null && dialogText().contains("该锁章已被绑定，无法添加！"));
        click(main, "确定");

        scan(main, "https://x.example/q?sn=VS20240001");
        waitUntil(() -> current(main) instanceof InitDeviceFragment);
        InitDeviceFragment page = (InitDeviceFragment) current(main);
        // Waits for both the Bluetooth connection and the seal type choices before filling the
        // form.
        waitUntil(() -> "已连接".contentEquals(page.binding.sealState.getText()) && find(root, "合同章") != null);
        type(root, R.id.et_seal_name, "新合同章");
        click(main, "确认添加");
        // The seal name alone is not enough, and the company name is checked next.
        assertEquals("请输入公司名称", toast());
        type(root, R.id.et_company_name, "新科技有限公司");
        click(main, "合同章");
        click(main, "确认添加");
        waitUntil(() -> current(main) instanceof MainFragment && find(root, "新合同章") != null);
        assertEquals("添加成功", toast());

        DeviceInit held = server.seal("VS20240001");
        assertEquals(PHONE, held.admin);
        assertEquals(DeviceInit.state_active, (short) held.state);
        assertEquals("新合同章", held.deviceCustomName);
        assertEquals("新科技有限公司", held.companyName);
        assertEquals("合同章", held.sealTypeName);
        // The key stored by the server was written to the seal while it was being added.
        assertEquals(held.deviceKey, seal.getUserKey());
    }

    /** Confirmed, then left before the server answers: the answer finds the screen gone. */
    @Test
    public void leavingBeforeTheAnswerKeepsTheApp() {
        SealDevice.start("VS20240001");
        allowBluetooth();
        MainActivity main = login(PHONE);
        View root = main.getWindow().getDecorView();
        scan(main, "https://x.example/q?sn=VS20240001");
        waitUntil(() -> current(main) instanceof InitDeviceFragment && find(root, "合同章") != null);
        type(root, R.id.et_seal_name, "新合同章");
        type(root, R.id.et_company_name, "新科技有限公司");
        click(main, "合同章");
        failOnCrash();
        // The fake server cannot answer while this thread holds its monitor, so confirming and
        // leaving both finish before the reply.
        synchronized (server) { // the server answers once this block ends
            click(main, "确认添加");
            main.onBackPressed();
            waitUntil(() -> current(main) instanceof MainFragment);
        }
        // The server binds the seal even though the screen that asked is gone.
        waitUntil(() -> PHONE.equals(server.seal("VS20240001").admin));
        long answered = System.currentTimeMillis() + 1000;
        // Allows one more second of wall-clock time for the late answer to reach the app before
        // the screen is checked.
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(current(main) instanceof MainFragment);
    }

    /** The add button, the scan screen with the QR text typed in, its answer back to the main screen. */
    static void scan(MainActivity main, String qr) {
        main.findViewById(R.id.iv_add).performClick();
        // The add button starts the scan activity, and the same intent is used to build it and to
        // route its result back.
        Intent request = shadowOf(main).getNextStartedActivity();
        ScanKitActivity scan = Robolectric.buildActivity(ScanKitActivity.class, request).setup().get();
        ((EditText) scan.findViewById(android.R.id.edit)).setText(qr);
        scan.findViewById(android.R.id.button1).performClick();
        // Delivers the scan activity's result code and intent as the answer to the main screen's
        // request.
        shadowOf(main).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }
}
