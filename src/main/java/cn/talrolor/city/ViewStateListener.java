package cn.talrolor.city;

/**
 * A page that lets the user pick images or videos: it takes the picked media as if they had come
 * back through onActivityResult.
 */
public interface ViewStateListener {

    void onSelectFinish(MediaSelectDialog.SelectResult result);
}
