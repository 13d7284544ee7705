/*
 * Static hub that receives connection state and cumulative byte counts and fans them out to
 * registered listeners. Each update changes the shared last values and copies the listener list
 * under the class lock, then calls the listeners outside it. As a result a listener can register
 * or unregister during a callback. lastState starts as DISCONNECTED, so isActive is false until a
 * state update arrives.
 */
package z2;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {

    public interface StateListener {
        void onStatus(String tag, String detail, int level, ConnectionState state, Intent payload);

        void onMessage(String message);
    }

    public interface StatusListener {
        void onTrafficUpdate(long bytesIn, long bytesOut, long diffIn, long diffOut);
    }

    public static final List<StatusListener> listeners = new ArrayList<>();
    public static final List<StateListener> stateListeners = new ArrayList<>();
    public static ConnectionState lastState = ConnectionState.DISCONNECTED;
    public static long lastIn = 0;
    public static long lastOut = 0;

    public static synchronized void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public static synchronized void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public static void updateState(String tag, String detail, int resId, ConnectionState state) {
        List<StateListener> targets;
        synchronized (NotificationHelper.class) {
            lastState = state;
            targets = new ArrayList<>(stateListeners);
        }
        for (StateListener listener : targets) {
            // resId is passed in the level slot, and the Intent argument is null from this path.
            listener.onStatus(tag, detail, resId, state, null);
        }
    }

    public static void updateByteCount(long in, long out) {
        List<StatusListener> targets;
        long diffIn, diffOut;
        synchronized (NotificationHelper.class) {
            // Differences are taken against the previous call's totals; after a reset to 0 the
            // first call's differences equal its totals. For example, inputs of 5000 and then 8000
            // give differences of 5000 and then 3000.
            diffIn = in - lastIn;
            diffOut = out - lastOut;
            lastIn = in;
            lastOut = out;
            targets = new ArrayList<>(listeners);
        }
        for (StatusListener listener : targets) {
            listener.onTrafficUpdate(in, out, diffIn, diffOut);
        }
    }

    public static synchronized boolean isActive() {
        return lastState != ConnectionState.DISCONNECTED && lastState != ConnectionState.STOPPED;
    }
}
