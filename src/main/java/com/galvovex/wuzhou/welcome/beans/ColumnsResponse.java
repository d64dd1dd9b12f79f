package com.galvovex.wuzhou.welcome.beans;

import java.io.Serializable;
import java.util.List;

/**
 * ColumnsResponse, as the server's JSON sends it.
 */
public class ColumnsResponse implements Serializable {
    public List columns;
    public String serviceOrLocalData;
    public String closeApp;
    public String column;
    // TODO objectFromData(String)

    /** One entry of ColumnsResponse's ChannelBean list, as the server sends it. */
    public static class ChannelBean implements Serializable {
    }
}
