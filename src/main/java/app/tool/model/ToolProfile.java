/*
 * Immutable holder for a tool's name, greeting and avatar URL. All three are set once by the
 * constructor and read through getters, and none is null-checked, so null values pass through
 * unchanged.
 */
package app.tool.model;

import base.BaseObject;

public final class ToolProfile extends  BaseObject {
  public final String toolName;
  /**
   问候语
   */
  public final String greeting;
  /**
   头像地址
   */
  public final String avatarUrl;

  public ToolProfile(String toolName, String greeting, String avatarUrl) {
    this.toolName = toolName;
    this.greeting = greeting;
    this.avatarUrl = avatarUrl;
  }

  public final String getAvatarUrl() {
    return this.avatarUrl;
  }

  public final String getGreeting() {
    return this.greeting;
  }

  public final String getToolName() {
    return this.toolName;
  }
}
