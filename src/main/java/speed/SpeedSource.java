package speed;

import android.net.TrafficStats;

import java.util.ArrayList;

public class SpeedSource {

    /**
     * -1 means no baseline yet. A counter that reads as -1 keeps it unset, so that diff stays 0.
     */
    public static long lastTx = -1;
    public static long lastRx = -1;

    // [up, down]: the bytes sent and received since the last call (0 on the first one).
    public static synchronized ArrayList<Long> sample() {
        long tx = TrafficStats.getTotalTxBytes();
        long rx = TrafficStats.getTotalRxBytes();
        ArrayList<Long> result = new ArrayList<>();
        result.add(lastTx < 0 ? 0 : tx - lastTx);
        result.add(lastRx < 0 ? 0 : rx - lastRx);
        lastTx = tx;
        lastRx = rx;
        return result;
    }
}
