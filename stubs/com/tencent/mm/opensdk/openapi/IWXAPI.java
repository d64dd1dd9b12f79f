package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat open SDK's API object. */
public interface IWXAPI {

    /** Sends a request to WeChat; answers whether it was sent. */
    boolean sendReq(BaseReq req);
}
