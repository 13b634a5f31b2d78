/*
 * Holds the fixed message texts that callers pass to ErrorReporter. createReporter compares the
 * report message against these constants with exact string equality and builds the matching
 * PidouException subclass, falling back to a plain PidouException for any other text.
 */
package com.melvabex.pidou.errorreport;

/**
 * These are compile-time String constants used as case labels in createReporter, so giving two of
 * them the same text is a compile error there. Editing a text only changes what callers must pass,
 * not which subclass it maps to.
 */
public class ErrorMessages {
    /**
     * Each constant from here through CALL_TAOBAO_API_FAILED has its own case in createReporter,
     * except BROWSE_LARGE_IMAGE_LOAD_GIF_FAILED.
     */
    public static final String JUMP_TO_COMMENT_DETAIL_FAILED = "从互动消息界面跳转到评论详情界面失败";
    public static final String DELETE_MY_COMMENT_FAILED = "删除我的评论时失败";
    public static final String CAMERA_NOT_FOUND = "没找到相机组件";
    public static final String GET_USER_INFO_FAILED = "获取用户信息失败";
    public static final String PARSE_UMENG_MESSAGE_FAILED = "解析友盟消息失败";
    public static final String AUTO_PLAY_GIF_FAILED = "自动播放gif失败";
    public static final String SAVE_IMAGE_NOTIFY_GALLERY_FAILED = "保存图片,通知相册更新时失败";
    public static final String SHARE_ARTICLE_FAILED = "分享文章失败";
    public static final String LOAD_AND_AUTO_PLAY_GIF_FAILED = "加载并自动播放gif失败";
    public static final String UPGRADE_FAILED = "升级失败";
    public static final String OPEN_CAMERA_ERROR = "打开相机异常";
    public static final String LIKE_ARTICLE_FAILED = "赞文章失败";
    public static final String DISLIKE_ARTICLE_FAILED = "踩文章失败";
    public static final String STOP_HOME_REFRESH_ANIMATION_FAILED = "停止首页刷新动画失败";
    public static final String SAVE_COLD_START_LOG_FAILED = "保存冷启动app日志失败";
    public static final String LOAD_GIF_FIRST_FRAME_FAILED = "加载gif第一帧失败";
    public static final String PREVIEW_IMAGE_FAILED = "预览图片失败";
    public static final String VIEW_IMAGE_FAILED = "查看图片失败";
    public static final String SHARE_FAILED = "分享失败";
    /**
     * No case in createReporter matches this text, so a report with it falls to the default branch
     * and becomes a plain PidouException.
     */
    public static final String BROWSE_LARGE_IMAGE_LOAD_GIF_FAILED = "浏览大图加载Gif失败";
    public static final String CALL_TAOBAO_API_FAILED = "调用淘宝Api失败";

    /**
     * Every constant in this second group has a matching case in createReporter, with one subclass
     * per constant.
     */
    public static final String GET_CONFIG_FAILED = "获取配置失败";
    public static final String SAVE_CONFIG_FAILED = "保存配置失败";
    public static final String RXJAVA_EXCEPTION = "RxJava捕捉到的异常";
    public static final String INIT_UMENG_PUSH_FAILED = "初始化友盟推送失败";
    public static final String INIT_DATABASE_FAILED = "初始化数据库时失败";
    public static final String REBUILD_DATABASE_TABLES_FAILED = "初始化数据库失败后,重建所有数据库表时失败";
    public static final String NOTIFICATION_MANAGER_NULL = "notificationManage为null";
    public static final String DELETE_UPLOADED_USER_LOG_FAILED = "删除已上传成功的用户日志失败";
    public static final String UPLOAD_USER_LOG_FAILED = "上传用户日志失败";
    public static final String QUERY_USER_LOG_FAILED = "查询用户日志失败";
    public static final String DOWNLOAD_IMAGE_URL_EMPTY = "下载图片时url为空";
    public static final String LIKE_COMMENT_FAILED = "赞评论失败";
    public static final String VIEW_ORIGINAL_FAILED = "点击查看原文时失败";
    public static final String SPLASH_ERROR_REBUILD_DATABASE = "启动欢迎界面时报错而重建数据库";
    public static final String UPDATE_MAIN_FRAGMENT_NAME_FAILED = "更新主页当前fragment名称时失败";
    public static final String HOME_REFRESH_BUTTON_CLICK_ERROR = "点击首页刷新按钮异常";
    public static final String HOME_TAB_CLICK_ERROR = "点击首页tab异常";
    public static final String GET_HOME_CHANNEL_TYPE_FAILED = "获取首页当前频道类型时失败";
    public static final String RELOAD_GIF_FAILED = "重新加载单张gif图片失败";
    public static final String LOAD_ARTICLE_IMAGE_FAILED = "加载文章图片失败";
    public static final String LOAD_COMMENT_IMAGE_FAILED = "加载评论图片失败";
    public static final String RELOAD_COMMENT_GIF_FAILED = "重新加载单张评论gif图失败";
    public static final String ARTICLE_AUTHOR_NULL = "文章作者为null";
    public static final String MAIN_INIT_VIEWS_ERROR = "MainActivity的initViews方法异常";
    public static final String MAIN_INIT_VALUES_ERROR = "MainActivity的initValues方法异常";
    /**
     * A newly added constant gets its own subclass only once a case for it exists in
     * createReporter; until then it maps to the default branch.
     */
    public static final String MAIN_ON_RESUME_ERROR = "MainActivity的onResume方法异常";

}
