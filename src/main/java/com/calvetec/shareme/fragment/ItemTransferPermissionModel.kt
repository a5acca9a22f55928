package com.calvetec.shareme.fragment

/**
 * Both flags default to false, so the no-argument form is all false.
 */
data class ItemTransferPermissionModel(
    var givenStatus: Boolean = false,
    var presentStatus: Boolean = false
) {
    // Sets both statuses to the same value
    constructor(givenStatus: Boolean) : this() {
        presentStatus = givenStatus
        this.givenStatus = givenStatus
    }
}
