package com.galvovex.wuzhou.home.model;

import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import java.io.Serializable;
import java.util.List;

/**
 * TipOffListBean, as the server's JSON sends it.
 */
public class TipOffListBean implements Serializable {
    private List<ColumenAdvBean.ListBean> list;

    public List<ColumenAdvBean.ListBean> getList() {
        return list;
    }

    /** One entry of TipOffListBean's TipOffList list, as the server sends it. */
    public static class TipOffList implements Serializable {
        private String id;
        public boolean emptyData;
        public String emptyDataHint;

        public String getId() {
            return id;
        }
    }
}
