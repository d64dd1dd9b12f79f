package cn.talrolor.city;

import com.galvovex.wuzhou.base.BaseFragment;

public abstract class BaseListFragment extends BaseFragment {
}
