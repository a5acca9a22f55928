/*
 * Runs two servers for screen mirroring: a WebSocket server on a free port that broadcasts JPEG
 * frames, and an HTTP server that serves the viewer page with that port written into it.
 * startServer brings up the WebSocket server on a worker thread and waits up to ten seconds for
 * it. It then starts the HTTP server, and only on the main thread does it store both and report
 * success. sendFrame is static and reads the static frameServer set at that point, so capture code
 * can push frames without binding; stopServer clears it, and later frames are dropped. Listener
 * callbacks pass through post, which runs them on the main thread only while a listener is set.
 */
package com.calvetec.screenshare.server;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calvetec.screenshare.main.viewModel.MainViewModel;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

/**
 * The mirroring servers: a web server that serves the viewer page (assets/screenshare/index.html)
 * and a WebSocket server that pushes every captured frame (JPEG bytes) to the connected viewers.
 */
public class ServerService extends Service {

    private static final int WEB_SERVER_PORT = 8080;
    private static final String VIEWER_PAGE = "screenshare/index.html";

    /** The running WebSocket server, for the recorder's frames; null while stopped. */
    private static volatile FrameServer frameServer;
    /**
     * The most recent frame broadcast, handed to each viewer as it connects so it shows a picture
     * before the next frame arrives; cleared on stop so a new session never starts with an old
     * picture.
     */
    private static volatile byte[] lastFrame;

    private final ServerServiceBinder binder = new ServerServiceBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ServerServiceListener listener;
    private WebServer webServer;
    private FrameServer wsServer;

    public class ServerServiceBinder extends Binder {
        public ServerService getServerService() {
            return ServerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    public boolean isRunning() {
        return webServer != null && webServer.isAlive();
    }

    public void setListener(ServerServiceListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /** Starts both servers off the main thread; the outcome reaches the listener. */
    public void startServer() {
        new Thread(() -> {
            FrameServer ws = new FrameServer();
            ws.start();
            try {
                // The latch is released by onStart, or by onError with no connection; if neither
                // happens within ten seconds the count stays at 1 and the next check treats the
                // start as failed.
                ws.started.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            if (ws.failed || ws.started.getCount() > 0) {
                post(() -> listener.onWsServerError(1));
                return;
            }
            // The HTTP server must know the WebSocket port, which was chosen by the system, so it
            // can write that port into the viewer page.
            WebServer web = new WebServer(WEB_SERVER_PORT, ws.getPort());
            try {
                try {
                    // The second argument runs NanoHTTPD's listener as a daemon thread, so it does
                    // not keep the process alive.
                    web.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                } catch (IOException portTaken) {
                    // the usual port is taken on this device: any free port will do, it is shown
                    web = new WebServer(0, ws.getPort());
                    // Port 0 lets the system pick a free port; the real port is read back with
                    // getListeningPort when the result is published.
                    web.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // The WebSocket server is stopped, waiting up to one second, so no
                    // half-started pair remains, and the listener gets error type 1.
                    ws.stop(1000);
                } catch (InterruptedException ignored) {
                }
                post(() -> listener.onWebServerError(1));
                return;
            }
            final WebServer startedWeb = web;
            // Both fields are assigned on the main thread, the same thread where onDestroy calls
            // stopServer.
            mainHandler.post(() -> {
                webServer = startedWeb;
                wsServer = ws;
                // From this assignment on, sendFrame broadcasts; frames captured earlier are
                // dropped.
                frameServer = ws;
                MainViewModel.webServerPort.set(startedWeb.getListeningPort());
                if (listener != null) {
                    listener.onServerStatusChanged(true);
                }
            });
        }).start();
    }

    public void stopServer() {
        // Cleared before the servers close, so sendFrame stops broadcasting to a server that is
        // shutting down.
        frameServer = null;
        lastFrame = null;
        if (webServer != null) {
            webServer.stop();
            webServer = null;
        }
        if (wsServer != null) {
            try {
                wsServer.stop(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            wsServer = null;
        }
        // The listener hears false even when no server was running.
        if (listener != null) {
            listener.onServerStatusChanged(false);
        }
    }

    /** Pushes one captured frame (JPEG) to every viewer; dropped while the servers are stopped. */
    public static void sendFrame(byte[] jpeg) {
        // The volatile field is read once into a local, so a concurrent stopServer that nulls it
        // cannot cause a null dereference between the check and the broadcast.
        FrameServer server = frameServer;
        if (server != null) {
            // Stored before broadcasting, so a viewer that connects during the broadcast still
            // gets this frame from onOpen.
            lastFrame = jpeg;
            server.broadcast(jpeg);
        }
    }

    /**
     * The null check runs at delivery time, so a callback queued before removeListener is silently
     * dropped.
     */
    private void post(Runnable callback) {
        mainHandler.post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }

    /** Serves the viewer page, told the WebSocket server's port. */
    private class WebServer extends NanoHTTPD {

        private final int wsPort;

        WebServer(int port, int wsPort) {
            super(port);
            this.wsPort = wsPort;
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            // Only the root and /index.html are served; any other path, such as /favicon.ico, gets
            // 404.
            if (!uri.equals("/") && !uri.equals("/index.html")) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            }
            try (InputStream in = getAssets().open(VIEWER_PAGE)) {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    page.write(buffer, 0, n);
                }
                // The {{wsPort}} placeholder in the page becomes the WebSocket port, so with port
                // 41234 the page text reads 41234 there.
                String html = new String(page.toByteArray(), StandardCharsets.UTF_8)
                        .replace("{{wsPort}}", String.valueOf(wsPort));
                return newFixedLengthResponse(Response.Status.OK, "text/html", html);
            } catch (IOException e) {
                // Error type 2 means the page asset could not be read; the browser gets a 500 with
                // the exception text.
                post(() -> listener.onWebServerError(2));
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
            }
        }
    }

    /** Sends the frames to the viewers; a viewer that connects gets the last frame at once. */
    private class FrameServer extends WebSocketServer {

        final CountDownLatch started = new CountDownLatch(1);
        volatile boolean failed;

        FrameServer() {
            // Port 0 binds any free port, which getPort reports once the server has started.
            super(new InetSocketAddress(0));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // lastFrame is read once, so the null check and the send use the same array.
            byte[] frame = lastFrame;
            if (frame != null) {
                conn.send(frame);
            }
            connectionsChanged();
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            connectionsChanged();
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
            // A null connection means a server-level failure, such as a bind error; releasing the
            // latch here lets startServer stop waiting at once instead of after ten seconds.
            if (conn == null) {
                // the server itself failed (no socket)
                failed = true;
                started.countDown();
            }
        }

        /**
         * Rebuilds the whole list from the live connections after each open or close; a host with
         * two viewers appears twice, and connections with no remote address are skipped.
         */
        private void connectionsChanged() {
            List<String> addresses = new ArrayList<>();
            for (WebSocket connection : getConnections()) {
                if (connection.getRemoteSocketAddress() != null) {
                    addresses.add(connection.getRemoteSocketAddress().getAddress().getHostAddress());
                }
            }
            post(() -> listener.onWsServerConnChanged(addresses));
        }
    }
}
