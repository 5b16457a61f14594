/*
 * Declares no fields or methods of its own beyond what BaseObject provides.
 */
package app.tool.model;

import base.BaseObject;

public final class ToolSummaryModel extends BaseObject{}
