/*
 * Extends the push SDK's PushService without adding or overriding anything, giving the app its own
 * service class.
 */
package com.galvovex.wuzhou.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
