package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's text message platform. */
public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
