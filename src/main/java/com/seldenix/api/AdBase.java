package com.seldenix.api;

import android.view.View;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.ComponentData;

/**
 * 所有广告的基类，其中包含了对广告组件内View以及数据更改的配置项
 */
public interface AdBase {

    /**
     * 设置广告位ID
     */
    void setPosId(String posId);

    /**
     * Find view by id
     */
     <T extends View> T findView(String id, Class<T> clazz);

    /**
     * 设置广告组件处理器
     * @param processor 广告组件处理器
     */
    default void setResponseProcessor(AdResponseProcessor processor) { }

    /**
     * 用于监听组件的事件反馈
     * @param listener 视频监听接口
     */
    default void setVideoListener(AdVideoListener listener) { }

    /**
     * 自定义广告事件回传
     * @param eventName 事件名称
     */
    default void trackEvent(String eventName, long duration, int playedCount, int feedClickedCount, int clickedCount) { }

    /**
     * 自定义广告事件回传
     * @param eventName 事件名称
     */
    default void trackEvent(String eventName, long duration, boolean isInterrupt) { }

    /**
     * 是否静音
     * @param mute 是否静音
     */
    default void setMute(boolean mute) { }

    /**
     * 是否允许跳过
     * @param skipEnabled 是否允许跳过广告
     */
    default void setSkipEnabled(boolean skipEnabled) { }



    /**
     * Set through setResponseProcessor to post-process a rendered component together with its
     * data. That setter and the other options in this interface default to no-ops, so an
     * implementation that does not override them ignores the call.
     */
    interface AdResponseProcessor {
        /**
         * @param view 渲染后的组件
         * @param data 组件数据
         * @return 处理后的组件
         */
        AdComponent process(AdComponent view, ComponentData data);
    }

}
