/*
 * Lazily built singleton holding the one SealAPI. The constructor sets up OkHttp with an
 * interceptor that adds the token header, Gson that parses dates as yyyy-MM-dd HH:mm:ss, and
 * RxJava 2 call adapters. Fragments get the API through getInstance().getSealAPI().
 */
package cn.valrera.suozhang.http;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.model.Token;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one SealAPI: Retrofit on SealAPI.BASE_URL, Gson, RxJava 2, and the login token sent
 * in the "token" header unless the request carries one already.
 */
public class APIUtils {
    private static APIUtils instance;
    private final SealAPI sealAPI;

    /**
     * Synchronized, so two threads calling it at once cannot build two clients.
     */
    public static synchronized APIUtils getInstance() {
        if (instance == null) instance = new APIUtils();
        return instance;
    }

    private APIUtils() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // The token is read on each request, not at build time, so a new login takes effect on
            // the next call. With no App instance or no token, the request goes out unchanged.
            Token token = App.getInstance() == null ? null : App.getInstance().getToken();
            // A request that already sets its own token header keeps it.
            if (token != null && request.header("token") == null) {
                request = request.newBuilder().header("token", token.token).build();
            }
            return chain.proceed(request);
        }).build();
        sealAPI = new Retrofit.Builder()
                .baseUrl(SealAPI.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SealAPI.class);
    }

    public SealAPI getSealAPI() {
        return sealAPI;
    }
}
