package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.view.CircleImageView;

/**
 * What the list adapters share for their texts: the size for the normal or the older-reader
 * mode, and the app's typeface (bold where the configuration asks for bold text).
 */
public class AdapterCommon {

    public AdapterCommon(Context context) {
    }

    /**
     * 17 sp, or 20 sp in the older-reader mode.
     */
    public void applyFontSize(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ReaderApplication.getInstace().olderVersion ? 20 : 17);
    }

    public void applyFontStyle(TextView view) {
        view.setTypeface(ReaderApplication.getInstace().getTypeface());
    }

    /**
     * The commenter's picture: the default head, as the comment's record carries no picture of
     * its author.
     */
    public void loadAvatar(CircleImageView view, NewsComment.ListEntity comment) {
        view.setImageResource(R.drawable.live_default_user_head);
    }
}
