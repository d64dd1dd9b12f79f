package com.mob.moblink;

import java.io.Serializable;
import java.util.HashMap;

/** Stand-in for MobLink's Scene: the in-app page (path and parameters) that a link opens. */
public class Scene implements Serializable {

    private final String path;
    public final HashMap<String, Object> params;

    public Scene(String path, HashMap<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
