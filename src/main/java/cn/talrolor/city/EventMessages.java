/*
 * Holds plain message classes that only store their constructor arguments in public, non-final
 * fields, so anyone holding a message can change it after it is posted. Several classes copy one
 * argument into two or three fields (account, add, doFollow, success), so readers using either
 * name see the same value. Constructors that take Object ids pass them through text(), which keeps
 * null as null. SubFollowSuccessEvent, UploadDoneEvent and GeTuiDataEvent extend other messages,
 * so they can be handled as their parent types. The coded message writes its text to a field
 * shared by every instance.
 */
package cn.talrolor.city;

import android.content.Intent;
import android.graphics.Bitmap;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The messages that screens post on the event bus to tell each other what changed. Each message
 * carries its values in public fields, as the subscribers read them; ids that come as numbers or
 * strings are kept as strings.
 *
 * An EventMessages itself is the plain coded message (a code and a text). Its text is static: it is
 * the text of the last coded message made, which is what the comment list reads.
 */
public class EventMessages {

    /**
     * This field is static, so one value is shared by all instances and each new EventMessages
     * overwrites it. Reading it gives the newest text, not the text of the instance in hand.
     */
    public static String message;
    public int code;

    public EventMessages(int code, String message) {
        this.code = code;
        // code goes to this instance but the text goes to the class. After new EventMessages(1,
        // "a") and then new EventMessages(2, "b"), the first instance still has code 1 while
        // message reads "b".
        EventMessages.message = message;
    }

    /**
     * Turns an id that may arrive as an Integer, Long or String into text: 42 becomes "42" and
     * "abc" stays "abc". A null id stays null instead of becoming the four-letter "null" that
     * String.valueOf(Object) would give.
     */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    // ---- Login, logout and the member's account ----

    /** The member logged in (isLogin, with the account) or out (null). */
    public static class LoginEvent {
        /**
         * account, accountInfo and userInfo always start as the same object, so a subscriber
         * reading any of the three names sees the same account.
         */
        public Account account;
        public Account accountInfo;
        public Account userInfo;
        public boolean isLogin;
        /**
         * The constructor never sets this field, so it stays null unless the poster assigns it.
         */
        public String message;

        public LoginEvent(Account account) {
            this.account = account;
            this.accountInfo = account;
            this.userInfo = account;
            // isLogin is derived from the account: new LoginEvent(null) gives isLogin false and
            // all three account fields null.
            this.isLogin = account != null;
        }
    }

    /** The account could not be used any more; content is the logout id passed on to LoginOutEvent. */
    public static class AccountFailedEvent {
        public String content;

        public AccountFailedEvent(String content) {
            this.content = content;
        }
    }

    public static class LoginOutEvent {
        /**
         * The logout id is stored exactly as given, and may be null.
         */
        public String loginOutId;

        public LoginOutEvent(String loginOutId) {
            this.loginOutId = loginOutId;
        }
    }

    public static class LogoutRefreshEvent {
        /**
         * This class has the same shape as AccountFailedEvent, NotifyEvent and MessageEvent. Each
         * is a separate type, so the class of the message, not its content, decides which handler
         * gets it.
         */
        public String content;

        public LogoutRefreshEvent(String content) {
            this.content = content;
        }
    }

    /** The member logged in or out; the screens post true, and read it as loggedIn. */
    public static class LoginStateEvent {
        public boolean loggedIn;

        public LoginStateEvent(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }

    public static class LoginRefreshEvent {
        /**
         * The flag is stored as given, so a false value still arrives as a message and each
         * handler must check it.
         */
        public boolean refresh;

        public LoginRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class LoginRequiredEvent {
        /**
         * from is stored as given, and a null origin is passed through.
         */
        public String from;

        public LoginRequiredEvent(String from) {
            this.from = from;
        }
    }

    public static class RedirectLoginEvent {
        /**
         * RedirectLoginEvent, InviteCodeEvent and InviteResultEvent carry the same success and
         * inviteCode pair. None of them inherits from another, so a handler declared for one is
         * not given the others.
         */
        public boolean success;
        public String inviteCode;

        public RedirectLoginEvent(boolean success, String inviteCode) {
            this.success = success;
            this.inviteCode = inviteCode;
        }
    }

    public static class RegisterLoginEvent {
        /**
         * finishLogin is the only value carried, and it stays false unless true is passed in.
         */
        public boolean finishLogin;

        public RegisterLoginEvent(boolean finishLogin) {
            this.finishLogin = finishLogin;
        }
    }

    public static class CreditLoginEvent {
        /**
         * The url is stored without any check, so an empty or null url reaches the handler
         * unchanged.
         */
        public String url;

        public CreditLoginEvent(String url) {
            this.url = url;
        }
    }

    /**
     * This class has no fields, so the type alone is the signal and every instance means the same
     * thing.
     */
    public static class SubDetailLoginEvent {
    }

    public static class ActionEvent {
        /**
         * action is free text; nothing here limits which values can be sent.
         */
        public String action;

        public ActionEvent(String action) {
            this.action = action;
        }
    }

    public static class NotifyEvent {
        public String content;

        public NotifyEvent(String content) {
            this.content = content;
        }
    }

    public static class MessageEvent {
        public String content;

        public MessageEvent(String content) {
            this.content = content;
        }
    }

    /**
     * Despite the name, this class is unrelated to the outer EventMessages and its static text;
     * content here belongs to each instance.
     */
    public static class Message {
        public String content;

        public Message(String content) {
            this.content = content;
        }
    }

    /** A page asks the creation list to close; content is the reason text. */
    public static class FinishPageEvent {
        public String content;

        public FinishPageEvent(String content) {
            this.content = content;
        }
    }

    public static class InviteCodeEvent {
        /**
         * success and inviteCode are set independently, so a failed result can still carry a code.
         */
        public boolean success;
        public String inviteCode;

        public InviteCodeEvent(boolean success, String inviteCode) {
            this.success = success;
            this.inviteCode = inviteCode;
        }
    }

    public static class InviteResultEvent {
        public boolean success;
        public String inviteCode;

        public InviteResultEvent(boolean success, String inviteCode) {
            this.success = success;
            this.inviteCode = inviteCode;
        }
    }

    public static class CountryCodeEvent {
        /**
         * The country name and the code are stored as a pair, and either one may be null.
         */
        public String countryName;
        public String countryCode;

        public CountryCodeEvent(String countryName, String countryCode) {
            this.countryName = countryName;
            this.countryCode = countryCode;
        }
    }

    /** The member bound or changed the phone number. */
    public static class PhoneChangedEvent {
        public String countryCode;
        public String mobile;

        public PhoneChangedEvent(String countryCode, String mobile) {
            this.countryCode = countryCode;
            this.mobile = mobile;
        }
    }

    public static class HeaderImageEvent {
        /**
         * HeaderImageEvent, UpdateUserPicEvent and UserPicUpdateEvent each hold only a reference
         * to a Bitmap. The Bitmap is not copied, so every holder shares the same image object.
         */
        public Bitmap bitmap;

        public HeaderImageEvent(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class UpdateUserPicEvent {
        public Bitmap bitmap;

        public UpdateUserPicEvent(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class UserPicUpdateEvent {
        public Bitmap bitmap;

        public UserPicUpdateEvent(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class UpdateUserInfoEvent {
        /**
         * UpdateUserInfoEvent and UserInfoUpdateEvent carry the same single flag but are separate
         * types.
         */
        public boolean isUpdate;

        public UpdateUserInfoEvent(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }
    }

    public static class UserInfoUpdateEvent {
        public boolean isUpdate;

        public UserInfoUpdateEvent(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }
    }

    /** New values of the member's profile and scores, merged into the shown account. */
    public static class UserInfoEvent {
        /**
         * The constructor sets only isUpdate. The name, picture, address, score and interaction
         * fields keep their defaults (null or 0) until the poster assigns them, so a score of 0
         * may simply mean the field was not set.
         */
        public boolean isUpdate;
        public String nickName;
        public String faceUrl;
        public String address;
        public int scores;
        public int addScores;
        public int inviteNum;
        public AccountBaseInfo.InteractionEntity interaction;

        public UserInfoEvent(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }
    }

    public static class UserScoreEvent {
        /**
         * UserScoreEvent and InteractionEvent each pass on the same kind of InteractionEntity
         * reference under different field names: interaction here and interactionEntity there.
         */
        public AccountBaseInfo.InteractionEntity interaction;

        public UserScoreEvent(AccountBaseInfo.InteractionEntity interaction) {
            this.interaction = interaction;
        }
    }

    public static class InteractionEvent {
        public AccountBaseInfo.InteractionEntity interactionEntity;

        public InteractionEvent(AccountBaseInfo.InteractionEntity interactionEntity) {
            this.interactionEntity = interactionEntity;
        }
    }

    /** The member's score and reward figures after a scoring action. */
    public static class JiFenMessageEvent {
        /**
         * This class has no constructor that takes values, so every field starts at 0 or null and
         * the poster fills them in. scores and totalScore, and addScore and addScores, are
         * separate fields that nothing here keeps in step.
         */
        public int scores;
        public int totalScore;
        public int addScore;
        public int addScores;
        public int inviteNum;
        public AccountBaseInfo.InteractionEntity interaction;
        /**
         * interaction and interactionEntity are two independent references, so setting one leaves
         * the other null.
         */
        public AccountBaseInfo.InteractionEntity interactionEntity;
        public AccountBaseInfo.userRewardBean userReward;
    }

    public static class ScoreEvent {
        /**
         * clearRedDot is the only value carried; false still arrives as a message.
         */
        public boolean clearRedDot;

        public ScoreEvent(boolean clearRedDot) {
            this.clearRedDot = clearRedDot;
        }
    }

    public static class OlderVersionEvent {
        public boolean isOlderVersion;

        public OlderVersionEvent(boolean isOlderVersion) {
            this.isOlderVersion = isOlderVersion;
        }
    }

    // ---- Columns and tabs ----

    public static class ColumnVisibleEvent {
        public boolean visible;
        public String columnId;
        public String subColumnId;

        public ColumnVisibleEvent(boolean visible, String columnId) {
            // The two-argument form leaves subColumnId null, so no sub column is named.
            this(visible, columnId, null);
        }

        public ColumnVisibleEvent(boolean visible, String columnId, String subColumnId) {
            this.visible = visible;
            this.columnId = columnId;
            this.subColumnId = subColumnId;
        }
    }

    public static class ColumnSelectEvent {
        /**
         * The two constructors fill separate fields. The NewColumn form leaves all five text
         * fields null, and the five-value form leaves column null, so a reader must check which
         * form it was given.
         */
        public NewColumn column;
        public String columnName;
        public String columnId;
        public String clickFrom;
        public String columnStyle;
        public String imgUrl;

        public ColumnSelectEvent(NewColumn column) {
            this.column = column;
        }

        public ColumnSelectEvent(String columnName, Object columnId, Object clickFrom, String columnStyle, String imgUrl) {
            this.columnName = columnName;
            // Ids may arrive as numbers: a columnId of 12 is stored as "12", and a null clickFrom
            // stays null.
            this.columnId = text(columnId);
            this.clickFrom = text(clickFrom);
            this.columnStyle = columnStyle;
            this.imgUrl = imgUrl;
        }
    }

    public static class ColumnSwitchEvent {
        /**
         * The three indexes are stored without any range check, so values such as -1 pass straight
         * through.
         */
        public int lastIndex;
        public int currentIndex;
        public int targetIndex;

        public ColumnSwitchEvent(int lastIndex, int currentIndex, int targetIndex) {
            this.lastIndex = lastIndex;
            this.currentIndex = currentIndex;
            this.targetIndex = targetIndex;
        }
    }

    public static class ColumnTitleEvent {
        /**
         * Unlike the column ids above, this id is an int, so it does not go through text().
         * ColumnMoreEvent and TabIndexEvent also keep their ids as ints.
         */
        public int columnId;
        public String title;

        public ColumnTitleEvent(int columnId, String title) {
            this.columnId = columnId;
            this.title = title;
        }
    }

    public static class ColumnMoreEvent {
        public int columnID;
        public String columnName;

        public ColumnMoreEvent(int columnID, String columnName) {
            this.columnID = columnID;
            this.columnName = columnName;
        }
    }

    public static class CheckOneColumnEvent {
        public boolean isBackHome;

        public CheckOneColumnEvent(boolean isBackHome) {
            this.isBackHome = isBackHome;
        }
    }

    public static class CustomColumnEvent {
        /**
         * index and childIndex are stored as given, and nothing ties them to the name or checks
         * their range.
         */
        public String columnName;
        public boolean show;
        public int index;
        public int childIndex;

        public CustomColumnEvent(String columnName, boolean show, int index, int childIndex) {
            this.columnName = columnName;
            this.show = show;
            this.index = index;
            this.childIndex = childIndex;
        }
    }

    public static class TvCastHiddenEvent {
        /**
         * homeIndex and position are plain ints taken as given, beside the hidden flag.
         */
        public String columnName;
        public boolean hidden;
        public int homeIndex;
        public int position;

        public TvCastHiddenEvent(String columnName, boolean hidden, int homeIndex, int position) {
            this.columnName = columnName;
            this.hidden = hidden;
            this.homeIndex = homeIndex;
            this.position = position;
        }
    }

    public static class TabIndexEvent {
        public int columnId;
        public String columnName;

        public TabIndexEvent(int columnId, String columnName) {
            this.columnId = columnId;
            this.columnName = columnName;
        }
    }

    public static class TabTitleEvent {
        /**
         * All four values are free text, and any of them may be null.
         */
        public String type;
        public String columnName;
        public String title;
        public String imgUrl;

        public TabTitleEvent(String type, String columnName, String title, String imgUrl) {
            this.type = type;
            this.columnName = columnName;
            this.title = title;
            this.imgUrl = imgUrl;
        }
    }

    /**
     * This class has no fields: posting any instance carries the same meaning.
     */
    public static class AdapterRefreshEvent {
    }

    public static class RefreshEvent {
        public boolean refresh;
        public String content;

        public RefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }

        /**
         * The text form always sets refresh to true, so posting with any content, even null, asks
         * for a refresh. The boolean form leaves content null.
         */
        public RefreshEvent(String content) {
            this.refresh = true;
            this.content = content;
        }
    }

    public static class EpaperRefreshEvent {
        public boolean refresh;

        public EpaperRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class MonitorTimerRefreshEvent {
        /**
         * type is a free string, and nothing here restricts it to a fixed set.
         */
        public String type;

        public MonitorTimerRefreshEvent(String type) {
            this.type = type;
        }
    }

    public static class ScrollEvent {
        /**
         * ScrollEvent and ScrollPositionEvent carry the same single int but are separate types.
         */
        public int position;

        public ScrollEvent(int position) {
            this.position = position;
        }
    }

    public static class ScrollPositionEvent {
        public int position;

        public ScrollPositionEvent(int position) {
            this.position = position;
        }
    }

    // ---- Subscriptions ----

    public static class SubscribeEvent {
        public boolean isRefresh;
        public String columnId;
        /**
         * The subscription state travels as a String, not a boolean, so readers compare text.
         */
        public String state;

        public SubscribeEvent(boolean isRefresh, String columnId, String state) {
            this.isRefresh = isRefresh;
            this.columnId = columnId;
            this.state = state;
        }
    }

    public static class SubscribeStateEvent {
        public boolean subscribed;
        public String columnId;
        public String userId;
        public boolean refresh;

        public SubscribeStateEvent(boolean subscribed, String columnId, String userId, boolean refresh) {
            this.subscribed = subscribed;
            this.columnId = columnId;
            this.userId = userId;
            this.refresh = refresh;
        }
    }

    public static class SubscribeChangeEvent {
        /**
         * The three-value form sets columnId and type but leaves userId null and refresh false.
         * The four-value form sets userId and refresh but leaves type null.
         */
        public boolean subscribed;
        public String columnId;
        public String userId;
        public String type;
        public boolean refresh;

        public SubscribeChangeEvent(boolean subscribed, Object columnId, Object type) {
            this.subscribed = subscribed;
            this.columnId = text(columnId);
            this.type = text(type);
        }

        public SubscribeChangeEvent(boolean subscribed, String columnId, String userId, boolean refresh) {
            this.subscribed = subscribed;
            this.columnId = columnId;
            this.userId = userId;
            this.refresh = refresh;
        }
    }

    public static class SubscribeResultEvent {
        /**
         * SubscribeResultEvent and ColumnSubscribeEvent have the same shape and both convert their
         * ids with text(), but they are separate types.
         */
        public boolean subscribed;
        public String columnId;
        public String type;

        public SubscribeResultEvent(boolean subscribed, Object columnId, Object type) {
            this.subscribed = subscribed;
            this.columnId = text(columnId);
            this.type = text(type);
        }
    }

    public static class ColumnSubscribeEvent {
        public boolean subscribed;
        public String columnId;
        public String type;

        public ColumnSubscribeEvent(boolean subscribed, Object columnId, Object type) {
            this.subscribed = subscribed;
            this.columnId = text(columnId);
            this.type = text(type);
        }
    }

    public static class SubscribeTypeEvent {
        public String type;
        public boolean refresh;

        public SubscribeTypeEvent(Object type, boolean refresh) {
            // The type here goes through text(), while ServiceSubscribeEvent takes it as a String;
            // a numeric type such as 2 becomes "2".
            this.type = text(type);
            this.refresh = refresh;
        }
    }

    public static class ServiceSubscribeEvent {
        public String type;
        public boolean refresh;

        public ServiceSubscribeEvent(String type, boolean refresh) {
            this.type = type;
            this.refresh = refresh;
        }
    }

    public static class SubscribeRefreshEvent {
        public boolean refresh;

        public SubscribeRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class SubStatusEvent {
        /**
         * code is text, next to a boolean subscription flag.
         */
        public String code;
        public boolean subscribed;

        public SubStatusEvent(String code, boolean subscribed) {
            this.code = code;
            this.subscribed = subscribed;
        }
    }

    public static class SubStateEvent {
        public boolean success;
        public boolean refresh;
        public String columnId;

        public SubStateEvent(boolean refresh) {
            // Both constructors copy the same value into success and refresh, so the two start
            // equal. new SubStateEvent(false, "5") has both set to false and columnId "5".
            this.success = refresh;
            this.refresh = refresh;
        }

        public SubStateEvent(boolean success, String columnId) {
            this.success = success;
            this.refresh = success;
            this.columnId = columnId;
        }
    }

    public static class SubBackStateEvent {
        public String flag;
        public boolean refresh;

        public SubBackStateEvent(Object flag, boolean refresh) {
            // flag may arrive as a number or as text; for example, 1 becomes "1".
            this.flag = text(flag);
            this.refresh = refresh;
        }
    }

    public static class SubFollowEvent {
        public boolean doFollow;
        public boolean isFollow;
        public String columnId;
        public String userSubscribe;

        public SubFollowEvent(boolean doFollow, Object columnId, Object userSubscribe) {
            this.doFollow = doFollow;
            // isFollow is always a copy of doFollow, so the two start equal whichever name is
            // read.
            this.isFollow = doFollow;
            this.columnId = text(columnId);
            this.userSubscribe = text(userSubscribe);
        }
    }

    /** The search page's own follow succeeded; its refresh handler takes it as SubFreshRecStateEvent. */
    public static class SubFollowSuccessEvent extends SubFreshRecStateEvent {
        public boolean success;

        public SubFollowSuccessEvent(boolean success) {
            super(success);
            // success repeats the inherited isRefresh, so new SubFollowSuccessEvent(true) has both
            // success and isRefresh true.
            this.success = success;
        }
    }

    public static class SubFreshRecEvent {
        public boolean flag;

        public SubFreshRecEvent(boolean flag) {
            this.flag = flag;
        }
    }

    public static class SubFreshRecStateEvent {
        /**
         * This is the parent of SubFollowSuccessEvent, so something handled as this type may be a
         * follow-success instance.
         */
        public boolean isRefresh;

        public SubFreshRecStateEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public static class SubFreshRecBackEvent {
        public String flag;
        public boolean isRefresh;

        public SubFreshRecBackEvent(Object flag, boolean isRefresh) {
            // flag goes through text(), while isRefresh is stored unchanged.
            this.flag = text(flag);
            this.isRefresh = isRefresh;
        }
    }

    public static class SubRecState {
        public boolean refresh;

        public SubRecState(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class SubRecAddMessEvent {
        public boolean add;
        public boolean isAdd;
        public String columnID;
        public String subscribeState;
        public String userID;

        public SubRecAddMessEvent(boolean add, String columnID, String subscribeState, String userID) {
            this.add = add;
            // isAdd is always a copy of add, so the two start equal.
            this.isAdd = add;
            this.columnID = columnID;
            this.subscribeState = subscribeState;
            this.userID = userID;
        }
    }

    public static class SubAddEvent {
        public boolean follow;
        public String columnId;
        public boolean subscribe;
        /**
         * isSearchSub is text, not a boolean, while follow and subscribe are two separate flags.
         */
        public String isSearchSub;

        public SubAddEvent(boolean follow, String columnId, boolean subscribe, String isSearchSub) {
            this.follow = follow;
            this.columnId = columnId;
            this.subscribe = subscribe;
            this.isSearchSub = isSearchSub;
        }
    }

    // ---- Follows, praise and discussion counts ----

    public static class FollowChanged {
        public boolean followed;
        public String topicId;
        public String action;

        public FollowChanged(boolean followed, Object topicId, Object action) {
            this.followed = followed;
            // This is the parent of UploadDoneEvent, so a FollowChanged can come from an upload;
            // in that case action is null.
            this.topicId = text(topicId);
            this.action = text(action);
        }
    }

    public static class FollowChangedEvent {
        public boolean changed;
        public String askbarId;
        /**
         * isFollow is an int state, unlike the boolean changed flag beside it.
         */
        public int isFollow;

        public FollowChangedEvent(boolean changed, String askbarId, int isFollow) {
            this.changed = changed;
            this.askbarId = askbarId;
            this.isFollow = isFollow;
        }
    }

    public static class FollowStatusEvent {
        /**
         * FollowStatusEvent and ReporterFollowEvent both carry a status string but are separate
         * types.
         */
        public String followStatus;

        public FollowStatusEvent(String followStatus) {
            this.followStatus = followStatus;
        }
    }

    public static class ReporterFollowEvent {
        public String followStatus;

        public ReporterFollowEvent(String followStatus) {
            this.followStatus = followStatus;
        }
    }

    public static class PraiseEvent {
        public boolean praised;
        public String fileId;

        public PraiseEvent(boolean praised, Object fileId) {
            this.praised = praised;
            // fileId goes through text(), so a numeric id such as 7 becomes "7".
            this.fileId = text(fileId);
        }
    }

    public static class PraiseChanged {
        /**
         * The discussion id here is a String, while DiscussUpdate keeps it as an int.
         */
        public String discussId;
        public int praiseCount;
        public boolean praised;

        public PraiseChanged(String discussId, int praiseCount, boolean praised) {
            this.discussId = discussId;
            this.praiseCount = praiseCount;
            this.praised = praised;
        }
    }

    /** A question's praise count changed on its detail page. */
    public static class PraisePushEvent {
        public int praiseCount;
        public String qid;

        public PraisePushEvent(int praiseCount, Object qid) {
            this.praiseCount = praiseCount;
            // The question id may arrive as a number and is stored as text.
            this.qid = text(qid);
        }
    }

    public static class SocialPraiseEvent {
        public String id;

        public SocialPraiseEvent(Object id) {
            this.id = text(id);
        }
    }

    /** A discussion's praise and comment counts changed on its detail page. */
    public static class DiscussUpdate {
        public int discussId;
        public int praiseCount;
        public int commentCount;

        public DiscussUpdate(int discussId, int praiseCount, int commentCount) {
            this.discussId = discussId;
            this.praiseCount = praiseCount;
            this.commentCount = commentCount;
        }
    }

    public static class AskBarUpdateEvent {
        /**
         * The two flags are independent, so a message may ask for both actions, one of them or
         * neither.
         */
        public boolean notifyAdapter;
        public boolean reloadQuestions;

        public AskBarUpdateEvent(boolean notifyAdapter, boolean reloadQuestions) {
            this.notifyAdapter = notifyAdapter;
            this.reloadQuestions = reloadQuestions;
        }
    }

    public static class AskBarDetailStateEvent {
        public boolean notifyAdapter;
        public boolean reloadQuestions;
        /**
         * position is stored without any range check, next to the two flags.
         */
        public int position;

        public AskBarDetailStateEvent(boolean notifyAdapter, boolean reloadQuestions, int position) {
            this.notifyAdapter = notifyAdapter;
            this.reloadQuestions = reloadQuestions;
            this.position = position;
        }
    }

    public static class BlurBitmapEvent {
        /**
         * key, blurred and the Bitmap are stored together, and the Bitmap reference is shared, not
         * copied.
         */
        public String key;
        public boolean blurred;
        public Bitmap bitmap;

        public BlurBitmapEvent(String key, boolean blurred, Bitmap bitmap) {
            this.key = key;
            this.blurred = blurred;
            this.bitmap = bitmap;
        }
    }

    public static class BlurredImageEvent {
        public Bitmap bitmap;

        public BlurredImageEvent(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    // ---- Publishing, uploads and tip-offs ----

    public static class ArticleContentEvent {
        public String title;
        public String content;

        public ArticleContentEvent(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    public static class CreationEditEvent {
        public String pic1;
        public String pic2;
        public String pic3;
        /**
         * labels is typed as Object, so readers must cast it, and topicId is a long.
         */
        public Object labels;
        public int showPic;
        public int titleImageType;
        public long topicId;

        public CreationEditEvent(String pic1, String pic2, String pic3, Object labels, int showPic,
                                 int titleImageType, long topicId) {
            this.pic1 = pic1;
            this.pic2 = pic2;
            this.pic3 = pic3;
            this.labels = labels;
            this.showPic = showPic;
            this.titleImageType = titleImageType;
            this.topicId = topicId;
        }
    }

    public static class PublishSuccessEvent {
        public boolean success;
        public String taskId;
        public boolean showToast;

        public PublishSuccessEvent(boolean success, Object taskId, boolean showToast) {
            this.success = success;
            // taskId may arrive as a number and is stored as text; a null id stays null.
            this.taskId = text(taskId);
            this.showToast = showToast;
        }
    }

    /** A discussion was published (followed: whether it was); a topic's page takes it as a FollowChanged and reloads its list. */
    public static class UploadDoneEvent extends FollowChanged {
        public UploadDoneEvent(boolean success, Object topicId) {
            // action is passed as null, so readers of FollowChanged.action see null for an upload;
            // topicId is converted to text by the parent constructor.
            super(success, topicId, null);
        }
    }

    /** An upload finished or failed; content is the text to show, isReport whether it succeeded. */
    public static class UploadFailToastEvent {
        /**
         * isPlay, content and isReport are stored as given; only content is text.
         */
        public boolean isPlay;
        public String content;
        public boolean isReport;

        public UploadFailToastEvent(boolean isPlay, String content, boolean isReport) {
            this.isPlay = isPlay;
            this.content = content;
            this.isReport = isReport;
        }
    }

    public static class UploadFailDialogEvent {
        /**
         * show, content and isReport are stored as given, like the toast message above.
         */
        public boolean show;
        public String content;
        public boolean isReport;

        public UploadFailDialogEvent(boolean show, String content, boolean isReport) {
            this.show = show;
            this.content = content;
            this.isReport = isReport;
        }
    }

    public static class VideoUploadEvent {
    }

    /** The reporter chosen for a tip-off. */
    public static class BaoLiaoReporterEvent {
        public BaoLiaoReporterBean reporter;

        public BaoLiaoReporterEvent(BaoLiaoReporterBean reporter) {
            this.reporter = reporter;
        }
    }

    // ---- Sharing, pages, media and push ----

    public static class ShareEvent {
        /**
         * code, platform and type are stored as given, and no value is checked.
         */
        public int code;
        public String platform;
        public String type;

        public ShareEvent(int code, String platform, String type) {
            this.code = code;
            this.platform = platform;
            this.type = type;
        }
    }

    public static class ShareResultEvent {
        public boolean success;
        public String message;

        public ShareResultEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    public static class WebViewBackEvent {
        public boolean back;

        public WebViewBackEvent(boolean back) {
            this.back = back;
        }
    }

    /** The picker's result, handed to the page that asked for a picture or a video. */
    public static class SelectFinishEvent {
        /**
         * The picker Intent is held by reference and may be null. HomeSelectFinishEvent carries
         * the same kind of Intent under a separate type.
         */
        public Intent data;

        public SelectFinishEvent(Intent data) {
            this.data = data;
        }
    }

    /** The picker's result, handed to the page that asked for a picture or a video. */
    public static class HomeSelectFinishEvent {
        public Intent data;

        public HomeSelectFinishEvent(Intent data) {
            this.data = data;
        }
    }

    public static class SportRefreshEvent {
        public String type;
        public String fromTag;
        public String data;

        public SportRefreshEvent(String type, String fromTag, String data) {
            this.type = type;
            this.fromTag = fromTag;
            this.data = data;
        }
    }

    public static class WxOpenSdkJumpArticleEvent {
        /**
         * The map is held by reference, so later changes to it are seen through this message.
         */
        public HashMap<String, String> data;

        public WxOpenSdkJumpArticleEvent(HashMap<String, String> data) {
            this.data = data;
        }
    }

    public static class VideoDetailEvent {
        public String abstractX;
        public String source;
        public String flag;
        public String imageUrl;
        public String countClick;
        /**
         * Both lists start empty rather than null and accept any element type; the text fields
         * start null.
         */
        public List advList = new ArrayList();
        public List relatedList = new ArrayList();
    }

    public static class VideoPlayEvent {
        public boolean isPlay;

        public VideoPlayEvent(boolean isPlay) {
            this.isPlay = isPlay;
        }
    }

    public static class VideoRePlayEvent {
        public boolean isNeedSetImgBtnVisible;

        public VideoRePlayEvent(boolean isNeedSetImgBtnVisible) {
            this.isNeedSetImgBtnVisible = isNeedSetImgBtnVisible;
        }
    }

    public static class PlayerSwitchEvent {
        /**
         * name and stop are stored as given.
         */
        public String name;
        public boolean stop;

        public PlayerSwitchEvent(String name, boolean stop) {
            this.name = name;
            this.stop = stop;
        }
    }

    public static class FlyCardAudioEvent {
        public String fileId;
        public boolean show;

        public FlyCardAudioEvent(String fileId, boolean show) {
            this.fileId = fileId;
            this.show = show;
        }
    }

    public static class DownloadFailed {
        /**
         * The download id is a long.
         */
        public long downloadId;

        public DownloadFailed(long downloadId) {
            this.downloadId = downloadId;
        }
    }

    public static class SpeechLanguageEvent {
        public String language;

        public SpeechLanguageEvent(String language) {
            this.language = language;
        }
    }

    public static class SwitchDarkModeMessageEvent {
        public boolean isDarkMode;

        public SwitchDarkModeMessageEvent(boolean isDarkMode) {
            this.isDarkMode = isDarkMode;
        }
    }

    public static class TuiSongMessageEvent {
        /**
         * The push payload is carried as one string.
         */
        public String stringPush;

        public TuiSongMessageEvent(String stringPush) {
            this.stringPush = stringPush;
        }
    }

    /** A tapped push for the running home, which opens it as it opens a TuiSongMessageEvent. */
    public static class GeTuiDataEvent extends TuiSongMessageEvent {
        public String data;

        public GeTuiDataEvent(String data) {
            super(data);
            // data is the same string as the inherited stringPush, so both names read one value.
            this.data = data;
        }
    }

    public static class NotificationPermissionEvent {
        public String data;

        public NotificationPermissionEvent(String data) {
            this.data = data;
        }
    }

    public static class PushNotifiedEvent {
        /**
         * notified and data are set independently.
         */
        public boolean notified;
        public String data;

        public PushNotifiedEvent(boolean notified, String data) {
            this.notified = notified;
            this.data = data;
        }
    }
}
