/*
 * A function object that passes each Shareable it is invoked with to the activity's
 * onOpenButtonClicked.
 */
package com.calvetec.shareme.activity

import com.calvetec.shareme.model.Shareable

internal class OpenButtonHandler(val receiver: HotspotTransferAcbActivity) : (Shareable) -> Unit {
    override fun invoke(shareable: Shareable) {
        receiver.onOpenButtonClicked(shareable)
    }
}
