package com.calvetec.alldownloader.model

/**
 * Every parameter has a default, so an Account can be built with no arguments.
 */
data class Account(
    var uid: Int = 0,

    var cookie: String = "",

    var handle: String = "",

    var type: Int = 0
) {
    /**
     * Wraps the String fields in single quotes, unlike the generated data-class form.
     */
    override fun toString(): String {
        return "Account(uid=$uid, cookie='$cookie', handle='$handle', type=$type)"
    }
}
