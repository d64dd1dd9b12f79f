package com.example.addresspicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the address picker's ModalDialog: a dialog with a cancel / OK bar over a body view,
 * in the colours of DialogConfig; a style other than 0 puts it at the bottom of the screen. OK
 * calls onOk and closes it.
 */
public abstract class ModalDialog extends Dialog {
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected ModalDialog(Activity activity) {
        super(activity);
    }

    /** The view under the bar. */
    protected abstract View createBodyView();

    /** Called when OK is pressed, before the dialog closes. */
    protected abstract void onOk();

    /** The dialog's height in pixels. */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogColor color = DialogConfig.getDialogColor();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(color.contentBackgroundColor());
        LinearLayout bar = new LinearLayout(getContext());
        TextView cancel = button("取消", color.cancelTextColor());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = button("确定", color.okTextColor());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);
        if (color.topLineColor() != 0) {
            View line = new View(getContext());
            line.setBackgroundColor(color.topLineColor());
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(createBodyView());
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(color.contentBackgroundColor()));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            if (DialogConfig.getDialogStyle() != 0) {
                getWindow().setGravity(Gravity.BOTTOM);
            }
        }
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(getContext());
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }
}
