package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat open SDK's request that opens a mini program. */
public class WXLaunchMiniProgram {

    /** Which mini program to open, at which path and in which build. */
    public static class Req extends BaseReq {

        public String userName;
        public String path;
        public int miniprogramType;
    }
}
