/*
 * Holds lifecycle components in insertion order and passes attach and destroy on to each of them;
 * the list is never cleared, so a destroyed group still holds its members.
 */
package com.seldenix.playback;

import com.seldenix.engine.Destroyable;

import java.util.ArrayList;
import java.util.List;

/**管理一组生命周期组件（listener）*/
public class ListenerGroup implements Destroyable{
    private final List<LifecycleComponent> listeners=new ArrayList<>();

    public void add(LifecycleComponent listener){
        // Duplicates are kept, so a component added twice is attached and destroyed twice.
        listeners.add(listener);
    }

    public void attach(){
        for(LifecycleComponent listener:listeners){
            listener.attach();
        }
    }

    /**销毁所有组件*/
    @Override
    public void destroy() {
        for(LifecycleComponent listener:listeners){
            listener.destroy();
        }
    }
}
