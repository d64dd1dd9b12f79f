package cn.talrolor.city;

import com.tencent.smtt.sdk.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
}
