package com.calvetec.qrscanner.scanner

import com.google.zxing.Result

/**
 * Holds the callback through which a scanner screen receives a decoded ZXing result.
 */
class ZXingScannerView {
    interface ResultHandler {
        fun handleResult(result: Result?)
    }
}
