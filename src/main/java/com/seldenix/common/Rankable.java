/*
 * Supplies the integer weight RankSelector uses to pick among items.
 */
package com.seldenix.common;

/**
 * An item with a weight for RankSelector.
 */
public interface Rankable {
    Integer getRank();
}
