/*
 * Names the two render modes; fromCode maps 1 to SelfRender and every other code to Express.
 */
package com.seldenix.ad2;

public enum AdRenderType {
    Express, // 样式化渲染
    SelfRender; // 自渲染

    public static AdRenderType fromCode(int code) {
        if (code == 1) {
            return SelfRender;
        } else {
            return Express;
        }
    }
}
