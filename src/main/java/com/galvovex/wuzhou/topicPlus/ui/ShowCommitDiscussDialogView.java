package com.galvovex.wuzhou.topicPlus.ui;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog in which a member writes a discussion of a topic, with the photos picked for it,
 * and the listeners that its host screen implements.
 */
public class ShowCommitDiscussDialogView {

    /** Asked for the camera and media permission before photos or videos are picked. */
    public interface CommitListener {
        void checkPemission();
    }

    /** Told, when the dialog closes, whether a discussion was posted and the list is to reload. */
    public interface DismissListener {
        void isUpdateTopicList(boolean isUpdate);
    }

    /** The writing dialog: it keeps the paths of the picked photos. */
    public static class CommitDialog extends Dialog {
        private final ArrayList<String> photos = new ArrayList<>();
        private boolean mediaEnabled;

        public CommitDialog(Context context) {
            super(context);
        }

        public void clearPhotos() {
            photos.clear();
        }

        public void addPhotos(List<String> paths) {
            if (paths != null) {
                photos.addAll(paths);
            }
        }

        /** Whether photos and videos may be picked (the permission was granted). */
        public void setMediaEnabled(boolean enabled) {
            mediaEnabled = enabled;
        }
    }
}
