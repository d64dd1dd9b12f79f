/*
 * Builds a dialog's whole view in code when it is constructed. A Builder gathers the settings, and
 * build() passes itself to the constructor. The constructor stacks title, content or progress,
 * items, custom layout and buttons into one vertical LinearLayout, in that order, and keeps the
 * parts it made in fields for the getters, setProgress and setContent. The layout is fixed at
 * construction. The dialog keeps a reference to its Builder, though, so the item and button
 * listeners read the callbacks and the autoDismiss flag from it at tap time.
 */
package com.galvovex.wuzhou.widget.materialdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog built from parts: a title, a message, a spinner, a list of items (optionally with one
 * chosen), a custom layout and up to two buttons, in the app's colours and typeface. Build it with
 * {@link Builder}.
 */
public class MaterialDialog extends Dialog {

    /**
     * Told when a button is pressed; the dialog closes afterwards.
     */
    public interface SingleButtonCallback {
        /**
         * Called before the dialog is dismissed, and the dismiss happens only when autoDismiss is
         * set; which is NEGATIVE or POSITIVE, the only two buttons the dialog builds.
         */
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Told which item was tapped; the dialog closes afterwards.
     */
    public interface ListCallback {
        /**
         * Runs after dismiss() has been called; position is the item's index in the Builder's
         * items array.
         */
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Told which item was chosen; returning true marks it and closes the dialog.
     */
    public interface ListCallbackSingleChoice {
        /**
         * which is the tapped item's index; returning false leaves the dialog open and resets the
         * tapped radio to checked only if it was already the marked item.
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Read at click time as well as at construction, so callbacks set on the Builder are looked up
     * when an item or button is tapped.
     */
    private final Builder builder;
    private final LinearLayout root;
    private TextView titleView;
    private TextView contentView;
    private View customView;
    private TextView positiveButton;
    private TextView negativeButton;
    private ProgressBar progressBar;
    private TextView progressLabel;
    /**
     * Index of the marked single-choice item; it starts from the Builder's value, where -1 marks
     * none, and changes only when the callback accepts a tap.
     */
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        Context context = builder.context;
        boolean dark = builder.theme == Theme.DARK;
        // Fallback colour for all text that has no colour of its own: white on the dark
        // background, dark grey on white.
        int textColor = dark ? Color.WHITE : Color.parseColor("#333333");
        int pad = dp(24);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        root.setBackgroundColor(dark ? Color.parseColor("#2b2b2b") : Color.WHITE);

        if (builder.title != null) {
            // A title colour of 0 counts as unset and falls back to the theme text colour, so the
            // value 0 itself (fully transparent) cannot be chosen.
            titleView = text(builder.title, 20, builder.titleColor != 0 ? builder.titleColor : textColor, builder.mediumFont);
            titleView.setPadding(0, 0, 0, dp(16));
            root.addView(titleView);
        }
        // Progress takes precedence over plain content: with progress set, the content appears
        // only as the spinner's or the bar's text, and the plain-content branch is skipped.
        if (builder.progress && builder.indeterminate) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            tint(progressBar);
            row.addView(progressBar);
            contentView = text(builder.content, 16, textColor, builder.regularFont);
            contentView.setPadding(dp(16), 0, 0, 0);
            row.addView(contentView);
            root.addView(row);
        } else if (builder.progress) {
            contentView = text(builder.content, 16, textColor, builder.regularFont);
            root.addView(contentView);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(builder.progressMax);
            tint(progressBar);
            root.addView(progressBar);
            // Starts at zero of max, for example "0/100" for max 100; setProgress rewrites it.
            progressLabel = text("0/" + builder.progressMax, 12, textColor, builder.regularFont);
            progressLabel.setGravity(Gravity.END);
            root.addView(progressLabel);
        } else if (builder.content != null) {
            contentView = text(builder.content, 16, textColor, builder.regularFont);
            root.addView(contentView);
        }
        if (builder.items != null) {
            addItems(textColor);
        }
        if (builder.customViewRes != 0) {
            // Passing root as parent with attach false gives the inflated view layout params from
            // its XML attributes without adding it; it is added below, either directly or inside a
            // ScrollView.
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        // The button row exists only if at least one label is set; negative is added first, so
        // with END gravity the positive button sits at the far end.
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(16), 0, 0);
            // Fallback for both buttons: widgetColor if set, else the theme text colour; a
            // button's own positive or negative colour wins over both.
            int color = builder.widgetColor != 0 ? builder.widgetColor : textColor;
            if (builder.negativeText != null) {
                negativeButton = button(builder.negativeText, builder.negativeColor != 0 ? builder.negativeColor : color,
                        DialogAction.NEGATIVE, builder.onNegative);
                buttons.addView(negativeButton);
            }
            if (builder.positiveText != null) {
                positiveButton = button(builder.positiveText, builder.positiveColor != 0 ? builder.positiveColor : color,
                        DialogAction.POSITIVE, builder.onPositive);
                buttons.addView(positiveButton);
            }
            root.addView(buttons);
        }
        setContentView(root);
        if (getWindow() != null) {
            // With the window's own background cleared, root's colour is the only background the
            // dialog shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(builder.cancelable);
        // Builder.cancelable also sets this flag, so the value here is whichever of the two
        // Builder calls came last.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    /**
     * Single-choice mode depends only on whether a single-choice callback is set, not on the
     * selected index; each item then becomes a RadioButton, otherwise a plain TextView, and every
     * row goes straight into root.
     */
    private void addItems(int textColor) {
        final boolean single = builder.singleChoiceCallback != null;
        for (int i = 0; i < builder.items.length; i++) {
            // Copied into finals so that each row's click listener keeps its own index and text.
            final int index = i;
            final CharSequence item = builder.items[i];
            final TextView row;
            if (single) {
                RadioButton radio = new RadioButton(getContext());
                // With selectedIndex -1, or an index past the last item, no radio starts checked.
                radio.setChecked(i == selectedIndex);
                if (builder.widgetColor != 0) {
                    radio.setButtonTintList(ColorStateList.valueOf(builder.widgetColor));
                }
                row = radio;
            } else {
                row = new TextView(getContext());
            }
            row.setText(item);
            row.setTextColor(textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(0, dp(12), 0, dp(12));
            if (builder.regularFont != null) {
                row.setTypeface(builder.regularFont);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The RadioButton has already checked itself before this listener runs, since
                    // the radios share no group; a rejected tap is undone by resetting the check
                    // to match selectedIndex.
                    if (single) {
                        if (builder.singleChoiceCallback.onSelection(MaterialDialog.this, v, index, item)) {
                            selectedIndex = index;
                            dismiss();
                        } else if (v instanceof RadioButton) {
                            ((RadioButton) v).setChecked(index == selectedIndex);
                        }
                    } else {
                        // The dialog is dismissed before the list callback runs, so the callback
                        // sees a dialog that is already closing.
                        dismiss();
                        if (builder.listCallback != null) {
                            builder.listCallback.onSelection(MaterialDialog.this, v, index, item);
                        }
                    }
                }
            });
            root.addView(row);
        }
    }

    /**
     * With widgetColor 0 the bar keeps its default theme colours; both the indeterminate and the
     * progress tints are set, so either bar style picks up the colour.
     */
    private void tint(ProgressBar bar) {
        if (builder.widgetColor != 0) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(builder.widgetColor));
            bar.setProgressTintList(ColorStateList.valueOf(builder.widgetColor));
        }
    }

    private TextView text(CharSequence value, int sizeSp, int color, Typeface typeface) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    /**
     * Uses the medium typeface, like the title; on a click the callback runs first and the dismiss
     * follows, and only when autoDismiss is set.
     */
    private TextView button(CharSequence label, int color, final DialogAction action, final SingleButtonCallback callback) {
        TextView view = text(label, 15, color, builder.mediumFont);
        view.setPadding(dp(16), dp(10), dp(8), dp(10));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 15 dp at density 1.5 is
        // 22.5, plus 0.5 gives 23 px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getTitleView() {
        // Null when no title was given.
        return titleView;
    }

    public TextView getContentView() {
        // Built whenever content is given or any progress mode is set, even with null content;
        // null otherwise.
        return contentView;
    }

    public View getCustomView() {
        // The inflated layout itself, not the ScrollView that may wrap it; null when no layout
        // resource was given.
        return customView;
    }

    /**
     * The dialog's whole content.
     */
    public View getView() {
        return root;
    }

    public TextView getActionButton(DialogAction which) {
        // NEUTRAL, and any button without a label, give null.
        return which == DialogAction.POSITIVE ? positiveButton : which == DialogAction.NEGATIVE ? negativeButton : null;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * The "done/max" text under a progress bar; null for a spinner.
     */
    public TextView getProgressLabel() {
        return progressLabel;
    }

    /**
     * Does nothing without a progress bar; a spinner has no label, so only the bar is updated.
     * With max 100 and progress 40 the label reads "40/100", using the bar's max rather than the
     * Builder's.
     */
    public void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        if (progressLabel != null) {
            progressLabel.setText(progress + "/" + progressBar.getMax());
        }
    }

    public void setContent(CharSequence content) {
        // Ignored when no content view was built, that is with neither content nor progress.
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * Shows the dialog unless the activity is gone or going.
     */
    public void showDialog(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            show();
        }
    }

    /**
     * Collects a dialog's parts; build() makes it and show() also shows it.
     */
    public static class Builder {
        /**
         * The fields are package-private so the dialog's constructor reads them directly; 0 in a
         * colour or resource field and null in a text field mean unset.
         */
        protected final Context context;
        CharSequence title;
        int titleColor;
        CharSequence content;
        CharSequence[] items;
        /**
         * -1 means no item is marked, which is the default until itemsCallbackSingleChoice sets an
         * index.
         */
        int selectedIndex = -1;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColor;
        int negativeColor;
        int widgetColor;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        /**
         * No Builder method changes this, so by default every button press dismisses the dialog.
         */
        boolean autoDismiss = true;
        boolean progress;
        boolean indeterminate;
        int progressMax;
        int customViewRes;
        boolean wrapInScrollView;
        Typeface mediumFont;
        Typeface regularFont;
        Theme theme = Theme.LIGHT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(int arrayRes) {
            // Loads a string-array resource as styled text through the Builder's context and hands
            // it to the varargs form.
            return items(context.getResources().getTextArray(arrayRes));
        }

        public Builder items(CharSequence... items) {
            // Stores the array reference as given; an empty array builds no rows.
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            // Has no effect once a single-choice callback is set, because that callback switches
            // the items to radio mode.
            this.listCallback = callback;
            return this;
        }

        /**
         * Shows the items as a single choice with selectedIndex marked (-1 for none).
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            // Resolves the string resource immediately, using the Builder's context.
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /**
         * Colour of the spinner, the radio buttons and buttons without a colour of their own.
         */
        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            // Outside-touch cancelling is set to the same value, so canceledOnTouchOutside must be
            // called after this to differ from it.
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Shows a spinner beside the content, or a bar up to max under it.
         */
        public Builder progress(boolean indeterminate, int max) {
            // max is used only for the horizontal bar and its label; a spinner ignores it.
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            // A layoutRes of 0 leaves the dialog without a custom layout.
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /**
         * Typefaces of the title and buttons, and of the content and items.
         */
        public Builder typeface(Typeface medium, Typeface regular) {
            this.mediumFont = medium;
            this.regularFont = regular;
            return this;
        }

        public Builder theme(Theme theme) {
            // Only the background colour and the default text colour depend on the theme.
            this.theme = theme;
            return this;
        }

        public MaterialDialog build() {
            // Each call makes a new dialog, and that dialog keeps a reference to this Builder.
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            // Shows the dialog at once, without the activity checks that showDialog makes.
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
