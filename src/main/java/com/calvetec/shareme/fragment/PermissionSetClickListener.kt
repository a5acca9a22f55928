/*
 * Single-method callback interface; implementers react in onGiven, which takes no arguments.
 */
package com.calvetec.shareme.fragment

interface PermissionSetClickListener {
    fun onGiven()
}
