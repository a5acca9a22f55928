package com.calvetec.qrscanner.models

/**
 * One row of a result screen: a label (empty for none) and its value.
 */
data class Details(var title: String, var detail: String)
