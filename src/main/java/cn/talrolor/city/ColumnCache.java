package cn.talrolor.city;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The home screen's columns while the app runs (the bottom tabs, the chosen ones, the tabs of
 * the news pager), the app's foreground state, and the place the device was last located at.
 */
public class ColumnCache {

    private static final ColumnCache INSTANCE = new ColumnCache();

    /** The home screen's bottom columns, in tab order. */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    public ArrayList<NewColumn> columnList = new ArrayList<>();
    public ArrayList<NewColumn> selectedColumns = new ArrayList<>();
    public ArrayList<NewColumn> homeColumns = new ArrayList<>();
    public ArrayList<NewColumn> tabColumns = new ArrayList<>();
    /** The district channels to switch between. */
    public ArrayList<ColumnClassifyResponse.ColumnsBean> locationColumns = new ArrayList<>();
    public NewColumn currentColumn;

    public boolean inBackground;
    public boolean isBusy;
    public boolean isReleased;
    public boolean isRestarting;

    /** Where the last lookup placed the device, or null. */
    public Address locationAddress;

    /** Told the address that a location request found. */
    public interface LocationCallback {
        void onLocation(Address address);
    }

    public static ColumnCache getInstance() {
        return INSTANCE;
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getColumnList() {
        return locationColumns;
    }

    /**
     * Looks the device up from the newest last-known fix of any provider (needs the location
     * permission), keeps its address and passes it on; without a fix or address nothing is told.
     */
    public void requestLocation(Context context, LocationCallback callback) {
        Location best = lastKnownLocation(context);
        if (best == null) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                locationAddress = found.get(0);
                if (callback != null) {
                    callback.onLocation(locationAddress);
                }
            }
        } catch (Exception e) {
            Logger.error("ColumnCache", "geocode:" + e.getMessage());
        }
    }

    /**
     * The newest last-known fix of any enabled provider, or null without a location permission
     * or a fix.
     */
    public static Location lastKnownLocation(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Gives the page the last found place: calls its function callbackName with a JSON of the
     * coordinates and names, and the page's own params.
     */
    public void sendToWeb(String callbackName, String params, View webView) {
        Address address = locationAddress;
        try {
            JSONObject json = new JSONObject();
            if (address != null) {
                json.put("latitude", address.getLatitude());
                json.put("longitude", address.getLongitude());
                json.put("province", address.getAdminArea());
                json.put("city", address.getLocality());
                json.put("district", address.getSubLocality());
                json.put("address", address.getAddressLine(0));
            }
            json.put("params", params == null ? "" : params);
            String js = "javascript: " + callbackName + "('" + json.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
            if (webView instanceof android.webkit.WebView) {
                ((android.webkit.WebView) webView).evaluateJavascript(js, null);
            } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
                ((com.tencent.smtt.sdk.WebView) webView).evaluateJavascript(js, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
