package cn.valrera.suozhang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.valrera.suozhang.activity.LoginActivity;
import cn.valrera.suozhang.activity.MainActivity;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.Token;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.blankj.utilcode.util.Utils;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import sealserver.SealServer;

/**
 * What the tests share: the backend stand-in on the port BuildConfig's host names, the main
 * looper run until the app's answers arrive, the app's own login, and reading what a person sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    protected SealServer server;

    @Before
    public void startServer() throws Exception {
        // utilcode keeps the first test's Application and preferences in statics: start as a fresh install
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear(true);
        App.getInstance().setToken(null);
        server = SealServer.start(android.net.Uri.parse(BuildConfig.CONFIG.host).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** From here a crash that Rx hands to the main thread's handler fails the test: on a phone it ends the app. */
    public static void failOnCrash() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
    }

    /** Runs the main looper until the condition holds: server answers arrive from Rx's io threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity that `from` started, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in with phone and password through the login screens, then opens the main screen. */
    public static MainActivity login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "密码登录");
        Fragment page = current(login);
        type(page.requireView(), cn.valrera.suozhang.R.id.et_mobile, phone);
        type(page.requireView(), cn.valrera.suozhang.R.id.et_password, PASSWORD);
        page.requireView().findViewById(cn.valrera.suozhang.R.id.cb).performClick();
        page.requireView().findViewById(cn.valrera.suozhang.R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        waitUntil(() -> current(main) != null);
        return main;
    }

    /** The server refuses a refresh and a load-more of the page's list (no token), then a load-more goes through until `loaded` holds. */
    public static void refuseThenLoadMore(Fragment page, BooleanSupplier loaded) {
        SmartRefreshLayout refresh = page.requireView().findViewById(cn.valrera.suozhang.R.id.refreshLayout);
        Token token = App.getInstance().getToken();
        App.getInstance().setToken(null); // the server answers "登录已失效"
        refresh.autoRefresh();
        waitUntil(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitUntil(() -> refresh.getState() == RefreshState.LoadFinish); // shows its failure for a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.getInstance().setToken(token);
        refresh.autoLoadMore();
        waitUntil(loaded);
    }

    /** Bluetooth switched on and the runtime permissions the app asks for granted. */
    public static void allowBluetooth() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Logs in and opens the seal of that name from the home list: its ConnectFragment. */
    public static MainActivity openSeal(String phone, String name) {
        MainActivity main = login(phone);
        waitUntil(() -> find(main.getWindow().getDecorView(), name) != null);
        click(main, name);
        waitUntil(() -> current(main) instanceof cn.valrera.suozhang.fragment.ConnectFragment);
        return main;
    }

    /** The page a ViewPager2 screen shows now: its resumed child fragment. */
    public static Fragment page(Fragment screen) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getChildFragmentManager().getFragments()) if (f.isResumed()) return f;
        return null;
    }

    /** Arranges what the admin's app does: PHONE authorises `to` on sn by SMS (monitorVideo 1: under video). */
    public static void authorise(String sn, String to, long times, int minutes, int monitorVideo) {
        SealAPI api = APIUtils.getInstance().getSealAPI();
        Token user = App.getInstance().getToken();
        Token admin = new Token();
        admin.token = api.login(PHONE, PASSWORD, 1, BuildConfig.CONFIG.appCode).blockingFirst().data;
        App.getInstance().setToken(admin);
        api.saveAuth(BuildConfig.CONFIG.appCode, to, null, 2, times, minutes, sn, 0, monitorVideo, null).blockingFirst();
        App.getInstance().setToken(user);
    }

    /** The navigation graph's current screen. */
    public static Fragment current(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            List<Fragment> list = host.getChildFragmentManager().getFragments();
            if (!list.isEmpty()) return list.get(list.size() - 1);
        }
        return null;
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks the shown view whose text is the given one, in the activity or its dialog. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + texts(activity.getWindow().getDecorView()));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every shown text under root, in order. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The text of the latest toast, whichever view it uses. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : toast.getView() == null ? null : texts(toast.getView()).replaceAll("\\|$", "");
    }

    /** Title and message of the latest dialog. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : texts(dialog.getWindow().getDecorView());
    }
}
