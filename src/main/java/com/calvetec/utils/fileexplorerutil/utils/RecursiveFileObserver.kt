package com.calvetec.utils.fileexplorerutil.utils

import android.os.FileObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.File

/**
 * Watches a folder and every folder below it, including folders made while watching. Events
 * arrive on the observers' own thread with the file they concern; when the watched folder itself
 * goes away, onStoppedObserving is called instead.
 */
class RecursiveFileObserver(
    private val scope: CoroutineScope,
    private val path: String,
    private val listener: EventListener
) {
    interface EventListener {
        fun onEvent(event: Int, file: File)
        fun onStoppedObserving()
    }

    private val observers = HashMap<String, FileObserver>()
    private var generation = 0

    /**
     * Starts (or restarts) watching; the folder tree is read on an IO thread.
     */
    fun startWatching() {
        scope.launch(Dispatchers.IO) {
            val gen = synchronized(observers) { stopWatching(); generation }
            File(path).walkTopDown().filter { it.isDirectory }.forEach {
                ensureActive()
                synchronized(observers) { if (generation != gen) return@launch; watch(it) }
            }
        }
    }

    fun stopWatching() {
        synchronized(observers) {
            generation++
            observers.values.forEach { it.stopWatching() }
            observers.clear()
        }
    }

    @Suppress("DEPRECATION")
    private fun watch(folder: File) {
        val observer = object : FileObserver(folder.absolutePath, MASK) {
            override fun onEvent(event: Int, name: String?) {
                val type = event and ALL_EVENTS
                if (type == DELETE_SELF || type == MOVE_SELF) {
                    synchronized(observers) { observers.remove(folder.absolutePath)?.stopWatching() }
                    if (folder.absolutePath == File(path).absolutePath) listener.onStoppedObserving()
                    return
                }
                if (name == null) return
                val file = File(folder, name)
                if ((type == CREATE || type == MOVED_TO) && file.isDirectory) {
                    // a new folder is watched, not reported; the files already in it (made before its watch began) are
                    return file.walkTopDown().forEach { if (it.isDirectory) watch(it) else listener.onEvent(type, it) }
                }
                listener.onEvent(type, file)
            }
        }
        // Started under the lock, so a restart's stopWatching on another thread stops it too.
        synchronized(observers) {
            observers.put(folder.absolutePath, observer)?.stopWatching()
            observer.startWatching()
        }
    }

    private companion object {
        const val MASK = FileObserver.CREATE or FileObserver.MOVED_TO or FileObserver.DELETE_SELF or
                FileObserver.MOVE_SELF
    }
}
