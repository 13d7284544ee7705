// Stand-in for the tunnel engine's threads, which are not rebuilt here: each waits until it is
// interrupted, then tells its callback, where it has one, that it ended.
package talravan;

import callbacks.DnsServerCallback;

public class EngineThread extends Thread {
    public DnsServerCallback callback;

    @Override
    public void run() {
        try {
            join();
        } catch (InterruptedException ignored) {
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
