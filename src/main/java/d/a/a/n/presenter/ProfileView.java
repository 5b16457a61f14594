package d.a.a.n.presenter;

import fragment.MessageHost;

import io.zenvivo.base.user.UserInfo;

/**
 * Callbacks ProfilePresenterImpl uses to report validation, success, and account or session
 * outcomes of a profile submission.
 */
public interface ProfileView extends MessageHost<ProfilePresenter> {
    void showNicknameEmpty();

    void onProfileUpdated(UserInfo.AccountInfo res);

    void onAccountCreated(UserInfo.AccountInfo res);

    void onAccountNotFound();

    void onSessionExpired();
}
