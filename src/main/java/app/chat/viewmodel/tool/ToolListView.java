package app.chat.viewmodel.tool;

import fragment.MessageHost;

public interface ToolListView extends MessageHost<ToolListViewModel> {

    /**
     * Shows the loading toast while a request runs.
     */
    void showLoadingToast();

    /**
     * The custom character with this id was deleted on the server.
     */
    void onToolDeleted(String toolId);

    void onFavoriteUpdated(String toolId, int favorite);
}
