/*
 * Stand-in for the app's servers (not a published server): the HTTPS side. The app's https
 * addresses (https://appstatus-backend.example for dk.tv2.lifecycle.LifeCycleRequest,
 * https://uploads.example for mpxlib's UGC upload, https://backend.example for TinyMPXClient)
 * reach it with -Dhttps.proxyHost=localhost -Dhttps.proxyPort=8092: it accepts "CONNECT host:443",
 * answers 200, ends TLS with the stand-in's own certificate and hands the plain HTTP on to the
 * REST port. A TLS hello sent straight to the port (no CONNECT) is served too;
 * -Dstandin.tlsPort=443 adds such a port for clients that ignore https.proxyHost (LifeCycleRequest's
 * Apache DefaultHttpClient) when the host is mapped to 127.0.0.1, e.g. with -Djdk.net.hosts.file.
 *
 * The certificate (stubs/standin-server.p12) and the trust store the app's JVM is given
 * (stubs/standin-trust.p12, -Djavax.net.ssl.trustStore=... -Djavax.net.ssl.trustStorePassword=standin)
 * were made with:
 *   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 \
 *     -dname "CN=stand-in for the app's servers" \
 *     -ext "SAN=dns:appstatus-backend.example,dns:uploads.example,dns:backend.example,dns:localhost" \
 *     -storetype PKCS12 -keystore stubs/standin-server.p12 -storepass standin -keypass standin
 *   keytool -exportcert -alias standin -keystore stubs/standin-server.p12 -storepass standin \
 *     -file /tmp/standin.crt
 *   keytool -importcert -noprompt -alias standin -file /tmp/standin.crt \
 *     -storetype PKCS12 -keystore stubs/standin-trust.p12 -storepass standin
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** CONNECT proxy terminating TLS and piping to the REST port. */
final class ConnectProxy {

    private final int restPort;
    private final SSLSocketFactory tls;
    private final SSLServerSocketFactory tlsServer;

    ConnectProxy(File keystore, char[] password, int restPort) throws Exception {
        this.restPort = restPort;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        tlsServer = ctx.getServerSocketFactory();
    }

    /**
     * A port that takes TLS straight, with no CONNECT (-Dstandin.tlsPort): a server socket of its own,
     * as the provider of the test JVM (Conscrypt) cannot take a hello already read.
     */
    void startTls(int port) throws IOException {
        ServerSocket server = tlsServer.createServerSocket(port, 50, InetAddress.getByName("localhost"));
        daemon("standin-tls", () -> {
            while (true) {
                try {
                    SSLSocket s = (SSLSocket) server.accept();
                    daemon("standin-tls-pipe", () -> {
                        try {
                            pipeToRest(s);
                        } catch (IOException e) {
                            close(s);
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        daemon("standin-connect", () -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    daemon("standin-tunnel", () -> tunnel(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void tunnel(Socket client) {
        try {
            int firstByte = client.getInputStream().read();
            if (firstByte == 0x16) {
                // A TLS hello without CONNECT: a client sent straight here (e.g. a hosts-file entry
                // and -Dstandin.tlsPort=443), as Apache's DefaultHttpClient does, which ignores
                // https.proxyHost.
                SSLSocket ssl = (SSLSocket) tls.createSocket(client, new ByteArrayInputStream(new byte[]{0x16}), true);
                ssl.setUseClientMode(false);
                pipeToRest(ssl);
                return;
            }
            String head = (char) firstByte + readHead(client.getInputStream());
            String[] requestLine = head.split("\r\n", 2)[0].split(" ");
            OutputStream out = client.getOutputStream();
            if (requestLine.length < 2 || !"CONNECT".equals(requestLine[0])) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SSLSocket ssl = (SSLSocket) tls.createSocket(client, requestLine[1].split(":")[0], client.getPort(), true);
            ssl.setUseClientMode(false);
            pipeToRest(ssl);
        } catch (IOException e) {
            close(client);
        }
    }

    private void pipeToRest(SSLSocket ssl) throws IOException {
        ssl.startHandshake();
        Socket rest = new Socket("localhost", restPort);
        daemon("standin-pipe", () -> pipe(rest, ssl));
        pipe(ssl, rest);
    }

    /** Reads up to the blank line ending a request head. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            b.write(c);
            byte[] a = b.toByteArray();
            int n = a.length;
            if (n >= 4 && a[n - 4] == '\r' && a[n - 3] == '\n' && a[n - 2] == '\r' && a[n - 1] == '\n') {
                break;
            }
        }
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
