package app.tool.model;

import base.BaseObject;

/**
 * Closes the create-character screen (CreateCharacterActivity finishes on it).
 */
public class FinishPageEvent extends BaseObject {}
