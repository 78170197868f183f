package com.lorlezo.aliyunplayer.videoChace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import android.util.Log;

import com.lorlezo.lib_model.util.AppTypeUtil;

/**
 * Serves downloaded lessons to the player over HTTP on 127.0.0.1:30045: a request's path is the
 * absolute path of a file (a lesson's playlist or one of its segments) inside the folder of the
 * lesson that execute was last given; any other path is not found. Started by execute, stopped by
 * finish.
 */
public final class M3u8Server {

    public static final int PORT = 30045;

    private static ServerSocket serverSocket;

    private static volatile File lessonDir;

    private M3u8Server() {
    }

    public static synchronized void execute(String mediaId) {
        lessonDir = new File(AppTypeUtil.INSTANCE.getVideoDownLoadPath(), mediaId);
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        try {
            final ServerSocket socket = new ServerSocket(PORT, 16, InetAddress.getByName("127.0.0.1"));
            socket.setReuseAddress(true);
            serverSocket = socket;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    accept(socket);
                }
            }, "M3u8Server");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            serverSocket = null;
            Log.e("M3u8Server", "Could not serve lessons on port " + PORT, e);
        }
    }

    public static synchronized void finish() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
    }

    private static void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            final Socket client;
            try {
                client = socket.accept();
            } catch (IOException e) {
                return;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(client);
                }
            }, "M3u8Server-client");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = c.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                respond(out, "405 Method Not Allowed", "text/plain", 0);
                return;
            }
            String path = URLDecoder.decode(parts[1], "UTF-8");
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
            File file = new File(path);
            if (path.contains("..") || !file.isFile()
                    || !file.getCanonicalPath().startsWith(lessonDir.getCanonicalPath() + File.separator)) {
                respond(out, "404 Not Found", "text/plain", 0);
                return;
            }
            respond(out, "200 OK", contentType(file.getName()), file.length());
            if ("GET".equals(parts[0])) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static void respond(OutputStream out, String status, String type, long length) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
    }

    private static String contentType(String name) {
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (name.endsWith(".ts")) {
            return "video/mp2t";
        }
        return "application/octet-stream";
    }
}
