package com.calvetec.qrscanner.barcodedetection

/**
 * A code found in a camera frame: its decoded text.
 */
class Barcode(val rawValue: String?)
