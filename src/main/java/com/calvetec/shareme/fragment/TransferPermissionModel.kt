/*
 * Groups five transfer prerequisites, storage, Bluetooth, location, coarse location and Wi-Fi,
 * each a mutable ItemTransferPermissionModel that defaults to its own new instance, so no field
 * starts null.
 */
package com.calvetec.shareme.fragment

data class TransferPermissionModel(
    var isStorageEnabled: ItemTransferPermissionModel = ItemTransferPermissionModel(),
    var isBluetoothEnabled: ItemTransferPermissionModel = ItemTransferPermissionModel(),
    var isLocationAvailable: ItemTransferPermissionModel = ItemTransferPermissionModel(),
    var isCoarseLocationEnabled: ItemTransferPermissionModel = ItemTransferPermissionModel(),
    var isWifiEnabled: ItemTransferPermissionModel = ItemTransferPermissionModel()
)
