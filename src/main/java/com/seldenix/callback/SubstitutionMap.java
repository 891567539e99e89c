/*
 * Generic two-argument callback that receives a T and a U together.
 */
package com.seldenix.callback;

public interface SubstitutionMap<T, U> {
    
    void accept(T t, U u);
}
