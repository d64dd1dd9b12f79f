/*
 * Holds the path segment used for a temporary folder.
 */
package cn.talrolor.city;

public class PathConstants {
    public static final String TEMP_DIR = "/Temp/";
}
