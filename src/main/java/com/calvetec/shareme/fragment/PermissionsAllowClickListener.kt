/*
 * Callback interface with one no-argument handler per permission: wifi, storage, location,
 * bluetooth.
 */
package com.calvetec.shareme.fragment

interface PermissionsAllowClickListener {
    fun onWifiClick()

    fun onStorageClick()

    fun onLocationClick()

    fun onBluetoothClick()
}
