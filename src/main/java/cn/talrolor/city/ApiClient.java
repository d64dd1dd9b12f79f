package cn.talrolor.city;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The calls of the start (config, columns, the template) and of the activity list, made on
 * ApiService with the common values of their request in the headers.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private ApiService api;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    private synchronized ApiService api() {
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        return api;
    }

    /** The address of the config request (getConfigDy), signed with sign. */
    public String getAuthorization(String sid, String uid, String deviceID, String source, String sign) {
        return ApiUrls.url(ApiConstants.CONFIG_PATH, "sid", sid, "uid", uid, "deviceID", deviceID, "source", source, "sign", sign);
    }

    /** The columns request at url, with the common values params was made with and the app token. */
    public Call<String> getColumns(String key, String url, Map<String, String> params, String nonce, String token) {
        return api().getWithHeaders(key, url, params.get("tenant"), token, params.get("timeStamp"), nonce,
                params.get("version"), params.get("UserAgent"));
    }

    /** A signed GET whose key is the caller's flag (the older version's "1", else "0"). */
    public Call<String> request(String key, String url, Map<String, String> params, String token, String nonce) {
        return getColumns(key, url, params, nonce, token);
    }

    /** The file at url (the template, saved under fileName by its callback). */
    public Call<ResponseBody> download(String url, String fileName) {
        return api().download(StringUtils.buildRequestKey(url, null), url, CookieUtils.getCookie());
    }
}
