package cn.talrolor.city;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

/**
 * The device's last known place: a CityHolder made with a context looks it up (startLocate) from
 * the location providers and turns it into an address; the static getters give what the last
 * lookup found, or "" (0 for coordinates) before any fix.
 */
public class CityHolder {

    private static String province = "";
    private static String city = "";
    private static String district = "";
    private static String address = "";
    private static double longitude;
    private static double latitude;

    private final Context context;

    public CityHolder(Context context) {
        this.context = context;
    }

    /**
     * Takes the newest last-known fix of any provider, when location permission is granted, and
     * keeps its coordinates and address. Without permission or fix nothing changes.
     */
    public void startLocate() {
        Location best = ColumnCache.lastKnownLocation(context);
        if (best == null) {
            return;
        }
        longitude = best.getLongitude();
        latitude = best.getLatitude();
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address place = found.get(0);
                province = text(place.getAdminArea());
                city = text(place.getLocality());
                district = text(place.getSubLocality());
                address = text(place.getAddressLine(0));
            }
        } catch (Exception e) {
            Logger.error("CityHolder", "geocode:" + e.getMessage());
        }
    }

    public void startLocation() {
        startLocate();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public static String getCity() { return city; }
    public static String getCityName() { return city; }
    public static String getOwnCity() { return city; }
    public static String getLocCity() { return city; }
    public static String getLocCityName() { return city; }
    public static String getDistrictName() { return district; }
    public static String getAreaName() { return district; }
    public static String getLocArea() { return district; }
    public static String getAddress() { return address; }
    public static double getLongitude() { return longitude; }
    public static double getLatitude() { return latitude; }

    /** Province, city and district together, for matching a column name against the place. */
    public static String getNames() {
        return province + city + district;
    }
}
