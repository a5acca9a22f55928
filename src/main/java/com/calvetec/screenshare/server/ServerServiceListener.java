package com.calvetec.screenshare.server;

import java.util.List;

/**
 * Callbacks of ServerService, delivered on the main thread. Error type 1: the server could not
 * start.
 */
public interface ServerServiceListener {

    void onServerStatusChanged(boolean isRunning);

    void onWebServerError(int errorType);

    void onWsServerError(int errorType);

    /** The addresses of the viewers connected to the WebSocket server. */
    void onWsServerConnChanged(List<String> list);
}
