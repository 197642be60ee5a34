/*
 * Callbacks a payment flow reports: success, cancel, or failure with code and message.
 */
package com.sylario.app.huhuidiom.utils

interface PayCallback {
    fun onSuccess()
    fun onCancel()
    fun onFailure(code: Int, message: String)
}
