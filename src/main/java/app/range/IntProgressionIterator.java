package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * An iterator for integers backed by an int progression.
 * 由int类型迭代器支持.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public int next;

    // start 开始位置，last 结束位置，step 步长
    public IntProgressionIterator(int start, int last, int step) {
        this.step = step;
        this.last = last;
        hasNext = step > 0 ? start <= last : start >= last;
        next = hasNext ? start : last;
    }

    public boolean hasNext;
    public final int last;

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = next;
        if (value == last) {
            if (!hasNext) throw new NoSuchElementException();
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
