package cn.talrolor.city;

/**
 * The e-paper page: told by its presenter when an issue loads (flag as asked), when loading starts
 * and ends, and when it failed; it makes its presenter and loads an issue ("" the latest, else
 * "layoutId:yyyy-MM-dd").
 */
public interface EpaperView {

    void onDataLoaded(Object data, int flag);

    void attachPresenter(boolean isAdd);

    void showError(Throwable throwable);

    void setLoading(boolean isLoading);

    void loadEpaper(String date);
}
