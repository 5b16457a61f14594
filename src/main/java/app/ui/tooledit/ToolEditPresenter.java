/*
 * Lists what the tool edit screen asks of its presenter: load config, load or submit a custom
 * tool, rename the user.
 */
package app.ui.tooledit;

import fragment.UiState;

import io.dormetro.chat.model.CustomBodyTool;

import java.util.List;

public interface ToolEditPresenter extends UiState {

    void loadGlobalConfig();

    void submitTool(CustomBodyTool customBodyTool, List<String> recommends);

    void loadCustomTool(String toolId);

    void updateNickname(String name);
}
