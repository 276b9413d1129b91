/*
 * Checks which toast ErrorUtils.onError shows for each kind of failure, under Robolectric. The
 * helper clears earlier toasts, passes the throwable in and reads back the shown text, which is
 * compared with the app's string resources. Unknown host, socket timeout, HTTP error, refused
 * connection and malformed JSON map to four messages, and other exceptions show no toast.
 */
package cn.valrera.suozhang.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;

import com.google.gson.stream.MalformedJsonException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ErrorUtilsTest {
    static String toastFor(Throwable e) {
        // Clearing first means a null read back belongs to this throwable, not to a toast left
        // over from an earlier call.
        ShadowToast.reset();
        ErrorUtils.onError(e);
        return AppTestBase.toast();
    }

    @Test
    public void mapsNetworkFailuresToFourMessagesAndIgnoresTheRest() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.msg_network_error), toastFor(new UnknownHostException("no.such.host")));
        assertEquals(app.getString(R.string.msg_socket_timeout), toastFor(new SocketTimeoutException()));
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(null, "")));
        assertEquals(app.getString(R.string.msg_server_error), toastFor(http));
        assertEquals(app.getString(R.string.msg_server_error), toastFor(new ConnectException("refused")));
        assertEquals(app.getString(R.string.msg_parse_error), toastFor(new MalformedJsonException("bad")));
        assertNull(toastFor(new IOException("other")));
        assertNull(toastFor(new IllegalStateException()));
    }
}
