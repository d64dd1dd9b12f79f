package cn.talrolor.city;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Makes the app's Retrofit services (ApiService) on one client. Replies come back on the
 * main thread, as on Android. Every request goes to the server that ServerConfig names: an address
 * written into the code keeps its path and takes the scheme, host and port of the base URL.
 */
public class ServiceFactory {

    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            String base = ServerConfig.getInstance().getBaseUrl();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                    .build();
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(StringUtils.isEmpty(base) ? "http://127.0.0.1/" : base + "/")
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /** Forgets the client, so that services made next reach the base URL as it is now set. */
    static synchronized void reset() {
        retrofit = null;
    }

    /**
     * The request as it goes out: with the app's appVersion and resVersion headers (part of every
     * signed text), and sent to the configured server instead of the host the address names.
     */
    private static Request toServer(Request request) {
        Request.Builder builder = request.newBuilder().header("appVersion", ApiUrls.getAppVersion())
                .header("resVersion", ApiUrls.RES_VERSION);
        HttpUrl server = HttpUrl.parse(ServerConfig.getInstance().getBaseUrl() + "/");
        HttpUrl url = request.url();
        if (server != null && !(url.host().equals(server.host()) && url.port() == server.port())) {
            builder.url(url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build());
        }
        return builder.build();
    }
}
