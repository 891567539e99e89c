/*
 * Appends an exception's message to a prefix builder, so "X: " plus "boom" gives "X: boom".
 */
package com.seldenix.ssp.ad.helper;

/**
 * 异常工具类
 */
public final class ExceptionUtil {

    /** 拼接异常信息
     * @param e 异常
     * @param msgBuilder 消息构建器
     * @return 拼接后的消息
     */
    public static String appendMessage(Exception e, StringBuilder msgBuilder) {
        return msgBuilder.append(e.getMessage()).toString();
    }

}
