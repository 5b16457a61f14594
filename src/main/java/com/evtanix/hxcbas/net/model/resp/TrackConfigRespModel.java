/*
 * Response carrying tracking settings under data, with "batch_size" and "buffer_s" mapped to the
 * two numbers. The name, batch size and buffer seconds start at "", 20 and 10, and those values
 * remain when the JSON leaves a key out.
 */
package com.evtanix.hxcbas.net.model.resp;

import com.alibaba.fastjson.annotation.JSONField;

public final class TrackConfigRespModel extends BaseRespModel {
    public TrackConfigData data;

    public final TrackConfigData getData() {
        return data;
    }

    public static final class TrackConfigData {
        public String name = "";
        @JSONField(name = "batch_size")
        public int batchSize = 20;
        @JSONField(name = "buffer_s")
        public int bufferSeconds = 10;

        public final String getName() {
            return name;
        }

        public final int getBatchSize() {
            return batchSize;
        }

        public final int getBufferSeconds() {
            return bufferSeconds;
        }
    }
}
