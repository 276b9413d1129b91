/*
 * Drives the login screen with Robolectric against the test server held by the base class. It
 * covers password login, a refused password, and SMS-code login with its 60-second countdown and
 * the form's local checks. It also covers leaving the screen while a login request is still
 * pending. Each test builds a LoginActivity, fills the form with type and click, ticks the
 * agreement box, then polls with waitUntil for the asynchronous answer. The pending-request tests
 * hold the server's monitor so the reply can only arrive after the screen is gone. They then wait
 * one more second and check that no token was stored.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.LoginActivity;
import cn.valrera.suozhang.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTestBase {
    @Test
    public void logsInWithPhoneAndPassword() {
        MainActivity main = login(PHONE);
        assertNotNull(App.getInstance().getToken());
        assertTrue(current(main) instanceof MainFragment);
    }

    /** A wrong password is refused with the server's message. */
    @Test
    public void refusesAWrongPassword() {
        // The form opens on the SMS page, so the password-login entry must be clicked before its
        // fields exist in the current fragment.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "密码登录");
        View page = current(login).requireView();
        type(page, R.id.et_mobile, PHONE);
        type(page, R.id.et_password, "654321");
        page.findViewById(R.id.cb).performClick();
        click(login, "登录");
        // The refusal arrives asynchronously, so the toast is polled for before its text is
        // compared; afterwards the activity must still be open and no token stored.
        waitUntil(() -> toast() != null);
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(App.getInstance().getToken());
    }

    /** Back while the password login is on its way: the answer finds the screen gone. */
    @Test
    public void leavingDuringThePasswordLoginKeepsTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "密码登录");
        View page = current(login).requireView();
        type(page, R.id.et_mobile, PHONE);
        type(page, R.id.et_password, PASSWORD);
        page.findViewById(R.id.cb).performClick();
        failOnCrash();
        synchronized (server) { // the server answers once this block ends
            click(login, "登录");
            login.onBackPressed();
            // Waiting inside the block proves back has already returned to the SMS fragment while
            // the login answer is still held.
            waitUntil(() -> current(login) instanceof LoginWithMobileFragment);
        }
        // A fixed one-second wait, rather than a condition, gives the released answer time to
        // reach the screen that has gone; only then does the absent token mean anything.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertNull(App.getInstance().getToken());
    }

    /** Back on the first screen while the SMS login is on its way: the answer finds the app closed. */
    @Test
    public void backDuringTheSmsLoginKeepsTheApp() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        View page = current(login).requireView();
        type(page, R.id.et_mobile, PHONE);
        click(login, "获取验证码");
        // The code is read from the server rather than the UI, so the test waits until the server
        // has recorded one for this phone.
        waitUntil(() -> server.lastCode(PHONE) != null);
        type(page, R.id.et_code, server.lastCode(PHONE));
        page.findViewById(R.id.cb).performClick();
        failOnCrash();
        synchronized (server) { // the server answers once this block ends
            click(login, "登录");
            login.onBackPressed();
            assertTrue(login.isFinishing());
            // Tearing the activity down inside the held block makes sure the answer can only
            // arrive after the whole screen is destroyed.
            screen.pause().stop().destroy();
        }
        // The success test ends by asserting the code is gone after login, so the code turning
        // null here marks that the server has handled the held request.
        waitUntil(() -> server.lastCode(PHONE) == null);
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertNull(App.getInstance().getToken());
    }

    /** The code is sent, the button counts down 60 s, the form's checks, a wrong code, then the right one. */
    @Test
    public void logsInWithAnSmsCode() {
        String phone = "13800000002";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = current(login).requireView();
        TextView getCode = page.findViewById(R.id.tv_get_code);
        // Ten digits, one short of a mobile number, so the request is refused locally with the
        // phone-format toast.
        type(page, R.id.et_mobile, "1380000000");
        click(login, "获取验证码");
        assertEquals("请输入正确的手机号", toast());
        type(page, R.id.et_mobile, phone);
        click(login, "获取验证码");
        // The click sends the request and makes the button unclickable; both are awaited before
        // the clock is moved.
        waitUntil(() -> server.lastCode(phone) != null && !getCode.isClickable());
        // Advancing the main looper 30 s into the 60 s countdown leaves 30 on the button; another
        // 30 s restores its label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        click(login, "登录");
        assertEquals("请输入正确的验证码", toast());
        String code = server.lastCode(phone);
        // Builds a wrong code from the first five characters of the real one plus a different last
        // digit: a code ending in 0 gets 1, any other gets 0, so 123456 becomes 123450.
        type(page, R.id.et_code, code.endsWith("0") ? code.substring(0, 5) + "1" : code.substring(0, 5) + "0");
        click(login, "登录");
        // The agreement box is still unticked, so the wrong code is refused locally; only after
        // ticking does the next click reach the server.
        assertEquals("请阅读并同意《用户协议》、《隐私政策》", toast());
        page.findViewById(R.id.cb).performClick();
        click(login, "登录");
        waitUntil(() -> "验证码错误".equals(toast()));
        type(page, R.id.et_code, code);
        click(login, "登录");
        // A successful login finishes LoginActivity, and MainActivity is then taken as the next
        // started screen.
        waitUntil(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        assertNotNull(App.getInstance().getToken());
        // no seals yet: the list's placeholder shows
        waitUntil(() -> main.findViewById(R.id.empty) != null && main.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(R.id.empty).getHeight() > 0);
        // The server has used up the code, so none remains for this phone.
        assertNull(server.lastCode(phone));
    }
}
