package cn.talrolor.city;

/**
 * Presenter of a special column's page; the page keeps it while it shows.
 */
public class SpecialColumnPresenter {

    private SpecialColumnView view;

    public SpecialColumnPresenter(SpecialColumnView view) {
        this.view = view;
    }
}
