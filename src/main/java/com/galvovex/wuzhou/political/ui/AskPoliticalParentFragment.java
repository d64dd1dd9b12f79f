/*
 * Hosts two child fragments under one pair of tabs: the column's question list and the question
 * form. Each tab click calls showTab, which makes the child on first use and swaps it into the
 * container. The submit button is shown only with the form and hands its click to that form's
 * submit. The column and its name from the arguments pass on to the children.
 */
package com.galvovex.wuzhou.political.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;

/**
 * A "问政" column of type 0: two tabs, the column's questions and the form to ask one. Reads the
 * column under "column" and its name under "columnName".
 */
public class AskPoliticalParentFragment extends BaseFragment {

    TextView listTab;
    TextView askTab;
    TextView submitButton;

    public NewColumn column;
    private String columnName;
    private Fragment listFragment;
    private Fragment askFragment;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public AskPoliticalParentFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public AskPoliticalParentFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.statusBarView = statusBarView;
        this.homeContentLayout = homeContentLayout;
        this.topLineView = topLineView;
        this.mode = mode;
        this.bottomView = bottomView;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        column = (NewColumn) arguments.getSerializable("column");
        columnName = arguments.getString("columnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_tabs;
    }

    @Override
    protected void initViews() {
        listTab = (TextView) rootView.findViewById(R.id.plain_tab_first);
        askTab = (TextView) rootView.findViewById(R.id.plain_tab_second);
        listTab.setText(columnName);
        askTab.setText("我要问政");
        submitButton = (TextView) rootView.findViewById(R.id.plain_tab_submit);
        submitButton.setBackgroundColor(dialogColor);
        // The button is visible only on tab 1, and showTab has made askFragment before it shows
        // the button, so the cast finds the form.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AskQuestionFragment) askFragment).submit();
            }
        });
        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        askTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        // Opens on the list, so its fragment is made first and the form waits until its tab is
        // tapped.
        showTab(0);
    }

    /**
     * Shows the questions (0) or the form (1) with its submit button, each made once.
     */
    private void showTab(int index) {
        // Each child is made once and kept in its field, so switching back reuses the same
        // instance rather than making a new one.
        if (index == 0 && listFragment == null) {
            listFragment = new AskPoliticalListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", column);
            // No "politicsType" is put, so the list asks with an empty type.
            bundle.putBoolean("isMyPolitical", false);
            listFragment.setArguments(bundle);
        } else if (index == 1 && askFragment == null) {
            askFragment = new AskQuestionFragment();
            Bundle bundle = new Bundle();
            // The form gets only the name; the column itself is not passed to it.
            bundle.putString("columnName", columnName);
            askFragment.setArguments(bundle);
        }
        listTab.setSelected(index == 0);
        askTab.setSelected(index == 1);
        submitButton.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // replace removes whichever child was there. commitAllowingStateLoss still commits after
        // the state is saved, though that change may be lost if the state is restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.plain_tab_container, index == 0 ? listFragment : askFragment)
                .commitAllowingStateLoss();
    }
}
