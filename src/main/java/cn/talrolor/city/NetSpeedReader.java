package cn.talrolor.city;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Reads the app's download speed from the bytes it has received, as text such as "12.3 KB/s".
 */
public class NetSpeedReader {

    private long lastBytes = -1;
    private long lastTime;

    /**
     * The speed since the previous reading; the first reading is "0 KB/s".
     */
    public String read(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = 0;
        }
        long now = System.currentTimeMillis();
        double kbPerSecond = 0;
        if (lastBytes >= 0 && now > lastTime) {
            kbPerSecond = (bytes - lastBytes) * 1000.0 / (now - lastTime) / 1024.0;
        }
        lastBytes = bytes;
        lastTime = now;
        return kbPerSecond >= 1024 ? String.format("%.1f MB/s", kbPerSecond / 1024) : String.format("%.1f KB/s", kbPerSecond);
    }
}
