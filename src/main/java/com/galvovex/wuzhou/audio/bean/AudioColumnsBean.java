package com.galvovex.wuzhou.audio.bean;

import java.io.Serializable;

/**
 * AudioColumnsBean, as the server's JSON sends it.
 */
public class AudioColumnsBean implements Serializable {

    /** One entry of AudioColumnsBean's ColumnBean list, as the server sends it. */
    public static class ColumnBean implements Serializable {

        /** One entry of ColumnBean's ListBean list, as the server sends it. */
        public static class ListBean implements Serializable {
            private boolean recall;
            private String title;
            private String fileID;

            public boolean isRecall() {
                return recall;
            }

            public String getTitle() {
                return title;
            }

            public String getFileID() {
                return fileID;
            }
        }
    }
}
