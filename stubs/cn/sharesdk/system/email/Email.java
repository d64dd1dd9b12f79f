package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's e-mail platform. */
public class Email extends Platform {

    public static final String NAME = "Email";

    @Override
    public String getName() {
        return NAME;
    }
}
