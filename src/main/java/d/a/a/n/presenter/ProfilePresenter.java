/*
 * Presenter for profile submission. In the implementation, requestCode 0 uploads an avatar and any
 * other value updates the nickname.
 */
package d.a.a.n.presenter;

import fragment.UiState;

public interface ProfilePresenter extends UiState {

    void submitProfile(String nickname, String avatarPath, int requestCode);

}
