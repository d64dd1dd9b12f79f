package cn.talrolor.city;

import com.galvovex.wuzhou.base.BaseFragment;

public abstract class BaseEpaperFragment extends BaseFragment {
}
