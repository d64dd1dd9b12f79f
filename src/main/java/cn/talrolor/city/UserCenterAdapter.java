package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;

import java.util.ArrayList;

/**
 * The member centre's menu list as its Kotlin pages make it: the menu adapter of the drawer, made
 * from the entries and the context alone.
 */
public class UserCenterAdapter extends com.galvovex.wuzhou.home.ui.adapter.UserCenterAdapter {

    /**
     * altStyle is the other client's look of the list; this app's rows are the same in both.
     */
    public UserCenterAdapter(ArrayList<HomeTabItem> items, Context context, boolean altStyle) {
        super(null, context, items);
    }

    /**
     * The replies waiting for the user, which light the red dot of "my interaction"; null clears
     * it.
     */
    public void updateInteractionEntity(AccountBaseInfo.InteractionEntity entity) {
        setInteractionEntity(entity);
    }
}
