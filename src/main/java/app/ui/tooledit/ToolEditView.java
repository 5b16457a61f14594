/*
 * Callbacks the tool edit presenter drives; ToolEditPresenterImpl invokes them on the Android main
 * thread once each request finishes.
 */
package app.ui.tooledit;

import fragment.MessageHost;

import io.dormetro.chat.model.CustomBodyTool;
import io.dormetro.chat.model.GlobalConfigInfo;
import io.zenvivo.base.user.UserInfo;

public interface ToolEditView extends MessageHost<ToolEditPresenter> {

    void showCustomTool(CustomBodyTool data);

    void showConfigError();

    void showGlobalConfig(GlobalConfigInfo globalConfigInfo);

    void showAccountInfo(UserInfo.AccountInfo accountInfo);

    void onUserNotFound();

    /**
     * Reached when creating a tool returns code -25, as either a string code or an int status
     * code.
     */
    void onAgreementRequired();

    void showEmptyNickname();

    void showToolCreated(String toolId);

    /**
     * The user has no nickname yet, which creating a character needs.
     */
    void onNicknameRequired();

    /**
     * Raised when loading a custom tool fails, is unsuccessful or returns no data.
     */
    void showCustomToolError();
}
