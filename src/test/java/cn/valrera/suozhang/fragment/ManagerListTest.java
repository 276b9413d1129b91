/*
 * Exercises a seal's manager list. Managers are invited, accept through the test server and are
 * then deleted after a confirm dialog. A separate test leaves the screen before an invitation's
 * answer arrives. Both tests open the seal, tap the manager entry and wait for ManagerListFragment
 * before acting.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.model.DeviceUserRecords;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ManagerListTest extends AppTestBase {
    /**
     * Taps invite, waits until the server holds exactly one invitation, then accepts it for the
     * given phone, which must succeed.
     */
    void invite(MainActivity main, String phone) {
        current(main).requireView().findViewById(R.id.btn).performClick();
        waitUntil(() -> server.invites().size() == 1);
        assertTrue(server.acceptInvite(server.invites().iterator().next(), phone));
    }

    @Test
    public void invitesTwoManagersByWeChatAndDeletesOne() {
        MainActivity main = openSeal(PHONE, "示例公章");
        click(main, "管理员");
        waitUntil(() -> current(main) instanceof ManagerListFragment);
        invite(main, "13800000002");
        invite(main, "13800000003");

        // Back to the seal and in again: the list now shows both.
        current(main).requireView().findViewById(R.id.iv_actionbar_left).performClick();
        waitUntil(() -> current(main) instanceof ConnectFragment);
        click(main, "管理员");
        // After the list is reopened, the names of both accepted managers are awaited anywhere in
        // the window.
        waitUntil(() -> find(main.getWindow().getDecorView(), "李四") != null && find(main.getWindow().getDecorView(), "王五") != null);

        // The name is found as text, then the loop climbs to the first ancestor that contains the
        // row's delete button.
        View row = find(main.getWindow().getDecorView(), "李四");
        while (row.findViewById(R.id.btn) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn).performClick();
        assertTrue(dialogText().contains("确定删除该管理员吗？"));
        click(main, "确定");
        waitUntil(() -> find(main.getWindow().getDecorView(), "李四") == null);
        assertEquals("删除成功", toast());
        assertTrue(find(main.getWindow().getDecorView(), "王五") != null);
        // Only the second invited phone is still a manager of this seal on the server.
        List<DeviceUserRecords> held = server.managers("VS20240002");
        assertEquals(1, held.size());
        assertEquals("13800000003", held.get(0).user);
    }

    /** The user taps invite and goes back before the server answers: the answer must not crash the app. */
    @Test
    public void leavingBeforeTheInvitationIsAnswered() {
        MainActivity main = openSeal(PHONE, "示例公章");
        click(main, "管理员");
        waitUntil(() -> current(main) instanceof ManagerListFragment);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what reaches it ends the app on a phone
        current(main).requireView().findViewById(R.id.btn).performClick();
        current(main).requireView().findViewById(R.id.iv_actionbar_left).performClick();
        // A fixed one-second wait lets the invitation answer arrive after the screen has already
        // gone back.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // The default handler is restored before the asserts run, so the collecting handler does
        // not outlive this test even if an assertion fails.
        RxJavaPlugins.setErrorHandler(null);
        // The invitation was still created on the server; only the screen had left.
        assertEquals(1, server.invites().size());
        assertEquals("[]", crashes.toString());
    }
}
