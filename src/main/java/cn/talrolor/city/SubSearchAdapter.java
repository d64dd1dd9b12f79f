package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.ReaderApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of subscription columns (found by a search, recommended, the sub-columns of a column, or
 * the user's own): each row shows the column's picture, name and description and a follow button.
 * The button posts the follow event that the page turns into the follow request; a tap on the
 * row opens the column's page.
 */
public class SubSearchAdapter extends BaseAdapter {

    private final ArrayList<HashMap<String, String>> data;
    private final Context context;
    private final Activity activity;

    /**
     * data holds a map per column with "columnID", "imgUrl", "columnName", "description",
     * "isSubscribed" ("true"/"false"), "isUserSubscribe" ("1" for one of the user's own columns,
     * "0"; absent from the search page's rows) and "userID"; the page changes it and notifies. The
     * searched parent column's id is not needed for the rows.
     */
    public SubSearchAdapter(ArrayList<HashMap<String, String>> data, Context context, Activity activity, String parentColumnId) {
        this(data, context, activity);
    }

    public SubSearchAdapter(ArrayList<HashMap<String, String>> data, Context context, Activity activity) {
        this.data = data;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            holder = new RowHolder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        final HashMap<String, String> item = data.get(position);
        holder.name.setText(item.get("columnName"));
        holder.description.setText(item.get("description"));
        String imgUrl = item.get("imgUrl");
        if (!StringUtils.isEmpty(imgUrl) && !"null".equals(imgUrl)) {
            Glide.with(context).load(imgUrl).into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        final boolean subscribed = "true".equals(item.get("isSubscribed"));
        int themeColor = ReaderApplication.getInstace().dialogColor;
        holder.follow.setText(subscribed ? "已订阅" : "订阅");
        holder.follow.setTextColor(subscribed ? Color.GRAY : Color.WHITE);
        int radius = (int) (12 * context.getResources().getDisplayMetrics().density);
        holder.follow.setBackground(ShapeDrawableUtil.createRoundDrawable(radius, subscribed ? Color.GRAY : themeColor, !subscribed, subscribed ? 1 : 0));
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                EventBus.getDefault().postSticky(followEvent(item, !subscribed));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openColumnHome(activity, context, item.get("columnID"), item.get("columnName"), item.get("imgUrl"), null, "search");
            }
        });
        return convertView;
    }

    /**
     * The follow request in the form the host listens for: the sub-column page (SubMoreActivity)
     * takes SubFollowEvent, the search page's fragment (in SubSearchNewsActivity) SubAddEvent,
     * the other pages SubRecAddMessEvent.
     */
    private Object followEvent(HashMap<String, String> item, boolean follow) {
        if (activity instanceof SubColumnListener) {
            EventMessages.SubFollowEvent event = new EventMessages.SubFollowEvent(true, item.get("columnID"), item.get("isUserSubscribe"));
            event.isFollow = follow;
            return event;
        }
        if (activity instanceof SearchView) {
            return new EventMessages.SubAddEvent(true, item.get("columnID"), follow, item.get("isUserSubscribe"));
        }
        return new EventMessages.SubRecAddMessEvent(follow, item.get("columnID"), follow ? "0" : "1", item.get("userID"));
    }

    private static class RowHolder {
        ImageView image;
        TextView name;
        TextView description;
        TextView follow;

        View build(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * density);
            row.setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = (int) (48 * density);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            description = new TextView(context);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            description.setMaxLines(2);
            texts.addView(name);
            texts.addView(description);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            follow = new TextView(context);
            follow.setGravity(Gravity.CENTER);
            follow.setPadding(pad, (int) (4 * density), pad, (int) (4 * density));
            row.addView(follow);
            return row;
        }
    }
}
