package com.calvetec.shareme.activity

import java.util.TimerTask

/**
 * Runs on the Timer's thread; each run adds one to timeSeconds.
 */
class SenderTimeTask(private val activity1: HotspotTransferAcbActivity) : TimerTask() {
    override fun run() {
        activity1.timeSeconds++
    }
}
