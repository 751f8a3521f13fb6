/*
 * Static accessors that persist app settings, account data and one-off flags through PrefsStore,
 * each setter paired with a getter over one private key constant. Every call fetches the context
 * from AppConfig.getApplication() at that moment, so the class keeps no state of its own. Getters
 * supply a fallback when nothing has been saved yet, and the fallbacks differ per key: -1, 0, 1,
 * 50, true, false, an empty string or fixed text. The key strings are what tie a value written in
 * one run to a read in a later one, so changing a key leaves the data saved under the old key
 * unreachable.
 */
package app.common;

import com.hh.loseface.AppConfig;

import util.PrefsStore;

/**
 * 
 * @ClassName: AppPrefs
 * @Description: app参数设置
 * 
 */
public class AppPrefs {
	// 渠道id
	private static final String CLIENTID = "clientId";
	// 版本信息
	private static final String APP_VERSION_CODE = "appversioncode";
	// 分类数量
	private static final String CLASSIFYNUM = "classifyNum";
	// 主题数量
	private static final String THEMENUM = "themeNum";
	// 启动页地址
	private static final String SPLASHURL = "splashUrl";
	// 分享地址
	private static final String SHAREURL = "shareurl";
	// 分享内容
	private static final String SHARECONTENT = "sharecontent";
	// 视频地址
	private static final String VEDIO_URL = "vedio_url";
	// 用户id
	private static final String USERID = "userid";
	// Thirdkey
	private static final String THIRDKEY = "thirdkey";
	// 用户登录方式
	private static final String LOGIN_TYPE = "thirdlogin";
	// 手机号
	private static final String PHONE_NUM = "phone";
	// 登录密码
	private static final String PASSWORD = "password";
	// 指引页
	private static final String GUIDE_MAIN = "guide_main";
	/**
	 * The guide getters default to true, so a fresh install reads true for each guide until its
	 * setter stores another value.
	 */
	private static final String GUIDE_THEME = "guide_theme";
	private static final String GUIDE_EDIT = "guide_edit";
	// 是否设置账号
	private static final String HASSET_ACCOUNT = "hasSetAccount";
	// z KEY
	private static final String Z_CONTENT = "zContent";
	// 反馈
	private static final String FEEBACK_CONTENT = "feebackContent ";
	// 是否反馈过
	private static final String HAS_FEEDBACK = "hasFeedBack";
	// 分享游戏数
	private static final String SHARE_NUM = "sharenum";
	// 是否评论过
	private static final String HAS_COMMENT = "hasComment";
	// 分享次数
	private static final String SHARE_COUNT = "share_count";
	// 订单支付方式
	private static final String ORDER_PAY_TYPE = "order_pay_type";
	// Ad启动页
	private static final String SHOW_ADSPALISH = "show_adspalish";
	// Game URL
	private static final String GAME_URL = "game_url";
	// 新认证键值
	private static final String TOKENID = "tokenId";
	
	/**
	 * Key behind setSplashBanner and getSplashBanner; an unset banner reads as an empty string.
	 */
	private static final String SPLASHBANNER = "splashBanner";
	
	/**
	 * This setting is kept as a String rather than an int, and reads as an empty string until
	 * first saved.
	 */
	private static final String SETTINGINDEX = "settingIndex";
	
	/**
	 * Key behind setMsgCode and getMsgCode; the getter falls back to an empty string.
	 */
	private static final String MSGCODE = "msgCode";
	// 服务器地址
	private static final String SERVER_URL = "server_url";


	/**
	 * 渠道id
	 * 
	 * @param clientId
	 */
	public static void setClientId(int clientId) {
		// Stored as an int; getClientId returns -1 until this has been called, so -1 is what an
		// unset id reads as.
		PrefsStore.setIntValue(AppConfig.getApplication(), CLIENTID, clientId);
	}


	public static int getClientId() {

		return PrefsStore.getInt(AppConfig.getApplication(), CLIENTID, -1);
	}

	/**
	 * 版本id
	 * 
	 * @param versionCode
	 */
	public static void setVersionCode(int versionCode) {
		PrefsStore.setIntValue(AppConfig.getApplication(), APP_VERSION_CODE, versionCode);
	}

	public static int getVersionCode() {

		// Unlike most int getters here this one falls back to 0 rather than -1, so an unset code
		// is lower than any positive version code.
		return PrefsStore.getInt(AppConfig.getApplication(), APP_VERSION_CODE, 0);
	}

	/**
	 * 分类数
	 * 
	 * @param classifyNum
	 */
	public static void setClassifyNum(int classifyNum) {
		PrefsStore.setIntValue(AppConfig.getApplication(), CLASSIFYNUM, classifyNum);
	}

	public static int getClassifyNum() {

		// A stored count of 0 stays distinguishable from a count that was never saved, which reads
		// as -1.
		return PrefsStore.getInt(AppConfig.getApplication(), CLASSIFYNUM, -1);
	}

	/**
	 * 主题数
	 * 
	 * @param themeNum
	 */
	public static void setThemeNum(int themeNum) {
		PrefsStore.setIntValue(AppConfig.getApplication(), THEMENUM, themeNum);
	}

	public static int getThemeNum() {

		// Same fallback as the classify count: -1 means nothing has been saved yet.
		return PrefsStore.getInt(AppConfig.getApplication(), THEMENUM, -1);
	}

	/**
	 * 启动页图片地址
	 * 
	 * @param url
	 */
	@Deprecated
	public static void setSplashUrl(String url) {
		PrefsStore.setStringValue(AppConfig.getApplication(), SPLASHURL, url);
	}

	/**
	 * 启动页图片地址
	 */
	@Deprecated
	public static String getSplashUrl() {
		// Reads as an empty string when no splash URL was saved.
		return PrefsStore.getString(AppConfig.getApplication(), SPLASHURL, "");
	}

	/**
	 * 分享内容连接
	 * 
	 * @param url
	 */
	public static void setShareUrl(String url) {
		PrefsStore.setStringValue(AppConfig.getApplication(), SHAREURL, url);
	}

	public static String getShareUrl() {
		// Falls back to a built-in link when no share URL has been stored; a saved value replaces
		// it for every later read.
		return PrefsStore.getString(AppConfig.getApplication(), SHAREURL,
				"http://shouji.baidu.com/software/item?docid=7520094&from=as");
	}

	/**
	 * 分享内容
	 * 
	 * @param content
	 */
	public static void setShareContent(String content) {
		PrefsStore.setStringValue(AppConfig.getApplication(), SHARECONTENT, content);
	}

	public static String getShareContent() {
		// Falls back to fixed promotional text until setShareContent stores something else.
		return PrefsStore.getString(AppConfig.getApplication(), SHARECONTENT, "全新的2次元玩具，瞬间让你华丽丽变身；创造属于您自己的个性图片；全世界年轻人都在玩的神器！体验地址");
	}

	/**
	 * 视频地址
	 * 
	 * @param url
	 */
	public static void setVedio(String url) {
		PrefsStore.setStringValue(AppConfig.getApplication(), VEDIO_URL, url);
	}

	public static String getVedio() {
		return PrefsStore.getString(AppConfig.getApplication(), VEDIO_URL, "");
	}

	/**
	 * 用户id
	 * 
	 * @param userId
	 */
	public static void setUserId(String userId) {
		PrefsStore.setStringValue(AppConfig.getApplication(), USERID, userId);
	}

	public static String getUserId() {
		// Returns an empty string when no user id was saved.
		return PrefsStore.getString(AppConfig.getApplication(), USERID, "");
	}

	/**
	 * Thirdkey
	 * 
	 * @param thirdKey
	 */
	public static void setThirdKey(String thirdKey) {
		PrefsStore.setStringValue(AppConfig.getApplication(), THIRDKEY, thirdKey);
	}

	public static String getThirdKey() {
		return PrefsStore.getString(AppConfig.getApplication(), THIRDKEY, "");
	}

	/**
	 * loginType
	 * 
	 * @param logintype
	 */
	public static void setLoginType(int logintype) {
		// The login type is stored under the key thirdlogin, and getloginType returns -1 when none
		// was stored.
		PrefsStore.setIntValue(AppConfig.getApplication(), LOGIN_TYPE, logintype);
	}

	public static int getloginType() {
		return PrefsStore.getInt(AppConfig.getApplication(), LOGIN_TYPE, -1);
	}

	/**
	 * 手机号
	 * 
	 * @param phoneNum
	 */
	public static void setPhoneNum(String phoneNum) {
		PrefsStore.setStringValue(AppConfig.getApplication(), PHONE_NUM, phoneNum);
	}

	public static String getPhoneNum() {
		return PrefsStore.getString(AppConfig.getApplication(), PHONE_NUM, "");
	}

	/**
	 * 密码
	 * 
	 * @param password
	 */
	public static void setPassword(String password) {
		// Saved as the exact string passed in; getPassword returns an empty string when nothing
		// was saved.
		PrefsStore.setStringValue(AppConfig.getApplication(), PASSWORD, password);
	}

	public static String getPassword() {
		return PrefsStore.getString(AppConfig.getApplication(), PASSWORD, "");
	}

	/**
	 * guide
	 * 
	 */
	public static void setGuideMain(boolean isFrist) {
		PrefsStore.setBooleanValue(AppConfig.getApplication(), GUIDE_MAIN, isFrist);
	}

	public static boolean getGuideMain() {
		return PrefsStore.getBoolean(AppConfig.getApplication(), GUIDE_MAIN, true);
	}

	public static void setGuideTheme(boolean isFrist) {
		PrefsStore.setBooleanValue(AppConfig.getApplication(), GUIDE_THEME, isFrist);
	}

	public static boolean getGuideTheme() {
		return PrefsStore.getBoolean(AppConfig.getApplication(), GUIDE_THEME, true);
	}

	public static void setGuideEdit(boolean isFrist) {
		PrefsStore.setBooleanValue(AppConfig.getApplication(), GUIDE_EDIT, isFrist);
	}

	public static boolean getGuideEdit() {
		return PrefsStore.getBoolean(AppConfig.getApplication(), GUIDE_EDIT, true);
	}

	/**
	 * 是否设置账号
	 * 
	 */
	public static void setAccountState(boolean hasSet) {
		PrefsStore.setBooleanValue(AppConfig.getApplication(), HASSET_ACCOUNT, hasSet);
	}

	public static boolean hasSetAccount() {
		// Reads false until setAccountState stores another value.
		return PrefsStore.getBoolean(AppConfig.getApplication(), HASSET_ACCOUNT, false);
	}

	/**
	 * Z KEY
	 * 
	 * @param key
	 */
	public static void setZContent(String key) {
		PrefsStore.setStringValue(AppConfig.getApplication(), Z_CONTENT, key);
	}

	public static String getZContent() {
		// Stored under zContent; reads as an empty string when unset.
		return PrefsStore.getString(AppConfig.getApplication(), Z_CONTENT, "");
	}

	/**
	 * 反馈内容
	 * 
	 * @param content
	 */
	public static void setFeebackContent(String content) {
		// The key string ends in a space, and values are found only under that exact key, so
		// trimming it would hide text saved earlier.
		PrefsStore.setStringValue(AppConfig.getApplication(), FEEBACK_CONTENT, content);
	}

	public static String getFeebackContent() {
		// Falls back to a fixed prompt text until some other content is stored.
		return PrefsStore.getString(AppConfig.getApplication(), FEEBACK_CONTENT, "亲，玩得这么爽，给X秀提点意见吧?");
	}

	/**
	 * 分享游戏数
	 * 
	 * @param shareNum
	 */
	public static void setShareNum(int shareNum) {
		PrefsStore.setIntValue(AppConfig.getApplication(), SHARE_NUM, shareNum);
	}

	public static int getShareNum() {

		// Falls back to 50 rather than -1 when nothing was saved.
		return PrefsStore.getInt(AppConfig.getApplication(), SHARE_NUM, 50);
	}

	/**
	 * 是否反馈过
	 * 
	 * @param feebackState
	 */
	public static void setFeedBackState(boolean feebackState) {
		PrefsStore.setBooleanValue(AppConfig.getApplication(), HAS_FEEDBACK, feebackState);
	}

	public static boolean hasFeedBack() {
		// Reads false until setFeedBackState stores another value.
		return PrefsStore.getBoolean(AppConfig.getApplication(), HAS_FEEDBACK, false);
	}

	/**
	 * 是否评论过
	 * 
	 * @param commentState
	 */
	public static void setComment(boolean commentState) {
		PrefsStore.setBooleanValue(AppConfig.getApplication(), HAS_COMMENT, commentState);
	}

	public static boolean hasComment() {
		// Reads false until setComment stores another value.
		return PrefsStore.getBoolean(AppConfig.getApplication(), HAS_COMMENT, false);
	}

	/**
	 * 分享次数
	 * 
	 * @param count
	 */
	public static void setShareCount(int count) {
		PrefsStore.setIntValue(AppConfig.getApplication(), SHARE_COUNT, count);
	}

	public static int getShareCount() {
		// Starts at 1 rather than 0 when unset, so reading, adding one and storing the result
		// first writes 2.
		return PrefsStore.getInt(AppConfig.getApplication(), SHARE_COUNT, 1);
	}

	/**
	 * 订单支付方式
	 * 
	 * @param payType
	 */
	public static void setOrderPayType(int payType) {
		PrefsStore.setIntValue(AppConfig.getApplication(), ORDER_PAY_TYPE, payType);
	}

	public static int getOrderPayType() {
		// Returns -1 when no pay type has been saved.
		return PrefsStore.getInt(AppConfig.getApplication(), ORDER_PAY_TYPE, -1);
	}

	/**
	 * 是否广告启动页
	 * 
	 * @param show
	 */
	public static void setAdSpalish(boolean show) {
		PrefsStore.setBooleanValue(AppConfig.getApplication(), SHOW_ADSPALISH, show);
	}

	public static boolean showAdSpalish() {
		// The ad splash flag reads false until setAdSpalish(true) is stored.
		return PrefsStore.getBoolean(AppConfig.getApplication(), SHOW_ADSPALISH, false);
	}

	/**
	 * Game URL
	 * 
	 * @param url
	 */
	public static void setGameUrl(String url) {
		PrefsStore.setStringValue(AppConfig.getApplication(), GAME_URL, url);
	}

	public static String getGameUrl() {
		return PrefsStore.getString(AppConfig.getApplication(), GAME_URL, "");
	}

	/**
	 * 新认证键值
	 * 
	 * @param tokenId
	 */
	public static void setTokenId(String tokenId) {
		PrefsStore.setStringValue(AppConfig.getApplication(), TOKENID, tokenId);
	}

	public static String getTokenId() {
		// Returns an empty string when no token was saved.
		return PrefsStore.getString(AppConfig.getApplication(), TOKENID, "");
	}
	
	
	/**
	 * 设置启动广告地址
	 * @param splashBanner
	 */
	
	public static void setSplashBanner(String splashBanner){
		PrefsStore.setStringValue(AppConfig.getApplication(), SPLASHBANNER, splashBanner);
	}
	
	
	public static String getSplashBanner(){
		return PrefsStore.getString(AppConfig.getApplication(), SPLASHBANNER, "");
	}
	
	/**
	 * 开关键值
	 * @param settingIndex
	 */
	
	public static void setSettingindex(String settingIndex){
		PrefsStore.setStringValue(AppConfig.getApplication(), SETTINGINDEX, settingIndex);
	}
	
	public static String getSettingindex(){
		return PrefsStore.getString(AppConfig.getApplication(), SETTINGINDEX, "");
	}
	
	public static void setMsgCode(String msgCode){
		PrefsStore.setStringValue(AppConfig.getApplication(), MSGCODE, msgCode);
	}
	
	public static String getMsgCode(){
		return PrefsStore.getString(AppConfig.getApplication(), MSGCODE, "");
	}

	public static void setServerUrl(String url) {
		PrefsStore.setStringValue(AppConfig.getApplication(), SERVER_URL, url);
	}

	public static String getServerUrl() {
		// Falls back to a built-in base URL ending in a slash when no server URL was saved;
		// setServerUrl overrides it for every later read.
		return PrefsStore.getString(AppConfig.getApplication(), SERVER_URL, "http://127.0.0.1:8091/diys/rs/");
	}
}
