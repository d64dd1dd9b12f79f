/*
 * Handles the config response. It decrypts and parses the body. Codes 404 and 405 go to the caller
 * as is. A good config is stored in prefsStore under cache_config, its theme color is saved, and
 * it is set on ReaderApplication. A token error clears app_token and retries through the shared
 * retryCount. Every failure falls back to the last stored config before reporting an error.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.ConfigCallBackBean;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConfigResponseCallback implements Callback {

    private final String nonce;
    private final String deviceId;
    private final ConfigLoader loader;
    private final boolean fromCache;

    ConfigResponseCallback(ConfigLoader loader, String nonce, String deviceId, boolean fromCache) {
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.loader = loader;
        this.fromCache = fromCache;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // ConfigLoader always passes false, so every failure is handled here.
        if (!fromCache) {

            if (loader.callback != null) {
                String cachedConfig = loader.cacheManager.prefsStore.getString("cache_config");
                // A stored literal "null" string counts as no cache, the same as null or empty.
                if (cachedConfig != null && !"null".equalsIgnoreCase(cachedConfig) && cachedConfig.length() > 0) {
                    try {
                        ConfigResponse configResponse = ConfigResponse.objectFromData(cachedConfig);
                        ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                        configCallBackBean.configResponse = configResponse;
                        configCallBackBean.code = configResponse.code;
                        // The cached config is delivered as a normal success, so the caller cannot
                        // tell it from a fresh response except through its contents.
                        loader.callback.onSuccess(configCallBackBean);// 从本地读取配置信息
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unparsable cache, or a null parse result that throws when its code is
                        // read, ends in onError(null).
                        loader.callback.onError(null);
                    }

                } else {
                    loader.callback.onError(null);
                }
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String returnParams;
        ConfigResponse parseConfig;
        if (response != null && response.isSuccessful()) {
            returnParams = response.body().toString();

            if (!StringUtils.isEmpty(returnParams)) {

                try {
                    // Decryption uses the nonce and deviceId signed in ConfigLoader for this same
                    // request.
                    returnParams = StringUtils.decrypt(nonce, deviceId, returnParams);
                    parseConfig = ConfigResponse.objectFromData(returnParams);
                    if (parseConfig != null) {

                        // Codes "404" and "405" are delivered as success with their code and are
                        // not cached, so the stored config stays as it was.
                        if ("404".equals(parseConfig.code) || "405".equals(parseConfig.code)) {
                            // 配置信息为404或405
                            ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                            configCallBackBean.configResponse = parseConfig;
                            configCallBackBean.code = parseConfig.code;
                            loader.callback.onSuccess(configCallBackBean);
                            return;
                        }

                        // A config counts as good when success is true or msg is empty. Only then
                        // is it cached and published to ReaderApplication.
                        if (parseConfig.success || StringUtils.isEmpty(parseConfig.msg)) {
                            loader.cacheManager.prefsStore.putString("cache_config", returnParams);
                            // The theme color is saved only when present, so an earlier saved
                            // color stays when a new config has none.
                            if (parseConfig.theme != null && !StringUtils.isEmpty(parseConfig.theme.themeColor)) {
                                String color = parseConfig.theme.themeColor;
                                loader.cacheManager.prefsStore.putString("cache_config_theme_color", color);
                            }
                            ReaderApplication.getInstace().configresponse = parseConfig;
                            if (!fromCache) {
                                if (loader.callback != null) {
                                    ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                                    configCallBackBean.configResponse = parseConfig;
                                    configCallBackBean.code = parseConfig.code;
                                    loader.callback.onSuccess(configCallBackBean);
                                }
                            }
                        } else {
                            if (!parseConfig.success) {
                                // Only token errors are retried. The app_token is removed first so
                                // the next fetchAppToken call cannot reuse it.
                                if (ApiUrls.hasTokenParam(parseConfig.msg)) {
                                    loader.cacheManager.prefsStore.remove("app_token");
                                    // Retries share retryCount with ConfigLoader.onError. After 3,
                                    // onFailure serves the cached config or an error.
                                    if (loader.cacheManager.retryCount < 3) {
                                        Logger.info("log", "第一次失败，再次请求一次.");
                                        loader.cacheManager.loadConfig(loader.callback);
                                        loader.cacheManager.retryCount++;
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        }
                    } else {
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    // Any decryption or parsing exception falls back to the cached config through
                    // onFailure.
                    onFailure(null, null);
                    e.printStackTrace();
                }

            } else
                onFailure(null, null);
        } else
            onFailure(null, null);
    }
}
