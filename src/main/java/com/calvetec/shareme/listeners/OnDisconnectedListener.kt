/*
 * Receives the id of a device when it is reported disconnected.
 */
package com.calvetec.shareme.listeners

interface OnDisconnectedListener {
    fun OnDisconnected(deviceId: String)
}
