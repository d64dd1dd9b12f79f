/*
 * Declares the app's Retrofit calls in two groups. The signed ones carry the common values as
 * headers, which ApiClient fills from a map of ApiUrls.buildCommonParams. The cookie ones carry
 * only the Cookie header their caller passes. Every address is absolute and given through @Url, so
 * it replaces the base URL the service was created with. Each method returns an unstarted Call
 * that runs only once it is executed or enqueued.
 */
package cn.talrolor.city;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;
import retrofit2.http.Url;

/**
 * The app's requests to its server. Each takes the full address; the key that comes first
 * (StringUtils.buildRequestKey) goes with the request as its tag. A signed request carries the
 * common values tenant, timeStamp, nonce and version and the app token as headers.
 */
public interface ApiService {

    /**
     * Signed GET with no token header; its params map goes into the query string.
     */
    @GET
    Call<String> getAppToken(@Tag String key, @Url String url, @QueryMap Map<String, String> params,
                             @Header("tenant") String tenant, @Header("timeStamp") String timeStamp,
                             @Header("nonce") String nonce, @Header("version") String version,
                             @Header("User-Agent") String userAgent);

    /**
     * Signed GET with the app token; ApiClient.getColumns reads tenant, timeStamp, version and
     * UserAgent for these headers from the common-values map.
     */
    @GET
    Call<String> getWithHeaders(@Tag String key, @Url String url, @Header("tenant") String tenant,
                                @Header("token") String token, @Header("timeStamp") String timeStamp,
                                @Header("nonce") String nonce, @Header("version") String version,
                                @Header("User-Agent") String userAgent);

    /**
     * Takes the same headers as getWithHeaders, but sends params form-encoded in the body instead
     * of in the query.
     */
    @FormUrlEncoded
    @POST
    Call<String> postWithHeaders(@Tag String key, @Url String url, @FieldMap Map<String, String> params,
                                 @Header("tenant") String tenant, @Header("token") String token,
                                 @Header("timeStamp") String timeStamp, @Header("nonce") String nonce,
                                 @Header("version") String version, @Header("User-Agent") String userAgent);

    @GET
    Call<String> get(@Tag String key, @Url String url, @Header("Cookie") String cookie);

    /** A plain GET whose reply is kept as text whatever its type. */
    @GET
    Call<String> getRaw(@Tag String key, @Url String url, @Header("Cookie") String cookie);

    @Streaming
    @GET
    Call<ResponseBody> download(@Tag String key, @Url String url, @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Tag String key, @Url String url, @FieldMap Map<String, String> params,
                          @Header("Cookie") String cookie);

    @FormUrlEncoded
    @POST
    Call<String> postSigned(@Tag String key, @Url String url, @FieldMap Map<String, String> params,
                            @Header("Cookie") String cookie);

    @FormUrlEncoded
    @PUT
    Call<String> putForm(@Tag String key, @Url String url, @FieldMap Map<String, String> params,
                         @Header("Cookie") String cookie);

    /**
     * Sends body as given, with no tag and no form encoding.
     */
    @POST
    Call<String> postJson(@Url String url, @Body RequestBody body, @Header("Cookie") String cookie);

    /**
     * Each map entry becomes one multipart part.
     */
    @Multipart
    @POST
    Call<String> upload(@Url String url, @PartMap Map<String, RequestBody> parts, @Header("Cookie") String cookie);
}
