package cn.talrolor.city;

/**
 * Loads the issues of the e-paper for its page.
 */
public interface EpaperPresenter {

    void attach(EpaperView view);

    /** Loads an issue ("" the latest, else "layoutId:yyyy-MM-dd"); flag comes back in onDataLoaded. */
    void loadData(int flag, String date);

    /** Drops the page; later replies are dropped. */
    void release();
}
