package app.support;

import r2.ByteFormatter;

/**
 * The bytes counted over the UDP tunnel's session.
 */
public class TrafficStats {
    public static TrafficStats instance;
    public final TrafficCounter counter = new TrafficCounter();

    public static synchronized TrafficStats getInstance() {
        if (instance == null) {
            instance = new TrafficStats();
        }
        return instance;
    }

    public static class TrafficCounter {
        public long rxBytes;
        public long txBytes;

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
