/*
 * Tests the My tab: its header, links opened in WebActivity, the about screen, profile editing
 * with an avatar from the gallery, logging out and cancelling the account. myTab logs in and waits
 * for the header to fill. tap clicks a view by id and drains the main looper. opened reads the URL
 * extra from the next started activity.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.LoginActivity;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.activity.WebActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyTest extends AppTestBase {
    /** The header shows the user; manual and feedback open web pages; about; log out back to Login. */
    @Test
    public void myTabShowsTheUserAndItsPages() {
        MainActivity main = myTab();
        click(main, "使用手册");
        // opened takes the next started activity off the shadow's queue, so each link click must
        // be followed by exactly one opened call.
        assertEquals("https://www.vendor.example/newsinfo/4789145.html", opened(main));
        click(main, "意见反馈");
        assertEquals("https://support.qq.com/product/460102", opened(main));
        click(main, "关于我们");
        assertTrue(current(main) instanceof AboutFragment);
        tap(main, R.id.iv_actionbar_left);
        assertTrue(current(main) instanceof MainFragment);
        // Logging out must finish MainActivity, start LoginActivity and clear the stored token.
        click(main, "退出登录");
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(App.getInstance().getToken());
    }

    /** About's website, official account and agreement links, and its phone number. */
    @Test
    public void aboutShowsLinksAndPhone() {
        MainActivity main = myTab();
        click(main, "关于我们");
        click(main, "官方网站");
        assertEquals("https://www.company.example", opened(main));
        click(main, "微信公众号");
        assertEquals("https://www.company.example", opened(main));
        click(main, "《用户协议》");
        assertEquals("https://app.company.example/CYSZ_agreement.htm", opened(main));
        click(main, "《隐私政策》");
        assertEquals("https://app.company.example/CYSZ_privice.htm", opened(main));
        click(main, "客服电话");
        // The phone entry starts a dial intent rather than a web page, so it is read straight from
        // the shadow.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    /** An empty nickname is refused; a new one and an avatar from the gallery are saved; then the account is cancelled. */
    @Test
    public void editsTheProfileAndCancelsTheAccount() throws Exception {
        MainActivity main = myTab();
        tap(main, R.id.cl_profile);
        ProfileFragment profile = (ProfileFragment) current(main);
        View page = profile.requireView();
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.mobile)).getText().toString());
        assertEquals("张三", ((TextView) page.findViewById(R.id.nickname)).getText().toString());
        // Whitespace alone counts as an empty name, so saving is refused with a toast.
        type(page, R.id.nickname, "  ");
        click(main, "保存");
        assertEquals("请输入姓名", toast());

        tap(main, R.id.iv);
        // The picture chooser is a dialog; a non-zero width shows its gallery option was actually
        // laid out.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").getWidth() > 0);
        click(main, "从相册选择");
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(main.getCacheDir(), "gallery.png");
        // Writes a 40 by 30 PNG into the cache so the returned URI points at a real image file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Delivers the result as if the picker had returned the file's URI.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is asynchronous; the fragment's avatarUrl is set once it finishes, and the
        // server's profile must later carry that same URL.
        waitUntil(() -> profile.avatarUrl != null);
        type(page, R.id.nickname, "张小三");
        click(main, "保存");
        // Saving returns to MainFragment, whose header must then show the new nickname.
        waitUntil(() -> current(main) instanceof MainFragment);
        assertEquals("张小三", server.user(PHONE).nickname);
        assertEquals(profile.avatarUrl, server.user(PHONE).avatarUrl);
        assertEquals("张小三", ((TextView) main.findViewById(R.id.nickname)).getText().toString());

        tap(main, R.id.cl_profile);
        click(main, "注销账号");
        // The whole dialog is compared as one bar-separated string: title, message, then both
        // buttons.
        assertEquals("提示|确定注销账号吗？|取消|确定|", dialogText());
        click(main, "确定");
        next(main, LoginActivity.class);
        assertNull(App.getInstance().getToken());
    }

    /** Logs in and opens the My tab, its header filled from the server. */
    static MainActivity myTab() {
        MainActivity main = login(PHONE);
        tap(main, R.id.navigation_user);
        // The header is filled from the server after the tab is shown, so the nickname is polled
        // for.
        waitUntil(() -> "张三".contentEquals(((TextView) main.findViewById(R.id.nickname)).getText()));
        return main;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper until idle lets work posted by the click, such as fragment
        // transactions, finish before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The URL of the web page that was opened. */
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the started activity is WebActivity; the URL travels in its url extra.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
