/*
 * Immutable wrapper around a single tool id, which is set once in the constructor.
 */
package app.tool.model;

import base.BaseObject;

public final class ToolIdModel extends BaseObject{

  /**
   * 工具ID
   */
  public final String toolId;

  public ToolIdModel(String toolId) {
    this.toolId = toolId;
  }

  public final String getToolId() {
    return this.toolId;
  }
}
