package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's command result: the answer to a request the app made. */
public class GTCmdMessage extends GTPushMessage {

    private int action;

    public GTCmdMessage(String appid, String clientId, String pkgName, int action) {
        super(appid, clientId, pkgName);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
