package com.calvetec.shareme.listeners

interface SelectedItemsChangeListener {
    /**
     * Called after the shared selection gained or lost files; read the selection itself for the
     * new state.
     */
    fun onChange()
}
