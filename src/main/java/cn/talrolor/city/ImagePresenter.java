package cn.talrolor.city;

/**
 * Holds the page that is told of picture compression and upload progress, until the page is
 * gone.
 */
public class ImagePresenter {

    private ImageUploadListener2 view;

    public ImagePresenter(ImageUploadListener2 view) {
        this.view = view;
    }

    /** The page is gone: later progress is dropped. */
    public void detach() {
        view = null;
    }
}
