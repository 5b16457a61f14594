package app.tool.model;

import base.BaseObject;

/**
 * Immutable pair of a tool id and its rank value.
 */
public final class ToolRank extends BaseObject{

  public final String toolId;
  public final int rank;

  public ToolRank(String toolId, int rank) {
    this.toolId = toolId;
    this.rank = rank;
  }

  public final int getRank() {
    return this.rank;
  }

  public final String getToolId() {
    return this.toolId;
  }
}
