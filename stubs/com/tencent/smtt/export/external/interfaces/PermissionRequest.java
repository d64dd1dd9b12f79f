package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/** Stand-in for the X5 web view's PermissionRequest: a page asking for camera, microphone and the like. */
public interface PermissionRequest {

    Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
