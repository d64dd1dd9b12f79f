package cn.talrolor.city;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;

/**
 * The article page's text size choice: small, medium, large and extra large in a row at the
 * bottom. A choice is kept as "detailFontSize" (0 to 3, as the settings page keeps it) and the
 * open article's text is zoomed at once (100 or 90, 110, 125, 150 percent).
 */
public class FontSizePopupWindow extends PopupWindow {

    private static final String[] NAMES = {"小", "中", "大", "特大"};

    private final NewsDetailService.NewsDetailActivity activity;

    /**
     * The screen's height and the open article's id come as the article page passes them; the
     * row needs neither.
     */
    public FontSizePopupWindow(NewsDetailService.NewsDetailActivity activity, int screenHeight, String newsId) {
        super(activity);
        this.activity = activity;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        int pad = DensityUtils.dp2px(activity, 16);
        row.setPadding(pad, pad, pad, pad);
        int selected = savedIndex();
        int themeColor = ReaderApplication.getInstace().dialogColor;
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            TextView choice = new TextView(activity);
            choice.setText(NAMES[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 + 2 * i);
            choice.setTextColor(i == selected ? themeColor : Color.DKGRAY);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            row.addView(choice, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(row);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int savedIndex() {
        String saved = AppPrefs.get(activity).getAsString("detailFontSize");
        return StringUtils.isDigits(saved) ? Math.min(Integer.parseInt(saved), NAMES.length - 1) : 0;
    }

    private void choose(int index) {
        AppPrefs.get(activity).put("detailFontSize", index + "");
        int[] zooms = {activity.isNewVersion() ? 100 : 90, 110, 125, 150};
        if (activity.mWebView != null) {
            activity.mWebView.getSettings().setTextZoom(zooms[index]);
        }
        dismiss();
    }
}
