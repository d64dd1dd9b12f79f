package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Stand-in for AndroidX's Toolbar: a bar that holds its child views, and shows a title once it is
 * set. Its navigation button stands in the bar only with an icon, which nothing here sets.
 */
public class Toolbar extends FrameLayout {
    private TextView mTitleView;
    private ImageButton mNavButton;
    private CharSequence mTitle;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (TextUtils.isEmpty(title)) {
            if (mTitleView != null) mTitleView.setVisibility(GONE);
            return;
        }
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL | Gravity.START));
        }
        mTitleView.setVisibility(VISIBLE);
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navButton().setOnClickListener(listener);
    }

    private ImageButton navButton() {
        if (mNavButton == null) {
            mNavButton = new ImageButton(getContext());
            mNavButton.setBackground(null);
        }
        return mNavButton;
    }
}
