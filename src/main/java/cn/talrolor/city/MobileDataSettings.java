package cn.talrolor.city;

/**
 * Whether the user has allowed videos to play over mobile data in this run of the app.
 */
public class MobileDataSettings {

    private static final MobileDataSettings INSTANCE = new MobileDataSettings();

    public boolean mobileDataAllowed;

    public static MobileDataSettings getInstance() {
        return INSTANCE;
    }
}
