/* Stand-in for the transport of Google Play services' Wearable Data Layer (needs Play services on a device): this process as one node, over loopback TCP. */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The process is one node. On the first Wearable call it listens on an ephemeral port of 127.0.0.1 and writes
 * {@code <id>.node} (port, display name) into the link folder (system property {@code wearable.link.dir}, default
 * {@code <java.io.tmpdir>/wearable-link}); the other nodes are the other files there whose port answers. The node id is
 * {@code wearable.node.id} or a random hex id, the display name {@code wearable.node.name} or the application class.
 * With {@code wearable.link.self=true} the only connected node is this one, so one process plays both devices.
 * <p>
 * Each message, data item or channel is a connection to the target node: a header (kind, source node, path), then the
 * payload (messages and data items, acknowledged) or the file (channels). Received events go to the listeners added
 * through MessageApi/DataApi/ChannelApi on the main looper (a message or data item to those registered when its
 * delivery runs there), and to the app's WearableListenerService (the service declared with action BIND_LISTENER,
 * created on the main thread at the first event and kept) on one background thread.
 * A message sent with null data arrives with an empty payload.
 */
final class WearableLink {
    private static final String TAG = "WearableLink";
    private static final String PROP_DIR = "wearable.link.dir";
    private static final String PROP_SELF = "wearable.link.self";
    private static final String PROP_NODE_ID = "wearable.node.id";
    private static final String PROP_NODE_NAME = "wearable.node.name";
    private static final String BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";
    private static final String KIND_PING = "PING";
    private static final String KIND_MESSAGE = "MSG";
    private static final String KIND_DATA = "DATA";
    private static final String KIND_CHANNEL = "CHAN";
    private static final int CONNECT_TIMEOUT_MS = 2000;
    static final int STATUS_FAILED = 4000;

    private static final WearableLink INSTANCE = new WearableLink();

    static WearableLink get() {
        return INSTANCE;
    }

    private final ExecutorService calls = Executors.newCachedThreadPool(r -> daemon(r, "wearable-call"));
    private final ExecutorService serviceThread = Executors.newSingleThreadExecutor(r -> daemon(r, "WearableListenerService"));
    private final List<Registration> listeners = new CopyOnWriteArrayList<>();
    /** Application contexts seen so far (a test run makes a new one per test); only the newest one gets events. */
    private final WeakHashMap<Context, Boolean> seenContexts = new WeakHashMap<>();
    private Context appContext;
    private WearableListenerService service;
    private boolean serviceLookedUp;
    private ServerSocket server;
    private PeerNode local;
    private File nodeFile;

    private WearableLink() {
    }

    // ---- node ----

    /** Listens and announces this node once; a newer application context takes over the event delivery. */
    synchronized boolean start(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext && !seenContexts.containsKey(app)) {
            seenContexts.put(app, Boolean.TRUE);
            appContext = app;
            service = null;
            serviceLookedUp = false;
        }
        if (server != null) return true;
        try {
            String id = System.getProperty(PROP_NODE_ID, Integer.toHexString(new Random().nextInt() | 0x10000000));
            String name = System.getProperty(PROP_NODE_NAME, app.getApplicationInfo().className != null
                    ? app.getApplicationInfo().className : app.getPackageName());
            ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            File dir = linkDir();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot make " + dir);
            File file = new File(dir, id + ".node");
            File tmp = new File(dir, id + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write((socket.getLocalPort() + "\n" + name + "\n").getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) throw new IOException("Cannot write " + file);
            server = socket;
            local = new PeerNode(id, name, socket.getLocalPort());
            nodeFile = file;
            Runtime.getRuntime().addShutdownHook(new Thread(file::delete));
            daemon(this::acceptLoop, "wearable-link-accept").start();
            Log.i(TAG, "Node " + id + " (" + name + ") listens on 127.0.0.1:" + socket.getLocalPort() + ", announced in " + file);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Cannot start the wearable link", e);
            return false;
        }
    }

    boolean start(GoogleApiClient client) {
        return start(client.getContext());
    }

    private static File linkDir() {
        String dir = System.getProperty(PROP_DIR);
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "wearable-link");
    }

    /** This node when wearable.link.self is set, else every other announced node that answers. */
    List<Node> connectedNodes() {
        List<Node> nodes = new ArrayList<>();
        // With wearable.link.self set, this stub lists the local node itself as connected. Play
        // services never lists the local node among the connected nodes, so code that picks the
        // first connected node talks to itself here.
        if (Boolean.getBoolean(PROP_SELF)) {
            nodes.add(local);
            return nodes;
        }
        File[] files = linkDir().listFiles((dir, name) -> name.endsWith(".node"));
        if (files == null) return nodes;
        for (File file : files) {
            if (file.equals(nodeFile)) continue;
            PeerNode peer = readNode(file);
            if (peer == null) continue;
            try (Socket socket = connect(peer.port)) {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeUTF(KIND_PING);
                out.flush();
                nodes.add(peer);
            } catch (ConnectException e) {
                // Nothing listens there any more: the node's process has ended.
                file.delete();
            } catch (IOException e) {
                Log.w(TAG, "Node " + peer.id + " does not answer: " + e);
            }
        }
        return nodes;
    }

    private PeerNode readNode(File file) {
        String name = file.getName();
        String id = name.substring(0, name.length() - ".node".length());
        try (InputStream in = new java.io.FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            new DataInputStream(in).readFully(bytes);
            String[] lines = new String(bytes, StandardCharsets.UTF_8).split("\n");
            return new PeerNode(id, lines.length > 1 ? lines[1] : id, Integer.parseInt(lines[0].trim()));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private int portOf(String nodeId) throws IOException {
        if (local != null && local.id.equals(nodeId)) return local.port;
        PeerNode peer = readNode(new File(linkDir(), nodeId + ".node"));
        if (peer == null) throw new IOException("Node " + nodeId + " is not connected");
        return peer.port;
    }

    private static Socket connect(int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    // ---- sending ----

    /** Sends a message or a data item to a node and waits for its acknowledgement. */
    Status send(String kind, String nodeId, String path, byte[] data) {
        try (Socket socket = connect(portOf(nodeId))) {
            DataOutputStream out = header(socket, kind, path);
            writeBytes(out, data);
            out.flush();
            // A success here means the target node read the whole payload and acknowledged it. In
            // Play services, a successful sendMessage result only means the message was queued,
            // not that it was delivered.
            if (socket.getInputStream().read() != 1) throw new IOException("No acknowledgement");
            return new Status(0);
        } catch (IOException e) {
            Log.w(TAG, "Cannot send " + path + " to " + nodeId + ": " + e);
            return new Status(STATUS_FAILED, e.toString(), null);
        }
    }

    Status sendMessage(String nodeId, String path, byte[] data) {
        return send(KIND_MESSAGE, nodeId, path, data);
    }

    Status sendData(String nodeId, String path, byte[] data) {
        return send(KIND_DATA, nodeId, path, data);
    }

    /** Opens a channel to a node: the connection stays open for the file. */
    Channel openChannel(String nodeId, String path) throws IOException {
        Socket socket = connect(portOf(nodeId));
        try {
            DataOutputStream out = header(socket, KIND_CHANNEL, path);
            out.flush();
            if (socket.getInputStream().read() != 1) throw new IOException("No acknowledgement");
            return new Channel(nodeId, path, socket, null, out);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    private DataOutputStream header(Socket socket, String kind, String path) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        out.writeUTF(kind);
        out.writeUTF(local.id);
        out.writeUTF(path);
        return out;
    }

    String localNodeId() {
        return local.id;
    }

    // ---- receiving ----

    private void acceptLoop() {
        while (true) {
            try {
                final Socket socket = server.accept();
                calls.execute(() -> serve(socket));
            } catch (IOException e) {
                Log.e(TAG, "Wearable link stopped accepting", e);
                return;
            }
        }
    }

    private void serve(Socket socket) {
        boolean keepOpen = false;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String kind = in.readUTF();
            if (KIND_PING.equals(kind)) return;
            final String source = in.readUTF();
            final String path = in.readUTF();
            if (KIND_CHANNEL.equals(kind)) {
                socket.getOutputStream().write(1);
                socket.getOutputStream().flush();
                keepOpen = true;
                channelOpened(new Channel(source, path, socket, in, null));
                return;
            }
            byte[] data = readBytes(in);
            socket.getOutputStream().write(1);
            socket.getOutputStream().flush();
            if (KIND_MESSAGE.equals(kind)) {
                messageReceived(new Event(path, data == null ? new byte[0] : data, source));
            } else if (KIND_DATA.equals(kind)) {
                // Every received data item raises a change event here, even when its bytes equal
                // the last ones. Play services reports a data item only when its contents change.
                dataChanged(new Event(path, data, source));
            }
        } catch (IOException e) {
            Log.w(TAG, "Bad incoming connection: " + e);
        } finally {
            if (!keepOpen) closeQuietly(socket);
        }
    }

    private void messageReceived(final MessageEvent event) {
        onMain(() -> {
            for (Registration registration : current(MessageApi.MessageListener.class)) {
                ((MessageApi.MessageListener) registration.listener).onMessageReceived(event);
            }
        });
        toService(service -> service.onMessageReceived(event));
    }

    private void dataChanged(final Event event) {
        final DataEventBuffer buffer = new DataEventBuffer(Collections.<DataEvent>singletonList(event));
        onMain(() -> {
            for (Registration registration : current(DataApi.DataListener.class)) {
                ((DataApi.DataListener) registration.listener).onDataChanged(buffer);
            }
        });
        toService(service -> service.onDataChanged(buffer));
    }

    private void channelOpened(final Channel channel) {
        for (final Registration registration : current(ChannelApi.ChannelListener.class)) {
            onMain(() -> ((ChannelApi.ChannelListener) registration.listener).onChannelOpened(channel));
        }
        toService(service -> service.onChannelOpened(channel));
    }

    void inputClosed(final Channel channel, final int closeReason) {
        for (final Registration registration : current(ChannelApi.ChannelListener.class)) {
            // The app-specific error code is always 0 in this stub. Play services passes the code
            // the other side closed the channel with.
            onMain(() -> ((ChannelApi.ChannelListener) registration.listener).onInputClosed(channel, closeReason, 0));
        }
        toService(service -> service.onInputClosed(channel, closeReason, 0));
    }

    // ---- listeners and the app's WearableListenerService ----

    void addListener(GoogleApiClient client, Object listener) {
        start(client);
        removeListener(client, listener);
        Context app;
        synchronized (this) {
            app = appContext;
        }
        listeners.add(new Registration(client, listener, app));
    }

    void removeListener(GoogleApiClient client, Object listener) {
        for (Registration registration : listeners) {
            if (registration.client == client && registration.listener == listener) listeners.remove(registration);
        }
    }

    void removeListeners(GoogleApiClient client) {
        for (Registration registration : listeners) {
            if (registration.client == client) listeners.remove(registration);
        }
    }

    private List<Registration> current(Class<?> type) {
        List<Registration> result = new ArrayList<>();
        Context app;
        synchronized (this) {
            app = appContext;
        }
        for (Registration registration : listeners) {
            // Listeners registered under an older application context are dropped here and get no
            // more events, even though they were never removed. Play services keeps a listener
            // until it is removed.
            if (registration.app != app) {
                listeners.remove(registration);
            } else if (type.isInstance(registration.listener)) {
                result.add(registration);
            }
        }
        return result;
    }

    private interface ServiceCall {
        void run(WearableListenerService service);
    }

    private void toService(final ServiceCall call) {
        serviceThread.execute(() -> {
            WearableListenerService target = service();
            if (target == null) return;
            try {
                call.run(target);
            } catch (RuntimeException e) {
                Log.e(TAG, "WearableListenerService failed", e);
            }
        });
    }

    /**
     * The app's listener service, created on the main thread at first use. Its onCreate may connect a client, which
     * finishes on the main looper: the first event waits for that too.
     */
    private WearableListenerService service() {
        final Context app;
        synchronized (this) {
            if (serviceLookedUp) return service;
            app = appContext;
        }
        String className = null;
        Intent intent = new Intent(BIND_LISTENER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        if (found != null && !found.isEmpty()) className = found.get(0).serviceInfo.name;
        WearableListenerService created = null;
        if (className != null) {
            final String name = className;
            final WearableListenerService[] holder = new WearableListenerService[1];
            final CountDownLatch ready = new CountDownLatch(1);
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                try {
                    holder[0] = WearableListenerService.create(app, name);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Log.e(TAG, "Cannot create " + name, e);
                }
                main.post(ready::countDown);
            });
            try {
                // Gives up when a newer application context takes over (a test ended before its looper ran).
                for (int waited = 0; !ready.await(100, TimeUnit.MILLISECONDS); waited += 100) {
                    synchronized (this) {
                        if (appContext != app) break;
                    }
                    if (waited == 30000) Log.w(TAG, "Waiting for the main looper to create " + name);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            created = holder[0];
        } else {
            Log.w(TAG, "No service with action " + BIND_LISTENER + " in " + app.getPackageName());
        }
        synchronized (this) {
            if (appContext == app) {
                service = created;
                serviceLookedUp = true;
            }
        }
        return created;
    }

    // ---- helpers ----

    /** Runs the call once the client is connected (GoogleApiClient.whenConnected). */
    <R extends Result> PendingResult<R> submit(GoogleApiClient client, Callable<R> task) {
        final FutureTask<R> future = new FutureTask<>(task);
        client.whenConnected(() -> calls.execute(future));
        return new PendingResult<R>() {
            @Override
            public R await() {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                } catch (ExecutionException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }

            @Override
            public void setResultCallback(final ResultCallback<? super R> callback) {
                Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
                final Handler handler = new Handler(looper);
                calls.execute(() -> {
                    final R result = await();
                    handler.post(() -> callback.onResult(result));
                });
            }
        };
    }

    void execute(Runnable task) {
        calls.execute(task);
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    static void writeBytes(DataOutputStream out, byte[] data) throws IOException {
        if (data == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(data.length);
            out.write(data);
        }
    }

    static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) return null;
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }

    /** Copies length bytes of a channel into a file. */
    static void copy(InputStream in, File file, boolean append, long length) throws IOException {
        try (OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[64 * 1024];
            long left = length;
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) throw new IOException("Channel closed after " + (length - left) + " of " + length + " bytes");
                out.write(buffer, 0, read);
                left -= read;
            }
        }
    }

    static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static final class Registration {
        final GoogleApiClient client;
        final Object listener;
        final Context app;

        Registration(GoogleApiClient client, Object listener, Context app) {
            this.client = client;
            this.listener = listener;
            this.app = app;
        }
    }

    private static final class PeerNode implements Node {
        final String id;
        final String name;
        final int port;

        PeerNode(String id, String name, int port) {
            this.id = id;
            this.name = name;
            this.port = port;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String toString() {
            return "Node{" + id + ", " + name + "}";
        }
    }

    /** A received message, or a received data item with its change event. */
    private static final class Event implements MessageEvent, DataEvent, DataItem {
        private final String path;
        private final byte[] data;
        private final String source;

        Event(String path, byte[] data, String source) {
            this.path = path;
            this.data = data;
            this.source = source;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return source;
        }

        @Override
        public int getType() {
            return TYPE_CHANGED;
        }

        @Override
        public DataItem getDataItem() {
            return this;
        }

        @Override
        public Uri getUri() {
            return new Uri.Builder().scheme("wear").authority(source).path(path).build();
        }
    }
}
