package cn.talrolor.city;

import java.util.HashMap;

/**
 * The columns, by id, whose column list carries a floating advert, while the home screen lives.
 */
public class FloatingAdvCache {

    public static final HashMap<String, Boolean> advColumnMap = new HashMap<>();
}
