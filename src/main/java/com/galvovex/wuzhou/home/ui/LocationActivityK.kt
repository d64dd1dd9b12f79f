/*
 * Shows the device's located city at the top and a four-column grid of selectable columns below
 * it; choosing a column reports that choice and closes the screen. getBundleExtras stores cid,
 * selectID, clickFrom and fromNewLocationPage. initData then fills the location label and builds
 * dataList, either from a cached ColumnClassifyResponse through initColumnData or from JSON
 * through getSunColumnsX. The flags locationState, locSelectState, startSelected and firstSelected
 * are shared by the list builders and both click handlers, and together they pick the text of
 * location_top_tv3. A pick is written to mCache, posted on EventBus or returned through setResult,
 * and then the activity finishes.
 */
package com.galvovex.wuzhou.home.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.talrolor.city.CityHolder
import cn.talrolor.city.ColumnCache
import cn.talrolor.city.ColumnChangeListener
import cn.talrolor.city.DeviceUtils
import cn.talrolor.city.EventMessages
import cn.talrolor.city.HomePresenter
import cn.talrolor.city.Logger
import cn.talrolor.city.LocationAdapter
import cn.talrolor.city.NetworkListener
import cn.talrolor.city.StringUtils

import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.base.PermissionActivity
import com.galvovex.wuzhou.util.NetworkUtils
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse
import com.galvovex.wuzhou.widget.TypefaceTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Of the listener overrides, getSunColumnsX, onClick and OnLocationItemClick do the work; the
 * loading, error and network overrides have empty bodies. adapter.setListener(this) routes item
 * taps to OnLocationItemClick.
 */
class LocationActivityK : BaseActivity(), ColumnChangeListener, NetworkListener, LocationAdapter.NetworkListener, View.OnClickListener {
    /*-----------------定位----------------------*/
    var fromNewLocationPage: Boolean = false
    /**
     * Defaults to 0 when the extra is absent. While the list is built, the child whose columnID
     * equals it gets state "1".
     */
    var selectID: Int = 0 //已选新闻列表ID
    /**
     * Set once a child is marked from selectID or from a tap. If it is still false after a list
     * build, each parent row with children keeps state "1" and the first child is marked as a
     * fallback.
     */
    var startSelected = false //已选ID更新
    /**
     * Guards the fallback loop, so only the first child entry in dataList gets marked there.
     */
    var firstSelected = false
    /**
     * Created only when columns must be fetched through loadColumns(cid), not when a cached
     * response is used.
     */
    var locPreImlK: HomePresenter? = null
    var adapter: LocationAdapter? = null // 定位城市适配器
    /**
     * Set true when any shown child's columnName occurs inside locationName. Together with
     * locSelectState it picks the tv3 label: both true gives map_city_selected, only this one
     * gives an empty label, and otherwise map_city_unselect is shown.
     */
    var locationState = false
    var locSelectState = false //是否选择定位，选择定位true，
    var isLocStartState = false //是否已定位，已定位true，正在定位false
    /**
     * Comes from the "cid" extra and is passed to loadColumns. It is also parsed with toInt() for
     * TabIndexEvent, so it must hold an integer on the bottom-tab paths.
     */
    var cid: String = ""
    var gridsize = 1
    /**
     * "bottom_tab" and "top_tab" choose which cache keys are read and written. Any other value
     * always loads columns through the presenter and writes no selection to the cache.
     */
    var clickFrom = ""   //是底部tab还是顶部tab

    /**
     * Holds the last child bean that was marked. Its columnStyle and imgUrl go into the
     * ColumnSelectEvent posted by OnLocationItemClick.
     */
    var selectColumn = ColumnClassifyResponse.ColumnBean()

    var columnsResponse = ColumnClassifyResponse()
    /**
     * Each entry is one grid cell. "type" is "0" for a parent row and "1" for a selectable child.
     * "state" is "1" for the marked entry. "columnID" holds the id as a string. "style" holds the
     * column style.
     */
    var dataList = ArrayList<HashMap<String, String>>()
    /**
     * Holds the shown child beans in the same order as the child entries of dataList. It maps a
     * columnID string back to its bean when a fallback mark or a tap picks an entry.
     */
    var dataColList = ArrayList<ColumnClassifyResponse.ColumnBean>()
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_location
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String?) {

    }

    override fun showException(msg: String?) {

    }

    override fun showNetError() {

    }

    /**
     * Sets the location label first, then fills dataList, then creates the adapter. Because the
     * adapter is made after the cache branch, cached columns are already in dataList when it is
     * built. getSunColumnsX clears and refills that same list object.
     */
    override fun initData() {
        findViewById<TypefaceTextView>(R.id.location_top_tv3).setTextColor(dialogColor)
        // A cached city name is shown as it is, with tv2 and tv3 visible, and no locating is
        // started.
        if (!StringUtils.isEmpty(CityHolder.getLocCityName())) {
            locationName = CityHolder.getLocCityName()
            findViewById<TypefaceTextView>(R.id.location_top_tv1).text = locationName
            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.VISIBLE
            isLocStartState = true
        } else {
            // On Marshmallow and above, either fine or coarse permission counts as granted;
            // otherwise the spinner and the searching text are shown before initLocation asks for
            // permission.
            if (DeviceUtils.isAboveMarshmallow()) {
                val fineLocation = checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                val coarseLocation = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                if (fineLocation == PackageManager.PERMISSION_GRANTED || coarseLocation == PackageManager.PERMISSION_GRANTED) {
                    if (!StringUtils.isEmpty(CityHolder.getLocCityName())) {
                        locationName = CityHolder.getLocCityName()
                        findViewById<TypefaceTextView>(R.id.location_top_tv1).text = locationName
                        findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.VISIBLE
                        findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.VISIBLE
                        isLocStartState = true
                    } else {
                        initLocation()
                    }
                } else {
                    // No location permission is held yet, so the label switches to the searching
                    // state while initLocation runs its permission request.
                    findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.VISIBLE
                    findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_search_location)
                    findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                    findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
                    isLocStartState = false
                    initLocation()
                }
            } else {
                // Below Marshmallow only fine location is checked. If it is granted but no city is
                // cached, locating starts here.
                val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    if (!StringUtils.isEmpty(CityHolder.getLocCityName())) {
                        locationName = CityHolder.getLocCityName()
                        findViewById<TypefaceTextView>(R.id.location_top_tv1).text = locationName
                        findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.VISIBLE
                        findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.VISIBLE
                        isLocStartState = true
                    } else {
                        initLocation()
                    }
                } else {
                    findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.VISIBLE
                    findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_search_location)
                    findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                    findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
                    isLocStartState = false
                    initLocation()
                }
            }
        }

        // A bottom tab reads the "localTabBean" cache and a top tab reads "localBean". A cached
        // response with an empty columns list is treated like a cache miss and is loaded again.
        if (clickFrom == "bottom_tab") {//底部
            if (mCache.getAsObject("localTabBean") != null) {
                // The cached object is cast with as, so anything other than a
                // ColumnClassifyResponse stored under this key throws ClassCastException.
                columnsResponse = mCache.getAsObject("localTabBean") as ColumnClassifyResponse
                if (columnsResponse.columns.size > 0) {
                    initColumnData()
                } else {
                    locPreImlK = HomePresenter(this)
                    locPreImlK?.loadColumns(cid)
                }
            } else {
                locPreImlK = HomePresenter(this)
                locPreImlK?.loadColumns(cid)
            }
        } else if (clickFrom == "top_tab") {
            if (mCache.getAsObject("localBean") != null) {
                columnsResponse = mCache.getAsObject("localBean") as ColumnClassifyResponse
                if (columnsResponse.columns.size > 0) {
                    initColumnData()
                } else {
                    locPreImlK = HomePresenter(this)
                    locPreImlK?.loadColumns(cid)
                }
            } else {
                locPreImlK = HomePresenter(this)
                locPreImlK?.loadColumns(cid)
            }
        } else {
            locPreImlK = HomePresenter(this)
            locPreImlK?.loadColumns(cid)
        }
        // The adapter renders dataList; this activity also receives its item taps as
        // OnLocationItemClick.
        adapter = LocationAdapter(dataList, this)
        findViewById<RecyclerView>(R.id.location_bottom_rv).adapter = adapter
        adapter?.setListener(this)

        // All four top views run the same branch in onClick, either retrying location or
        // auto-selecting by district.
        findViewById<ImageView>(R.id.location_top_img).setOnClickListener(this)
        findViewById<TypefaceTextView>(R.id.location_top_tv1).setOnClickListener(this)
        findViewById<TypefaceTextView>(R.id.location_top_tv2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.location_top_rly).setOnClickListener(this)
    }

    /**
     * Shows the result of requestLocation. It prefers the first address line and keeps the city
     * name as a fallback for the delayed update.
     */
    private fun applyAddress(address: Address?) {
        // With a null address, district and city fall back to the names cached in CityHolder.
        val district = if (address != null) address.subLocality else CityHolder.getDistrictName()
        val city = if (address != null) address.locality else CityHolder.getLocCityName()
        if (address != null) {
            // Any exception here leaves locationName holding whatever value it had before.
            try {
                locationName = address.getAddressLine(0)
            } catch (e: Exception) {
                // ignore
            }
        }
        val displayLocation = locationName
        // With no name to show, the no-location text stays up with the spinner for 5000 ms. After
        // that the city name, or the no-location text again, replaces it.
        if (StringUtils.isEmpty(displayLocation)) {
            findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_no_location)
            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
            findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.VISIBLE
            Handler().postDelayed({
                // This local val shadows the locationName field, so the delayed update changes
                // only the label and not the field used for matching columns.
                val locationName = if (StringUtils.isEmpty(city)) {
                    resources.getString(R.string.map_no_location)
                } else {
                    city
                }
                findViewById<TypefaceTextView>(R.id.location_top_tv1).text = locationName
                findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
            }, 5000)
        } else {
            // A known address line is shown with tv2 visible and tv3 hidden, and the spinner
            // stops.
            findViewById<TypefaceTextView>(R.id.location_top_tv1).text = locationName
            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
            findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
        }
    }

    /**
     * Starts locating only when privacy is agreed and the config allows location. Otherwise it
     * ends in the no-location label. The result arrives later through applyAddress.
     */
    fun initLocation() {
        // Without privacy consent no permission is asked for. tv2 is set visible and then hidden,
        // so it ends up GONE.
        if (!readApp.isAgreePrivacy) {
            findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_no_location)
            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = (View.VISIBLE)
            findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
            return
        }
        // The !! throws NullPointerException if configBean, OverallSetting or the flag is null.
        // When the flag is false, the no-location label appears after 5000 ms.
        if (!readApp?.configBean?.OverallSetting?.open_location_permission!!) {
            Handler().postDelayed({
                findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_no_location)
                findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
                findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
            }, 5000)
        } else {
            // The callback runs after the coarse and fine location request; the location string is
            // the label passed for the permission prompt.
            checkPermissions(object : PermissionActivity.PermissionCallback {
                override fun onAllGranted() {
                    // startLocate is followed at once by a read of the cached city name, which may
                    // still hold an earlier value. The fresh result comes through the
                    // requestLocation callback.
                    CityHolder(ReaderApplication.applicationContext).startLocate()
                    locationName = CityHolder.getLocCityName()
                    ColumnCache.getInstance().requestLocation(mContext) { address -> applyAddress(address) }
                }

                // After sending the user toward settings, the spinner is cleared and the
                // no-location text is shown 5000 ms later.
                override fun onDenied() {
                    onPermissionsGoSetting(getString(R.string.location))
                    Handler().postDelayed({
                        findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_no_location)
                        findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                        findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
                        findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
                    }, 5000)
                }
            }, resources.getString(R.string.location), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Reads the launch extras. Missing keys leave cid as "", selectID as 0 and clickFrom as "",
     * and a missing boolean gives false.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            // A present key with a null value still yields the text "null", because toString on
            // null returns "null".
            cid = extras["cid"].toString()
            fromNewLocationPage = extras.getBoolean("fromNewLocationPage")
            if (extras.containsKey("selectID")) {
                selectID = extras.getInt("selectID")
            }
            // A key that is present with a null value gives "null" here as well, not "".
            clickFrom = if (extras.containsKey("clickFrom")) {
                extras.getString("clickFrom").toString()
            } else {
                ""
            }
        }
    }

    /**
     * Colors the status bar from toolbar_status_color. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    override fun initView() {

        setSwipeBackEnable(false)

        val topColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)
        if (topColor == Color.WHITE) {
            //设置白色状态栏时需要用到的方法
            if (DeviceUtils.isTranslucentSupported()) {
                val window = window
                // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared.
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            setStatusBar()
        } else {
            if (DeviceUtils.isTranslucentSupported()) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Only the non-white branch tints the spinner and sets statusBarColor to
                // dialogColor; the white branch leaves both to setStatusBar.
                findViewById<ProgressBar>(R.id.location_top_pb).indeterminateTintList = ColorStateList.valueOf(dialogColor)
                findViewById<ProgressBar>(R.id.location_top_pb).indeterminateTintMode = PorterDuff.Mode.SRC_IN
                window.statusBarColor = dialogColor
            }
        }
    }

    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun ActivityTitle(): String {
        return resources.getString(R.string.map_change_city_title)
    }

    override fun onNetDisConnect() {

    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {

    }

    /**
     * Parses the loaded JSON into columnsResponse and builds dataList, dataColList and the grid,
     * as initColumnData does for cached data. It does not call notifyDataSetChanged itself.
     */
    override fun getSunColumnsX(jsonData: String) {
        // An empty string leaves the list, the label and the layout manager unchanged.
        if (jsonData != "") {
            columnsResponse = ColumnClassifyResponse.objectFromData(jsonData)
            if (columnsResponse != null) {
                // header collects running counts of entries per shown parent. For example, a
                // parent with 3 shown children gives cnt 4 and header [4], and a next parent with
                // 2 children gives [4, 7]. Each value is the dataList index just after that group.
                val header = ArrayList<Int>()
                var count = 0
                // The list is rebuilt only when the root column reports sub columns and the
                // columns list is non-empty; otherwise dataList keeps its earlier contents.
                if (columnsResponse.column != null && columnsResponse.column.hasSubColumn > 0) {
                    if (columnsResponse.columns.size > 0) {
                        // The lists are cleared in place rather than replaced, so the adapter
                        // keeps the same list object.
                        dataList.clear()
                        dataColList.clear()
                        for (column in columnsResponse.columns) {
                            // cnt starts at 1 to count the parent row itself and grows by one per
                            // shown child.
                            var cnt = 1
                            // A hidden parent adds no row and no header entry, and its children
                            // are skipped with it.
                            if (column.isHide == 0) {
                                val map = HashMap<String, String>()
                                map["type"] = "0"
                                map["columnName"] = column.columnName
                                map["columnID"] = column.columnID.toString() + ""
                                map["state"] = "0"
                                map["style"] = column.columnStyle
                                map["img"] = column.imgUrl
                                dataList.add(map)
                                if (column.columns != null && column.columns.size > 0) {
                                    for (child in column.columns) {
                                        // Only visible children whose columnStyle equals one of
                                        // the three listed styles become entries. The rest are
                                        // dropped, and cnt does not count them.
                                        if (child.isHide == 0 && (child.columnStyle == "新闻" || child.columnStyle == "新闻icon" || child.columnStyle == "生活")) {
                                            cnt++

                                            val items = HashMap<String, String>()
                                            items["type"] = "1"
                                            // A child counts as the located city when its
                                            // columnName occurs inside locationName. When several
                                            // children match, a later match does not clear
                                            // locSelectState once a column is selected. An empty columnName always
                                            // matches, since indexOf of an empty string is 0.
                                            if (locationName.indexOf(child.columnName) != -1) {
                                                locationState = true
                                                Logger.error("===========selectID==" + selectID, "==============child.columnID===" + child.columnID)
                                                // A located child that also matches selectID is the
                                                // selected located city: state "1", locSelectState
                                                // true, and the fallback is skipped.
                                                if (selectID == child.columnID) {
                                                    locSelectState = true
                                                    items["state"] = "1"
                                                    startSelected = true
                                                    firstSelected = true
                                                    selectColumn = child
                                                } else {
                                                    // Once a selection has been found, later located
                                                    // children do not reset locSelectState.
                                                    if (!startSelected) locSelectState = false
                                                    items["state"] = "0"
                                                }
                                            } else {
                                                // A selectID match on a child that is not located
                                                // marks it selected but sets locSelectState false,
                                                // which later gives the map_city_unselect label.
                                                if (selectID == child.columnID) {
                                                    items["state"] = "1"
                                                    locSelectState = false
                                                    startSelected = true
                                                    firstSelected = true
                                                    selectColumn = child
                                                } else {
                                                    items["state"] = "0"
                                                }
                                            }
                                            items["columnName"] = child.columnName
                                            items["columnID"] = child.columnID.toString() + ""
                                            items["style"] = child.columnStyle
                                            items["img"] = child.imgUrl
                                            dataList.add(items)
                                            dataColList.add(child)
                                        }
                                    }
                                    // A parent row gets state "1" only while no child has been
                                    // selected so far, whether in this group or an earlier one.
                                    if (startSelected) {
                                        map["state"] = "0"
                                    } else {
                                        map["state"] = "1"
                                    }
                                }
                                // Adds the group size only for parents that are shown. A parent
                                // with no children still counts 1 for its own row.
                                count += cnt
                                header.add(count)
                            }
                        }
                    }
                }

                // With no selectID match, the first child entry in list order is marked "1" and
                // becomes selectColumn. locationState is cleared, so tv3 shows map_city_unselect.
                if (!startSelected) {
                    for (map in dataList) {
                        if (!firstSelected) {
                            if (map["type"] == "1") {
                                map["state"] = "1"
                                for (selectColumnItem in dataColList) {
                                    // columnID is compared as text, because dataList stores ids as
                                    // strings.
                                    if (map["columnID"] == selectColumnItem.columnID.toString()) {
                                        selectColumn = selectColumnItem
                                        locationState = false
                                    }
                                }
                                firstSelected = true
                            }
                        }
                    }
                }
                // For example, a located and selected child gives map_city_selected. A located
                // child while a different child is selected gives an empty label. A selection with
                // nothing located gives map_city_unselect.
                if (locationState && locSelectState) {
                    findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_selected)
                } else if (locationState && !locSelectState) {
                    findViewById<TypefaceTextView>(R.id.location_top_tv3).text = ""
                } else {
                    findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_unselect)
                }

                // The layout manager is set only when entries exist. The lookup receives a copy of
                // header, so later list builds do not change it.
                if (dataList.size > 0) {
                    // The grid has four columns: a parent row fills the whole row, a child one cell.
                    val girdLayoutManager = GridLayoutManager(this, 4)
                    girdLayoutManager.setSpanSizeLookup(com.galvovex.wuzhou.home.ui.HeaderSpanLookup(Ref.ObjectRef<ArrayList<Int?>>().apply { element = ArrayList(header) }, this))
                    findViewById<RecyclerView>(R.id.location_bottom_rv).layoutManager = girdLayoutManager
                }
            }
        }
    }

    /**
     * Builds the same entries, flags, label and four-column grid from the cached columnsResponse.
     * It differs from getSunColumnsX only in skipping the log line and using HeaderSpanLookupAlt.
     */
    fun initColumnData() {
        if (columnsResponse != null) {
            val header = ArrayList<Int>()
            var count = 0
            if (columnsResponse.column != null && columnsResponse.column.hasSubColumn > 0) {
                if (columnsResponse.columns.size > 0) {
                    dataList.clear()
                    dataColList.clear()
                    for (column in columnsResponse.columns) {
                        var cnt = 1
                        if (column.isHide == 0) {
                            val map = java.util.HashMap<String, String>()
                            map["type"] = "0"
                            map["columnName"] = column.columnName
                            map["columnID"] = column.columnID.toString() + ""
                            map["state"] = "0"
                            map["style"] = column.columnStyle
                            map["img"] = column.imgUrl
                            dataList.add(map)
                            if (column.columns != null && column.columns.size > 0) {
                                for (child in column.columns) {
                                    if (child.isHide == 0 && (child.columnStyle == "新闻" || child.columnStyle == "新闻icon" || child.columnStyle == "生活")) {
                                        cnt++

                                        val items = java.util.HashMap<String, String>()
                                        items["type"] = "1"
                                        // The same containment test as in getSunColumnsX: a child
                                        // whose name occurs inside locationName counts as located,
                                        // and an empty name always matches.
                                        if (locationName.indexOf(child.columnName) != -1) {
                                            locationState = true
                                            if (selectID == child.columnID) {
                                                locSelectState = true
                                                startSelected = true
                                                firstSelected = true
                                                items["state"] = "1"
                                                selectColumn = child
                                            } else {
                                                items["state"] = "0"
                                                if (!startSelected) locSelectState = false
                                            }
                                        } else {
                                            if (selectID == child.columnID) {
                                                startSelected = true
                                                firstSelected = true
                                                locSelectState = false
                                                items["state"] = "1"
                                                selectColumn = child
                                            } else {
                                                items["state"] = "0"
                                            }
                                        }
                                        items["columnName"] = child.columnName
                                        items["columnID"] = child.columnID.toString() + ""
                                        items["style"] = child.columnStyle
                                        items["img"] = child.imgUrl
                                        dataList.add(items)
                                        dataColList.add(child)
                                    }
                                }
                                if (startSelected) {
                                    map["state"] = "0"
                                } else {
                                    map["state"] = "1"
                                }
                            }
                            count += cnt
                            header.add(count)
                        }
                    }
                }
            }

            // Same fallback: only the first child entry is marked, and locationState is reset to
            // false.
            if (!startSelected) {
                for (map in dataList) {
                    if (!firstSelected) {
                        if (map["type"] == "1") {
                            map["state"] = "1"
                            for (selectColumnItem in dataColList) {
                                if (map["columnID"] == selectColumnItem.columnID.toString()) {
                                    selectColumn = selectColumnItem
                                    locationState = false
                                }
                            }
                            firstSelected = true
                        }
                    }
                }
            }
            // The same three-way rule as in getSunColumnsX picks the tv3 text.
            if (locationState && locSelectState) {
                findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_selected)
            } else if (locationState && !locSelectState) {
                findViewById<TypefaceTextView>(R.id.location_top_tv3).text = ""
            } else {
                findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_unselect)
            }
            if (dataList.size > 0) {
                val girdLayoutManager = GridLayoutManager(this, 4)
                girdLayoutManager.setSpanSizeLookup(com.galvovex.wuzhou.home.ui.HeaderSpanLookupAlt(Ref.ObjectRef<ArrayList<Int?>>().apply { element = ArrayList(header) }, this))
                findViewById<RecyclerView>(R.id.location_bottom_rv).layoutManager = girdLayoutManager
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Handles taps on the four top views. With no location it retries locating; with a known
        // location it picks the first child found in the district name, reports it and closes.
        when (v?.id) {
            R.id.location_top_img //重新定位
                , R.id.location_top_tv1
                , R.id.location_top_tv2
                , R.id.location_top_rly
            -> {
                // The branch is chosen by comparing the label's current text with the no-location
                // string, so the label text doubles as state.
                if (findViewById<TypefaceTextView>(R.id.location_top_tv1).text == resources.getString(R.string.map_no_location)) {
                    // Retrying here does not request permissions again. It relies on startLocate
                    // and the name cached in CityHolder.
                    if (readApp.configBean.OverallSetting.open_location_permission) {
                        findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.VISIBLE
                        findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_search_location)
                        findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                        findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
                        CityHolder(ReaderApplication.applicationContext).startLocate()
                        locationName = CityHolder.getLocCityName()
                        // Right after startLocate the cache may still be empty. In that case the
                        // label is checked again 5000 ms later and shows whichever name exists by
                        // then.
                        if (StringUtils.isEmpty(CityHolder.getLocCityName())) {
                            findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_no_location)
                            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                            findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
                            findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.VISIBLE
                            Handler().postDelayed({
                                findViewById<TypefaceTextView>(R.id.location_top_tv1).text =
                                    if (!StringUtils.isEmpty(CityHolder.getLocCityName())) {
                                        CityHolder.getLocCityName()
                                    } else {
                                        resources.getString(R.string.map_no_location)
                                    }
                                findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                                findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.VISIBLE
                                findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
                            }, 5000)
                        } else {
                            findViewById<TypefaceTextView>(R.id.location_top_tv1).text = locationName
                            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.VISIBLE
                            findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
                        }
                    } else {
                        // With location disabled in the config, only the no-location label and the
                        // stopped spinner appear, after 5000 ms.
                        Handler().postDelayed({
                            findViewById<TypefaceTextView>(R.id.location_top_tv1).text = resources.getString(R.string.map_no_location)
                            findViewById<TypefaceTextView>(R.id.location_top_tv2).visibility = View.GONE
                            findViewById<TypefaceTextView>(R.id.location_top_tv3).visibility = View.GONE
                            findViewById<ProgressBar>(R.id.location_top_pb).visibility = View.GONE
                        }, 5000)
                    }
                } else {//====已有定位信息
                    // Child entries before the match are set to state "0". If no child matches,
                    // all of them end at "0", the list refreshes and the activity stays open.
                    if (dataList.size > 0) {
                        for (map in dataList) {
                            // When the location is already known, the first child whose name is
                            // contained in the district name is selected, reported and cached.
                            // finish() only schedules closing, so the loop stops at that child.
                            if (map["type"].toString() == "1") {
                                // contains with an empty columnName is always true, so a child
                                // with an empty name would match first.
                                if (CityHolder.getDistrictName().contains(map["columnName"].toString())) {
                                    startSelected = true
                                    firstSelected = true
                                    map["state"] = "1"
                                    locationState = true
                                    locSelectState = true

                                    // Each entry carries its column's style under "style".
                                    EventBus.getDefault().post(EventMessages.ColumnSelectEvent(map["columnName"].toString(), map["columnID"], clickFrom, map["style"], map["img"]))
                                    if (clickFrom == "bottom_tab") {
                                        mCache.put("selectBottomID", map["columnID"])
                                        // cid.toInt() throws NumberFormatException when cid is ""
                                        // or "null", that is, when the cid extra was missing or
                                        // null.
                                        EventBus.getDefault().post(EventMessages.TabIndexEvent(cid.toInt(), map["columnName"].toString()))
                                    } else if (clickFrom == "top_tab") {
                                        mCache.put("selectTabID", map["columnID"])
                                    }
                                    // The result code 11052 carries selectColumnID and columnName,
                                    // the same extras OnLocationItemClick returns.
                                    if (fromNewLocationPage) {
                                        val intent = Intent()
                                        intent.putExtra("selectColumnID", map["columnID"])
                                        intent.putExtra("columnName", map["columnName"])
                                        setResult(11052, intent)
                                    }
                                    finish()
                                    break
                                } else {
                                    map["state"] = "0"
                                }
                            }
                        }
                    }

                    // Reached when the loop finds no match; the list then shows every child entry
                    // unmarked.
                    adapter?.notifyDataSetChanged()

                    if (locationState && locSelectState) {
                        findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_selected)
                    } else if (locationState && !locSelectState) {
                        findViewById<TypefaceTextView>(R.id.location_top_tv3).text = ""
                    } else {
                        findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_unselect)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Written by initData, applyAddress, initLocation and onClick, and read by both list builders
     * and OnLocationItemClick. Matching happens only while a list is built, so a name that arrives
     * later does not re-mark entries until a rebuild or a tap.
     */
    var locationName = ""

    /**
     * Marks the tapped child, updates the flags, refreshes the list and label, reports the choice
     * and always finishes. Flags are updated child by child in list order, so a later child can
     * overwrite what an earlier one set.
     */
    override fun OnLocationItemClick(parent: View, position: Int, columnID: String?, columnName: String?) {
        for (map in dataList) {
            if (map["type"] == "1") {
                // Only child entries reach this point. Each of them has a columnName, so the as
                // String cast has a value.
                if (locationName.indexOf(map["columnName"] as String) != -1) {
                    locationState = true
                    if (columnID == map["columnID"]) {
                        locSelectState = true
                        startSelected = true
                        firstSelected = true
                    } else {
                        locSelectState = false
                    }
                } else {
                    if (columnID == map["columnID"]) {
                        startSelected = true
                        firstSelected = true
                        locSelectState = false
                    }
                }
                // The tapped entry becomes "1" and every other child becomes "0". An entry that
                // was already "1" is not looked up again, so selectColumn keeps the bean chosen
                // during the list build.
                if (map["columnID"] == columnID) {
                    if (map["state"] == "0") {
                        map["state"] = "1"
                        for (column in dataColList) {
                            if (map["columnID"] == column.columnID.toString()) {
                                selectColumn = column
                            }
                        }
                    }
                } else {
                    map["state"] = "0"
                }
            }
        }

        // Only picks that do not come from the location page are cached, under the key that
        // matches the tab.
        if (!fromNewLocationPage) {  //非定位页
            if (clickFrom == "bottom_tab") {
                mCache.put("selectBottomID", columnID)
            } else if (clickFrom == "top_tab") {
                mCache.put("selectTabID", columnID)
            }
        }
        // Repaints every entry, because any child's state may have changed in the loop above.
        adapter?.notifyDataSetChanged()
        if (locationState && locSelectState) {
            findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_selected)
        } else if (locationState && !locSelectState) {
            findViewById<TypefaceTextView>(R.id.location_top_tv3).text = ""
        } else {
            findViewById<TypefaceTextView>(R.id.location_top_tv3).text = resources.getString(R.string.map_city_unselect)
        }

        //返回刷新逻辑
        if (fromNewLocationPage) { // 返回到定位页
            // Returns the tapped id and name under result code 11052, and posts no events.
            val intent = Intent()
            intent.putExtra("selectColumnID", columnID)
            intent.putExtra("columnName", columnName)
            setResult(11052, intent)
        }else{

            //从tab点击切换到其它tab的刷新逻辑
            EventBus.getDefault().post(EventMessages.ColumnSelectEvent(columnName, columnID, clickFrom,selectColumn!!.columnStyle, selectColumn!!.imgUrl))
            // Only bottom-tab picks also post TabIndexEvent, which again needs cid to parse as an
            // integer.
            if (clickFrom == "bottom_tab"){
                EventBus.getDefault().post(EventMessages.TabIndexEvent(cid.toInt(),columnName))
            }
        }
        // The activity closes after every tap, whichever way the result was reported.
        finish()
    }

    /*
     * 每个item占一格
     * */
    class HeaderSpanLookup: GridLayoutManager.SpanSizeLookup {
        private val header: ArrayList<Int>
        private val context: Context

        constructor(header: ArrayList<Int>, context: Context) {
            this.header = header
            this.context = context
        }

        /**
         * Returns 1 for every position, so each entry takes one of the four spans. header and
         * context are stored but not read here.
         */
        override fun getSpanSize(position: Int): Int {
            var count = 1
            return count
        }
    }

    /**
     * Has the same body as HeaderSpanLookup: every position takes one span, and the stored header
     * and context are not read.
     */
    class HeaderSpanLookupAlt: GridLayoutManager.SpanSizeLookup {
        private val header: ArrayList<Int>
        private val context: Context

        constructor(header: ArrayList<Int>, context: Context) {
            this.header = header
            this.context = context
        }

        override fun getSpanSize(position: Int): Int {
            var count = 1
            return count
        }
    }
}
