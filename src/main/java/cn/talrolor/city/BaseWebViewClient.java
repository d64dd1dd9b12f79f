package cn.talrolor.city;

import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
