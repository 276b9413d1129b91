package cn.valrera.suozhang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.JobTestBase;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;

import sun.misc.Unsafe;

public class TimerServiceTest extends JobTestBase {
    static final long MINUTE = 60 * 1000L;

    /** Job 5: the main screen starts the service; 300 min later its timer swaps the token for a new one. */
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

        // java.util.Timer has no shadow and runs on the JVM's clock: read its one task and move it to now
        Object queue = get(service.timer, Timer.class, "queue");
        TimerTask task = ((TimerTask[]) get(queue, queue.getClass(), "queue"))[1];
        long offset = UNSAFE.objectFieldOffset(TimerTask.class.getDeclaredField("nextExecutionTime"));
        long wait = UNSAFE.getLong(task, offset) - System.currentTimeMillis();
        assertTrue(wait > 299 * MINUTE && wait <= 300 * MINUTE);
        UNSAFE.putLongVolatile(task, offset, System.currentTimeMillis());
        synchronized (queue) {
            queue.notify();
        }

        waitUntil(() -> !old.equals(App.getInstance().getToken().token));
        SealAPI api = APIUtils.getInstance().getSealAPI();
        assertEquals(PHONE, api.getUserBasicInfo().blockingFirst().data.mobile);
        assertNotEquals(1, (int) api.refreshToken(old).blockingFirst().resultCode);
        long next = UNSAFE.getLong(task, offset) - System.currentTimeMillis();
        assertTrue(next > 298 * MINUTE && next <= 299 * MINUTE);
    }

    static final Unsafe UNSAFE;

    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static Object get(Object o, Class<?> type, String field) throws Exception {
        return UNSAFE.getObject(o, UNSAFE.objectFieldOffset(type.getDeclaredField(field)));
    }
}
