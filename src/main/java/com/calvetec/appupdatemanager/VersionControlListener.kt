/*
 * Callback that receives the chosen update type when update detection succeeds.
 */
package com.calvetec.appupdatemanager

import com.calvetec.appupdatemanager.VersionControlConstants.UpdateType

interface VersionControlListener {
    fun onUpdateDetectionSuccess(updateType: UpdateType)
}
