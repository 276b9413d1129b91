/*
 * Seeds authorisations straight through the server API, then checks how the authorisation list
 * sorts them into its three tabs. It also opens one authorisation and stops it, which the server
 * records as cancelled. A second test checks which entries a plain user and a manager see. A third
 * checks paging when the server refuses a refresh or a load-more. The static helpers are shared
 * with other tests.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceAuthorize;

import org.junit.Test;

public class AuthListTest extends AppTestBase {
    /**
     * Serial of the seal named 示例公章 in these tests.
     */
    static final String SN = "VS20240002";

    /**
     * Counts the items in the tab's recycler view adapter, which is what the waits below compare.
     */
    static int rows(Fragment page) {
        return ((RecyclerView) page.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Authorises by SMS (given at once) or WeChat (waits for the other person), through the server's API. */
    static int authorise(String mobile, long times, Integer minutes, String remarks) {
        SealAPI api = APIUtils.getInstance().getSealAPI();
        // A null mobile selects method 1 (WeChat) and any mobile selects method 2 (SMS). The
        // response data holds the new authorisation's id as a string, which is parsed to an int.
        return Integer.parseInt(api.saveAuth("app", mobile, null, mobile == null ? 1 : 2, times, minutes, SN, 0, 0, remarks).blockingFirst().data);
    }

    @Test
    public void listsAuthorisationsInThreeTabsAndStopsOne() {
        MainActivity main = openSeal(PHONE, "示例公章");
        // Three rows in all: an active SMS row for 李四, a WeChat row waiting for acceptance, and an
        // SMS row for 王五 that is cancelled at once.
        int lisi = authorise("13800000002", 5, 10, "合同用印");
        authorise(null, 2, null, null);
        APIUtils.getInstance().getSealAPI().cancelAuth(authorise("13800000003", 1, null, null)).blockingFirst();

        click(main, "授权");
        // The tab fragment attaches after the list screen, so it may be null at first.
        waitUntil(() -> page(current(main)) != null && rows(page(current(main))) == 3);
        click(main, "已完成");
        // Only the cancelled row for 王五 counts as finished.
        waitUntil(() -> rows(page(current(main))) == 1 && find(page(current(main)).requireView(), "王五") != null);
        click(main, "未完成");
        // The SMS row for 李四 and the waiting WeChat row are both unfinished.
        waitUntil(() -> rows(page(current(main))) == 2 && find(page(current(main)).requireView(), "李四") != null);

        View row = find(page(current(main)).requireView(), "李四");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        waitUntil(() -> current(main) instanceof AuthFragment && find(main.getWindow().getDecorView(), "生效") != null);
        String shown = texts(main.getWindow().getDecorView());
        // Checks the detail for 张三 followed by a bar, the SMS method, the 10 minutes and the
        // remarks set when the authorisation was made.
        assertTrue(shown, shown.contains("张三|") && shown.contains("短信") && shown.contains("10分钟") && shown.contains("合同用印"));

        current(main).requireView().findViewById(R.id.stop).performClick();
        assertTrue(dialogText().contains("确定终止用印授权吗？"));
        click(main, "确定");
        // The status shown changes to 取消 once the server has answered the stop.
        waitUntil(() -> find(main.getWindow().getDecorView(), "取消") != null);
        assertEquals("终止成功！", toast());
        DeviceAuthorize held = server.authorizations().stream().filter(a -> a.id == lisi).findFirst().get();
        assertEquals(DeviceAuthorize.status_cancel, (short) held.status);
        // A stopped authorisation can't be stopped again.
        current(main).requireView().findViewById(R.id.stop).performClick();
        assertEquals("该授权已终止！", toast());
    }

    @Test
    public void onlyAnAdminSeesTheManagersEntryAndNoPlainUserMayAuthorise() {
        login(PHONE);
        // 100000 times, with no minutes given, is what the seal screen later shows as 无限次 and
        // 60分钟.
        authorise("13800000002", 100000, null, null);
        String invite = APIUtils.getInstance().getSealAPI().addManagerNotice(SN).blockingFirst().data;
        // Accepting the invite makes 13800000003 a manager of the seal.
        server.acceptInvite(invite, "13800000003");

        // 李四, authorised without limit: his times and minutes, no managers entry, no add button.
        MainActivity user = openSeal("13800000002", "示例公章");
        waitUntil(() -> find(user.getWindow().getDecorView(), "无限次") != null);
        assertTrue(texts(user.getWindow().getDecorView()).contains("60分钟"));
        assertNull(find(user.getWindow().getDecorView(), "管理员"));
        click(user, "授权");
        waitUntil(() -> page(current(user)) != null && rows(page(current(user))) == 1);
        // A plain user sees only his own row and no add button.
        assertEquals(View.GONE, current(user).requireView().findViewById(R.id.btn).getVisibility());

        // 王五, a manager: no managers entry, but he may authorise.
        MainActivity manager = openSeal("13800000003", "示例公章");
        assertNull(find(manager.getWindow().getDecorView(), "管理员"));
        click(manager, "授权");
        waitUntil(() -> current(manager) instanceof AuthListFragment);
        assertEquals(View.VISIBLE, current(manager).requireView().findViewById(R.id.btn).getVisibility());
    }

    /** A refresh or a load-more that the server refuses is finished, and the next load-more asks for the same page. */
    @Test
    public void aRefusedRefreshOrLoadMoreIsFinishedAndTheNextOneAsksForTheSamePage() {
        MainActivity main = openSeal(PHONE, "示例公章");
        // Eleven rows, so the first page of ten leaves exactly one for a load-more.
        for (int i = 0; i < 11; i++) authorise("13800000002", 1, null, null);
        click(main, "授权");
        waitUntil(() -> page(current(main)) != null && rows(page(current(main))) == 10);
        Fragment all = page(current(main));
        // The helper gets the whole tab and the condition that the eleventh row has arrived.
        refuseThenLoadMore(all, () -> rows(all) == 11);
    }
}
