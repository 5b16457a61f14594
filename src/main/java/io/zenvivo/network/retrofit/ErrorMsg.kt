/*
 * Error response: optional data plus status code and status message.
 */
package io.zenvivo.network.retrofit

data class ErrorMsg(val data: String?,val status_code:Int, val status_msg:String)
