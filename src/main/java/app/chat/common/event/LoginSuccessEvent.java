package app.chat.common.event;

import base.BaseObject;

/**
 * Posted after the account's nickname or avatar has been saved (AccountActivity).
 */
public class LoginSuccessEvent extends BaseObject {
}
