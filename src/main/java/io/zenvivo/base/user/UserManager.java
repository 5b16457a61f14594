/*
 * Keeps one process-wide UserInfo behind a lazily created singleton. Until a UserInfo is set,
 * readers return null, an empty string or local time. The per-field setters create an empty
 * UserInfo on first use, while setUserInfo replaces it wholesale.
 */
package io.zenvivo.base.user;

/**
 * 用户管理类
 */
public class UserManager {

    private volatile static UserManager instance;

    private UserInfo mUserInfo;

    private UserManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the locked recheck stops two threads each creating one.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }

        return instance;
    }

    public UserInfo.AccountInfo getAccountInfo() {
        if (mUserInfo == null) {
            return null;
        }

        return mUserInfo.getAccountInfo();
    }

    public String getIId() {
        if (mUserInfo != null) {
            return mUserInfo.getIid();
        }

        return "";
    }

    /**
     * Example: an offset of 5000 ms and a local clock of 1,000,000 ms give 1,005,000 ms.
     */
    public long getServerTime() {
        if (mUserInfo != null) {
            return mUserInfo.getTimeDifference() + System.currentTimeMillis();
        }

        return System.currentTimeMillis();
    }
    public UserInfo getUserInfo(){
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo){
        this.mUserInfo = userInfo;
    }

    public void setAccountInfo(UserInfo.AccountInfo accountInfo) {
        if (null == mUserInfo) {
            mUserInfo = new UserInfo();
        }

        mUserInfo.setAccountInfo(accountInfo);
    }

    public void setDifferenceTime(long differenceTm) {
        if (null == mUserInfo) {
            mUserInfo = new UserInfo();
        }

        mUserInfo.setTimeDifference(differenceTm);
    }

    public void setIId(String iId) {
        if (null == mUserInfo) {
            mUserInfo = new UserInfo();
        }

        mUserInfo.setIid(iId);
    }

}
