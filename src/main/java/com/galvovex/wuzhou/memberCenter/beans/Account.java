/*
 * Holds the member's account as public fields that Gson fills from a JSON reply and writes back
 * out in toString, so text from toString parses back through objectFromData. The getters and
 * setters wrap those same fields. The subscription object and the group list are nested objects,
 * and the group list reuses AccountBaseInfo's entity type. Serializable lets the whole object be
 * put into an Intent or Bundle. userLogout builds the separate logout payload for the web pages.
 */
package com.galvovex.wuzhou.memberCenter.beans;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in member, as the login reply gives it and as it is kept under "login":
 * the reply's result flag and message, the member's ids and profile, scores and groups.
 */
public class Account implements Serializable {

    /**
     * Gson is used with no naming policy or annotations, so each JSON key must match a field name
     * exactly; renaming a field changes which key it reads.
     */
    public boolean success;
    public String msg;
    public int uid;
    /** The id shown to web pages and third-party sign-in (text; "0" when logged out). */
    public String userID;
    public String sid;
    public String mobile;
    public String nickName;
    public String fullName;
    public String faceUrl;
    public int uType;
    public int sex;
    public String address;
    public String countryCode;
    public String userDes;
    public String userCover;
    public int scores;
    public String inviteCode;
    public int inviteNum;
    public String loginTime;
    public boolean isFirstRegister;
    public boolean needBindPhone;
    public boolean isThirdPartyLogin;
    public UserSubscribe userSubscribe;
    public List<AccountBaseInfo.UserGroupInfoEntity> userGroupInfo;

    /** Parses a login reply (or a kept copy of one); null when the text isn't an account. */
    public static Account objectFromData(String str) {
        try {
            // A new Gson is made on each call. Any parse failure, such as malformed JSON or text
            // where the int uid is expected, is caught and returned as null, so callers must check
            // for null.
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The argument of the web pages' userLogout(...) script: the member that left. */
    public static String userLogout(String uid) {
        try {
            JSONObject json = new JSONObject();
            // A null uid becomes the empty string so the "uid" key is always present; for example,
            // userLogout("12") gives a JSON object with uid "12" and isLogin false.
            json.put("uid", uid == null ? "" : uid);
            json.put("isLogin", false);
            return json.toString();
        } catch (Exception e) {
            // If JSONObject throws, the empty string is returned instead of a payload.
            return "";
        }
    }

    /** The member's column subscription request: status 1 approved, 3 under review. */
    public static class UserSubscribe implements Serializable {
        public int status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getuType() {
        return uType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public String getUserCover() {
        return userCover;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public boolean isFirstRegister() {
        return isFirstRegister;
    }

    public boolean isNeedBindPhone() {
        return needBindPhone;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public UserSubscribe getUserSubscribe() {
        return userSubscribe;
    }

    public List<AccountBaseInfo.UserGroupInfoEntity> getUserGroupInfo() {
        return userGroupInfo;
    }

    @Override
    public String toString() {
        // Gson writes every non-null field, including the nested subscription and group entries,
        // and leaves null fields out by default; the text therefore includes sid and mobile when
        // they are set.
        return new Gson().toJson(this);
    }
}
