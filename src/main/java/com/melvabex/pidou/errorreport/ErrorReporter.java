/*
 * Sends an app error to two reporting services. Each public method builds an ErrorInfo from a
 * stack-trace string, a Throwable or a caller-prepared object, sets any optional texts, and lets
 * createReporter pick a PidouException subclass from the message. It then passes that one object
 * first to Umeng's MobclickAgent.reportError and then to Bugly's CrashReport.postCatchedException.
 * Each public method catches Exception and only prints it, so an Exception during reporting never
 * reaches the caller. Only reportError and reportException drop a null context and swap an
 * Activity or Service for its application context; the rest pass the context on unchanged.
 */
package com.melvabex.pidou.errorreport;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.melvabex.pidou.logging.ArticleAuthorNullException;
import com.melvabex.pidou.logging.AutoPlayGifException;
import com.melvabex.pidou.logging.CallTaobaoApiException;
import com.melvabex.pidou.logging.CameraNotFoundException;
import com.melvabex.pidou.logging.DeleteMyCommentException;
import com.melvabex.pidou.logging.DeleteUploadedUserLogException;
import com.melvabex.pidou.logging.DislikeArticleException;
import com.melvabex.pidou.logging.DownloadImageUrlEmptyException;
import com.melvabex.pidou.logging.GetConfigException;
import com.melvabex.pidou.logging.GetHomeChannelTypeException;
import com.melvabex.pidou.logging.GetUserInfoException;
import com.melvabex.pidou.logging.HomeRefreshButtonClickException;
import com.melvabex.pidou.logging.HomeTabClickException;
import com.melvabex.pidou.logging.InitDatabaseException;
import com.melvabex.pidou.logging.InitUmengPushException;
import com.melvabex.pidou.logging.JumpToCommentDetailException;
import com.melvabex.pidou.logging.LikeArticleException;
import com.melvabex.pidou.logging.LikeCommentException;
import com.melvabex.pidou.logging.LoadAndAutoPlayGifException;
import com.melvabex.pidou.logging.LoadArticleImageException;
import com.melvabex.pidou.logging.LoadCommentImageException;
import com.melvabex.pidou.logging.LoadGifFirstFrameException;
import com.melvabex.pidou.logging.MainInitValuesException;
import com.melvabex.pidou.logging.MainInitViewsException;
import com.melvabex.pidou.logging.MainOnResumeException;
import com.melvabex.pidou.logging.NotificationManagerNullException;
import com.melvabex.pidou.logging.OpenCameraException;
import com.melvabex.pidou.logging.ParseUmengMessageException;
import com.melvabex.pidou.logging.PidouException;
import com.melvabex.pidou.logging.PreviewImageException;
import com.melvabex.pidou.logging.QueryUserLogException;
import com.melvabex.pidou.logging.RebuildDatabaseTablesException;
import com.melvabex.pidou.logging.ReloadCommentGifException;
import com.melvabex.pidou.logging.ReloadGifException;
import com.melvabex.pidou.logging.RxJavaException;
import com.melvabex.pidou.logging.SaveColdStartLogException;
import com.melvabex.pidou.logging.SaveConfigException;
import com.melvabex.pidou.logging.SaveImageNotifyGalleryException;
import com.melvabex.pidou.logging.ShareArticleException;
import com.melvabex.pidou.logging.ShareException;
import com.melvabex.pidou.logging.SplashRebuildDatabaseException;
import com.melvabex.pidou.logging.StopHomeRefreshAnimationException;
import com.melvabex.pidou.logging.UpdateMainFragmentNameException;
import com.melvabex.pidou.logging.UpgradeException;
import com.melvabex.pidou.logging.UploadUserLogException;
import com.melvabex.pidou.logging.ViewImageException;
import com.melvabex.pidou.logging.ViewOriginalException;

/**
 * 异常上报辅助类
 */

public class ErrorReporter {

    /**
     * 生成子类
     *
     * @param errorInfo info
     * @return PidouException
     */
    private static PidouException createReporter(ErrorInfo errorInfo) {
        // A String switch matches by equals, so the text must equal an ErrorMessages constant
        // character for character. For example, a message equal to UPGRADE_FAILED returns an
        // UpgradeException wrapping the same ErrorInfo, while that text with a trailing space
        // lands in default. A null message makes the switch throw NullPointerException; the
        // calling method's catch prints it, and nothing is reported.
        switch (errorInfo.getMessage()) {
            case ErrorMessages.GET_CONFIG_FAILED:
                return new GetConfigException(errorInfo);
            case ErrorMessages.SAVE_CONFIG_FAILED:
                return new SaveConfigException(errorInfo);
            case ErrorMessages.RXJAVA_EXCEPTION:
                return new RxJavaException(errorInfo);
            case ErrorMessages.INIT_UMENG_PUSH_FAILED:
                return new InitUmengPushException(errorInfo);
            case ErrorMessages.INIT_DATABASE_FAILED:
                return new InitDatabaseException(errorInfo);
            case ErrorMessages.REBUILD_DATABASE_TABLES_FAILED:
                return new RebuildDatabaseTablesException(errorInfo);
            case ErrorMessages.NOTIFICATION_MANAGER_NULL:
                return new NotificationManagerNullException(errorInfo);
            case ErrorMessages.DELETE_UPLOADED_USER_LOG_FAILED:
                return new DeleteUploadedUserLogException(errorInfo);
            case ErrorMessages.UPLOAD_USER_LOG_FAILED:
                return new UploadUserLogException(errorInfo);
            case ErrorMessages.QUERY_USER_LOG_FAILED:
                return new QueryUserLogException(errorInfo);
            case ErrorMessages.DOWNLOAD_IMAGE_URL_EMPTY:
                return new DownloadImageUrlEmptyException(errorInfo);
            case ErrorMessages.LIKE_COMMENT_FAILED:
                return new LikeCommentException(errorInfo);
            case ErrorMessages.VIEW_ORIGINAL_FAILED:
                return new ViewOriginalException(errorInfo);
            case ErrorMessages.SPLASH_ERROR_REBUILD_DATABASE:
                return new SplashRebuildDatabaseException(errorInfo);
            case ErrorMessages.UPDATE_MAIN_FRAGMENT_NAME_FAILED:
                return new UpdateMainFragmentNameException(errorInfo);
            case ErrorMessages.HOME_REFRESH_BUTTON_CLICK_ERROR:
                return new HomeRefreshButtonClickException(errorInfo);
            case ErrorMessages.HOME_TAB_CLICK_ERROR:
                return new HomeTabClickException(errorInfo);
            case ErrorMessages.GET_HOME_CHANNEL_TYPE_FAILED:
                return new GetHomeChannelTypeException(errorInfo);
            case ErrorMessages.RELOAD_GIF_FAILED:
                return new ReloadGifException(errorInfo);
            case ErrorMessages.LOAD_ARTICLE_IMAGE_FAILED:
                return new LoadArticleImageException(errorInfo);
            case ErrorMessages.LOAD_COMMENT_IMAGE_FAILED:
                return new LoadCommentImageException(errorInfo);
            case ErrorMessages.RELOAD_COMMENT_GIF_FAILED:
                return new ReloadCommentGifException(errorInfo);
            case ErrorMessages.ARTICLE_AUTHOR_NULL:
                return new ArticleAuthorNullException(errorInfo);
            case ErrorMessages.MAIN_INIT_VIEWS_ERROR:
                return new MainInitViewsException(errorInfo);
            case ErrorMessages.MAIN_INIT_VALUES_ERROR:
                return new MainInitValuesException(errorInfo);
            case ErrorMessages.MAIN_ON_RESUME_ERROR:
                return new MainOnResumeException(errorInfo);
            case ErrorMessages.JUMP_TO_COMMENT_DETAIL_FAILED:
                return new JumpToCommentDetailException(errorInfo);
            case ErrorMessages.DELETE_MY_COMMENT_FAILED:
                return new DeleteMyCommentException(errorInfo);
            case ErrorMessages.CAMERA_NOT_FOUND:
                return new CameraNotFoundException(errorInfo);
            case ErrorMessages.GET_USER_INFO_FAILED:
                return new GetUserInfoException(errorInfo);
            case ErrorMessages.PARSE_UMENG_MESSAGE_FAILED:
                return new ParseUmengMessageException(errorInfo);
            case ErrorMessages.AUTO_PLAY_GIF_FAILED:
                return new AutoPlayGifException(errorInfo);
            case ErrorMessages.SAVE_IMAGE_NOTIFY_GALLERY_FAILED:
                return new SaveImageNotifyGalleryException(errorInfo);
            case ErrorMessages.SHARE_ARTICLE_FAILED:
                return new ShareArticleException(errorInfo);
            case ErrorMessages.LOAD_AND_AUTO_PLAY_GIF_FAILED:
                return new LoadAndAutoPlayGifException(errorInfo);
            case ErrorMessages.UPGRADE_FAILED:
                return new UpgradeException(errorInfo);
            case ErrorMessages.OPEN_CAMERA_ERROR:
                return new OpenCameraException(errorInfo);
            case ErrorMessages.LIKE_ARTICLE_FAILED:
                return new LikeArticleException(errorInfo);
            case ErrorMessages.DISLIKE_ARTICLE_FAILED:
                return new DislikeArticleException(errorInfo);
            case ErrorMessages.STOP_HOME_REFRESH_ANIMATION_FAILED:
                return new StopHomeRefreshAnimationException(errorInfo);
            case ErrorMessages.SAVE_COLD_START_LOG_FAILED:
                return new SaveColdStartLogException(errorInfo);
            case ErrorMessages.LOAD_GIF_FIRST_FRAME_FAILED:
                return new LoadGifFirstFrameException(errorInfo);
            case ErrorMessages.PREVIEW_IMAGE_FAILED:
                return new PreviewImageException(errorInfo);
            case ErrorMessages.VIEW_IMAGE_FAILED:
                return new ViewImageException(errorInfo);
            case ErrorMessages.SHARE_FAILED:
                return new ShareException(errorInfo);
            case ErrorMessages.CALL_TAOBAO_API_FAILED:
                return new CallTaobaoApiException(errorInfo);
            // Any other text, including BROWSE_LARGE_IMAGE_LOAD_GIF_FAILED and free-form messages,
            // is still reported, as a base PidouException.
            default:
                return new PidouException(errorInfo);
        }
    }

    /**
     * 上报异常
     *
     * @param context    activity 或 service
     * @param message    异常类型
     * @param stackTrace 报错堆栈
     */
    public static void reportError(Context context, String message, String stackTrace) {
        // A null context returns before any ErrorInfo is built, so the error is dropped without
        // being thrown or printed.
        if (context == null)
            return;
        try {
            // Activity and Service contexts are replaced by the application context before
            // ErrorInfo and MobclickAgent receive it. Any other Context, such as an Application,
            // is used as given.
            if (context instanceof Activity || context instanceof Service)
                context = context.getApplicationContext();
            // Building the ErrorInfo reads the user, time and device data at once; an exception
            // there skips both uploads.
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // The subclass is chosen only from the ErrorInfo's message, and that same ErrorInfo is
            // handed to the subclass constructor.
            PidouException reporter = createReporter(errorInfo);
            // Umeng is called before Bugly; if the Umeng call throws, the Bugly call is skipped.
            MobclickAgent.reportError(context, reporter);
            // Both services receive the identical reporter object, so their reports share one
            // subclass and one ErrorInfo.
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param extraInfo   额外信息
     * @param errorDetail 报错详情
     */
    public static void reportErrorWithExtraAndDetail(Context context, String message, String stackTrace, String extraInfo, String errorDetail) {
        // Unlike reportError, this method and the string variants after it do no null check and no
        // application-context swap, so the context goes unchanged to ErrorInfo and MobclickAgent.
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // The optional texts are set after the device snapshot and before createReporter, so
            // the PidouException is built from a fully populated ErrorInfo. The subclass chosen
            // still depends only on the message.
            errorInfo.setExtraInfo(extraInfo);
            errorInfo.setDetail(errorDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context    activity 或 service
     * @param message    异常类型
     * @param stackTrace 报错堆栈
     * @param extraInfo  额外信息
     */
    public static void reportErrorWithExtra(Context context, String message, String stackTrace, String extraInfo) {
        // Same flow as reportErrorWithExtraAndDetail without the detail: extraInfo is set, detail
        // and extraDetail stay null, and the context is neither null-checked nor swapped.
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            errorInfo.setExtraInfo(extraInfo);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param errorDetail 报错详情
     */
    public static void reportErrorWithDetail(Context context, String message, String stackTrace, String errorDetail) {
        // Detail-only variant: the stack trace and errorDetail reach the report, while extraInfo
        // and extraDetail stay null. The context is passed through unchanged.
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            errorInfo.setDetail(errorDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param errorDetail 额外信息
     * @param extraDetail 额外详情
     */
    public static void reportErrorWithExtraAndExtraDetail(Context context, String message, String stackTrace, String errorDetail, String extraDetail) {
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // The parameter named errorDetail is stored as extraInfo, not as detail, so detail
            // stays null in reports from this method.
            errorInfo.setExtraInfo(errorDetail);
            errorInfo.setExtraDetail(extraDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param extraDetail 额外详情
     */
    public static void reportErrorWithExtraDetail(Context context, String message, String stackTrace, String extraDetail) {
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // Only extraDetail is set here; extraInfo and detail stay null.
            errorInfo.setExtraDetail(extraDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context    activity 或 service
     * @param message    异常类型
     * @param stackTrace 报错堆栈
     */
    public static void reportException(Context context, String message, Throwable stackTrace) {
        // Same guard and context swap as reportError; here the Throwable is rendered to text by
        // the ErrorInfo constructor.
        if (context == null)
            return;
        try {
            if (context instanceof Activity || context instanceof Service)
                context = context.getApplicationContext();
            // A null Throwable throws NullPointerException inside the ErrorInfo constructor; the
            // catch below prints it, and nothing is uploaded.
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param extraInfo   额外信息
     * @param errorDetail 报错详情
     */
    public static void reportExceptionWithExtraAndDetail(Context context, String message, Throwable stackTrace, String extraInfo, String errorDetail) {
        try {
            // Mirrors reportErrorWithExtraAndDetail, with the stack text taken from the Throwable.
            // There is no null check on either the context or the Throwable.
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            errorInfo.setExtraInfo(extraInfo);
            errorInfo.setDetail(errorDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context    activity 或 service
     * @param message    异常类型
     * @param stackTrace 报错堆栈
     * @param extraInfo  额外信息
     */
    public static void reportExceptionWithExtra(Context context, String message, Throwable stackTrace, String extraInfo) {
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // Only extraInfo is added; detail and extraDetail stay null.
            errorInfo.setExtraInfo(extraInfo);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param errorDetail 报错详情
     */
    public static void reportExceptionWithDetail(Context context, String message, Throwable stackTrace, String errorDetail) {
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // Only detail is added next to the rendered stack trace; extraInfo and extraDetail
            // stay null.
            errorInfo.setDetail(errorDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param errorDetail 额外信息
     * @param extraDetail 额外详情
     */
    public static void reportExceptionWithExtraAndExtraDetail(Context context, String message, Throwable stackTrace, String errorDetail, String extraDetail) {
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // As in the string variant, errorDetail goes into extraInfo, extraDetail into
            // extraDetail, and detail stays null.
            errorInfo.setExtraInfo(errorDetail);
            errorInfo.setExtraDetail(extraDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context     activity 或 service
     * @param message     异常类型
     * @param stackTrace  报错堆栈
     * @param extraDetail 额外详情
     */
    public static void reportExceptionWithExtraDetail(Context context, String message, Throwable stackTrace, String extraDetail) {
        try {
            ErrorInfo errorInfo = new ErrorInfo(context, message, stackTrace);
            // Only extraDetail is set; extraInfo and detail stay null.
            errorInfo.setExtraDetail(extraDetail);
            PidouException reporter = createReporter(errorInfo);
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报异常
     *
     * @param context   activity 或 service
     * @param errorInfo 异常信息
     */
    public static void reportPrepared(Context context, ErrorInfo errorInfo) {
        // Takes an ErrorInfo the caller built and filled with setters. The message, stack trace,
        // extra texts and tag are kept, but fillDeviceInfo overwrites every device field and the
        // time, and also userId when a user is logged in. A null errorInfo throws
        // NullPointerException, which the catch prints.
        try {
            // Because of this refresh, the reported time is when this call runs, not when the
            // ErrorInfo was created. The context is used unchanged, with no null check or swap.
            errorInfo.fillDeviceInfo(context);
            PidouException reporter = createReporter(errorInfo);
            // Same upload order as the other methods: Umeng first, then Bugly with the same
            // reporter.
            MobclickAgent.reportError(context, reporter);
            CrashReport.postCatchedException(reporter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
