package com.seldenix.api;

/**
 * 所有格式广告中的视频和视频控制组件事件监听
 */
public interface AdVideoListener {

    /**
     * 视频开始的回调事件
     */
    default void onVideoStart() { };

    /**
     * 静音状态发生变化回调
     * @param isMute 是否静音
     */
    default void onVideoMuteChanged(boolean isMute) { };

    /**
     * 视频结束的回调事件
     */
    default void onVideoComplete() { }

    /**
     * 视频播放暂停的回调事件
     */
    default void onVideoPause() { }

}
