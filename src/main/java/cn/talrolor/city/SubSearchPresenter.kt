/*
 * Builds a sub-column search URL, fetches it as a raw string through RequestManager2 and hands the
 * response text to the view's searchSubColumnsView. Both the cached and the fresh result are
 * delivered. Only the fresh one is dropped when empty.
 */
package cn.talrolor.city

import java.net.URLEncoder

class SubSearchPresenter(searchSubViewK: SubSearchView) : BasePresenter {
    private var view: SubSearchView = searchSubViewK

    fun loadSubColumns(cid: String, uid: String, searchColName: String) {
        val apiStr = buildSearchUrl(cid, uid, searchColName)
        RequestManager2.getInstance().getRawRequest(apiStr, object : ResultCallback<String> {
            override fun onStart() {}
            // Unlike onSuccess, the cached result is passed on without an emptiness check.
            override fun onCache(result: String) {
                if (view != null) {
                    Logger.log("======SubSearchPresenterImlK.getSearSubColumnsData.false==", "" + result)
                    view?.searchSubColumnsView(result)
                }
            }

            override fun onSuccess(result: String) {
                if (view != null && !StringUtils.isEmpty(result)) {
                    Logger.log("======SubSearchPresenterImlK.getSearSubColumnsData==", "" + result)
                    view?.searchSubColumnsView(result)
                }
            }
        })
    }

    /**
     * The trailing api/ segment is stripped from the base before the path is added. Only
     * searchColName is URL-encoded; cid and uid are not. A uid is included only when it is
     * non-empty. For example, cid 12, an empty uid and the name a b give a query ending
     * cid=12&searchColName=a+b.
     */
    fun buildSearchUrl(cid: String, uid: String, searchColName: String): String {
        if (uid == "") {
            return "https://h5.portal.example/api/".replace("api/", "") +
                    "subscribe/searchSubColumns?sid=SITE_ID&cid=" +
                    cid + "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        } else {
            return "https://h5.portal.example/api/".replace("api/", "") +
                    "subscribe/searchSubColumns?sid=SITE_ID&cid=" + cid +
                    "&uid=" + uid + "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        }
    }

    fun getView(): SubSearchView {
        return view
    }

    /**
     * The callbacks read view when they fire, so replacing it also redirects requests that are
     * already in flight.
     */
    fun setView(aView: SubSearchView) {
        view = aView
    }

    override fun init()  {
        // 初始化
    }

}
