/*
 * Carries a single int type, fixed at construction and read through getType, on top of what
 * FinishPageEvent provides.
 */
package app.tool.model;

import base.BaseObject;

public final class ToolTypeModel extends FinishPageEvent {

  public final int type;

  public ToolTypeModel(int type, int isCategory) {
    this.type = type;
  }

  public final int getType() {
    return this.type;
  }
}
