package com.sylario.app.huhuidiom.utils;

/**
 * Shared enums and the home item widths. The widths are computed once at class load from the
 * system display metrics, so no Context is needed.
 */
public class Constants {

    /**
     * 首页一行一个条目的宽度(px)：屏幕宽度减去左右边距
     */
    public static final int SECTION_FOR_ONE_ITEM_WIDTH = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30.0F);

    /**
     * 首页一行两个条目的宽度(px)：一行宽度减去中间间隔后的一半
     */
    public static final int SECTION_FOR_TWO_ITEM_WIDTH = (SECTION_FOR_ONE_ITEM_WIDTH - ScreenUtil.dp2px(10.0F)) / 2;

    /**
     * 页面状态
     */
    public enum State {
        NONE, SUCCESS, EMPTY, ERROR, LOADING, DATA_ERROR
    }

    /**
     * 请求错误类型
     */
    public enum HttpStateCode {
        SERVICE_ERROR, NETWORK_ERROR, TIMEOUT
    }

    /**
     * 登录来源：默认播放、下一首、上一首
     */
    public enum LoginFromType {
        PLAY_DEFAULT, PLAY_NEXT, PLAY_PRO
    }

    /**
     * 标题栏来源：MY 用于两个tab页，其余用于各子页面
     */
    public enum HeadFromType {
        AGREEMENT, PRIVACY_AGREEMENT, SETTING, MY, HISTORY, BOUGHT, CALL
    }
}
