package com.calvetec.screenshare.recorder;

/**
 * Callback of RecordService, delivered on the main thread.
 */
public interface RecordServiceListener {

    void onRecorderStatusChanged(boolean isRunning);
}
