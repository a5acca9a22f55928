/*
 * Timer task that adds one to the activity's timeSeconds on each run.
 */
package com.calvetec.shareme.activity

import java.util.TimerTask

class ReceiverTimeTask(private val activity: HotspotTransferAcbActivity) : TimerTask() {
    override fun run() {
        activity.timeSeconds++
    }
}
