package c.a.a.a;

import java.util.ArrayList;

/**
 * Copy step used by MultiSelectSpinnerFragment's Done.
 */
public final class a_2 {
    /**
     * Puts source's element at sourceIndex into target at targetIndex and returns index + step,
     * the index of the next element to copy.
     */
    public static int b(ArrayList<Integer> source, int sourceIndex, ArrayList<Integer> target, int targetIndex, int index, int step) {
        target.add(targetIndex, source.get(sourceIndex));
        return index + step;
    }
}
