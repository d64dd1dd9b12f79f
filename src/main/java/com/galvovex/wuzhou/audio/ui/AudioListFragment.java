package com.galvovex.wuzhou.audio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;

/**
 * An audio column on the home screen: the column's audio articles, as in a news column; the
 * column comes as the raw NewColumn under "column".
 */
public class AudioListFragment extends NewsColumnListFragment {

    public AudioListFragment() {
    }

    public AudioListFragment(Toolbar toolbar, LinearLayout llNice, View followBanner, LinearLayout headerLayout,
                             View bannerView, int tabPosition, View hiddenView) {
        super(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
    }

    @Override
    protected void parseArguments(Bundle args) {
        Object value = args.getSerializable("column");
        if (value instanceof NewColumn) {
            args = new Bundle(args);
            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn((NewColumn) value));
        }
        super.parseArguments(args);
    }
}
