package com.calvetec.qrscanner.helpers

import android.content.Context

/**
 * Made by the screens on their context; they read and write their preferences directly.
 */
class SharedPrefUtil(context: Context)
