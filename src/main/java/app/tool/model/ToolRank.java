package app.tool.model;

import base.BaseObject;

/**
 * Immutable pair of a tool id and its new favorite value.
 */
public final class ToolRank extends BaseObject{

  public final String toolId;
  public final int favorite;

  public ToolRank(String toolId, int favorite) {
    this.toolId = toolId;
    this.favorite = favorite;
  }

  public final int getFavorite() {
    return this.favorite;
  }

  public final String getToolId() {
    return this.toolId;
  }
}
