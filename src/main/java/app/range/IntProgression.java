/*
 * Holds the first, last and step of an int sequence, as given, and iterates it through an
 * IntProgressionIterator built from those three values.
 */
package app.range;

import java.util.Iterator;

/**
 * A progression of values of type {@code int}.
 */
public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        this.first = start;
        this.last = endInclusive;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
