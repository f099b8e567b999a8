/*
 * Response envelope where only code 0 is success; untyped ok and fail(message) use codes 0 and -1,
 * while the generic factories carry data or any code.
 */
package com.solneto.xbqcore.net.base

typealias ApiResponse = DataResponse<Any>

class DataResponse<T>(val code: Int = 0, val message: String? = null, val data: T? = null) {
    fun success() = code == 0

    companion object {
        fun ok() = ApiResponse()
        fun fail(message: String?) = ApiResponse(-1, message)
        fun <T> success(data: T) = DataResponse(data = data)
        fun <T> fail(code: Int, message: String?) = DataResponse<T>(code, message)
    }
}
