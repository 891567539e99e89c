/*
 * Weighted random choice: select sums the non-negative ranks, draws below that total, and walks
 * the list subtracting ranks until the draw goes negative.
 */
package com.seldenix.common;

import java.util.List;
import java.util.Random;

/**
 * Picks one item at random, each with a chance proportional to its rank. When no item has a
 * positive rank, every item has the same chance.
 */
public class RankSelector<T extends Rankable> {
    public static final Random random = new Random();
    public final List<T> items;

    public RankSelector(List<T> items) {
        this.items = items;
    }

    public T select() {
        int total = 0;
        for (T item : items) {
            total += Math.max(0, item.getRank());
        }
        // Negative ranks count as zero; an empty list makes nextInt(0) throw.
        if (total <= 0) {
            return items.get(random.nextInt(items.size()));
        }
        // Example: ranks 1 and 3 give total 4; draw 0 picks the first, and draws 1 to 3 pick the
        // second.
        int pick = random.nextInt(total);
        for (T item : items) {
            pick -= Math.max(0, item.getRank());
            if (pick < 0) {
                return item;
            }
        }
        return items.get(items.size() - 1);
    }
}
