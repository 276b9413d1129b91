/*
 * Tests a seal's settings screens. They cover editing the seal's information, changing the super
 * administrator and resetting the seal with SMS codes, unbinding, and switching SMS notices.
 * Helpers find views by text across the window or by id in the current fragment. Each test checks
 * what the server stores once the UI reports success.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.SmsTemplate;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** A seal's settings screen, reached from the seal opened on the home list. */
public class SettingTest extends AppTestBase {

    /** Logs in, opens the seal of that name from the home list, then its settings. */
    static MainActivity openSetting(String seal) {
        MainActivity main = openSeal(PHONE, seal);
        click(main, "设置");
        assertTrue(current(main) instanceof SettingFragment);
        return main;
    }

    /**
     * Searches the activity's whole window rather than the current fragment; the tests treat a
     * null result as the text not being shown.
     */
    static View shown(MainActivity main, String text) {
        return find(main.getWindow().getDecorView(), text);
    }

    /**
     * Looks the id up inside the current fragment only.
     */
    static View view(MainActivity main, int id) {
        return current(main).requireView().findViewById(id);
    }

    static boolean checked(MainActivity main, String text) {
        View box = shown(main, text);
        // False both for an unchecked box and for text that is not a checkable view.
        return box instanceof CompoundButton && ((CompoundButton) box).isChecked();
    }

    @Test
    public void changesNameCompanyAndOtherType() {
        MainActivity main = openSetting("示例公章");
        click(main, "印章信息修改");
        // The form is filled from the server, so the preselected type is awaited.
        waitUntil(() -> checked(main, "公章"));
        assertEquals("示例科技有限公司", ((TextView) view(main, R.id.et_company_name)).getText().toString());
        type(main.getWindow().getDecorView(), R.id.et_company_name, "新华科技有限公司");
        type(main.getWindow().getDecorView(), R.id.et_seal_name, "骑缝专用章");
        click(main, "财务章");
        // The type choices are exclusive: picking 其他 unchecks both others.
        click(main, "其他");
        assertTrue(checked(main, "其他") && !checked(main, "财务章") && !checked(main, "公章"));
        click(main, "保存");
        // 其他 needs its own text before saving.
        assertEquals("请输入其他类型", toast());
        type(main.getWindow().getDecorView(), R.id.et_other_type, "骑缝章");
        click(main, "保存");
        waitUntil(() -> current(main) instanceof SettingFragment);
        assertEquals("修改成功", toast());
        DeviceInit held = server.seal("VS20240002");
        // All three fields are joined with bars and compared at once, so a failure shows them
        // together.
        assertEquals("新华科技有限公司|骑缝专用章|骑缝章", held.companyName + "|" + held.deviceCustomName + "|" + held.sealTypeName);
        // Opened again, a free-text type comes back as "其他" with its text.
        click(main, "印章信息修改");
        waitUntil(() -> checked(main, "其他"));
        assertEquals("骑缝章", ((TextView) view(main, R.id.et_other_type)).getText().toString());
        assertEquals("骑缝专用章", ((TextView) view(main, R.id.et_seal_name)).getText().toString());
    }

    @Test
    public void changesSuperAdministratorWithSmsCode() {
        MainActivity main = openSetting("示例公章");
        click(main, "变更超级管理员");
        waitUntil(() -> PHONE.contentEquals(((TextView) view(main, R.id.mobile)).getText()));
        click(main, "获取验证码");
        waitUntil(() -> server.lastCode(PHONE) != null);
        type(main.getWindow().getDecorView(), R.id.code, server.lastCode(PHONE));
        // Ten digits, so the number is refused locally before the code is sent.
        type(main.getWindow().getDecorView(), R.id.et_new_mobile, "1380000002");
        click(main, "确定");
        assertEquals("请输入正确的手机号", toast());
        // A wrong code: the server refuses it and the screen stays (the code shows no message).
        type(main.getWindow().getDecorView(), R.id.et_new_mobile, "13800000002");
        type(main.getWindow().getDecorView(), R.id.code, "000000");
        click(main, "确定");
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(current(main) instanceof ChangeManagerFragment);
        // The refused code left the administrator unchanged on the server.
        assertEquals(PHONE, server.seal("VS20240002").admin);
        // The original code still works after a refused attempt.
        type(main.getWindow().getDecorView(), R.id.code, server.lastCode(PHONE));
        click(main, "确定");
        waitUntil(() -> current(main) instanceof SettingFragment);
        assertEquals("13800000002", server.seal("VS20240002").admin);
        // The other seal, VS20240003, keeps the original administrator.
        assertEquals(PHONE, server.seal("VS20240003").admin);
    }

    @Test
    public void unbindsSealAfterConfirming() {
        MainActivity main = openSetting("示例公章");
        click(main, "解绑印章");
        assertTrue(current(main) instanceof UnbindFragment);
        view(main, R.id.btn).performClick();
        assertTrue(dialogText().contains("确定解绑该印章吗？"));
        click(main, "确定");
        waitUntil(() -> current(main) instanceof MainFragment);
        assertEquals("解绑成功！", toast());
        // The home list drops the unbound seal and still shows the other one.
        waitUntil(() -> shown(main, "示例公章") == null && shown(main, "示例合同章") != null);
        assertNull(server.seal("VS20240002").admin);
    }

    @Test
    public void resetsSealWithSmsCode() {
        // This seal is VS20240003, as the server check at the end shows.
        MainActivity main = openSetting("示例合同章");
        click(main, "重置印章");
        view(main, R.id.btn).performClick();
        // The reset confirmation opens as a dialog fragment, which current then returns.
        waitUntil(() -> current(main) instanceof ResetDialogFragment);
        assertEquals(PHONE, ((TextView) view(main, R.id.mobile)).getText().toString());
        view(main, R.id.btn_positive).performClick();
        // The dialog refuses to submit without a code.
        assertEquals("请输入验证码", toast());
        view(main, R.id.tv_get_code).performClick();
        waitUntil(() -> server.lastCode(PHONE) != null);
        type(current(main).requireView(), R.id.code, server.lastCode(PHONE));
        view(main, R.id.btn_positive).performClick();
        waitUntil(() -> current(main) instanceof MainFragment);
        assertEquals("重置成功！", toast());
        waitUntil(() -> shown(main, "示例合同章") == null && shown(main, "示例公章") != null);
        assertNull(server.seal("VS20240003").admin);
    }

    @Test
    public void turnsSmsNoticesOnAndOff() {
        MainActivity main = openSetting("示例公章");
        click(main, "短信通知设置");
        waitUntil(() -> shown(main, "异常用印提醒") != null);
        // Each row holds a state switch and a button; row takes the parent of the name's text
        // view.
        CompoundButton use = row(main, "用印通知").findViewById(R.id.state);
        CompoundButton abnormal = row(main, "异常用印提醒").findViewById(R.id.state);
        assertTrue(use.isChecked() && !abnormal.isChecked());
        // The row buttons are tapped, not the switches; the wait below sees both switches flip.
        row(main, "用印通知").findViewById(R.id.btn).performClick();
        row(main, "异常用印提醒").findViewById(R.id.btn).performClick();
        waitUntil(() -> !use.isChecked() && abnormal.isChecked());
        // Only this seal's templates change, the first now off and the second on; the other seal
        // keeps its own states.
        assertEquals("[false, true, true]", states(server.smsTemplates("VS20240002")));
        assertEquals("[true, true, false]", states(server.smsTemplates("VS20240003")));
    }

    static View row(MainActivity main, String name) {
        // Assumes the name's text view is a direct child of the row.
        return (View) shown(main, name).getParent();
    }

    static String states(List<SmsTemplate> list) {
        // Lists each template's defaultState in server order, giving for example [false, true,
        // true].
        return list.stream().map(t -> t.defaultState).collect(Collectors.toList()).toString();
    }
}
