package com.dm.mdstream.bridge.model;

/** Stand-in for the MdStream content SDK's share channels. */
public enum ShareChannel {
    QQ, SINA_WEIBO, WECHAT_FRIEND
}
