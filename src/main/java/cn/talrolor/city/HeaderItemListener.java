package cn.talrolor.city;

import java.util.HashMap;

/**
 * Told which article of a list header was tapped.
 */
public interface HeaderItemListener {
    void onItemClick(HashMap<String, String> article);
}
