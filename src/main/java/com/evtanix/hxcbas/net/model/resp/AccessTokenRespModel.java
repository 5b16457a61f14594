/*
 * Response model whose data holds the token's name, token and url; each defaults to an empty
 * string, while data is null until assigned.
 */
package com.evtanix.hxcbas.net.model.resp;

public final class AccessTokenRespModel extends BaseRespModel {
    public AccessTokenData data;

    public final AccessTokenData getData() {
        return data;
    }

    public static final class AccessTokenData {
        public String name = "";
        public String token = "";
        public String url = "";

        public final String getName() {
            return name;
        }

        public final String getToken() {
            return token;
        }

        public final String getUrl() {
            return url;
        }
    }
}
