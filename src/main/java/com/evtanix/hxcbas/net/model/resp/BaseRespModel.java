/*
 * Base response whose code of 0, including the unset int default, counts as success.
 */
package com.evtanix.hxcbas.net.model.resp;

public class BaseRespModel {

    public int code;

    public final int getCode() {
        return code;
    }

    public final boolean isSuccess() {
        return code == 0;
    }
}
