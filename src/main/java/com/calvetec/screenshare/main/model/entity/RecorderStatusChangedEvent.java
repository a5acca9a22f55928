/*
 * Carries one recorder running state as a public flag.
 */
package com.calvetec.screenshare.main.model.entity;

public class RecorderStatusChangedEvent {

    public boolean isRunning;

    public RecorderStatusChangedEvent(boolean isRunning) {
        this.isRunning = isRunning;
    }

}
