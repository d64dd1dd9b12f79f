package com.dm.mdstream.bridge.model;

/** Stand-in for the MdStream content SDK's share request: what to share and on which channel (null: let the app ask). */
public class ShareInfo {

    public String sChannel;
    public String shareTitle;
    public String shareImageUrl;
    public String shareWebUrl;
}
