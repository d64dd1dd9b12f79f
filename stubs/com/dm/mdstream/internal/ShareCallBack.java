package com.dm.mdstream.internal;

import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.ui.ActivityContext;

/** Stand-in for the MdStream content SDK's share callback: the app does the sharing. */
public interface ShareCallBack {

    void onShare(ActivityContext context, ShareInfo shareInfo);
}
