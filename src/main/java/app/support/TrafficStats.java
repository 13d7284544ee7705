/*
 * Keeps one lazily created TrafficStats whose counter sums session bytes, plus two static lists of
 * per-second upload and download samples. getInstance creates the shared instance on first use.
 * init rebuilds both lists with WINDOW zeros and sets initialized; test setup resets instance and
 * initialized.
 */
package app.support;

import java.util.ArrayList;

import r2.ByteFormatter;

/**
 * The bytes counted over the UDP tunnel's session, and a window of the latest per-second traffic samples.
 */
public class TrafficStats {
    public static final int WINDOW = 60;
    public static boolean initialized = false;
    public static ArrayList<Long> upHistory;
    public static ArrayList<Long> downHistory;
    public static TrafficStats instance;
    public final TrafficCounter counter = new TrafficCounter();

    public static synchronized TrafficStats getInstance() {
        if (instance == null) {
            instance = new TrafficStats();
        }
        return instance;
    }

    public static synchronized void init() {
        upHistory = new ArrayList<>();
        downHistory = new ArrayList<>();
        // Prefilling gives each list exactly WINDOW entries from the start, so index reads inside
        // the window succeed before any sample is added.
        for (int i = 0; i < WINDOW; i++) {
            upHistory.add(0L);
            downHistory.add(0L);
        }
        initialized = true;
    }

    public static class TrafficCounter {
        public long rxBytes;
        public long txBytes;

        /**
         * Synchronized so that adds from different threads do not lose counts when they update the
         * same total.
         */
        public synchronized void addUpBytes(long bytes) {
            txBytes += bytes;
        }

        public synchronized void addDownBytes(long bytes) {
            rxBytes += bytes;
        }

        public String formatBytes(long bytes, boolean perSecond) {
            return ByteFormatter.formatByteCount(bytes);
        }
    }
}
