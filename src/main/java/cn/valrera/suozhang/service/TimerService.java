/*
 * Background service that keeps the app's login token current. On creation it starts one Timer.
 * Each time the task runs and App holds a token, it sends the token's refresh_token through
 * SealAPI. When the result code equals RestResult.OK, it stores the returned Token back in App.
 * The timer runs until onDestroy cancels it.
 */
package cn.valrera.suozhang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.Token;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class TimerService extends Service {
    Timer timer;
    /**
     * Fetched once, when the service object is built, and reused for every refresh.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns null to refuse binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //300分钟后首次刷新，之后每299分钟刷新一次
        if (timer == null) {
            timer = new Timer();
            // Worked timing: the first run comes after 300*60*1000 = 18,000,000 ms, and later runs
            // come every (18000-60)*1000 = 17,940,000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // When there is no token, for example before login, this round is skipped, but
                    // the timer keeps running.
                    if (null != App.getInstance().getToken()) {
                        //刷新Token
                        sealAPI.refreshToken(App.getInstance().getToken().refresh_token)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new MyDisposableObserver<RestResult<Token>>() {
                                    @Override
                                    public void onNext(RestResult<Token> restResult) {
                                        // Any other result code leaves the old token in place
                                        // until the next round.
                                        if (restResult.resultCode == RestResult.OK) {
                                            App.getInstance().setToken(restResult.data);
                                        }
                                    }
                                });
                    }
                }
            }, 300 * 60 * 1000L, (300 * 60 - 60) * 1000L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops any further scheduled refreshes.
        timer.cancel();
    }
}
