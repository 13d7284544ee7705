/*
 * Checks ranges and descending progressions by draining them into lists through a shared helper.
 * It then pins down equality, hashing and printing for empty and non-empty ranges, and a progress
 * counter that keeps adding whether or not a total is set.
 */
package app.range;

import static org.junit.Assert.*;

import app.progress.ProgressCounter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IntRangeTest {

    /**
     * Collects a progression's values in iteration order, unboxing each one, so an empty
     * progression yields an empty list rather than failing.
     */
    private static List<Integer> values(Iterable<Integer> progression) {
        List<Integer> result = new ArrayList<>();
        for (int value : progression) {
            result.add(value);
        }
        return result;
    }

    @Test
    public void rangesIterateTheirValuesOnce() {
        assertEquals(Arrays.asList(1, 2, 3, 4), values(new IntRange(1, 4)));
        assertEquals(Arrays.asList(7), values(new IntRange(7, 7)));
        // A start above the end, 5 then 4, gives no values at all.
        assertEquals(Arrays.asList(), values(new IntRange(5, 4)));
        assertEquals(Arrays.asList(3, 2, 1), values(new IntProgression(3, 1, -1)));
        Iterator<Integer> it = new IntRange(1, 1).iterator();
        it.next();
        // After the single value of 1..1 is taken, a further next must throw rather than repeat or
        // wrap.
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(NoSuchElementException.class, () -> new IntRange(2, 1).iterator().next());
    }

    @Test
    public void emptyRangesAreEqualAndPrintedAsBounds() {
        // Two empty ranges compare equal whatever their bounds, and their hash is fixed at -1.
        assertEquals(new IntRange(5, 4), new IntRange(9, 0));
        assertEquals(-1, new IntRange(5, 4).hashCode());
        assertNotEquals(new IntRange(1, 4), new IntRange(1, 5));
        assertEquals(new IntRange(1, 4).hashCode(), new IntRange(1, 4).hashCode());
        // A range and a progression with the same values and step are still expected to differ.
        assertNotEquals(new IntRange(1, 4), new IntProgression(1, 4, 1));
        assertEquals("1..4", new IntRange(1, 4).toString());
    }

    @Test
    public void progressCounterAddsUpWithOrWithoutTotal() {
        ProgressCounter counter = new ProgressCounter();
        counter.advance(5);
        // Setting the total between calls must not reset what was counted, so 5 plus 3 gives 8.
        counter.total = 10;
        counter.advance(3);
        assertEquals(8, counter.progress);
    }
}
