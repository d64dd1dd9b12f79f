/*
 * Builds the cells of one page of a tab grid from a tab list shared by all pages: getCount takes
 * the slice of up to PAGE_SIZE tabs that starts at page * PAGE_SIZE, and getItem and getItemId
 * turn a cell position into an index in the whole list. getView builds each cell anew from that
 * tab. updateInteraction stores the unread-reply state and redraws the page, so the red dot
 * follows the latest call.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;

import java.util.List;

/**
 * One page of the member centre header's tab grid: PAGE_SIZE tabs of the visible list, starting
 * at this page's share, each an icon tinted in the theme colour over its name. The "my
 * interaction" tab carries a red dot while replies are unread.
 */
public class GridPageAdapter extends BaseAdapter {

    /** Tabs on one page: two rows of five. */
    public static final int PAGE_SIZE = 10;

    private final Context context;
    private final List<HomeTabItem> tabs;
    private final int page;
    private final int themeColor;
    /**
     * Null until updateInteraction is called, so a new page shows no dot.
     */
    private AccountBaseInfo.InteractionEntity interaction;

    public GridPageAdapter(Context context, List<HomeTabItem> tabs, int page, int themeColor) {
        this.context = context;
        this.tabs = tabs;
        this.page = page;
        this.themeColor = themeColor;
    }

    /** The member's unread replies; null clears the dot. */
    public void updateInteraction(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Tabs left from this page's start, capped at a full page. With 23 tabs, page 2 gives 23 -
        // 20 = 3 cells, and page 3 gives -7, which max turns into 0.
        return Math.max(0, Math.min(PAGE_SIZE, tabs.size() - page * PAGE_SIZE));
    }

    @Override
    public HomeTabItem getItem(int position) {
        // Position in the page plus the page's offset: page 1, position 4 is tab 14 of the list.
        return tabs.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the tab's index in the whole list, so ids stay distinct across pages.
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeTabItem tab = getItem(position);
        // convertView is never reused; every call makes a new cell, so no cell keeps a dot or icon
        // from an earlier tab.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 6f);
        cell.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        // Id 0 names no resource; the icon is then left empty and untinted, but it still takes its
        // 26dp space.
        if (tab.getDrawableId() != 0) {
            icon.setImageResource(tab.getDrawableId());
            icon.setColorFilter(themeColor);
        }
        int size = DensityUtils.dp2px(context, 26f);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setText(tab.getName());
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        View dot = new View(context);
        dot.setBackgroundColor(Color.RED);
        int dotSize = DensityUtils.dp2px(context, 6f);
        // Both must hold: some reply is unread, and this is the tab named by the config.
        dot.setVisibility(hasUnread() && isInteractionTab(tab) ? View.VISIBLE : View.GONE);
        cell.addView(dot, new LinearLayout.LayoutParams(dotSize, dotSize));
        return cell;
    }

    private boolean hasUnread() {
        // False for a null interaction. Three flags count only when exactly 1, while the unread
        // message count counts from 1 up; for example, a comment flag of 2 alone shows no dot.
        return interaction != null && (interaction.getTipoffReply() == 1 || interaction.getPoliticsReply() == 1
                || interaction.getUnRedMsgReply() >= 1 || interaction.getCommentReply() == 1);
    }

    private static boolean isInteractionTab(HomeTabItem tab) {
        // The name is read from the app config on every call. A null name matches no tab, so no
        // dot is shown.
        String name = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active;
        return name != null && name.equals(tab.getName());
    }
}
