/*
 * Logs in as PHONE, finds the TimerService start request the main screen sent, builds that service
 * and checks its token refresh. java.util.Timer runs on real time, so the test reads the queued
 * task by reflection, checks its delay and period, runs it at once and waits until the stored
 * token changes. The new token must then serve a user-info call, and the old refresh token must be
 * refused.
 */
package cn.valrera.suozhang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TimerServiceTest extends AppTestBase {
    static final long MINUTE = 60 * 1000L;

    /** The main screen starts the service; 300 min later its timer swaps the token for a new one. */
    @Test
    public void refreshesTheTokenAfter300Minutes() throws Exception {
        MainActivity main = login(PHONE);
        Intent started = shadowOf(main).getNextStartedService();
        while (started != null && !TimerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedService();
        }
        assertNotNull(started);
        TimerService service = Robolectric.buildService(TimerService.class, started).create().get();
        String old = App.getInstance().getToken().refresh_token;

        // java.util.Timer has no shadow and runs on the JVM's clock: read its one task, check its
        // schedule (first in 300 min, then every 299 min) and run it now
        Object queue = get(service.timer, Timer.class, "queue");
        // Index 1 is used because java.util.Timer keeps its tasks in a heap that leaves slot 0
        // empty, so a lone task sits at 1.
        TimerTask task = ((TimerTask[]) get(queue, queue.getClass(), "queue"))[1];
        long wait = (long) get(task, TimerTask.class, "nextExecutionTime") - System.currentTimeMillis();
        assertTrue(wait > 299 * MINUTE && wait <= 300 * MINUTE);
        // java.util.Timer stores a fixed-delay period negated, so -299 min means schedule() with
        // 299 minutes between runs.
        assertEquals(-299 * MINUTE, (long) get(task, TimerTask.class, "period"));
        task.run();

        waitUntil(() -> !old.equals(App.getInstance().getToken().token));
        SealAPI api = APIUtils.getInstance().getSealAPI();
        assertEquals(PHONE, api.getUserBasicInfo().blockingFirst().data.mobile);
        assertNotEquals(RestResult.OK, (int) api.refreshToken(old).blockingFirst().resultCode);
    }

    static Object get(Object o, Class<?> declaring, String name) throws Exception {
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(o);
    }
}
