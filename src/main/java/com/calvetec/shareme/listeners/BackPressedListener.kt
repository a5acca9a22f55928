package com.calvetec.shareme.listeners

interface BackPressedListener {
    /**
     * Back was pressed on the hosting screen; the listener decides whether that steps back inside
     * it or closes the screen.
     */
    fun onBackKeyPressed()
}
