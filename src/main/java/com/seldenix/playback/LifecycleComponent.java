package com.seldenix.playback;

import com.seldenix.engine.Destroyable;

/**接口：生命周期组件*/
public interface LifecycleComponent extends Destroyable {

    /**添加事件监听*/
    void attach();
}
