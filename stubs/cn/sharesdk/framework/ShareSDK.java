/*
 * Makes one instance of each of eight platforms when the class loads, listed in that order.
 */
package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** Stand-in for ShareSDK's entry point: the platforms by name and their developer settings. */
public class ShareSDK {

    private static final LinkedHashMap<String, Platform> platforms = new LinkedHashMap<>();
    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<>();

    static {
        for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(),
                new SinaWeibo(), new Facebook(), new ShortMessage(), new Email()}) {
            platforms.put(p.getName(), p);
        }
    }

    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms.values().toArray(new Platform[0]);
    }

    /**
     * Only stored; no code here reads it.
     */
    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        devInfo.put(platform, info);
    }
}
