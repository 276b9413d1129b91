/*
 * Turns a network or parsing failure into a short toast chosen by the exception's type. Any
 * throwable that matches none of the four branches produces no message.
 */
package cn.valrera.suozhang.http;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ErrorUtils {
    public static void onError(Throwable e) {
        if (e instanceof UnknownHostException) {/*网络错误*/
            ToastUtils2.showShort(R.string.msg_network_error);
        } else if (e instanceof SocketTimeoutException) {/*超时*/
            ToastUtils2.showShort(R.string.msg_socket_timeout);
        } else if ((e instanceof HttpException || e instanceof ConnectException)) {
            ToastUtils2.showShort(R.string.msg_server_error);
        } else if (e instanceof MalformedJsonException) {
            ToastUtils2.showShort(R.string.msg_parse_error);
        }
    }
}
