/*
 * Holds a listener and a callback in its companion object, shared across the whole process.
 */
package com.calvetec.shareme.util

import com.calvetec.shareme.listeners.FilePayloadListener

open class FilePayLoadSingleton {

    companion object{
        /**
         * Nullable, so any code may set or clear it.
         */
        var filePayLoadListener:FilePayloadListener? = null

        // a null callback is rejected
        var receiveFilePayloadCallback:ReceiveFilePayloadCallback? = null
            set(value) {
                field = value!!
            }
    }

}
