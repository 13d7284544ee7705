package app.support;

import java.util.ArrayList;

/**
 * A window of the latest per-second traffic samples.
 */
public class TrafficStats2 {
    public static final int WINDOW = 60;
    public static boolean initialized = false;
    public static ArrayList<Long> upHistory;
    public static ArrayList<Long> downHistory;

    public static synchronized void init() {
        upHistory = new ArrayList<>();
        downHistory = new ArrayList<>();
        for (int i = 0; i < WINDOW; i++) {
            upHistory.add(0L);
            downHistory.add(0L);
        }
        initialized = true;
    }
}
