package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's pass-through message: a payload for the app to read. */
public class GTTransmitMessage extends GTPushMessage {

    private String taskId;
    private String messageId;
    private byte[] payload;

    public GTTransmitMessage(String appid, String clientId, String pkgName, String taskId, String messageId, byte[] payload) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
