/*
 * Callback interface with a single no-argument method, used to signal that rating has happened.
 */
package com.calvetec.shareme.listeners;

public interface OnRatedListener {
    public void onRated();
}
