/*
 * Orders home tab items by ascending sort value, returning their difference, so lower values come
 * first.
 */
package cn.talrolor.city

import java.util.Comparator

class HomeTabComparator : Comparator<HomeTabItem> {
    override fun compare(homeTabBean1: HomeTabItem, homeTabBean2: HomeTabItem): Int {
        if (homeTabBean1.getSort() != homeTabBean2.getSort()) {
            return homeTabBean1.getSort() - homeTabBean2.getSort()
        }
        return 0
    }
}
