/*
 * Holds a user's session data as a serializable object that Gson can fill from JSON: a
 * server-minus-local clock offset, an iid string, and a nested account record whose snake_case
 * JSON keys map to camelCase fields. UserManager keeps one instance and reads the offset to
 * compute server time.
 */
package io.zenvivo.base.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2668329779708728972L;
    /**
     * 服务器时间与本地时间的差值（毫秒）
     */
    private long timeDifference;
    private String iid;
    /**
     * 账号信息
     */
    private AccountInfo accountInfo;

    public static class AccountInfo implements Serializable {

        private static final long serialVersionUID = 5896700336216856582L;

        /**
         * 设备号
         */
        @SerializedName("device_id")
        private String deviceId;
        /**
         * 昵称
         */
        private String nickname;
        /**
         * 用户id
         */
        @SerializedName("user_id")
        private String userId;
        /**
         * 用户头像url
         */
        @SerializedName("user_avatar_url")
        private String userAvatarUrl;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public void setUserAvatarUrl(String userAvatarUrl) {
            this.userAvatarUrl = userAvatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Holds one timestamp read from the JSON key time_stamp, exposed as a public field with no
     * accessors.
     */
    public static class TimeStamp implements Serializable {

        private static final long serialVersionUID = -2936068498054914827L;
        @SerializedName("time_stamp")
        public long timeStamp;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getIid() {
        return iid;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    /**
     * Adding this offset to System.currentTimeMillis() gives server time, as
     * UserManager.getServerTime does.
     */
    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

}
