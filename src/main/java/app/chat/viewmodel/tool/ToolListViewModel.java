package app.chat.viewmodel.tool;

import fragment.UiState;

/**
 * Server actions of the character list; results come back through ToolListView.
 */
public interface ToolListViewModel extends UiState {

    void deleteTool(String toolId);

    void favoriteTool(String toolId, int favorite);
}
