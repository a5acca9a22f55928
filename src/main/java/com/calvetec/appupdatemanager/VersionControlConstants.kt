/*
 * Holds string keys for version-control data and the three outcomes an update check can report.
 */
package com.calvetec.appupdatemanager

object VersionControlConstants {
    const val VERSION_CONTROL = "version_control"
    const val CRITICAL_VERSION = "critical_version"
    const val CURRENT_VERSION = "current_version"
    const val PACKAGE_NAME = "package_name"

    enum class UpdateType {
        SOFT_UPDATE,
        HARD_UPDATE,
        NO_UPDATE
    }
}
