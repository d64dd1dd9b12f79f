package cn.talrolor.city;

import android.content.Intent;

/**
 * The media picker's result, as a ViewStateListener receives it.
 */
public class MediaSelectDialog {

    /**
     * The picked media, in the Intent form that the picker's onActivityResult returns.
     */
    public static class SelectResult {
        public Intent data;

        public SelectResult(Intent data) {
            this.data = data;
        }
    }
}
