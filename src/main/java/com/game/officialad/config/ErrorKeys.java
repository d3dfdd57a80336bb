/*
 * Holds the keys used to look up localized return-code messages for login, payment, logout, ad,
 * network, permission and database results. Each value is a key rather than display text, usually
 * the field name in upper case with underscores, so channelLoginSuccessMsg holds
 * "CHANNEL_LOGIN_SUCCESS_MSG". The class does no lookup itself. Every field is public static but
 * not final, so the values are not compile-time constants and are read at run time. Any code can
 * reassign one, and all later readers see the change. None of them can serve as a switch case
 * label.
 */
package com.game.officialad.config;

/**
 * 返回码国际化内容
 */
public class ErrorKeys {
	/**
	 * 渠道登录成功
	 */
	public static String channelLoginSuccessMsg="CHANNEL_LOGIN_SUCCESS_MSG";
	/**
	 * 渠道登录初始化错误
	 */
	public static String channelLoginInitErrorMsg="CHANNEL_LOGIN_INIT_ERROR_MSG";
	/**
	 * 渠道登出浮标接口错误
	 */
	public static String channelLogoutFloatErrorMsg="CHANNEL_LOGOUT_FLOAT_ERROR_MSG";
	/**
	 * 渠道登出浮标接口错误-无渠道类型
	 */
	public static String channelLogoutFloatNoChannelTypeErrorMsg="CHANNEL_LOGOUT_FLOAT_NOCHANNELTYPE_ERROR_MSG";
	/**
	 * 渠道分享取消发生
	 */
	public static String channelShareCancelMsg="CHANNEL_SHARE_CANCEL_MSG";
	/**
	 * 渠道分享失败发生
	 */
	public static String channelShareFailMsg="CHANNEL_SHARE_FAIL_MSG";
	/**
	 * 渠道分享成功发生
	 */
	public static String channelShareSuccessMsg="CHANNEL_SHARE_SUCCESS_MSG";
	/**
	 * 应用登录成功
	 */
	public static String appLoginSuccessMsg="APP_LOGIN_SUCCESS_MSG";
	/**
	 * 应用登出成功
	 */
	public static String appLogoutSuccessMsg="APP_LOGOUT_SUCCESS_MSG";
	/**
	 * 状态成功
	 */
	public static String statusSuccessMsg="STATUS_SUCCESS_MSG";
	/**
	 * 状态取消
	 */
	public static String statusCancelMsg="STATUS_CANCEL_MSG";
	/**
	 * 状态失败
	 */
	public static String statusFailMsg="STATUS_FAIL_MSG";
	/**
	 * 状态错误
	 */
	public static String statusErrorMsg="STATUS_ERROR_MSG";
	/**
	 * 状态错误信息
	 */
	public static String statusErrorInfoMsg="STATUS_ERROR_INFO_MSG";
	/**
	 * 初始化未执行的错误
	 */
	public static String initNoExecuteErrorMsg="INIT_NO_EXECUTE_ERROR_MSG";
	/**
	 * 渠道支付错误
	 */
	public static String channelPayErrorMsg="CHANNEL_PAY_ERROR_MSG";
	/**
	 * 单项查询SDK的订单错误
	 */
	public static String checkSingleOrderErrorMsg="CHECK_SINGLE_ORDER_ERROR_MSG";
	/**
	 * 接入口SS登录未授权
	 */
	public static String loginNoAccessMsg="LOGIN_NO_ACCESS_MSG";
	/**
	 * 接入口SS支付未授权
	 */
	public static String payNoAccessMsg="PAY_NO_ACCESS_MSG";
	/**
	 * 接入口SS退出成功
	 */
	public static String logoutSuccessMsg="LOGOUT_SUCCESS_MSG";
	/**
	 * 接入口SS退出错误
	 */
	public static String logoutErrorMsg="LOGOUT_ERROR_MSG";
	/**
	 * 接入口SS退出失败
	 */
	public static String logoutFailedMsg="LOGOUT_FAILED_MSG";
	/**
	 * 接入口SS退出无登陆错误
	 */
	public static String logoutNoLoginErrorMsg="LOGOUT_NO_LOGIN_ERROR_MSG";
	/**
	 * 接入口SS退出未初始化错误
	 */
	public static String logoutInitErrorMsg="LOGOUT_INIT_ERROR_MSG";
	/**
	 * 接入口SS退设备登录成功
	 */
	public static String logoutDeviceSuccessMsg="LOGOUT_DEVICE_SUCCESS_MSG";
	/**
	 * 接入口SS退设备登录错误
	 */
	public static String logoutDeviceErrorMsg="LOGOUT_DEVICE_ERROR_MSG";
	/**
	 * 接入口SS初始化成功
	 */
	public static String initSuccessMsg="INIT_SUCCESS_MSG";
	/**
	 * 接入口SS没有网络提示
	 */
	public static String dialogNoNetworkMsg="DIALOG_NONETWORK_MSG";
	/**
	 * 接入口SS网络访问异常提示
	 */
	public static String toastNetworkErrorRetryMsg="TOAST_NETWORK_ERROR_RETRY_MSG";
	/**
	 * 接入口SS提示
	 */
	public static String textHintMsg="TEXT_HINT_MSG";
	/**
	 * 接入口SS选择登录类型提示
	 */
	public static String textSelectLoginTypeMsg="TEXT_SELECT_LOGIN_TYPE_MSG";
	/**
	 * 接入口SS用户 登录 注册提示
	 */
	public static String textRegistrationAndLoginMsg="TEXT_REGISTRATION_AND_LOGIN_MSG";
	/**
	 * 接入口SS登录失败提示
	 */
	public static String textLoginFailMsg="TEXT_LOGIN_FAIL_MSG";
	/**
	 * 接入口SS登录取消提示
	 */
	public static String textLoginCancelMsg="TEXT_LOGIN_CANCEL_MSG";
	/**
	 * 接入口SS登录取消无回调提示
	 */
	public static String textLoginCancelNoCallbackMsg="TEXT_LOGIN_CANCEL_NOCALLBACK_MSG";
	/**
	 * 接入口SS登录帐号提示
	 */
	public static String textLoginAccountMsg="TEXT_LOGIN_ACCOUNT_MSG";
	/**
	 * 接入口SS登录提示
	 */
	public static String textLoginMsg="TEXT_LOGIN_MSG";
	/**
	 * 接入口SS输入帐号提示
	 */
	public static String textEnterAccountMsg="TEXT_ENTER_ACCOUNT_MSG";
	/**
	 * 接入口SS打开相机提示
	 */
	public static String textOpenCameraMsg="TEXT_OPEN_CAMERA_MSG";
	/**
	 * 接入口SS打开相册提示
	 */
	public static String textOpenAlbumMsg="TEXT_OPEN_ALBUM_MSG";
	/**
	 * 接入口SS正在读写提示
	 */
	public static String textReadingMsg="TEXT_READING_MSG";
	/**
	 * 接入口SS正在上传提示
	 */
	public static String textUploadingMsg="TEXT_UPLOADING_MSG";
	/**
	 * 接入口SS帐号异常提示
	 */
	public static String textAccountExceptionMsg="TEXT_ACCOUNT_EXCEPTION_MSG";
	/**
	 * 接入口SS支付异常提示
	 */
	public static String textPayExceptionMsg="TEXT_PAY_EXCEPTION_MSG";
	/**
	 * 接入口SS支付成功提示
	 */
	public static String textPaySuccessMsg="TEXT_PAY_SUCCESS_MSG";
	/**
	 * 接入口SS支付取消提示
	 */
	public static String textPayCancelMsg="TEXT_PAY_CANCEL_MSG";
	/**
	 * 接入口SS支付失败提示
	 */
	public static String textPayFailedMsg="TEXT_PAY_FAILED_MSG";
	/**
	 * 接入口SS支付取消无回调提示
	 */
	public static String textPayCancelNoCallbackMsg="TEXT_PAY_CANCEL_NOCALLBACK_MSG";

	/**
	 * Keys for ad lifecycle callbacks; textAdOnAdErrorMsg, declared further down, belongs to the
	 * same group. In the value, "OnAd" is run together with the event as one word, so
	 * textAdOnAdShownMsg holds "TEXT_AD_ONADSHOWN_MSG", not "TEXT_AD_ON_AD_SHOWN_MSG". A key built
	 * by putting an underscore before each capital letter would therefore not match.
	 */
	public static String textAdOnAdShownMsg="TEXT_AD_ONADSHOWN_MSG";
	public static String textAdOnAdClickedMsg="TEXT_AD_ONADCLICKED_MSG";
	/**
	 * Completion and reward have separate keys, so a completed ad and a granted reward can map to
	 * different texts.
	 */
	public static String textAdOnAdCompletedMsg="TEXT_AD_ONADCOMPLETED_MSG";
	public static String textAdOnAdClosedMsg="TEXT_AD_ONADCLOSED_MSG";
	public static String textAdOnRewardedMsg="TEXT_AD_ONREWARDED_MSG";
	/**
	 * 接入口SS退设备登录失败
	 */
	public static String logoutDeviceFailedMsg="LOGOUT_DEVICE_FAILED_MSG";
	/**
	 * 接入口SS退设备登没初始化
	 */
	public static String logoutDeviceInitErrorMsg="LOGOUT_DEVICE_INIT_ERROR_MSG";
	/**
	 * 绑定返回数据错误
	 */
	public static String bindReturnDataError="BIND_RETURN_DATA_ERROR";
	/**
	 * 头像camera
	 */
	public static String headPicCamera="HEAD_PIC_CAMERA";
	/**
	 * 头像gallery
	 */
	public static String headPicGallery="HEAD_PIC_GALLERY";
	/**
	 * 头像cancel
	 */
	public static String headPicCancel="HEAD_PIC_CANCEL";
	/**
	 * 头像NoPermissionCancel
	 */
	public static String headPicNoPermissionCancel="HEAD_PIC_NO_PERMISSION_CANCEL";
	/**
	 * 头像ForbiddenUpload
	 */
	public static String headPicForbiddenUpload="HEAD_PIC_FORBIDDEN_UPLOAD";
	/**
	 * 头像NoFindCameraError
	 */
	public static String headPicNoFindCameraError="HEAD_PIC_NO_FIND_CAMERA_ERROR";
	/**
	 * OSS没有初始化错误
	 */
	public static String ossNoInitErrorMsg="OSS_NO_INIT_ERROR_MSG";
	/**
	 * OSS上传成功
	 */
	public static String ossUploadSuccessMsg="OSS_UPLOAD_SUCCESS_MSG";
	/**
	 * OSS上传文件大小为0
	 */
	public static String ossUploadFileSizeZeroMsg="OSS_UPLOAD_FILE_SIZEZERO_MSG";
	/**
	 * 基类 基类没有登陆后调用错误
	 */
	public static String baseUserNoLoginErrorMsg="BASE_USER_NO_LOGIN_ERROR_MSG";
	/**
	 * 头像获取错误
	 */
	public static String avatarGetErrorMsg="AVATAR_GET_ERROR_MSG";
	/**
	 * 服务器列表没有游戏版本错误
	 */
	public static String serverListNoGameVersionErrorMsg="SERVERLIST_NO_GAMEVERSION_ERROR_MSG";
	/**
	 * 服务器列表没有找到url错误
	 */
	public static String serverListNoUrlErrorMsg="SERVERLIST_NO_URL_ERROR_MSG";
	/**
	 * 服务器列表返回值转json失败错误
	 */
	public static String serverListContentJsonErrorMsg="SERVERLIST_CONTENT_JSON_ERROR_MSG";
	/**
	 * 兑换码没有找到url错误
	 */
	public static String redeemCodeNoUrlErrorMsg="REDEEMCODE_NO_URL_ERROR_MSG";
	/**
	 * 兑换码为空错误
	 */
	public static String redeemCodeNullErrorMsg="REDEEMCODE_NULL_ERROR_MSG";
	/**
	 * 问卷调查没有找到url错误
	 */
	public static String showQuestionnaireNoUrlErrorMsg="SHOWQUESTIONNAIRE_NO_URL_ERROR_MSG";
	/**
	 * 对话弹出窗标题
	 */
	public static String dialogTitleMsg="DIALOG_TITLE_MSG";
	/**
	 * 游戏退出窗
	 */
	public static String dialogExitAskMsg="DIALOG_EXIT_ASK_MSG";
	/**
	 * 游戏退出窗退出
	 */
	public static String dialogExitGameMsg="DIALOG_EXIT_GAME_MSG";
	/**
	 * 游戏退出窗继续
	 */
	public static String dialogContinueMsg="DIALOG_CONTINUE_MSG";
	/**
	 * 游戏退出窗取消注销
	 */
	public static String dialogCancelLogoutMsg="DIALOG_CANCEL_LOGOUT_MSG";
	/**
	 * 游戏退出窗取警告
	 */
	public static String dialogWarningTitleMsg="DIALOG_WARNING_TITLE_MSG";
	/**
	 * 测试模式生效
	 */
	public static String testModeTipMsg="TEST_MODE_TIP_MSG";
	/**
	 * 广告错误提示
	 */
	public static String textAdOnAdErrorMsg="TEXT_AD_ONADERROR_MSG";
	/**
	 * 渠道AD错误信息
	 */
	public static String channelAdErrorMsg="CHANNEL_AD_ERROR_MSG";
	/**
	 * 渠道查询礼包错误信息
	 */
	public static String channelQueryGiftErrorMsg="CHANNEL_QUERYGIFT_ERROR_MSG";
	/**
	 * 渠道初始化基础包提示信息
	 */
	public static String channelInitBasePackageMsg="CHANNEL_INIT_BASE_PACKAGE_MSG";
	/** 参数判断错误 */
	public static String localParamCheckErrorMsg = "LOCAL_PARAM_CHECK_ERROR_MSG";
	/**网络错误*/
	public static String networkErrorMsg="NETWORK_ERROR_MSG";
	/** 接口地址为空 */
	public static String urlNullMsg = "URL_NULL_MSG";
	/** 网络返回内容错误 */
	public static String networkResultErrorMsg = "NETWORK_RESULT_ERROR_MSG";
	/**网络请求返回内容错误*/
	public static String networkResultContentErrorMsg="NETWORK_RESULT_CONTENT_ERROR_MSG";
	/** json解析错误 */
	public static String jsonParseErrorMsg = "JSON_PARSE_ERROR_MSG";
	/**权限授权失败信息*/
	public static String permissionAuthorizeFailedMsg="PERMISSION_AUTHORZE_FAILED_MGS";
	/**权限授权拒绝信息*/
	public static String permissionDeniedForeverMsg="PERMISSION_DENIED_FOREVER_MGS";
	/**权限重启提示信息*/
	public static String permissionRestartTipMsg="PERMISSION_RESTART_TIP_MGS";
	/** CallBack返回参数为空 */
	public static String resultEmptyMsg = "RESULT_EMPTY_MSG";
	/** CallBack参数解析错误 */
	public static String resultParseMsg = "RESULT_PARSE_MSG";
	/** 写日志方法日志类型错误 */
	public static String writeLogFileTypeErrorMsg = "WRITE_LOG_FILE_TYPE_ERROR_MSG";
	/** 系统错误 */
	public static String systemErrorMsg = "SYSTEM_ERROR_MSG";
	/** SQLite数据库创建错误 */
	public static String sqliteCreateErrorMsg = "SQLITE_CREATE_ERROR_MSG";
	/** 数据库重设自增量 */
	public static String sqliteResetSeqMsg = "SQLITE_RESET_SEQ_MSG";
	/** SQLite实体对象为空 */
	public static String sqliteDaoEmptyMsg = "SQLITE_DAO_EMPTY_MSG";
	/** 渠道信息文件错误 */
	public static String channelConfigFileErrorMsg = "CHANNEL_CONFIG_FILE_ERROR_MSG";
	/** 渠道初始化中 */
	public static String channelInitMsg = "CHANNEL_INIT_MSG";
	/** 渠道重复初始化 */
	public static String channelInitRepetitionErrorMsg = "CHANNEL_INIT_REPETITION_ERROR_MSG";
	/** 没有找到该渠道 */
	public static String channelInitNoFoundChannelErrorMsg = "CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG";
	/** 渠道登录中 */
	public static String channelLoginMsg = "CHANNEL_LOGIN_MSG";
	/** 渠道登录失败 */
	public static String channelLoginFailedMsg = "CHANNEL_LOGIN_FAILED_MSG";
	/** 渠道登录出现错误 */
	public static String channelLoginErrorMsg = "CHANNEL_LOGIN_ERROR_MSG";

}
