// Stand-in for the game's net.minecraft.util.Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double atan2(double y, double x) {
        // Exact here, while the game's Mth.atan2 uses a lookup-table approximation.
        return Math.atan2(y, x);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static int randomBetweenInclusive(RandomSource random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
