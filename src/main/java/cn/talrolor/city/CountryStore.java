package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * The country of the phone number that the login and register pages start with, kept as
 * "name,code".
 */
public class CountryStore {

    static final String KEY = "login_country";

    /** The kept country, or defValue when none has been kept. */
    public static String getSavedCountry(String defValue) {
        return SharedPrefsUtils.getStringOrDefault(ReaderApplication.applicationContext, KEY, defValue);
    }
}
