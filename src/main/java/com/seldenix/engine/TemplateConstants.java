/*
 * Groups fixed keys and values as constants in nested holder classes: template status codes and
 * error messages, macro placeholder tokens, reward keys, click-area keys and template element ids.
 * Nothing here has behaviour. Each value matters only because other code compares strings against
 * it, so changing a value changes what matches.
 */
package com.seldenix.engine;

public class TemplateConstants {
    /**
     * Numeric status codes, alongside fixed error texts for a null template, a failed render and
     * an incompatible version.
     */
    public static final class TemplateStatus {
        public static final int STATUS_CODE_0 = 0;
        public static final int STATUS_CODE_1 = 1;
        public static final int STATUS_CODE_2 = 2;

        public static final String ERROR_TEMPLATE_NULL = "template is null";
        public static final String ERROR_RENDER_FAILURE = "template render failure";
        public static final String ERROR_VERSION_INCOMPATIBLE = "template version incompatible";
    }

    /**
     * Placeholder tokens, each wrapped in double underscores; a value must match the template text
     * exactly to be recognised.
     */
    public static final class MacroTokens {
        public static final String MACRO_IMAGE_URL = "__macro_image_url__";
        public static final String MACRO_VIDEO_URL = "__macro_video_url__";
        public static final String MACRO_APP_NAME  = "__macro_app_name__";
        public static final String MACRO_APP_AUTHOR = "__macro_app_author__";
        public static final String MACRO_APP_VERSION = "__macro_app_version__";
        public static final String MACRO_APP_PRIVACY_URL = "__macro_app_privacy_url__";
        public static final String MACRO_APP_PERMISSION_URL = "__macro_app_permission_url__";
        public static final String MACRO_APP_FUNCTION_URL = "__macro_app_function_url__";
        public static final String MACRO_DESC_TEXT = "__macro_desc_text__";
        public static final String MACRO_TITLE_TEXT = "__macro_title_text__";
        public static final String MACRO_CTA_TEXT = "__macro_cta_text__";
        public static final String MACRO_APP_ICON_IMAGE_URL = "__macro_app_icon_image_url__";
        public static final String MACRO_LOGO_URL = "__macro_logo_url__";
        public static final String MACRO_CLOSE_COUNT_DOWN = "__marco_close_count_down__";
    }

    public static final class RewardKeys {
        public static final String REWARD_VERIFY = "rewardVerify";
        public static final String EXPOSED = "exposed";
    }

    /**
     * 按键的clickArea
     */
    public static final class ClickAreaKeys {
        /**
         * Apart from AREA, PRIVACY, PERMISSION and FOUNDATION, each click-area value equals an
         * ElementIds value.
         */
        public static final String AREA = "area";
        public static final String CLOSE = "close";
        public static final String SKIP = "skip";
        public static final String COUNT_SKIP = "countSkip";
        public static final String CTA = "cta";
        public static final String PRIVACY = "privacy";
        public static final String PERMISSION = "permission";
        public static final String FOUNDATION = "foundation";
        public static final String MUTE = "mute";
        public static final String COUNT_TEXT = "countText";
        public static final String CTA_DOWNLOAD = "ctaDownload";
        public static final String SHAKE = "shake";
    }

    /**
     * Template Element Ids
     */
    public static final class ElementIds {
        /**
         * Every value in this class is a key in ComponentRegistry's type map, which decides the
         * renderer class used for that element.
         */
        public static final String AD_CONTAINER = "adContainer";
        public static final String CONTAINER = "container";
        public static final String LOGO_CONTAINER = "logoContainer";
        public static final String VIDEO = "video";
        public static final String TEXT = "text";
        public static final String IMAGE = "image";
        public static final String CLOSE = "close";
        // 悬浮的映射表
        public static final String FLOAT_CLOSE = "f_close";
        public static final String SKIP = "skip";
        public static final String COUNT_SKIP = "countSkip";
        public static final String FLOAT_COUNT_SKIP = "f_countSkip";
        public static final String CTA = "cta";
        public static final String SIX_ELEMENTS = "sixElements";
        public static final String LOGO = "logo";
        public static final String DEFAULT_LOGO = "defaultLogo";
        public static final String MAIN_IMAGE = "mainImage";
        public static final String MEDIA_CONTAINER = "mediaContainer";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
        public static final String APP_ICON = "appIcon";
        public static final String MUTE = "mute";
        // 倒计时时间
        public static final String COUNT_TEXT = "countText";
        public static final String CTA_DOWNLOAD = "ctaDownload";
        // 摇一摇属性
        public static final String SHAKE = "shake";
        public static final String SHAKE_BACKGROUND = "shakeBackground";
    }
}
