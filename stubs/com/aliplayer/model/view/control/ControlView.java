package com.aliplayer.model.view.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;

/**
 * Stand-in for the Aliyun player view's control bar: a title over the picture that shows and
 * hides, telling its listener.
 */
public class ControlView extends LinearLayout implements ViewAction {

    /** Told when the controls are hidden ({@code onHideShow(true)}) or shown ({@code onHideShow(false)}). */
    public interface OnControlHideShowListener {
        void onHideShow(boolean hide);
    }

    /** Told when the back button of the controls is pressed. */
    public interface OnBackClickListener {
        void onClick();
    }

    private final TextView titleView;
    private boolean titleShown = true;
    private boolean controlsShown = true;
    private OnControlHideShowListener hideShowListener;
    private OnBackClickListener backClickListener;

    public ControlView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.TOP);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setTitleTxt(String title) {
        titleView.setText(title);
    }

    /** Whether the title may be shown. */
    public void setTitleBarCanShow(boolean show) {
        titleShown = show;
        titleView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Whether the controls may be shown at all. */
    public void setControlBarCanShow(boolean show) {
        controlsShown = show;
        if (!show) {
            hide(HideType.Normal);
        }
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        titleView.setVisibility(titleShown || mode == AliyunScreenMode.Full ? VISIBLE : GONE);
    }

    public void setOnControlHideShowListener(OnControlHideShowListener listener) {
        hideShowListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
        titleView.setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onClick();
            }
        });
    }

    @Override
    public void show() {
        if (!controlsShown) {
            return;
        }
        setVisibility(VISIBLE);
        if (hideShowListener != null) {
            hideShowListener.onHideShow(false);
        }
    }

    @Override
    public void hide(HideType hideType) {
        setVisibility(GONE);
        if (hideShowListener != null) {
            hideShowListener.onHideShow(true);
        }
    }
}
