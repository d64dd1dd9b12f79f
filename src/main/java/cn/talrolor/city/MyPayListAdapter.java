/*
 * Adapts a list of paid-article entries to rows built in code rather than inflated from a layout.
 * getView builds a vertical row holding a 16sp title over a 12sp time only when no view is being
 * recycled, then fills both from the entry at the position. It also attaches a click that opens
 * the article's detail page with the entry's fileID, columnID and title. The list is held as
 * given, and a null list shows as empty.
 */
package cn.talrolor.city;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.wuzhou.pay.PayCommentBean;

import java.util.HashMap;
import java.util.List;

/**
 * The articles the user has paid for: each row shows the title and the time of payment; a tap
 * opens the article.
 */
public class MyPayListAdapter extends BaseAdapter {

    private final List<PayCommentBean.ListBean> data;
    private final Context context;

    public MyPayListAdapter(List<PayCommentBean.ListBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing.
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
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding is 12dp turned into pixels; at density 2.0 that is 24 px on each side.
            int pad = (int) (12 * density);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TextView time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(title);
            row.addView(time);
            convertView = row;
        }
        final PayCommentBean.ListBean item = data.get(position);
        // A recycled row is always one built above, so child 0 is the title and child 1 the time.
        LinearLayout row = (LinearLayout) convertView;
        ((TextView) row.getChildAt(0)).setText(item.title);
        ((TextView) row.getChildAt(1)).setText(item.payTime == null ? "" : item.payTime);
        // The listener is set on every bind, so a recycled row opens the entry now at this
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page gets the article as a map of these three fields, plus columnID
                // passed on its own.
                HashMap<String, Object> article = new HashMap<>();
                article.put("fileID", item.fileID);
                article.put("columnID", item.columnID);
                article.put("title", item.title);
                ActivityLauncher.openNewsDetail(context, article, item.columnID);
            }
        });
        return convertView;
    }
}
