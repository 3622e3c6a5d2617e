package mapping;

/** Event priorities as stored: 0 default, 1 very low, 2 highest. */
public final class PriorityMapper {
    private PriorityMapper() {
    }

    public static int fromValue(int value) {
        if (value < 0 || value > 2) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return value;
    }
}
