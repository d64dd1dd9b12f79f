/*
 * Shows a grid of sub-columns for one column, where the presenter's loadColumns callback turns the
 * server list into two parallel lists, itemMaps and columns, plus header positions.
 * ColumnSpanSizeLookup uses those positions to give each header a full row. initViews,
 * onUserVisible, onHiddenChanged and onResume each recheck the user's access before loading or
 * showing the restriction overlay. When home scrolling is enabled, a touch listener calls
 * animateToolbar to slide the toolbar and its container, and stores the direction in the app-wide
 * isZoom flag. onUserVisible and onUserInvisible read that flag to shift the list by 46dp, with
 * zoomScrolled recording whether the shift is in place.
 */
package cn.talrolor.city

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.wuzhou.R
import com.galvovex.wuzhou.ReaderApplication
import com.galvovex.wuzhou.ThemeData
import com.galvovex.wuzhou.base.BaseActivity
import com.galvovex.wuzhou.base.BaseFragment
import com.galvovex.wuzhou.bean.Column
import com.galvovex.wuzhou.bean.NewColumn
import com.galvovex.wuzhou.bean.ServiceBean
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment
import com.galvovex.wuzhou.widget.TypefaceTextView
import org.json.JSONObject
import kotlin.math.abs

/**
 * 自定义栏目
 */
class HomeServiceFragment2 : BaseFragment, ColumnAdapter.OnItemClickListener, ServiceView {
    /**
     * Read from the "isHomeScroll" argument; together with FenceSetting.isScroll it decides
     * whether the touch listener, the top padding and the list offsets are applied.
     */
    var homeScroll = false
    var presenter: HomeServicePresenter? = null
    var adapter: ColumnAdapter? = null
    var spanSize = 0
    /**
     * Written by ColumnSpanSizeLookup on each getSpanSize call and returned from there, so it only
     * holds the span of the last position asked about.
     */
    var spanCount = 1

    /**
     * Span width of an ordinary child cell; with columnsCount spans per row, columnsCount children
     * fit side by side.
     */
    val normalSpan: Int? = 1
    /**
     * Spans per grid row; starts at 4 and is replaced by the clamped showCols whenever the column
     * keyword is non-empty.
     */
    var columnsCount: Int? = 4

    //定义不同的类型,后面根据不同的类型加载不同的布局
    val TYPE_HEADER = 1
    /**
     * onItemClick opens a column only when the clicked type equals one of these two values.
     */
    val TYPE_ITEM = 2

    /**
     * Comes from the "Column" argument; when its accessType is nonzero, its allowUserGroupID is
     * checked against the user before any load.
     */
    var currentColumn: Column? = null
    /**
     * Passed to every presenter.loadData call; 0 when the "thisAttID" argument is absent.
     */
    var thisAttId: Int? = 0
    /**
     * One map per grid cell, with keys type ("0" for a parent header, "1" for a child), column,
     * style, url and showclo; index i here and index i in columns describe the same cell.
     */
    var itemMaps: ArrayList<HashMap<String, String?>> = ArrayList()
    var columns = ArrayList<NewColumn>()
    var theme: ThemeData = ReaderApplication.applicationContext as ThemeData
    // 默认选中频道
    var defaultSelected = false
    /**
     * Name of the parent marked with defaultSwitchPostion 1; defaultSelected is never reset, so
     * only the first load that finds such a parent sets it.
     */
    var defaultColumnName = ""
    /**
     * First itemMaps index whose name matches defaultColumnName; stays 0 when nothing matches and
     * keeps its old value across reloads.
     */
    var defaultPosition = 0

    //home类型
    var homeType: Int? = 0

    //标记homeService可回调刷新
    private var columnLoaded = false

    //颈部显示属性
    var showCols = 4
    /**
     * Start of the current move delta; each ACTION_MOVE resets it to the current Y, so the delta
     * measures movement since the previous move event rather than since the finger went down.
     */
    var touchStartY: Int = 0
    var currentY: Int = 0
    var scrollOffset = 0
    /**
     * True when the list cannot scroll further up; set in onScrollStateChanged and required before
     * the 46dp list offset is applied or undone.
     */
    var userVisible: Boolean = true
    /**
     * Records whether the list has been scrolled down by 46dp to follow the hidden toolbar, so the
     * offset is added once and removed once.
     */
    var zoomScrolled = false

    var downY = 0
    /**
     * Each animateToolbar call cancels these before building new ones, so a new swipe does not
     * compete with a slide that is still running.
     */
    var toolbarAnimator: ObjectAnimator? = null
    var containerAnimator: ObjectAnimator? = null
    var valueAnimator: ValueAnimator?= null
    var lastTouchY :Float?= 0f
    var baseSpan = 2

    /**
     * These views are set only by the second constructor; with the no-arg constructor they stay
     * null and every toolbar branch is skipped, since each first checks toolbar.
     */
    var toolbar: Toolbar? = null
    var toolbarContainer: LinearLayout? = null
    var toolbarTopV1: View? = null
    var searchLayout: LinearLayout? = null
    var toolHeaderLine: View? = null
    var toolbarTopV0: View? = null

    constructor() : super()

    /**
     * homeType takes currentIndex, and the toolbar header branches run only when it is 0.
     */
    constructor(homeToolbar: Toolbar, layout_toolbar_container: LinearLayout, toolbar_top_v1: View, logo_search_custom_column_layout: LinearLayout,
                toolHeaderLine: View, currentIndex: Int, toolbar_top_v0: View) : super() {
        toolbar = homeToolbar
        toolbarContainer = layout_toolbar_container
        toolbarTopV1 = toolbar_top_v1
        searchLayout = logo_search_custom_column_layout
        this.toolHeaderLine = toolHeaderLine
        homeType = currentIndex
        toolbarTopV0 = toolbar_top_v0
    }

    /**
     * The bundle must be non-null, because the !! throws otherwise; a missing "isHomeScroll" key
     * leaves scrolling off.
     */
    override fun readArguments(bundle: Bundle?) {
        currentColumn = bundle!!.getSerializable("Column") as Column?
        if (bundle.containsKey("thisAttID")) {
            thisAttId = bundle.getInt("thisAttID")
        } else {
            thisAttId = 0
        }
        homeScroll = bundle.getBoolean("isHomeScroll", false)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_service_fragment
    }

    /**
     * true hides the list and the spinner and shows the error layout; false shows the spinner and
     * the list, since the retry click calls it right before reloading.
     */
    fun setErrorState(error: Boolean) {
        if (error) {
            hideLoading()
            view!!.findViewById<View>(R.id.layout_error).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.ww_home_service).visibility = View.GONE
            ///查看是否开启一键黑白
            if (appState.isOneKeyGray) {
                // A saturation of 0 removes all colour, so the error image turns grey when the
                // one-key gray mode is on.
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val fmGray = ColorMatrixColorFilter(cm)
                view!!.findViewById<ImageView>(R.id.view_error_iv).colorFilter = fmGray
            }
        } else {
            showLoading()
            view!!.findViewById<View>(R.id.layout_error).visibility = View.GONE
            view!!.findViewById<View>(R.id.ww_home_service).visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the retry click, the floating toolbar touch handling, the scroll listener and the
     * presenter, then loads data only if access is granted and the parent fragment is visible.
     */
    override fun initViews() {
        val errorLayout = view!!.findViewById<LinearLayout>(R.id.layout_error)
        errorLayout.setOnClickListener {
            setErrorState(false)
            // Each retry stores a fresh presenter at page 0 in the field before loading.
            presenter = HomeServicePresenter(this)
            presenter!!.pageIndex = 0
            presenter!!.loadData(thisAttId!!)
        }
         //判断是否是首页频道二开启悬浮条
        if(homeScroll && appState.configBean.FenceSetting.isScroll){
            if( toolbar != null &&  homeType == 0
                && appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1"){
            // With the toolbar header shown, the list gets 86dp plus the status bar as top
            // padding; otherwise it gets 46dp plus the status bar.
            view!!.findViewById<RecyclerView>(R.id.ww_home_service).setPadding(0,DensityUtils.dp2px(mContext,86f)+ statusBarHeight,0,0)
                // The listener returns false, so the RecyclerView still receives and scrolls on
                // every touch; this code only watches the movement.
                view!!.findViewById<RecyclerView>(R.id.ww_home_service).setOnTouchListener(View.OnTouchListener { v, event ->
                    val y = event.y
                    // This local shadows the field of the same name, which is why the field is
                    // written through this@HomeServiceFragment2.
                    val currentY = toolbar!!.translationY
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downY = event.y.toInt()
                            lastTouchY = downY.toFloat()
                            touchStartY = downY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            this@HomeServiceFragment2.currentY = event.y.toInt()
                            StringBuilder().append(touchStartY).append("Action_up").append(this@HomeServiceFragment2.currentY).append("<==========>").append(this@HomeServiceFragment2.currentY - touchStartY)
                            // The toolbar moves only when the list has more items than a limit for
                            // the column count (more than 12 for 2 columns, 13 for 3, 20 for 4)
                            // and the finger has moved more than 20px. For example, with 3
                            // columns, 14 items and a move from y=300 to y=270, the delta is 30
                            // and animateToolbar(0, 270, 300) hides the toolbar.
                            if (showCols == 2){
                                if (itemMaps.size > 5 * 2 + 2) {
                                    if(abs(this@HomeServiceFragment2.currentY - touchStartY) > 20) {
                                            animateToolbar(0,this@HomeServiceFragment2.currentY, touchStartY)
                                    }
                                }
                            }else if(showCols == 3){
                                if (itemMaps.size > 4 * 3 + 1) {
                                    if(abs(this@HomeServiceFragment2.currentY-touchStartY) > 20){
                                            animateToolbar(0,this@HomeServiceFragment2.currentY, touchStartY)
                                    }
                                }
                            }else if(showCols == 4){
                                if (itemMaps.size > 5 * 4) {
                                    if(abs(this@HomeServiceFragment2.currentY-touchStartY) > 20){
                                            animateToolbar(0,this@HomeServiceFragment2.currentY, touchStartY)
                                    }
                                }
                            }
                            lastTouchY = y
                            // Resetting here makes each threshold test apply to a single move
                            // step.
                            touchStartY = this@HomeServiceFragment2.currentY
                        }
                    }
                    false
                })
            } else{
                view!!.findViewById<RecyclerView>(R.id.ww_home_service).setPadding(0,DensityUtils.dp2px(mContext,46f)+ statusBarHeight,0,0)
            }
        }
        //添加滚动事件监听
        setupScrollListener()
        // A presenter is always created here, but loadData runs only when hasColumnAccess holds
        // and the parent is visible.
        presenter = HomeServicePresenter(this)
        presenter!!.pageIndex = 0
        //判断是否有权限
        if (currentColumn != null) {
            val currentColumn = currentColumn
            if (currentColumn!!.accessType != 0) {
                // hasColumnAccess is recomputed only for restricted columns; for accessType 0 it
                // keeps whatever value it already had.
                hasColumnAccess = (mActivity as BaseActivity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)
            }
        }
        if (hasColumnAccess) {
            if (isParentVisible(parentFragment)) {
                presenter?.loadData(thisAttId!!)
            }
        } else {
            // With no access, nothing is loaded, and the overlay from updateRestrictView covers
            // the list.
            updateRestrictView(true)//无权限
        }
    }

    override fun onFirstUserVisible() {
    }

    /**
     * When the list is at the top and the toolbar header applies: if isZoom is set and no offset
     * is in place, the list scrolls down 46dp and zoomScrolled becomes true; if isZoom is clear
     * and the offset is in place, it scrolls back and zoomScrolled becomes false.
     */
    override fun onUserInvisible() {
        Logger.e(TAG, "$userVisible-onUserInvisible-" + ReaderApplication.getInstace().isZoom)
        if (toolbar != null){
            if (
                homeType == 0 && appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                if (userVisible && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                    view!!.findViewById<RecyclerView>(R.id.ww_home_service).scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                    zoomScrolled = true
                } else if (userVisible && !ReaderApplication.getInstace().isZoom && zoomScrolled) {
                    view!!.findViewById<RecyclerView>(R.id.ww_home_service).scrollBy(0, -DensityUtils.dp2px(mContext, 46f))
                    zoomScrolled = false
                }
            }
        }
        if (toolbar != null){
            if (
                homeType == 0 &&
                appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1" && userVisible && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                view!!.findViewById<RecyclerView>(R.id.ww_home_service).scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                    zoomScrolled = true
            }
        }
    }
    /**
     * Restricted columns are rechecked; other columns, or a missing currentColumn, load only when
     * nothing has been requested yet and the parent is visible.
     */
    override fun onUserVisible() {
        if (currentColumn != null) {
            val currentColumn = currentColumn
            if (currentColumn!!.accessType != 0) {
                hasColumnAccess = (mActivity as BaseActivity).checkColumnContainUserGroupID(currentColumn.accessType,
                        currentColumn.allowUserGroupID)
                if (hasColumnAccess) {
                    // Access alone does not hide the overlay; AppFlags.isRestrictOn must also be
                    // true. For example, with access but isRestrictOn false,
                    // updateRestrictView(true) shows the overlay with column_restrict_hint.
                    if (AppFlags.isRestrictOn) {
                        updateRestrictView(false)
                        //判断是否是第一次请求数据, 再判断当前viewpager里面的fragment是否展示
                        if(!columnLoaded && !dataRequested && isParentVisible(parentFragment)){
                            presenter?.loadData(thisAttId!!)
                        }
                    } else {
                        updateRestrictView(true)//无权限
                    }
                } else {
                    updateRestrictView(true)//无权限
                }
            }else if (!dataRequested && isParentVisible(parentFragment)) {
                presenter?.loadData(thisAttId!!)
            }
        }else if (!dataRequested && isParentVisible(parentFragment)) {
            presenter?.loadData(thisAttId!!)
        }
        //判断是否是首页频道二开启悬浮条
        if(homeScroll && appState.configBean.FenceSetting.isScroll){
            // Lists below the same item limits the touch listener uses (12, 13, 20) get 46dp of
            // top padding when isZoom is set and 86dp otherwise, plus the status bar. A count
            // exactly at the limit changes neither the padding nor the toolbar.
            if (showCols == 2) {
                if (itemMaps.size < 5 * 2 + 2) {
                    view!!.findViewById<RecyclerView>(R.id.ww_home_service).setPadding(0,(if(ReaderApplication.getInstace().isZoom){
                        DensityUtils.dp2px(mContext,46f)
                    }else{
                        DensityUtils.dp2px(mContext,86f)
                    })+ statusBarHeight,0,0)
                }
            } else if (showCols == 3) {
                if (itemMaps.size < 4 * 3 + 1) {
                    view!!.findViewById<RecyclerView>(R.id.ww_home_service).setPadding(0,(if(ReaderApplication.getInstace().isZoom){
                        DensityUtils.dp2px(mContext,46f)
                    }else{
                        DensityUtils.dp2px(mContext,86f)
                    })+ statusBarHeight,0,0)
                }
            } else if (showCols == 4) {
                if (itemMaps.size < 5 * 4) {
                    view!!.findViewById<RecyclerView>(R.id.ww_home_service).setPadding(0,(if(ReaderApplication.getInstace().isZoom){
                        DensityUtils.dp2px(mContext,46f)
                    }else{
                        DensityUtils.dp2px(mContext,86f)
                    })+ statusBarHeight,0,0)
                }
            }
        }
        // This repeats the onUserInvisible offset sync, but only when home scrolling is enabled.
        if(homeScroll && appState.configBean.FenceSetting.isScroll){
        if (toolbar != null){
            if (homeType == 0 &&
                appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                if (userVisible && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                    view!!.findViewById<RecyclerView>(R.id.ww_home_service).scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                    zoomScrolled = true
                } else if (userVisible && !ReaderApplication.getInstace().isZoom && zoomScrolled) {
                    view!!.findViewById<RecyclerView>(R.id.ww_home_service).scrollBy(0, -DensityUtils.dp2px(mContext, 46f))
                    Logger.e(TAG, "$userVisible-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom)
                    zoomScrolled = false
                }
            }
        }
        }
    }

    /**
     * A negative distance (finger moved up) slides the toolbar and container to -46dp and sets
     * isZoom; zero or positive slides both back to 0 and clears isZoom. Both animators last 50ms.
     */
    private fun animateToolbar(scrollType:Int,currentY: Int, downY: Int) {
        if (toolbar == null) return
        StringBuilder().append(currentY).append("<==========>").append(downY)
        // Captured before the cancel, so an interrupted toolbar slide is rebuilt even when isZoom
        // already matches the new direction.
        val toolbarWasRunning = toolbarAnimator != null && toolbarAnimator!!.isRunning
        if (toolbarWasRunning) {
            toolbarAnimator!!.cancel()
        }
        if (containerAnimator != null && containerAnimator!!.isRunning) {
            containerAnimator!!.cancel()
        }
        if (valueAnimator != null && valueAnimator!!.isRunning) {
            valueAnimator!!.cancel()
        }
        // Left null when no new toolbar animator is built, so the apply block below then does
        // nothing.
        toolbarAnimator = null
        // For example, currentY 270 and downY 300 give -30, which takes the hiding branch.
        val scrollDistance = currentY - downY

        if (scrollDistance < 0) {
            // A new toolbar animator is built only when isZoom disagrees with the new direction or
            // a running one was cancelled above, but the container animator below is rebuilt on
            // every call.
            if(!ReaderApplication.getInstace().isZoom || toolbarWasRunning){
                val toolbarView = toolbar!!
                toolbarAnimator = ObjectAnimator.ofFloat(toolbarView, "translationY",toolbarView.translationY,-DensityUtils.dp2px(mContext,46f).toFloat())
                val layoutParams = toolbarTopV1!!.layoutParams
                toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Setting systemUiVisibility replaces every existing UI flag with the
                        // light status bar flag alone.
                        toolbarTopV0!!.visibility = View.VISIBLE
                        if (DeviceUtils.needsLightStatusBar()) {
                            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                })
            }
        } else {
            val layoutParams = toolbarTopV1!!.layoutParams
            if(ReaderApplication.getInstace().isZoom || toolbarWasRunning){
                val toolbarView = toolbar!!
                toolbarAnimator = ObjectAnimator.ofFloat(toolbarView, "translationY", toolbarView.translationY, 0f)
                toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Shown while the toolbar is hidden and removed again once it has slid
                        // back.
                        toolbarTopV0!!.visibility = View.GONE
                        if (DeviceUtils.needsLowProfile()) {
                            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        }
                    }
                })

            }
        }
        toolbarAnimator?.apply {
            duration = 50
            start() // 启动第一个动画
            interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear) // 根据需要定制插值器
        }

        // isZoom is written here and read by the next animateToolbar call and by the visibility
        // callbacks; the container animator is rebuilt on every call, even when the container is
        // already at its target.
        if (scrollDistance < 0) {
            ReaderApplication.getInstace().isZoom = true
            val containerView = toolbarContainer!!
            containerAnimator = ObjectAnimator.ofFloat(containerView, "translationY",containerView.translationY, -DensityUtils.dp2px(mContext,46f).toFloat())
        }else{
            val containerView = toolbarContainer!!
            containerAnimator = ObjectAnimator.ofFloat(containerView, "translationY", containerView.translationY,0f)
            ReaderApplication.getInstace().isZoom = false
        }
        containerAnimator?.apply {
            duration = 50
            interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear) // 根据需要定制插值器
            start() // 启动第二个动画
        }
    }
    /**
     * position indexes columns, which lines up with itemMaps; any type other than TYPE_HEADER or
     * TYPE_ITEM is ignored.
     */
    override fun onItemClick(v: View, position: Int, type: Int) {
        val intent = Intent()
        val args = Bundle()
        if (type == TYPE_HEADER || type == TYPE_ITEM) {
            val column = columns[position]
            ActivityLauncher.startColumn(mActivity, mContext, column)
        }
    }

    override fun showLoading() {
        // The ?. calls make this do nothing once the fragment has no view.
        view?.findViewById<View?>(R.id.avloadingprogressbar)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View?>(R.id.avloadingprogressbar)?.visibility = View.GONE
    }

    /**
     * Unlike showException, this also switches to the error layout.
     */
    override fun showNetError() {
        setErrorState(true)
        ToastUtils.showToast(resources.getString(R.string.network_error))
    }

    /**
     * Only a toast; the list and the error layout keep their current state.
     */
    override fun showException(param: String?) {
        ToastUtils.showToast(param)
    }

    /**
     * The type argument is ignored; every error shows the error layout.
     */
    override fun showError(type: String?) {
        setErrorState(true)
    }
    /**
     * Null input shows the error layout and returns before any flag is set; otherwise both load
     * flags are set before any parsing, so a later failure still counts as requested.
     */
    override fun loadColumns(column: NewColumn?, columnlist: List<ServiceBean.ColumnsBeanX>?) {
        if (column == null || columnlist == null) {
            setErrorState(true)
            return
        }
        columnLoaded = true
        dataRequested = true
        // 头部位置
        val headerSet = ArrayList<Int>()
        val keyword = column.keyword
        if (!StringUtils.isEmpty(keyword)) {
            // The keyword must be a JSON object, since JSONObject throws JSONException otherwise.
            // showCols is clamped to 2..4, so 6 becomes 4 and 1 becomes 2; with an empty keyword,
            // columnsCount keeps its previous value.
            val jsonObject = JSONObject(keyword)
            if (jsonObject.has("showCols")) {
                showCols = jsonObject.getInt("showCols")
            }
            if (showCols < 2) {
                showCols = 2
            } else if (showCols > 4) {
                showCols = 4

            }
            columnsCount = showCols
        }

        //获取所有子栏目存放到多布局里面去
        if (column!!.hasSubColumn > 0 && columnlist!!.size > 0) {
            itemMaps.clear()
            columns.clear()
            var headerIndex = 0
            val size: Int = columnlist!!.size
            for (i in 0 until size) {
                val pair = columnlist[i]
                // Only visible parents (isHide 0) become header cells; the header map is added
                // before its children so a group is contiguous.
                if (pair.isHide == 0) {
                    val mapParent = HashMap<String, String?>()
                    val parentColumn = NewColumn()
                    parentColumn.columnID = pair.columnID
                    parentColumn.columnStyle = pair.columnStyle
                    parentColumn.columnName = pair.columnName
                    parentColumn.description = pair.description
                    parentColumn.imgUrl = pair.imgUrl
                    parentColumn.linkUrl = pair.linkUrl
                    parentColumn.channelType = pair.channelType
                    parentColumn.isHide = pair.isHide
                    parentColumn.topCount = pair.topCount
                    parentColumn.hasSubColumn = pair.hasSubColumn
                    parentColumn.colSubType = pair.colSubType
                    parentColumn.linkAppType = pair.linkAppType
                    parentColumn.linkmpUserName = pair.linkmpUserName
                    parentColumn.linkmpPath = pair.linkmpPath
                    parentColumn.politicsType = pair.politicsType
                    parentColumn.linkappAndroidpkg = pair.linkappAndroidpkg
                    parentColumn.showPaper = pair.showPaper
                    parentColumn.videoType = pair.videoType
                    // An empty colSubRelID is stored as "0".
                    if (StringUtils.isEmpty(pair.colSubRelID)) {
                        parentColumn.colSubRelID = "0"
                    } else {
                        parentColumn.colSubRelID = pair.colSubRelID
                    }
                    parentColumn.keyword = pair.keyword
                    mapParent["type"] = "0"
                    mapParent["column"] = pair.columnName
                    mapParent["style"] = pair.columnStyle
                    mapParent["url"] = pair.imgUrl
                    mapParent["showclo"] = columnsCount.toString() + ""
                    // The parent's access fields go into the map as strings, while a child's go
                    // into its NewColumn.
                    mapParent["accessType"] = pair.accessType.toString() + ""
                    mapParent["allowUserGroupID"] = pair.allowUserGroupID.toString() + ""
                    itemMaps.add(mapParent)
                    columns.add(parentColumn)
                    val child = pair.columns
                    var hasChild = false
                    if (pair.hasSubColumn > 0 || child.size > 0) {
                        //开始存入子栏目
                        var i = 1
                        for (columnsItem in pair.columns) {
                            // Children with a null or nonzero isHide are skipped.
                            if (columnsItem.isHide == null || columnsItem.isHide != 0) {
                                continue
                            }
                            val map = HashMap<String, String?>()
                            val column = NewColumn()
                            column.columnID = columnsItem.columnID.toInt()
                            column.columnStyle = columnsItem.columnStyle
                            column.columnName = columnsItem.columnName
                            column.accessType = columnsItem.accessType.toInt()
                            column.allowUserGroupID = columnsItem.allowUserGroupID
                            column.description = columnsItem.description
                            column.imgUrl = columnsItem.imgUrl
                            column.linkUrl = columnsItem.linkUrl
                            column.channelType = columnsItem.channelType
                            column.isHide = columnsItem.isHide.toInt()
                            column.topCount = columnsItem.topCount.toInt()
                            column.hasSubColumn = columnsItem.hasSubColumn.toInt()
                            column.colSubType = columnsItem.colSubType.toInt()
                            column.linkAppType = columnsItem.linkAppType.toInt()
                            column.linkmpUserName = columnsItem.linkmpUserName
                            column.linkmpPath = columnsItem.linkmpPath
                            column.politicsType = columnsItem.politicsType.toInt()
                            column.linkappAndroidpkg = columnsItem.linkappAndroidpkg
                            column.showPaper = columnsItem.showPaper
                            column.videoType = columnsItem.videoType.toInt()
                            if (StringUtils.isEmpty(columnsItem.colSubRelID)) {
                                column.colSubRelID = "0"
                            } else {
                                column.colSubRelID = columnsItem.colSubRelID
                            }
                            column.keyword = columnsItem.keyword
                            map["type"] = "1"
                            map["column"] = columnsItem.columnName
                            map["style"] = columnsItem.columnStyle
                            map["url"] = columnsItem.imgUrl
                            map["showclo"] = columnsCount.toString() + ""
                            itemMaps.add(map)
                            columns.add(column)
                            hasChild = true
                            i++
                        }
                        // A parent whose children are all hidden is removed from both lists, and
                        // headerIndex does not advance, so later positions stay correct.
                        if (!hasChild) {
                            itemMaps.remove(mapParent)
                            columns.remove(parentColumn)
                        } else {
                            // headerIndex becomes the position just after this group. For example,
                            // parent A with 3 visible children fills 0..3, giving 4, which is
                            // where parent B starts; B with 2 children fills 4..6, giving 7.
                            headerIndex = i + headerIndex
                            headerSet.add(headerIndex)
                        }
                    } else {
                        // A parent with no sub-columns counts as a single cell and still occupies
                        // a full row.
                        headerIndex = 1 + headerIndex
                        headerSet.add(headerIndex)
                    }
                }
            }
        }
        // With no cells, the layout manager and adapter are left as they were.
        if (itemMaps.size > 0) {
            val homeServiceRV = view!!.findViewById<RecyclerView>(R.id.ww_home_service)
            //默认每行显示栏目个数
            val gridLayoutManager = GridLayoutManager(activity, columnsCount!!)
            gridLayoutManager.spanSizeLookup = ColumnSpanSizeLookup(headerSet, this)
            homeServiceRV.layoutManager = gridLayoutManager
            // A two-column layout replaces all padding with 7.5dp, including the top padding set
            // in initViews.
            if (columnsCount == 2){
                val padding = DensityUtils.dp2px(mContext, 7.5f)
                homeServiceRV.setPadding(padding,padding,padding,padding)
            }

            // The adapter is given the itemMaps list itself, not a copy built here.
            adapter = ColumnAdapter(itemMaps, mContext, columnsCount!!)
            homeServiceRV.adapter = adapter
            //设置默认选中的栏目
            for ((_, mColumn) in columnlist!!.withIndex()) {
                if (!defaultSelected && mColumn.hasSubColumn > 0) {
                    if (mColumn.defaultSwitchPostion === 1) {
                        defaultColumnName = mColumn.columnName
                        defaultSelected = true
                        break
                    }
                }
            }
            // The first cell with the matching name is used, which may be a child that shares the
            // parent's name.
            if (defaultSelected) {
                val size = itemMaps.size
                for (j in 0 until size) {
                    if (itemMaps[j]["column"].equals(defaultColumnName)) {
                        defaultPosition = j
                        break
                    }
                }
            }
            // Scrolls to position 0 when no default was found.
            homeServiceRV.scrollToPosition(defaultPosition)
            adapter!!.setOnItemClickListener(this)
            homeServiceRV.itemAnimator = DefaultItemAnimator()
        }
    }
    /**
     * 更新栏目权限状态
     */
    private fun updateRestrictView(showRestrictView: Boolean) {
        // Showing picks column_restrict_hint when the user has access or restriction is off, and
        // column_restrict_hint2 otherwise. The click listener is attached only when the overlay
        // becomes visible. A click does nothing without access while restriction is on; hides the
        // overlay if data is loaded; hides it and reloads if an account exists; otherwise opens
        // the credit flow with "isdetail". For example, access false and isRestrictOn true give
        // hint2 and an inert click.
        var isLogic: Boolean
        if (showRestrictView) {
            val restrictTv = view!!.findViewById<TypefaceTextView>(R.id.restrict_error_tv)
            isLogic = hasColumnAccess || !AppFlags.isRestrictOn
            restrictTv.setText(resources.getString(if (isLogic) R.string.column_restrict_hint else R.string.column_restrict_hint2))
            isLogic = view!!.findViewById<View>(R.id.layout_column_restrict_error).visibility != View.VISIBLE
            if (isLogic) {
                view!!.findViewById<View>(R.id.layout_column_restrict_error).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.layout_column_restrict_error).setOnClickListener {
                    if(!hasColumnAccess && AppFlags.isRestrictOn){
                        return@setOnClickListener
                    }else if(AppFlags.isRestrictOn && columnLoaded){
                        updateRestrictView(false)
                    }else if (AppFlags.isRestrictOn && getAccountInfo() != null) {
                        updateRestrictView(false)
                        presenter?.loadData(thisAttId!!)
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("isdetail", true)
                        CreditLauncher(activity, context, bundle)
                    }

                }
            }
        } else {
            // Visibility is written only when the overlay is not already gone.
            isLogic = view!!.findViewById<View>(R.id.layout_column_restrict_error).visibility != View.GONE
            if (isLogic) {
                view!!.findViewById<View>(R.id.layout_column_restrict_error).visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter outlives the view and is released only here.
        if (presenter != null) {
            presenter!!.release()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Mirrors onUserVisible, but runs only when the fragment becomes shown. The second block
     * covers unrestricted columns and a null currentColumn.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (currentColumn != null) {
                val currentColumn = currentColumn
                if (currentColumn!!.accessType != 0) {
                    hasColumnAccess = (mActivity as BaseActivity).checkColumnContainUserGroupID(currentColumn.accessType,
                        currentColumn.allowUserGroupID)
                    if (hasColumnAccess) {
                        if (AppFlags.isRestrictOn) {
                            updateRestrictView(false)
                            //判断是否是第一次请求数据, 再判断当前viewpager里面的fragment是否展示
                            if(!columnLoaded && !dataRequested && isParentVisible(parentFragment)){
                                presenter?.loadData(thisAttId!!)
                            }
                        } else {
                            updateRestrictView(true)//无权限
                        }
                    } else {
                        updateRestrictView(true)//无权限
                    }
                }
            }
        }
        if (!hidden && (currentColumn == null || currentColumn!!.accessType == 0)) {
            if (!dataRequested && isParentVisible(parentFragment)) {
                presenter?.loadData(thisAttId!!)
            }
        }
    }

    /**
     * Only restricted columns are handled here; unrestricted ones never load from onResume.
     */
    override fun onResume() {
        super.onResume()
        if (currentColumn != null) {
            val currentColumn = currentColumn
            // Access is recomputed on every resume instead of being kept from initViews.
            if (currentColumn!!.accessType != 0) {
                hasColumnAccess = (mActivity as BaseActivity).checkColumnContainUserGroupID(currentColumn.accessType,
                    currentColumn.allowUserGroupID)
                if (hasColumnAccess) {
                    if (AppFlags.isRestrictOn) {
                        updateRestrictView(false)
                        if(!columnLoaded && !dataRequested && isParentVisible(parentFragment)){
                            presenter?.loadData(thisAttId!!)
                        }
                    } else {
                        updateRestrictView(true)//无权限
                    }
                } else {
                    updateRestrictView(true)//无权限
                }
            }
        }
    }

    /**
     * The listener is added only when auto-check of the location column is enabled and the parent
     * is a NewsViewPagerFragment whose isHomeLocation is true.
     */
    fun setupScrollListener() {
        // 检查是否启用自动定位功能
        if (!appState.configBean.ListFunctionSetting.isAutoCheckLocationColumn) return

        val parent = parentFragment as? NewsViewPagerFragment ?: return
        if (!parent.isHomeLocation) return

        view!!.findViewById<RecyclerView>(R.id.ww_home_service).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Accumulates dy over the listener's whole lifetime, so it tracks the net offset from
            // where the list started.
            var scrollDistance = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy of zero or less, meaning no movement or scrolling toward the top, reports
                // true to the parent.
                scrollDistance += dy

                (parentFragment as NewsViewPagerFragment).setLocationCheckState(dy <= 0)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(-1) is false only at the top, so userVisible means "at top".
                val canScrollVertically = view!!.findViewById<RecyclerView>(R.id.ww_home_service).canScrollVertically(-1)
                userVisible = !canScrollVertically

                // A net offset of exactly 46dp in px also counts as at top, which matches the
                // scrollBy done by the visibility callbacks. At density 3, for instance,
                // scrollBy(0, 138) leaves scrollDistance 138, which equals dp2px(46), so
                // userVisible stays true.
                if (!userVisible && abs(scrollDistance) == abs(DensityUtils.dp2px(mContext, 46f))) {
                    userVisible = true
                    StringBuilder().append(scrollDistance).append("----1111111111111111" + "---> ???").append(userVisible)
                }
            }
        })
    }

    /**
     * GridLayoutManager要实现不同的spanSize显示需要设置setSpanSizeLookup属性，首项和各父栏目头部独占一行
     */
    class ColumnSpanSizeLookup
    /**
     *
     * @param spanIndexes 存储可以独占一行的position位置
     */
    (private val spanIndexes: ArrayList<Int>,
                        private val host: HomeServiceFragment2) : GridLayoutManager.SpanSizeLookup() {
        // Position 0, or any position in spanIndexes, gets columnsCount spans; every other
        // position gets normalSpan. The loop breaks on a match and otherwise leaves normalSpan
        // from its last pass. For example, with headers [4, 7] and 3 columns, positions 0 and 4
        // return 3 and position 2 returns 1. With an empty set, only position 0 is full width. The
        // result is also stored in host.spanCount.
        override fun getSpanSize(position: Int): Int {
            if (spanIndexes.size > 0) {
                val size = spanIndexes!!.size
                if(size - 1 >= 0){
                    for (i in 0 until size) {
                        val headerIndex = spanIndexes[i]
                        if (position == 0 || position == headerIndex) {
                            host.spanCount = host.columnsCount!!
                            break
                        } else {
                            host.spanCount = host.normalSpan!!
                        }
                    }
                }
            } else {
                if (position == 0) {
                    host.spanCount = host.columnsCount!!
                } else {
                    host.spanCount = host.normalSpan!!
                }
            }
            return host.spanCount
        }
    }
}
