/*
 * Contract for turning ComponentData into an AdComponent sized against a given parent size,
 * identified by a component id.
 */
package com.seldenix.engine;

import android.content.Context;

import com.seldenix.layout.Size;

public interface ComponentFactory {
    AdComponent render(Context context, Size size, ComponentData config) throws LoadException;

    String getComponentId();
}
