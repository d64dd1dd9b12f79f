/*
 * Carries a notification's task id, message id, title and content, which are set only in the
 * constructor.
 */
package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's notification message: one the SDK showed or that was tapped. */
public class GTNotificationMessage extends GTPushMessage {

    private String taskId;
    private String messageId;
    private String title;
    private String content;

    public GTNotificationMessage(String appid, String clientId, String pkgName, String taskId, String messageId,
                                 String title, String content) {
        super(appid, clientId, pkgName);
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
