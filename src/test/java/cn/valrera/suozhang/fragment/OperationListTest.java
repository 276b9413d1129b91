/*
 * Tests a seal's stamping-record list. It pages ten rows, then one more on load-more, filters
 * abnormal records and opens a record's detail. It also recovers after a refused refresh or
 * load-more. stampEleven fills the server through the API before the list opens, and rows counts
 * the adapter's items.
 */
package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceOperated;
import cn.valrera.suozhang.model.OpenResp;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Base64;

public class OperationListTest extends AppTestBase {
    /**
     * Counts the adapter's items, that is, everything loaded, not only the rows laid out on
     * screen.
     */
    static int rows(Fragment page) {
        return ((RecyclerView) page.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Eleven stampings on the server: the first one locked again unused (abnormal), the rest completed. */
    static void stampEleven() {
        SealAPI api = APIUtils.getInstance().getSealAPI();
        String key = Base64.getEncoder().encodeToString(new byte[16]);
        for (int i = 0; i < 11; i++) {
            OpenResp o = api.open("地址" + i, "app", key, key, "VS20240002", null, null).blockingFirst().data;
            // The first operation reports locked and the rest a closed lid, giving one abnormal
            // record and ten complete ones, at addresses 地址0 to 地址10.
            api.listenDeviceStatus(o.operatedId, i == 0 ? DeviceOperated.device_status_locked : DeviceOperated.device_status_closeLid).blockingFirst();
        }
    }

    @Test
    public void pagesRecordsFiltersAbnormalOnesAndShowsADetail() {
        MainActivity main = openSeal(PHONE, "示例公章");
        stampEleven();

        click(main, "用印记录");
        Fragment all = page(current(main));
        // The first page holds ten of the eleven records; load-more must fetch the last one.
        waitUntil(() -> rows(all) == 10);
        SmartRefreshLayout refresh = all.requireView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitUntil(() -> rows(all) == 11);

        click(main, "异常");
        // The abnormal tab shows a new page fragment holding only the first, relocked record.
        waitUntil(() -> page(current(main)) != all && rows(page(current(main))) == 1);
        // The user's name is found as text, then the loop climbs to the clickable row that holds
        // it.
        View row = find(page(current(main)).requireView(), "张三");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        waitUntil(() -> find(main.getWindow().getDecorView(), "操作不完整") != null);
        assertTrue(current(main) instanceof OperationFragment);
        String shown = texts(main.getWindow().getDecorView());
        // The detail is the first record, which is why its address is 地址0.
        assertTrue(shown, shown.contains("示例公章") && shown.contains("上锁成功") && shown.contains("地址0") && shown.contains("VS20240002"));
        // Opening the list and a detail adds no operations on the server.
        assertEquals(11, server.operations().size());
    }

    /** A refresh or a load-more that the server refuses is finished, and the next load-more asks for the same page. */
    @Test
    public void aRefusedRefreshOrLoadMoreIsFinishedAndTheNextOneAsksForTheSamePage() {
        MainActivity main = openSeal(PHONE, "示例公章");
        stampEleven();
        click(main, "用印记录");
        Fragment all = page(current(main));
        waitUntil(() -> rows(all) == 10);
        refuseThenLoadMore(all, () -> rows(all) == 11);
    }
}
