/*
 * Receives the name and address of the nearby device whose avatar was clicked.
 */
package com.calvetec.shareme.listeners

interface OnNearbyPeopleClick {

    fun onAvatarClick(deviceName: String, deviceAddress: String)

}
