package cn.talrolor.city;

import com.galvovex.wuzhou.home.model.HomeWxResponse;

/**
 * The home screen as its presenter sees it: the sub-column replies, the state of its requests,
 * and the WeChat message list whose entry it shows as a floating badge.
 */
public interface HomeView extends ColumnChangeListener, NetworkListener {

    void getWxActivityData(HomeWxResponse homeWxResponse);
}
