/*
 * Stand-in for the app's servers (not a published server): one small working replacement for
 * every server the app talks to, written from the app's callers. Ports on localhost:
 *   8090 REST (url_sportservice_api and the other url_* prefixes; plain http to fixed *.example
 *        hosts arrives here through -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8090),
 *   8091 socket.io (url_sportservice_socketio),
 *   8092 HTTPS CONNECT proxy (-Dhttps.proxyHost=localhost -Dhttps.proxyPort=8092).
 * Answers come from a data folder (default stubs/data, format in its README.md); writes are kept
 * in memory. Run: java standin.StandInServer [data folder]; tests call ensureStarted(dataDir).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public final class StandInServer {

    public static final int REST_PORT = 8090;
    public static final int SOCKET_PORT = 8091;
    public static final int TLS_PROXY_PORT = 8092;

    private static volatile boolean started;

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/data");
        start(dir);
        System.out.println("[stand-in] serving " + dir.getAbsolutePath() + " on http://localhost:" + REST_PORT
                + ", socket.io localhost:" + SOCKET_PORT + ", https proxy localhost:" + TLS_PROXY_PORT);
        Thread.currentThread().join();
    }

    /**
     * Starts the stand-in once per JVM, in the background. When the REST port is already taken,
     * a stand-in is assumed to run (another JVM or class loader) and nothing is started.
     */
    public static synchronized void ensureStarted(File dataDir) {
        if (started) {
            return;
        }
        if (portTaken(REST_PORT)) {
            started = true;
            return;
        }
        try {
            start(dataDir);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in did not start: " + e, e);
        }
    }

    private static void start(File dir) throws Exception {
        Data data = new Data(dir);
        Object lock = new Object();
        Http http = new Http(lock);
        Sport sport = new Sport(data);
        Alerts alerts = new Alerts(data);
        NewsMpx newsMpx = new NewsMpx(data);
        Live live = new Live(data, sport, alerts);
        sport.routes(http);
        alerts.routes(http);
        newsMpx.routes(http);
        live.routes(http);
        http.start(REST_PORT);
        live.start(SOCKET_PORT);
        // The certificate of the https proxy: -Dstandin.keystore, else standin-server.p12 beside the data folder.
        File keystore = new File(System.getProperty("standin.keystore",
                new File(dir.getAbsoluteFile().getParentFile(), "standin-server.p12").getPath()));
        if (keystore.isFile()) {
            ConnectProxy proxy = new ConnectProxy(keystore, "standin".toCharArray(), REST_PORT);
            proxy.start(TLS_PROXY_PORT);
            if (System.getProperty("standin.tlsPort") != null) {
                proxy.startTls(Integer.getInteger("standin.tlsPort"));
            }
        } else {
            System.out.println("[stand-in] no " + keystore + ": https proxy not started");
        }
        started = true;
    }

    private static boolean portTaken(int port) {
        try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getByName("localhost"))) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
