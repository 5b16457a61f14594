/*
 * Holds the six fields of a track-info request; fastjson annotations give four of them the
 * snake_case keys msg_encrypt, produce_id, queue_id and send_time when serialized. equals and
 * hashCode are written out because a data class would compare the ByteArray by reference; here the
 * bytes are compared by content, and all six fields take part in both methods.
 */
package com.evtanix.hxcbas.net.model.req

import com.alibaba.fastjson.annotation.JSONField

internal data class TrackInfoRequestModel(
    @field:JSONField(name = "msg_encrypt") val msgEncrypt: ByteArray,
    val token: String,
    @field:JSONField(name = "produce_id") val produceId: String,
    @field:JSONField(name = "queue_id") val queueId: Int,
    val sign: String,
    @field:JSONField(name = "send_time") val sendTime: Long
) {

    // 加密数据按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackInfoRequestModel

        if (!msgEncrypt.contentEquals(other.msgEncrypt)) return false
        if (token != other.token) return false
        if (produceId != other.produceId) return false
        if (queueId != other.queueId) return false
        if (sign != other.sign) return false
        if (sendTime != other.sendTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the array's content hash and folds in each field with the usual multiplier
        // of 31, in the same fields as equals, so equal models give equal hashes.
        var result = msgEncrypt.contentHashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + produceId.hashCode()
        // queueId is already an Int, so it is added directly without calling hashCode().
        result = 31 * result + queueId
        result = 31 * result + sign.hashCode()
        result = 31 * result + sendTime.hashCode()
        return result
    }
}
