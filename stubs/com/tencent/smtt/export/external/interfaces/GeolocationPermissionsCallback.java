package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's GeolocationPermissionsCallback: grants or refuses a page's location request. */
public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
