package app.progress;

public class ProgressCounter {

    public long total; // 总工作量
    public long progress; // 已完成的工作
    public int scale = 1;


    public void advance(long delta) {
        long done = progress += delta;
        long total = this.total;
        if (total > 0L) {
            // percentage is computed but not used
            long percent = done * 100L / total;
        }
    }

}
