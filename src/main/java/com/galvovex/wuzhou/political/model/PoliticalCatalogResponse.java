package com.galvovex.wuzhou.political.model;

import java.io.Serializable;
import java.util.List;

/**
 * PoliticalCatalogResponse, as the server's JSON sends it.
 */
public class PoliticalCatalogResponse implements Serializable {

    /** One entry of PoliticalCatalogResponse's ListBean list, as the server sends it. */
    public static class ListBean implements Serializable {
        private List<RegionBean> type;
        private List<RegionBean> acceptDep;
        private List<RegionBean> region;

        public List<RegionBean> getType() {
            return type;
        }

        public List<RegionBean> getAcceptDep() {
            return acceptDep;
        }

        public List<RegionBean> getRegion() {
            return region;
        }

        /** One entry of ListBean's RegionBean list, as the server sends it. */
        public static class RegionBean implements Serializable {
            private String id;
            private String name;
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /** One entry of RegionBean's ChildrenBean list, as the server sends it. */
            public static class ChildrenBean implements Serializable {
                private String name;
                private List<ChildrenBean> children;
                private String id;

                public String getName() {
                    return name;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
