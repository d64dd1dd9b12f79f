package cn.talrolor.city;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.galvovex.wuzhou.activites.bean.ActivitesDetailsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The sign-up button of an activity: which action it offers and how it looks.
 */
public class SignUpStateHelper {

    /**
     * Sets the button's text and colours for the activity and returns its state: 1 the member may
     * sign up, 2 the member has signed up and may cancel, 0 the activity has ended.
     */
    public static int applyState(ActivitesDetailsBean detailsBean, TextView button, int color) {
        ActivitesDetailsBean.InfoBean info = detailsBean.getInfo();
        int state;
        String text;
        if (info.getIsSignUp() == 1) {
            state = 2;
            text = "取消报名";
        } else if (hasEnded(info.getEndTime())) {
            state = 0;
            text = "活动已结束";
        } else {
            state = 1;
            text = "我要报名";
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dp2px(button.getContext(), 4));
        if (state == 1) {
            background.setColor(color);
            button.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            background.setStroke(2, state == 2 ? color : Color.parseColor("#CCCCCC"));
            button.setTextColor(state == 2 ? color : Color.parseColor("#999999"));
        }
        button.setBackground(background);
        button.setText(text);
        return state;
    }

    /** Whether the end time ("yyyy-MM-dd HH:mm:ss") has passed; false when there is none. */
    private static boolean hasEnded(String endTime) {
        if (StringUtils.isEmpty(endTime)) {
            return false;
        }
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime);
            return end != null && end.before(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
