/*
 * Shows the location list as plain TextViews built in code. Each map's "type" picks the row kind:
 * bold, start-aligned group rows, or centred place rows. A place row's colour comes from its
 * selected state, which "state" sets on every bind. Only place rows report taps, through the
 * listener given to setListener.
 */
package cn.talrolor.city;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The location page's list of places: group rows ("type" "0", a region's name) and place rows
 * ("type" "1", a city or district), each a map with "columnName" and "columnID"; "state" "1" marks
 * the place chosen now, shown in the theme colour. A tap on a place reports it to the listener.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.Holder> {

    /** Told which place was tapped. */
    public interface NetworkListener {
        /**
         * Receives the tapped view, its adapter position, and that row's "columnID" and
         * "columnName".
         */
        void OnLocationItemClick(View parent, int position, String columnID, String columnName);
    }

    /**
     * Rows read the maps from this list each time they are bound.
     */
    private final ArrayList<HashMap<String, String>> items;
    private final Context context;
    /**
     * Null until setListener is called; taps before then do nothing.
     */
    private NetworkListener listener;

    public LocationAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any "type" other than "0", including a missing one, counts as a place row (1).
        return "0".equals(items.get(position).get("type")) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        int padding = DensityUtils.dp2px(context, 8f);
        name.setPadding(padding, padding, padding, padding);
        name.setGravity(viewType == 0 ? Gravity.START : Gravity.CENTER);
        name.setTypeface(viewType == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (viewType == 1) {
            // Selected place text takes the application's dialogColor and all other place text is
            // gray. Toggling setSelected in bind switches the colour without setting it again.
            // Group rows keep the default colour.
            name.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{ReaderApplication.getInstace().dialogColor, context.getResources().getColor(R.color.gray_999999)}));
        }
        name.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final HashMap<String, String> item = items.get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(item.get("columnName"));
        // Only "1" selects the row. Any other or missing value clears the state, so a recycled row
        // never keeps an earlier selection.
        name.setSelected("1".equals(item.get("state")));
        if (holder.getItemViewType() == 1) {
            // The lambda captures this bind's position and map.
            name.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnLocationItemClick(v, position, item.get("columnID"), item.get("columnName"));
                }
            });
        } else {
            // Group rows take no taps.
            name.setOnClickListener(null);
        }
    }

    /**
     * The holder's itemView is the row's TextView itself, which bind casts back.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
