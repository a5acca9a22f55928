// Stand-in for Google Play services' Nearby Connections client. The radios are the host's, so the
// medium is this process: each application context is one device (a second device is a context
// whose getApplicationContext() returns itself). An advertiser is found by the other devices that
// discover the same service id; requestConnection and acceptConnection run the lifecycle callbacks
// on both sides; sendPayload hands the payload to the peer's PayloadCallback (a FILE payload is
// copied to Download/Nearby/<payload id>, which the receiver reads) with transfer updates up to
// SUCCESS on both sides. Advertising and discovery are refused while Bluetooth is off or absent.
// Callbacks run on the main thread.
package com.google.android.gms.nearby.connection;

import android.app.ActivityThread;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the library, where ConnectionsClient is an interface, this is a concrete class with one
 * instance for each device context, shared through the static DEVICES map.
 */
public class ConnectionsClient {
  private static final Map<Context, ConnectionsClient> DEVICES = new LinkedHashMap<>();
  private static Application devicesOf;
  private static int lastEndpoint;

  private final String endpointId;
  private String advertisedName;
  private String advertisedService;
  private ConnectionLifecycleCallback advertisingCallback;
  private String discoveredService;
  private EndpointDiscoveryCallback discoveryCallback;
  /** This device's side of each connection, by the peer's endpoint id. */
  private final Map<String, Link> links = new HashMap<>();
  private final Set<Long> inFlight = new HashSet<>();

  private static final class Link {
    final ConnectionsClient peer;
    final ConnectionLifecycleCallback callback;
    PayloadCallback payloadCallback;

    Link(ConnectionsClient peer, ConnectionLifecycleCallback callback) {
      this.peer = peer;
      this.callback = callback;
    }
  }

  private ConnectionsClient(String endpointId) {
    this.endpointId = endpointId;
  }

  /** The client of the device a context belongs to. The devices of an earlier application are gone. */
  public static synchronized ConnectionsClient forDevice(Context context) {
    Application application = ActivityThread.currentApplication();
    if (application != devicesOf) {
      DEVICES.clear();
      devicesOf = application;
    }
    Context device = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    ConnectionsClient client = DEVICES.get(device);
    if (client == null) {
      // Endpoint ids here count up across the process in the order devices first ask for a client,
      // so the first device gets 0001 and the tenth gets 000A, whereas the library picks its
      // endpoint ids itself.
      client = new ConnectionsClient(String.format(Locale.ROOT, "%04X", ++lastEndpoint));
      DEVICES.put(device, client);
    }
    return client;
  }

  public Task<Void> startAdvertising(String name, String serviceId,
      ConnectionLifecycleCallback callback, AdvertisingOptions options) {
    if (!bluetoothOn()) {
      return refused(ConnectionsStatusCodes.STATUS_BLUETOOTH_ERROR);
    }
    // A second call here succeeds and replaces the name, service and callback, where the library
    // refuses it with STATUS_ALREADY_ADVERTISING.
    advertisedName = name;
    advertisedService = serviceId;
    advertisingCallback = callback;
    for (ConnectionsClient other : others()) {
      if (serviceId.equals(other.discoveredService)) {
        other.found(this);
      }
    }
    return Tasks.forResult(null);
  }

  public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback,
      DiscoveryOptions options) {
    if (!bluetoothOn()) {
      return refused(ConnectionsStatusCodes.STATUS_BLUETOOTH_ERROR);
    }
    // Likewise, a second call here succeeds and replaces the service and callback, where the
    // library refuses it with STATUS_ALREADY_DISCOVERING.
    discoveredService = serviceId;
    discoveryCallback = callback;
    for (ConnectionsClient other : others()) {
      if (serviceId.equals(other.advertisedService)) {
        found(other);
      }
    }
    return Tasks.forResult(null);
  }

  public void stopAdvertising() {
    for (ConnectionsClient other : others()) {
      if (advertisedService != null && advertisedService.equals(other.discoveredService)) {
        EndpointDiscoveryCallback callback = other.discoveryCallback;
        post(() -> callback.onEndpointLost(endpointId));
      }
    }
    advertisedName = null;
    advertisedService = null;
    advertisingCallback = null;
  }

  public void stopDiscovery() {
    discoveredService = null;
    discoveryCallback = null;
  }

  public void stopAllEndpoints() {
    stopAdvertising();
    stopDiscovery();
    for (String peerId : new ArrayList<>(links.keySet())) {
      disconnectFromEndpoint(peerId);
    }
  }

  public Task<Void> requestConnection(String name, String endpointId,
      ConnectionLifecycleCallback callback) {
    ConnectionsClient peer = null;
    for (ConnectionsClient other : others()) {
      if (other.endpointId.equals(endpointId) && other.advertisingCallback != null) {
        peer = other;
      }
    }
    if (peer == null) {
      return refused(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
    }
    // A repeated request to an endpoint that is already connected here replaces both links and
    // starts over, where the library refuses it with STATUS_ALREADY_CONNECTED_TO_ENDPOINT.
    Link mine = new Link(peer, callback);
    Link theirs = new Link(this, peer.advertisingCallback);
    links.put(endpointId, mine);
    peer.links.put(this.endpointId, theirs);
    ConnectionInfo aboutPeer = new ConnectionInfo(peer.advertisedName);
    ConnectionInfo aboutMe = new ConnectionInfo(name);
    post(() -> mine.callback.onConnectionInitiated(endpointId, aboutPeer));
    post(() -> theirs.callback.onConnectionInitiated(this.endpointId, aboutMe));
    return Tasks.forResult(null);
  }

  /** Once both sides have accepted, both get the connection result. */
  public Task<Void> acceptConnection(String endpointId, PayloadCallback payloadCallback) {
    Link link = links.get(endpointId);
    if (link == null) {
      return refused(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
    }
    link.payloadCallback = payloadCallback;
    if (connected(link)) {
      Link back = link.peer.links.get(this.endpointId);
      ConnectionResolution ok = new ConnectionResolution(new Status(ConnectionsStatusCodes.STATUS_OK));
      post(() -> link.callback.onConnectionResult(endpointId, ok));
      post(() -> back.callback.onConnectionResult(this.endpointId, ok));
    }
    return Tasks.forResult(null);
  }

  public void disconnectFromEndpoint(String endpointId) {
    Link link = links.remove(endpointId);
    Link back = link == null ? null : link.peer.links.remove(this.endpointId);
    if (back != null) {
      post(() -> back.callback.onDisconnected(this.endpointId));
    }
  }

  public Task<Void> sendPayload(String endpointId, Payload payload) {
    Link link = links.get(endpointId);
    if (link == null || !connected(link)) {
      return refused(ConnectionsStatusCodes.STATUS_NOT_CONNECTED_TO_ENDPOINT);
    }
    inFlight.add(payload.getId());
    post(() -> deliver(endpointId, link, payload));
    return Tasks.forResult(null);
  }

  /** Only a payload still on its way can be cancelled. */
  public Task<Void> cancelPayload(long payloadId) {
    if (!inFlight.remove(payloadId)) {
      return refused(ConnectionsStatusCodes.STATUS_ERROR);
    }
    return Tasks.forResult(null);
  }

  private void deliver(String peerId, Link link, Payload payload) {
    long id = payload.getId();
    Link back = link.peer.links.get(endpointId);
    if (!inFlight.remove(id)) {
      update(peerId, link, back, id, PayloadTransferUpdate.Status.CANCELED, 0);
      return;
    }
    if (back == null) {
      update(peerId, link, null, id, PayloadTransferUpdate.Status.FAILURE, 0);
      return;
    }
    Payload received;
    long size;
    if (payload.getType() == Payload.Type.FILE) {
      File copy = new File(Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_DOWNLOADS), "Nearby/" + id);
      try {
        copy(payload.asFile().descriptor, copy);
      } catch (IOException e) {
        update(peerId, link, back, id, PayloadTransferUpdate.Status.FAILURE, 0);
        return;
      }
      received = new Payload(id, Payload.Type.FILE, null, new Payload.File(copy, null));
      size = copy.length();
    } else {
      received = new Payload(id, Payload.Type.BYTES, payload.asBytes().clone(), null);
      size = received.asBytes().length;
    }
    // The whole payload lands in one step, so the receiver gets onPayloadReceived, then a single
    // IN_PROGRESS update already at the full size, then SUCCESS, where the library reports a
    // file's progress in several updates as its bytes arrive.
    back.payloadCallback.onPayloadReceived(endpointId, received);
    update(peerId, link, back, id, PayloadTransferUpdate.Status.IN_PROGRESS, size);
    update(peerId, link, back, id, PayloadTransferUpdate.Status.SUCCESS, size);
  }

  /** The receiving side hears first, then the sending side. */
  private void update(String peerId, Link link, Link back, long id, int status, long size) {
    PayloadTransferUpdate update = new PayloadTransferUpdate(id, status, size, size);
    if (back != null && back.payloadCallback != null) {
      back.payloadCallback.onPayloadTransferUpdate(endpointId, update);
    }
    link.payloadCallback.onPayloadTransferUpdate(peerId, update);
  }

  private static void copy(ParcelFileDescriptor from, File to) throws IOException {
    to.getParentFile().mkdirs();
    try (InputStream in = new FileInputStream(from.getFileDescriptor());
        OutputStream out = new FileOutputStream(to)) {
      byte[] buffer = new byte[64 * 1024];
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
    }
  }

  private boolean connected(Link link) {
    Link back = link.peer.links.get(endpointId);
    return link.payloadCallback != null && back != null && back.payloadCallback != null;
  }

  private void found(ConnectionsClient advertiser) {
    EndpointDiscoveryCallback callback = discoveryCallback;
    DiscoveredEndpointInfo info =
        new DiscoveredEndpointInfo(advertiser.advertisedService, advertiser.advertisedName);
    post(() -> callback.onEndpointFound(advertiser.endpointId, info));
  }

  private List<ConnectionsClient> others() {
    List<ConnectionsClient> others;
    synchronized (ConnectionsClient.class) {
      others = new ArrayList<>(DEVICES.values());
    }
    others.remove(this);
    return others;
  }

  private static boolean bluetoothOn() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    return adapter != null && adapter.isEnabled();
  }

  private static Task<Void> refused(int statusCode) {
    return Tasks.forException(new ApiException(new Status(statusCode)));
  }

  private static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
