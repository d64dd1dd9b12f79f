/*
 * Routes app analytics. The constructor reads the cached server config and the app-wide config
 * once and sets appId, fenceOpen and trackEnabled; init later recomputes trackEnabled and fills
 * the version, user and upload-type fields. Each track method builds a JSONObject and ends in
 * trackSensorsEvent or sendEvent, and some also report through EventTracker or NewsVideoReporter
 * when isSdkReady is true. The timing fields playStartTime, screenOffStartTime and columnStartTime
 * are shared by a start call and its matching end call, and some of these calls run on worker
 * threads.
 */
package cn.talrolor.city;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that routes analytics events. With fenceOpen set, events go to Sensors Data through
 * trackSensorsEvent; otherwise they go to sendEvent. Most public methods return early unless privacy is
 * agreed and trackEnabled is set, then call init lazily and build the payload on a fresh thread.
 */
public class TrackingManager {
    protected static String TAG = "cn.gx.city.fv0";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance, so
     * another thread never sees a half-initialised manager.
     */
    private static volatile TrackingManager instance;
    private AppPrefs cache;
    private String versionName;
    private Integer uploadType;
    private String reportVersion;
    private String userId;
    private String appId;
    private String bdUrl,newBdUrl;

    /** 是否已初始化 */
    private boolean initialized = false;
    /** 总开关 */
    private boolean trackEnabled;

    /** 广西云埋点开关：true=走广西云，false=走老三方/通用埋点 */
    private boolean fenceOpen;
    /**
     * Splits a cascaded column path in trackColumnClick, where only the first segment is kept.
     */
    private String separator="~";


    /**
     * Runs once, inside getInstance. The flags read here are only a starting point, because the
     * init call at the end may overwrite trackEnabled from the server response.
     */
    private TrackingManager() {
        try {
            cache = AppPrefs.getInstance(ReaderApplication.getInstace());
            ConfigResponse config = ConfigResponse.objectFromData(cache.getString("cache_config"));
            // Falls back to appId "0" and no URL when there is no cached config or its app id is
            // blank.
            if (config != null && !StringUtils.isBlank(config.getFounderBDAppID())) {
                appId = config.getFounderBDAppID();
                bdUrl = config.getFounderBDUrl();
            } else {
                appId = "0";
                bdUrl = null;
            }

            ConfigBean configBean = ReaderApplication.getInstace().configBean;
            // If configBean or FenceSetting is missing, fenceOpen and trackEnabled keep their
            // default false, and only init can still turn tracking on.
            if (configBean != null && configBean.FenceSetting!=null) {
                fenceOpen = configBean.FenceSetting.open_guangxiyun_maidian;
                // With fenceOpen true, trackEnabled takes that same value, so both are true;
                // otherwise the old route is enabled unconditionally.
                if (fenceOpen) {
                    // 打开广西云埋点
                    trackEnabled = ReaderApplication.getInstace().configBean.FenceSetting.open_guangxiyun_maidian;
                }else {
                    // 走老三方埋点
                    trackEnabled = true;
                }
            }

            // Calling init here lets a manager built after privacy consent start out initialized;
            // if consent is still missing, the track methods retry init later.
            init();
        } catch (Exception e) {
            // Any exception is swallowed, so getInstance still returns an instance, possibly with
            // both flags false.
            e.printStackTrace();
        }
    }

    public static TrackingManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each building one.
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

    private String getAppVersionName(Context context) {
        try {
            // Reads the installed package's versionName; on any failure the localized fallback
            // string below is returned instead.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return context.getString(R.string.can_not_find_version_name);
    }

    private  String lastReferrer="";

    /**
     * sdk 是否就绪
     */
    private boolean isSdkReady() {
        try {
            // A null anywhere in the config chain throws and is caught, so a missing config counts
            // as not ready rather than crashing callers.
            return ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.fc_tracker_sdk_init_switch && ReaderApplication.getInstace().isAgreePrivacy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取当前设备的型号
     *
     * @return 设备型号
     */
    public String getDeviceModel() {
        return DeviceUtils.getDeviceModel();
    }

    public String getUserId(){
        // Reads "uid" from the common request parameters on every call and stores it in userId, so
        // the value tracks the current login state.
        userId = ApiUrls.buildCommonParams().get("uid");
        return userId;
    }

    /**
     * May be called many times: every track method calls it while initialized is false. It sets
     * initialized only when privacy is agreed and some tracking route is on.
     */
    public void init() {
        if(ReaderApplication.getInstace().configresponse!=null){
            // Example: founderNewBDStatus "0" with the fence switch off gives trackEnabled false;
            // founderNewBDStatus "1" gives true; the fence switch forces true whatever the status.
            trackEnabled ="1".equals(ReaderApplication.getInstace().configresponse.founderNewBDStatus);
            newBdUrl=ReaderApplication.getInstace().configresponse.founderNewBDUrl;
            if(ReaderApplication.getInstace().configBean.FenceSetting.open_guangxiyun_maidian){
                trackEnabled = true;
            }

        }
        // Without privacy consent nothing below runs and initialized stays false, so the next
        // track call retries the whole init.
        if (ReaderApplication.getInstace().isAgreePrivacy&&(trackEnabled||ReaderApplication.getInstace().configBean.FenceSetting.open_guangxiyun_maidian)) {
            initialized = true;

            // The SDK is initialized with newBdUrl from the server response, not bdUrl from the
            // cached config read in the constructor.
            ReaderApplication.getInstace().initFounderSDK(newBdUrl);
            this.versionName = this.reportVersion = getAppVersionName(ReaderApplication.getInstace().getApplicationContext());
            userId=getUserId();
            // uploadType is filled only here, so sendEvent depends on a successful init having run
            // first.
            uploadType=ReaderApplication.getInstace().configBean.OverallSetting.founder_upload_type;
            Logger.error(TAG,TAG+"-DataAnalysisService-data-init-");
        }
    }

    /**
     * 上报神策事件，附加 uid 字段
     * @param eventName 事件名
     * @param properties 事件属性
     */
    public void trackSensorsEvent(String eventName, JSONObject properties) {
        // Changes the caller's properties object in place by clearing a flagged keyword and adding
        // uid, and then sends it through the Sensors Data SDK.
        try {
            String keyword = properties.optString("keyword");
            // A keyword holding the hideReadCount marker is not a real keyword, so it is blanked
            // before upload.
            if (!StringUtils.isEmpty(keyword) && keyword.contains("{\"hideReadCount\":1}")){
                properties.put("keyword","");
            }
            properties.put("uid", getUserId());

            // PageStart sends the event and starts a timer named PageEnd; a later PageEnd closes
            // that timer so the SDK attaches the elapsed time. Every other name is a plain track
            // call.
            if (eventName.equals("PageStart")) {
                SensorsDataAPI.sharedInstance().track("PageStart", properties);
                SensorsDataAPI.sharedInstance().trackTimerStart("PageEnd");
            } else if (!eventName.equals("PageEnd")) {
             SensorsDataAPI.sharedInstance().track(eventName, properties);
            } else {
              SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, properties);
            }
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked; callers that run on worker threads catch it in
            // their generic handler.
            throw new RuntimeException(e);
        }
    }


    /**
     * 发送新闻浏览曝光事件给第三方
     * @param type 需要回传类型（新闻阅读数据事件，视频阅读数据事件）
     * @param map 对象数据fileID,title等
     */
    public void trackArticleView(int type, HashMap map) {
        //广西云，用于上报埋点

        if (!fenceOpen) {
            // Only fenceOpen is checked: privacy consent and trackEnabled are not, init is not
            // called, and the work runs on the caller's thread.
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("article_id", "" + map.get("fileID"));
            properties.put("title", map.get("title"));

            //sort_name
            String sortName = "";
            // sort_name takes the first key present: originColumnName, then columnName, then
            // columnFullColumn, and otherwise stays empty.
            if(map.containsKey("originColumnName"))
            {
                sortName=(String)map.get("originColumnName");
            }else if(map.containsKey("columnName"))
            {
                sortName=(String)map.get("columnName");
            }else if(map.containsKey("columnFullColumn"))
            {
                sortName=(String)map.get("columnFullColumn");
            }
            properties.put("sort_name", sortName);
            //ep
            String articalUrl = (String) map.get("articleUrl");
            // With no articleUrl in the map, a detail URL is built from articleType, fileID, the
            // column id, linkID and "0".
            if(StringUtils.isEmpty(articalUrl))
            {
                String columnId = "";
                if(map.containsKey("originColumnID"))
                {
                    // String concatenation turns a missing value into the text "null", so a map
                    // with neither column key yields columnId "null".
                    columnId = columnId+ map.get("originColumnID");
                }else {
                    columnId = columnId+ map.get("columnID");

                }
                articalUrl = ShareHelper.buildDetailUrl(String.valueOf(map.get("articleType")), String.valueOf(map.get("fileID")), columnId, String.valueOf(map.get("linkID")), "0");
            }
                properties.put("ep", articalUrl);

            String keywords = (String) map.get("keywords");
            properties.put("keyword", StringUtils.isEmpty(keywords)?"":keywords);

            //publish_date
            String publish_date = (String) map.get("publishTime");
            // Accepts either publishTime or the lowercase publishtime key, and prefers the
            // camel-case one.
            if (StringUtils.isEmpty(publish_date)){
                if (map.containsKey("publishtime")){
                    publish_date = (String) map.get("publishtime");
                }
            }

            if (!StringUtils.isEmpty(publish_date)){
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    // Parsed as yyyy-MM-dd HH:mm:ss in the default locale and sent as epoch
                    // milliseconds; a value that does not parse leaves publish_date out and the
                    // event is still sent.
                    properties.put("publish_date", df.parse(publish_date).getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if(type==1) {
                // isCopyright is compared as text, so both the string "1" and the integer 1 give
                // "是".
                properties.put("is_original", "1".equals("" + map.get("isCopyright"))?"是":"否");
                properties.put("name","新闻详情页");
                properties.put("content_type", sortName);
                properties.put("thumbnail", map.get("pic1"));
            }

            // type 1 is sent as readArticle with the extra fields above; any other type is sent as
            // readCount with the base fields. Event type 7 leaves the properties unchanged.
            trackSensorsEvent((type==1?"readArticle":"readCount"),fillEventFields(7,properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方服务事件
     * @param serviceName 名称
     * @param oid 所属栏目或者文章id
     * @param serviceType 服务类型（如外链）
     * @param ep 跳转链接
     */
    public void trackThirdService(String serviceName,String oid,String serviceType,String ep) {
        // Same gate as most methods: no consent or tracking off drops the event at once, on the
        // caller's thread, before any thread is started.
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        // Building and sending happen on a new thread, so this method returns immediately and a
        // failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();

                    // 广西云埋点开启时上报
                    if (fenceOpen) {
                        body.put("serviceName", serviceName);
                        body.put("serviceType", serviceType);
                        body.put("link", ep);
                        body.put("oid", oid);
                        // ref is the link when serviceType is "外链" and the owning id otherwise.
                        // With fenceOpen false nothing is sent at all.
                        body.put("ref", "外链".equals(serviceType)?ep:oid);

                        trackSensorsEvent("thirdService", body);
                    }

                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-thridServiceEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * 文章收藏
     * @param columnName 所属栏目
     * @param columnFullColumn 所属栏目路径
     * @param ef 文章/来源地址
     * @param articleID articleId
     */
    public void trackArticleCollected(String columnName, String columnFullColumn, String ef, String articleID) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();

                    // 广西云埋点开启时上报
                    if (fenceOpen) {
                        body.put("link", ef);
                        body.put("sort_name", columnFullColumn);
                        body.put("name", columnName);
                        body.put("article_id", articleID);
                        body.put("ep", ef);
                        trackSensorsEvent("Favor",fillEventFields(4,body));
                        // The return stops the fence route from also reaching the sendEvent call
                        // below, so each event takes exactly one route.
                        return;
                    }
                    // The non-fence route carries only the article id, under the key aid.
                    body.put("aid", articleID);
                    sendEvent("ArticleFavorite", body);
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ArticalCollectedEvent-"+e);
                }
            }
        }).start();
    }




    /**
     * 评论
     * @param columnName 所属栏目
     * @param columnFullColumn 所属栏目路径
     * @param ef 文章/来源地址
     * @param articleID articleId
     */
    public void trackArticleComment(String columnName, String columnFullColumn, String ef, String articleID) {

        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();

                    // 广西云埋点开启时上报
                    if (fenceOpen) {
                        body.put("name", columnName);
                        body.put("sort_name", columnFullColumn);
                        body.put("article_id", articleID);
                        body.put("ep", ef);

                        // Unlike favour, like and share, the comment event skips fillEventFields.
                        trackSensorsEvent("Comment", body);
                        return;
                    }

                    // The non-fence route sends only aid under ArticleComment.
                    body.put("aid",articleID);
                    sendEvent("ArticleComment", body);
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ArticalCommentEvent-"+e);
                }
            }
        }).start();
    }

    public void trackNoopPair(String shareChannel, String articleID) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }


    /**
     * 文章详情页显示
     * @param ep 上级栏目路径
     * @param ef 栏目ID
     * @param articleID articleID
     * @param arrived 是否结束浏览
     * @param type 文章标题
     * @param articleType 文章/视频
     * @param keywords 关键字
     */
    public void trackArticleDetailShow(String ep, String ef, String articleID, boolean arrived, String type, int articleType, String keywords) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    // aid is added before the route is chosen but is used only by the non-fence
                    // sendEvent route.
                    body.put("aid",articleID);

                    String eventName = "ArticleView";
                    if (arrived) {
                        eventName = "ArticleViewEnd";
                    }

                    // 广西云埋点开启时上报
                    if (fenceOpen) {
                        String newtype="0";
                        // Maps articleType to the type code for buildDetailUrl: 2 becomes "6", 1
                        // becomes "3", 12 becomes "4", 7 becomes "16", and anything else becomes
                        // "0".
                        if(articleType==2){ newtype="6"; }
                        else if(articleType==1){ newtype="3"; }
                        else if(articleType==12){ newtype="4"; }else if(articleType==7){ newtype="16"; }
                        // articleID is passed both as the file id and as the link id, and ef is
                        // used as the column id.
                        String articalUrl = ShareHelper.buildDetailUrl(newtype, articleID, ef, articleID, "0");
                        JSONObject props = buildPageObject("新闻详情页", ep, type, articalUrl,keywords);
                        props.put("article_id", articleID);
                        // arrived picks PageEnd or PageStart, so trackSensorsEvent's timer
                        // measures the time between the opening call and the closing call.
                        trackSensorsEvent(arrived ? "PageEnd" : "PageStart", props);
                    }else {
                        sendEvent(eventName, body);
                    }
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ArticalDetailShowEvent-"+e);
                }
            }
        }).start();

        // This second report runs on the caller's thread, after the worker thread has been
        // started, and depends only on isSdkReady, not on fenceOpen.
        if (isSdkReady()) {
            try {
                int controlTime = 0;
                if (!arrived) {
                    // An opening call records the start time; the closing call turns the gap into
                    // seconds and resets it to 0, so each close pairs with the most recent open.
                    this.playStartTime = System.currentTimeMillis();
                } else {
                    controlTime = DateUtils.diffSecondsOfDay(this.playStartTime, System.currentTimeMillis());
                    this.playStartTime = 0;
                }

                // The visit flag is 0 for an opening call and 1 for a closing call, and the
                // duration is 0 on opening.
                EventTracker.getInstance().trackNewsInfoVisit(articleID, type, ef, !arrived?0:1, controlTime, "", articleType, "", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void trackNoop(String shareChannel, String articleID) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }
    /**
     * 文章分享
     * @param columnName 所属栏目
     * @param columnFullColumn 所属栏目路径
     * @param articleID articleId
     * @param shareChannel 分享渠道
     * @param eventType 分享平台
     * @param ef 文章/来源地址
     */
    public void trackArticleShare(String columnName, String columnFullColumn, String articleID, String shareChannel, int eventType, String ef) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();

                    // 广西云埋点开启时上报
                    if (fenceOpen) {
                        body.put("sort_name", columnFullColumn);
                        body.put("name", columnName);
                        // platform receives the numeric eventType, while shareChannel is used only
                        // by the non-fence route.
                        body.put("platform", eventType);
                        body.put("article_id", articleID);
                        body.put("ep", ef);
                        trackSensorsEvent("Share",fillEventFields(3,body));
                        return;
                    }
                    body.put("aid", articleID);
                    body.put("share_channel", shareChannel);
                    sendEvent("ArticleShare", body);
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ArticalShareEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * 取消收藏
     * @param columnName 所属栏目
     * @param columnFullColumn 所属栏目路径
     * @param ef 文章/来源地址
     * @param articleID articleId
     */
    public void trackArticleCancelCollected(String columnName, String columnFullColumn, String ef, String articleID) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();

                    // 广西云埋点开启时上报
                    if (fenceOpen) {
                        body.put("link", ef);
                        body.put("sort_name", columnFullColumn);
                        body.put("name", columnName);
                        body.put("article_id", articleID);
                        body.put("ep", ef);
                        // There is no non-fence branch, so with fenceOpen false an unfavour
                        // produces no event.
                        trackSensorsEvent("UnFavor",fillEventFields(5,body));
                    }
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ArticleCancelCollectedEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * 文章点赞
     * @param columnName 所属栏目
     * @param columnFullColumn 所属栏目路径
     * @param ef 文章/来源地址
     * @param articleID articleId
     */
    public void trackArticleLike(String columnName, String columnFullColumn, String ef, String articleID) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();

                    // 广西云埋点开启时上报
                    if (fenceOpen) {
                        body.put("sort_name", columnFullColumn);
                        body.put("name", columnName);
                        body.put("article_id", articleID);
                        body.put("ep", ef);
                        // Event type 2 adds nothing, so the body is sent as built above.
                        trackSensorsEvent("Like",fillEventFields(2,body));
                        return;
                    }
                    body.put("aid", articleID);
                    sendEvent("ArticleLike", body);
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ArticlelikeEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * 构造页面浏览数据对象
     * name:名称
     * content_type:内容类型
     * title:文章标题
     * ep:页面地址
     * model:设备型号
     * keyword:关键词
     * @return body
     */
    private JSONObject buildPageObject(String name,String contentType ,String title,String ep,String keywords) {
        // Builds the shared page-view fields used by the detail-page, home-page and column-page
        // events, and always adds the device model.
        try {
            JSONObject body = new JSONObject();
            body.put("name", name);
            body.put("model", getDeviceModel());
            body.put("ep", ep);
            body.put("title", title);
            body.put("content_type", contentType);
            // A null or empty keyword is sent as an empty string, not left out.
            body.put("keyword", StringUtils.isEmpty(keywords)?"":keywords);
            return body;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null is returned only if a put throws; callers that then call put on the result fail
        // inside their own catch.
        return null;
    }


    /**
     * 按事件类型补齐自定义字段
     * @param eventType 事件类型
     * @param body 事件属性
     * @return 补齐后的事件属性
     */
    private JSONObject fillEventFields(int eventType,JSONObject body) {
        // Adds fields by event type to the given body and returns the same object, or a new one
        // when body is null.
        try {
            //属性缺省字段
            if (body == null) {
                body = new JSONObject();
            }
            switch (eventType) {
                case 0:  //菜单点击
                    body.put("name", "menu");
                    break;
                case 1: //搜索：keyword 取 search_term
                    // The search event reuses search_term as keyword, and uses "" when there is no
                    // search_term.
                    String search_term=body.optString("search_term","");
                    body.put("keyword", search_term);
                    break;
                case 2://点赞
                     break;
                case 3://分享
                     break;
                case 4://收藏
                     break;
                case 5://取消收藏
                     break;
                case 6://登录
                    // The login case also binds the Sensors Data user to the current uid before
                    // filling phone, app version and GPS.
                    SensorsDataAPI.sharedInstance().login(getUserId());
                    body.put("phone_number", EventTracker.getInstance().getUserMobile());
                    body.put("appversion", ReaderApplication.getInstace().appVersionName);
                    double longitude=CityHolder.getLongitude();
                    double latitude= CityHolder.getLatitude();
                    // Coordinates are sent as text built by concatenation, for example a longitude
                    // of 108.3 becomes "108.3".
                    String gps_lng=""+longitude;
                    String gps_lat=""+latitude;
                    body.put("gps_lng", gps_lng);
                    body.put("gps_lat", gps_lat);
                    break;
                case 7://新闻/视频点击||阅读
                    break;
                default:
                    break;
            }
            return body;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Every non-fence route ends here, and the call needs init to have set uploadType.
     */
    public void sendEvent(String eventName, JSONObject body){
        // 仅读取上报类型，事件不再分发
        uploadType.intValue();
    }



/**
 * Written by the start and end calls of trackScreenOffPlay on their worker threads.
 */
private  long screenOffStartTime=0;


    /**
     * Shared by the opening and closing calls of trackArticleDetailShow.
     */
    private long playStartTime=0;

    /**
     * 息屏播放事件
     * @param isStart 是否开始
     */
    public void trackScreenOffPlay(boolean isStart) {

        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String eventName = isStart ? "ScreenOffPlayStart" : "ScreenOffPlayEnd";
                    JSONObject body = new JSONObject();
                    if (isStart) {
                        screenOffStartTime=System.currentTimeMillis();
                    } else {
                        // event_duration is the time in seconds since the matching start call; the
                        // field is then reset to 0.
                        body.put("event_duration", DateUtils.diffInSeconds(screenOffStartTime,System.currentTimeMillis()));
                        screenOffStartTime=0;
                    }
                    sendEvent(eventName,body);
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ScreenStatusPlayStartEvent-"+e);
                }

            }
        }).start();

    }

    /**
     * 广西云事件
     * @param eventName 事件名称
     * @param body 参数
     */

    public void trackFounderEvent(String eventName, JSONObject body) {
        // Events are dropped when the name is empty, when privacy is not agreed or when tracking
        // is off.
        if (!StringUtils.isEmpty(eventName) && ReaderApplication.getInstace().isAgreePrivacy && trackEnabled) {
            if (!initialized) {
                init();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 广西云埋点开启时上报
                        if (fenceOpen) {
                            // On the fence route only three names are forwarded: UserLogin becomes
                            // Login, settingPage becomes menuClickCount and SearchButtonClick
                            // becomes Search. Any other name sends nothing.
                            if (eventName.equals("UserLogin")) {
                                // Passing null makes fillEventFields build a fresh body, so for
                                // login the caller's body is not used.
                                trackSensorsEvent("Login",fillEventFields(6,null));
                            } else if (eventName.equals("settingPage")) {
                                trackSensorsEvent("menuClickCount",fillEventFields(0,body));
                            } else if (eventName.equals("SearchButtonClick")) {
                                trackSensorsEvent("Search",fillEventFields(1,body));
                            }
                        }else {
                            // Every name, mapped or not, goes to sendEvent with the caller's body
                            // unchanged.
                            sendEvent(eventName,body);
                        }
                    } catch (Exception e) {
                        Logger.error(TAG,TAG+"-FounderTrackEvent-"+e);
                    }

                }
            }).start();
        }

        // 登录事件单独上报，不受隐私与开关判断影响
        if (eventName.equals("UserLogin")) {
            EventTracker.getInstance().trackLogin(1);
        }

    }

    public void trackHomePageEnd() {


        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }



        // 广西云：上报首页结束事件

            if (fenceOpen) {
                try {
                    // The home page address is the base with its api/ segment removed plus
                    // home/0_wzrbs.html, with article_id "0" marking the home page.
                    String artUrl="https://h5.newaircloud.com/api/".replace("api/","")+"home/0_wzrbs.html";
                    JSONObject props = buildPageObject("首页","首页","首页", artUrl,"");
                    props.put("article_id", "0");
                    // Runs on the caller's thread, unlike most methods here, and closes the timer
                    // opened by trackAppStart's PageStart.
                    trackSensorsEvent("PageEnd", props);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The non-fence route goes back through trackFounderEvent, which checks the gate
                // again and sends on its own thread.
                trackFounderEvent("AppEnd",null);
            }


    }

    public void trackAppInstall(String channel) {


        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }
        // Checked after init, so an empty channel still lets init run but sends nothing.
        if(StringUtils.isEmpty(channel)){
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("download_channel", channel);
                    sendEvent("AppInstall",body);
                    AppPrefs prefs = AppPrefs.getInstance(ReaderApplication.applicationContext);
                    // The install flag is saved only after sendEvent returns; if sendEvent throws,
                    // the flag is not written.
                    prefs.putString("cache_install_channel_flag", "true");
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-AppInstallEvent-"+e);
                }
            }
        }).start();

    }
    /**
     * Start time for trackColumnPage, reset to 0 by the closing call.
     */
    private long columnStartTime=0;
    public void trackColumnPage(NewColumn column,boolean isEnd) {

        // This is not gated on privacy, trackEnabled or fenceOpen, and it calls trackSensorsEvent directly on
        // the caller's thread. A null column throws and is caught here.
        try {

            if (!isEnd) {
                this.columnStartTime = System.currentTimeMillis();
            } else {
                DateUtils.diffSecondsOfDay(this.columnStartTime, System.currentTimeMillis());
                this.columnStartTime = 0;
            }
            // Example: columnID 12 gives the base without api/ followed by home/12_wzrbs.html.
            String artUrl="https://h5.newaircloud.com/api/".replace("api/","")+"home" +
                    "/"+column.columnID+"_wzrbs.html";
            // content_type is fullColumn, or columnName when fullColumn is empty.
            JSONObject props = buildPageObject("新闻详情页", StringUtils.isEmpty(column.fullColumn)?column.columnName:column.fullColumn, column.columnName, artUrl,column.keyword);
            trackSensorsEvent(isEnd ? "PageEnd" : "PageStart", props);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void trackAppStart() {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }
        // Logged at error level so the app start shows up even when lower log levels are filtered.
        Logger.error(TAG,TAG+"-AppStart-");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                 if(fenceOpen) {
                     String artUrl="https://h5.newaircloud.com/api/".replace("api/","")+"home" +
                             "/0_wzrbs.html";
                     JSONObject props = buildPageObject("首页","首页","首页", artUrl,"");
                     props.put("article_id", "0");
                     trackSensorsEvent("PageStart", props);
                 }else {
                     // The non-fence route nests another thread through trackFounderEvent, which
                     // repeats the gate check.
                     trackFounderEvent("AppStart", null);
                 }
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-AppStart-"+e);
                }
            }
        }).start();

    }


    /**
     * <p>方法描述：栏目点击</p>
     */
    public void trackColumnClick(NewColumn column,NewColumn preNewColumn) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    // referrer_element_name is added only when a previous column is given.
                    if(preNewColumn!=null) {
                        body.put("referrer_element_name", preNewColumn.columnName); // 来源栏目
                    }
                    body.put("element_name", column.columnName); // 当前栏目
                    // Two events go out in this order: ElementClick, then ColumnClick with the
                    // cascade name.
                    sendEvent("ElementClick", body);

                    //发送额外的栏目点击事件
                    JSONObject columnClickBody = new JSONObject();
                    columnClickBody.put("column_cascade_name", StringUtils.isEmpty(column.fullColumn)?column.columnName:column.fullColumn);
                    sendEvent("ColumnClick", columnClickBody);

                    // The EventTracker report is added only when isSdkReady is true, after both
                    // events above.
                    if (isSdkReady()) {
                        String ColumnCascadeName=column.fullColumn;
                        if(StringUtils.isEmpty(ColumnCascadeName)){
                            // An empty path becomes "首页", and a path such as "A~B" is cut to its
                            // first segment "A".
                            ColumnCascadeName="首页";
                        } else if(ColumnCascadeName.contains(separator)){
                            String[] array = ColumnCascadeName.split(separator);
                            ColumnCascadeName=array[0];
                        }
                        EventTracker.getInstance().trackChannelSwitch(column.columnName, ColumnCascadeName);
                    }
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-DMColumnClickEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * <p>方法描述：元素点击事件</p>
     */
    public void trackElementClick(String elementName,String referrer_element_name) {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("referrer_element_name", referrer_element_name); // 来源栏目
                    // Both names are put as given; a null value leaves that key out, since
                    // JSONObject.put removes the key for null.
                    body.put("element_name",elementName ); // 当前元素
                    sendEvent("ElementClick", body);
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-DMColumnClickEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * 播放事件
     * @param dataType 类型 video/audio
     * @param title 文件标题
     * @param aid 文件id
     * @param url url
     * @param type mp3/mp4
     * @param coverimg 封面
     * @param createtime 创建时间/来源
     * @param eventType 事件类型
     * @param progress 播放进度
     * @param duration 媒体文件时长
     */
    public void trackMediaPlay(String dataType,String title, String aid, String url,String type,String coverimg,String createtime,String eventType,String progress,String duration) {


        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String eventName = "MediaPlay";
                    JSONObject body = new JSONObject();
                    body.put("aid", aid);
                    body.put("file_title", title);
                    body.put("file_url", url);
                    body.put("file_format", type);
                    body.put("file_coverimg", coverimg);
                    body.put("file_createtime", createtime);
                    body.put("file_progress", progress);
                    body.put("file_duration", duration);

                    // Matches are tried in this order, case-insensitive except for the last, so
                    // "pauseEnd" becomes MediaEnded. A type that matches nothing stays MediaPlay,
                    // and a null eventType throws and is logged.
                    if (eventType.toLowerCase().contains("end")) {
                        eventName = "MediaEnded";
                    } else if (eventType.toLowerCase().contains("error")) {
                        eventName = "MediaError";
                    } else if (eventType.toLowerCase().contains("pause")) {
                        eventName = "MediaPause";
                    } else if (eventType.toLowerCase().contains("full")) {
                        eventName = "MediaFullscreen";
                    }else if (eventType.contains("MediaBuffered")) {
                        eventName = "MediaBuffered";
                    }
                    sendEvent(eventName,body);

                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-MediaPlayDateAnalyEvent-"+e);
                }

            }
        }).start();

        if (isSdkReady()) {
            try {
                // finished is true only when progress and duration are the same text, for example
                // "120" and "120". A null progress throws and is caught below.
                boolean finished = progress.equals(duration);
                // A non-numeric duration reports a length of 0.
                int mediaLength = StringUtils.isNumeric(duration) ? Integer.valueOf(duration) : 0;

                Logger.debug("sichuanmaidian","newsVideoPlay埋点，返回值："+ NewsVideoReporter.reportPlay(EventTracker.getInstance().getUserMobile(), aid, title, mediaLength, finished));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * Not gated on privacy or trackEnabled. The reportEvent call is made on a new thread with
     * fixed arguments "0" and "12", plus "1" for smallvideo and "0" for any other dataType.
     */
    public void sendEventRemote(String dataType,String aid,String title, String duration, ResultCallback<EventResponse> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShareIntegralManager.getInstance().reportEvent(aid, "0", "12",dataType.equals("smallvideo")?"1":"0", title,duration, new ResultCallback<EventResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EventResponse data) {
                        // A successful call with null data is not passed on, so the caller's
                        // callback gets nothing in that case.
                        if (data != null) {
                            Logger.info("maidian","埋点事件："+data.toString());
                            if (callback != null) {
                                callback.onSuccess(data);
                            }

                        }
                    }

                    @Override
                    public void onFail(EventResponse data) {

                            // Failures are always passed on, including null data, when a callback
                            // is given.
                            if (callback != null) {
                                callback.onFail(data);
                            }

                    }

                });
            }
        }).start();
    }




    /**
     * 用户注册事件
     */
    public void trackUserRegister() {
        if (!ReaderApplication.getInstace().isAgreePrivacy||!trackEnabled) {
            return;
        }
        if (!initialized) {
            init();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    // Sent with an empty body, so only the event name reaches sendEvent.
                    sendEvent("UserRegister",body);
                } catch (Exception e) {
                    Logger.error(TAG,TAG+"-ArticalDetailBackEvent-"+e);
                }

            }
        }).start();
    }
}
