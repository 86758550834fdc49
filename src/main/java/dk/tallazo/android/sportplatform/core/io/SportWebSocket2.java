/*
 * Keeps one socket.io connection to serverUrl and subscribes it to rooms once it connects. Each
 * incoming "event" message is parsed into a DBUpdate and applied to the database by a
 * WebSocketUpdateRunnable on a single-thread executor, so updates are applied one at a time in
 * arrival order. connect starts a Timer that reconnects with a forced sync every minute while the
 * state is ERROR or DISCONNECTED; close stops that timer and the socket. mState is shared by the
 * caller's thread, the timer thread and the socket callback threads.
 */
package dk.tallazo.android.sportplatform.core.io;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.db.sync.ISyncManager;
import dk.tallazo.android.sportplatform.core.db.sync.SyncManager;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.io.parse.BooleanTypeAdapter;
import dk.tallazo.android.sportplatform.core.io.parse.ISODateAdapter;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class establish connection to web socket and receive messages about updates.
 */
public class SportWebSocket2 implements ISportWebSocket {
    private static final String LOG_TAG = SportWebSocket2.class.getSimpleName();
    private Socket socket;
    private Gson gson;
    /**
     * Used as both the first delay and the period of the reconnect timer: 1 * 60 * 1000 = 60000
     * ms.
     */
    private static final long RECONNECT_TIMEOUT = 1 * 60 * 1000; //1 min

    /**
     * Filled by the object-graph injection at the end of the constructor and null until then;
     * every update task and broadcast needs them.
     */
    @Inject DataProvider dataProvider;
    @Inject Bus eventBus;

    private String serverUrl;
    /**
     * Taken from Build.SERIAL and sent as deviceId in each subscribe payload.
     */
    private final String mDeviceId;

    private ExecutorService mExecutor;
    private Handler mainHandler;
    /**
     * Volatile because socket callbacks and the timer thread read or write it outside the
     * synchronized methods.
     */
    private volatile State mState;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * tryToConnect sets CONNECTING; socket callbacks set CONNECTED, DISCONNECTED and ERROR; close
     * sets CLOSED. Only ERROR and DISCONNECTED make a timer tick reconnect.
     */
    private enum State {
        CONNECTED,
        CONNECTING,
        DISCONNECTED,
        CLOSED,
        ERROR
    };

    public SportWebSocket2( String serverURL) {
        // This Gson, with the date and boolean adapters, is passed to every
        // WebSocketUpdateRunnable to decode update payloads; the event listener reads only the
        // DBUpdate envelope, with a plain Gson.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date.class, new ISODateAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .create();
        this.serverUrl = serverURL;
        this.mDeviceId = Build.SERIAL;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single thread, so database updates never overlap and run in the order their messages
        // arrived.
        mExecutor = Executors.newSingleThreadExecutor();
        // Must run last; until it does, dataProvider and eventBus are null.
        SportServiceModule.getObjectGraph().inject(this);
    }

    /**
     * Runs the SyncManager resume sync through RxUtils, then posts a FORCE_SYNC broadcast with
     * event id 0 on the main thread.
     */
    private void forceSync(){
        Log.i(LOG_TAG, "WS forcesync");

        RxUtils.subscribe(new Runnable() {
            @Override
            public void run() {
                try {
                    new SocketConfig().getSync().run();
                    Log.i(LOG_TAG, "events synced ");
                } catch (Throwable e) {
                    Log.e(LOG_TAG, "syncApp db problems: " + e.getMessage(), e);
                }
                // Posted after the try/catch, so listeners get FORCE_SYNC whether the sync
                // succeeded or threw.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                            eventBus.post(new DBUpdateBroadcast(0, DBUpdate.TYPE.FORCE_SYNC));
                    }
                });
            }
        });
    }

    @Override
    public synchronized void connect(boolean forceSync){
        // A call made while CONNECTING does nothing, which leaves the current timer and attempt in
        // place.
        if (mState == State.CONNECTING) {
            Log.d(LOG_TAG, "connection already in progress");
        }else{
            // Runs on the Timer's thread every RECONNECT_TIMEOUT ms. When the state is CONNECTED,
            // CONNECTING or CLOSED it does nothing; otherwise it reconnects with a forced sync.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mState ==  State.ERROR || mState ==  State.DISCONNECTED) {
                        tryToConnect(true);
                    }
                }
            };
            // Each connect call cancels the earlier Timer, if any, before creating a new one.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            // The timer first fires after 60000 ms and then every 60000 ms; the immediate attempt
            // is the direct call below.
            mTimer.schedule(mTimerTask, RECONNECT_TIMEOUT, RECONNECT_TIMEOUT );
            tryToConnect(forceSync);
        }
    }

    /**
     * Not synchronized: both connect and the timer thread call it. It sets CONNECTING first, so a
     * connect call made meanwhile backs off.
     */
    private void tryToConnect(boolean forceSync){
        mState = State.CONNECTING;
        Log.i(LOG_TAG, "SLF connect "+ serverUrl);
        if (forceSync) {
            forceSync();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                eventBus.register(this);
            }
        });
        try {
            // Any earlier socket is disconnected before the new one replaces it in the field.
            if (socket != null){
                Log.d(LOG_TAG,"SLF - disconnect previous...");
                socket.disconnect();
            }
            IO.Options opts = new IO.Options();
            // forceNew gives each attempt its own connection manager, and with reconnection off
            // the library never retries on its own, so retries come only from the timer. Only the
            // websocket transport is allowed, with no polling fallback.
            opts.forceNew = true;
            opts.reconnection = false;
            opts.transports = new String[] {"websocket"};
            socket = IO.socket(serverUrl, opts);
            // On connect, sends one subscribe message whose rooms array holds "android" followed
            // by the channels the SyncManager adds, e.g. ["android","x"], plus deviceId.
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    mState = State.CONNECTED;
                    Log.d(LOG_TAG, "SLF - Connection established");

                    JSONObject payload = new JSONObject();
                    try {
                        JSONArray subscribes = new JSONArray();
                        subscribes.put("android");
                        new SocketConfig().fillSubscribe(subscribes);
                        payload.put("rooms", subscribes);
                        payload.put("deviceId", mDeviceId);

                        // The socket can drop between the connect callback and this check; in that
                        // case the payload is only logged and never sent later.
                        if (socket.connected()) {
                            socket.emit("subscribe", payload);
                            Log.d(LOG_TAG, "subscribe..." + new Gson().toJson(subscribes));
                        } else {
                            Log.w(LOG_TAG, "trying to push in disconnected websocket: " + new Gson().toJson(subscribes));
                        }
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "Can't subscribe: ", e);
                    }
                }
            }).on("event", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Parses args[0] as a DBUpdate and queues it on the executor; text that Gson
                    // rejects is logged and dropped.
                    Gson gson = new Gson();
                    String parsedStr = args[0].toString();
                    Log.d(LOG_TAG, "Server triggered event STRING: " + parsedStr);

                    try {
                        DBUpdate notifyEvent = gson.fromJson(parsedStr, DBUpdate.class);
                        processUpdate(notifyEvent);
                    } catch (JsonSyntaxException e) {
                        Log.d(LOG_TAG, "---------------------------------Unknown WS message: " + gson.toJson(args), e);
                    }
                }
            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // DISCONNECTED lets the next timer tick reconnect.
                    mState = State.DISCONNECTED;
                    Log.d(LOG_TAG, "SLF - Connection terminated");
                }

            }).on(Socket.EVENT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Both error callbacks set ERROR, which the timer also treats as a reason to
                    // reconnect.
                    mState = State.ERROR;
                    Log.d(LOG_TAG, "error");
                }
            }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    mState = State.ERROR;
                    Log.d(LOG_TAG, "connect_error");
                }
            });
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close(){
        Log.d(LOG_TAG, "SLF - close");
        // CLOSED stops a timer tick that is already running from reconnecting. The timer is then
        // cancelled and set to null, so the next connect builds a new one.
        mState = State.CLOSED;
        if (mTimerTask != null){
            mTimerTask.cancel();
        }
        if (mTimer != null){
            Log.d(LOG_TAG, "SLF - disconnect cancel timer");
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (socket != null) {
            Log.d(LOG_TAG,"SLF - disconnect disconnect socket");
            socket.disconnect();

            // Unregistering is posted to the main thread, the same way tryToConnect posts its
            // register call.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventBus.unregister(this);

                }
            });
        }

        try {
            mExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Process the updates for a specific event
     *
     * @param update
     */
    private void processUpdate(DBUpdate update) {
        // Queued instead of run inline, so the socket callback thread does no database work.
        mExecutor.execute(getExecutorTask(update));

    }


    /**
     * @return A Runnable instance that contains all the business logic for updating an event based on the provided update content
     */
    private Runnable getExecutorTask(DBUpdate dbUpdate) {
        return new WebSocketUpdateRunnable(dataProvider, eventBus, dbUpdate, gson);
    }

    /**
     * Each instance creates its own SyncManager, which supplies the extra subscribe channels and
     * the resume sync.
     */
    class SocketConfig {

        private final ISyncManager syncManager = new SyncManager();

        void fillSubscribe(JSONArray subscribes){
            List<String> list = new ArrayList<String>();

            // SyncManager adds channel names to the list; each is then appended after "android" in
            // the rooms array.
            syncManager.onSubscribeToWebSocketChannels(list);

            if (!list.isEmpty()){
                for (String what : list){
                    subscribes.put(what);
                }
            }
        }

        ExceptionRunnable getSync(){
            return new ExceptionRunnable() {
                // Wraps syncOnResume so its checked exceptions reach the catch in forceSync.
                @Override public void run() throws Exception {
                    syncManager.syncOnResume();
                }
            };
        }

    }

    private interface ExceptionRunnable {
        // Same semantics as Runnable, but allows for an exception to be thrown.
        public void run() throws Exception;
    }
}
