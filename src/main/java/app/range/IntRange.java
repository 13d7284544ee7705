package app.range;

/**
 * A range of values of type {@code int}.
 */
public final class IntRange extends IntProgression {

    static {
        // An empty range (1..0); the instance is not kept.
        new IntRange(1, 0);
    }

    @Override
    public boolean equals(Object other) {
        // 检查输入是否为 IntRange 实例
        if (other instanceof IntRange) {
            IntRange range = (IntRange) other;
            // 如果当前范围和另一范围都是空范围，则认为相等
            return (isEmpty() && range.isEmpty()) ||
                    (first == range.first && last == range.last);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (31 * first + last);
    }

    /**
     * Checks if the range is empty.
     * 检测范围
     *
     * @return {@code true} if the range is empty, {@code false} otherwise.
     */
    public boolean isEmpty() {
        return first > last;
    }

    /** 带有范围的字符串 */
    @Override
    public String toString() {
        return first + ".." + last;
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
