/*
 * Runs as its own thread and GETs the address. On HTTP 200 the whole body becomes UTF-8 text, any
 * other status gives "HTTP <code>", and any exception gives its toString. The outcome is posted to
 * the main looper, so showResult runs on the UI thread. Call start, not run, to keep the network
 * work off the calling thread.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches an address off the main thread and reports the answer on it.
 */
public class UrlCheckTask extends Thread {

    public interface ResultListener {
        void showResult(boolean success, String message);
    }

    public final String address;
    public final ResultListener listener;
    /**
     * The handler is bound to the main looper, so posts reach the UI thread whichever thread
     * constructs the task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public UrlCheckTask(String address, ResultListener listener) {
        this.address = address;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = false;
        String message;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Ten-second limits on connecting and on each read bound how long this thread can
            // block.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // The request is sent here; a network failure throws into the outer catch, which
                // turns it into the message.
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    success = true;
                    message = body.toString(StandardCharsets.UTF_8.name());
                } else {
                    message = "HTTP " + code;
                }
            } finally {
                // Runs even if reading the body throws, so the connection is released before the
                // catch builds the error message.
                connection.disconnect();
            }
        } catch (Exception e) {
            message = e.toString();
        }
        // The anonymous Runnable can capture only effectively final locals, hence these copies.
        final boolean result = success;
        final String text = message;
        handler.post(new Runnable() {
            public void run() {
                listener.showResult(result, text);
            }
        });
    }
}
