package com.galvovex.wuzhou.memberCenter.beans;

import java.io.Serializable;

/**
 * The member's base information reply: unread replies per kind (red dots), the member's
 * groups, and the paid-writing reward summary.
 */
public class AccountBaseInfo implements Serializable {

    public InteractionEntity interaction;
    public userRewardBean userReward;

    /** Counts of unread replies: 1 (or a count) where there is something new. */
    public static class InteractionEntity implements Serializable {
        private int commentReply;
        private int tipoffReply;
        private int politicsReply;
        private int askPlusReply;
        private int activityReply;
        private int couponReply;
        private int unRedMsgReply;

        public int getCommentReply() {
            return commentReply;
        }

        public int getTipoffReply() {
            return tipoffReply;
        }

        public int getPoliticsReply() {
            return politicsReply;
        }

        public int getAskPlusReply() {
            return askPlusReply;
        }

        public int getActivityReply() {
            return activityReply;
        }

        public int getCouponReply() {
            return couponReply;
        }

        public int getUnRedMsgReply() {
            return unRedMsgReply;
        }

        /** All unread replies together. */
        public int getTotalCount() {
            return commentReply + tipoffReply + politicsReply + askPlusReply + activityReply
                    + couponReply + unRedMsgReply;
        }
    }

    /** A user group the member belongs to. */
    public static class UserGroupInfoEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }
    }

    /** The member's paid-writing reward: amount that may be applied for, its unit, its page. */
    public static class userRewardBean implements Serializable {
        public String canApplyRewardCount;
        public String rewardUnit;
        public String userRewardUrl;

        public String getCanApplyRewardCount() {
            return canApplyRewardCount;
        }

        public String getRewardUnit() {
            return rewardUnit;
        }
    }
}
