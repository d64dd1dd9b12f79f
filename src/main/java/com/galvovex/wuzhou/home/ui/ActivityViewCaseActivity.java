/*
 * Shows a column's activity list by placing an ActivitesViewPagerFragment into the layout's topic
 * container. getBundleExtras reads the column, an id and a parent name from the extras; initData
 * relies on the column already being set and passes that column's own id and name to the fragment,
 * together with fixed flags.
 */
package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.activites.ActivitesViewPagerFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.util.NetworkUtils;

public class ActivityViewCaseActivity extends BaseActivity {

  NewColumn column;
  String parentColumnName;
  String subtitle;
  int thisAttID;
  Fragment contentFragment = null;

  @Override
  protected boolean ActivityIsBackUp() {
    return true;
  }

  @Override
  protected String ActivityTitle() {
    // The title comes from the "theParentColumnName" extra.
    return parentColumnName;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    // Failures while reading extras are caught and logged, and the fields keep their defaults.
    try {
      column = (NewColumn) extras.getSerializable("column");
      thisAttID = extras.getInt("thisAttID");
      parentColumnName = extras.getString("theParentColumnName");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_topic_plus_column_detail;
  }

  @Override
  protected int getContentViewLayoutOlderVersionID() {
    return 0;
  }

  @Override
  protected int setNormalModeTheme() {
    return R.style.MyAppTheme;
  }

  @Override
  protected int setDarkModeTheme() {
    return R.style.MyAppThemeDark;
  }

  @Override
  protected void initView() {
  }

  @Override
  protected void initData() {
    // 设置状态栏
    setStatusBar();
    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    contentFragment = new ActivitesViewPagerFragment();
    Bundle columnBundle = new Bundle();
    // The fragment receives the column's own id and name, not thisAttID or parentColumnName from
    // the extras; "activites_ismine" is fixed at "0" and isNewsViewPager at true.
    columnBundle.putInt("thisAttID", column.columnID);
    columnBundle.putSerializable("column", column);
    columnBundle.putString("theParentColumnName", column.columnName);
    columnBundle.putString("activites_ismine", "0");
    columnBundle.putBoolean("isNewsViewPager", true);
    contentFragment.setArguments(columnBundle);
    // replace swaps out any fragment already in the topic container.
    transaction.replace(R.id.topic, contentFragment);
    transaction.commit();

  }

  @Override
  public void onNetDisConnect() {
  }

  @Override
  public void onNetConnected(NetworkUtils.NetType type) {
  }

}
