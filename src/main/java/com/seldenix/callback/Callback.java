/*
 * Generic single-method callback that receives one value of type T.
 */
package com.seldenix.callback;

public interface Callback<T> {
    
    void accept(T t);
}
