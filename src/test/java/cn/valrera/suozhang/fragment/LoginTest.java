package cn.valrera.suozhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.JobTestBase;
import cn.valrera.suozhang.activity.MainActivity;

import org.junit.Test;

public class LoginTest extends JobTestBase {
    @Test
    public void logsInWithPhoneAndPassword() {
        MainActivity main = login(PHONE);
        assertNotNull(App.getInstance().getToken());
        assertTrue(current(main) instanceof MainFragment);
    }
}
