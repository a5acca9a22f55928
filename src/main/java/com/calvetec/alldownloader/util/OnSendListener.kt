package com.calvetec.alldownloader.util

/** The host app's send callback that SpUtil keeps for the module's screens. */
interface OnSendListener
