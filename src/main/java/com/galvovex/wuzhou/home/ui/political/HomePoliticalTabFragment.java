package com.galvovex.wuzhou.home.ui.political;

import android.os.Bundle;

import com.galvovex.wuzhou.home.ui.trade.TradeViewPagerFragment;

/**
 * A political-affairs column: one tab per sub-column of the column in "thisAttID", each the
 * sub-column's news list.
 */
public class HomePoliticalTabFragment extends TradeViewPagerFragment {

    @Override
    protected void parseArguments(Bundle args) {
        columnId = args.getInt("thisAttID");
    }
}
