/*
 * Shared constant groups for the app: nested interfaces and classes hold int and String codes
 * grouped by topic, three palette classes turn an index into an opaque ARGB color int, and enums
 * list fixed option sets. Only OFFSET_ONSTEP depends on runtime state; every other value is a
 * literal, so changing one changes it everywhere the name is used.
 */
package app.common;

import com.hh.loseface.AppConfig;

public class AppConstants {
	/**
	 * Computed once, when AppConstants is initialized, by integer division of
	 * AppConfig.mScreenWidth: a width of 1080 gives 90, and 1090 also gives 90. The value is not
	 * recalculated if the screen width changes later.
	 */
	public static final int OFFSET_ONSTEP = AppConfig.mScreenWidth / 12;

	public static final int BASE_HTTP_HANDLER_PARMS = 1000;

	/**
	 * Fields in a nested interface are implicitly public static final, so these literals are
	 * compile-time constants that can be compared with equals or used as switch case labels.
	 */
	public interface JumpUrlKey{
		String url = "jump1";
		String download = "jump2";
		String userHome = "jump3";
		String imageDetail = "jump4";
		String psDetail = "jump5";
	}
	
	/**
	 * Values do not follow declaration order: imageDetail is 0 and h5Data is 1. Match on the names
	 * rather than assuming a sequence.
	 */
	public interface ActionType{
		int h5Data = 1;
		int imageDetail = 0;
		int url = 2;
		int download = 3;
		int userHome = 4;
		int psDetail = 5;
	}

	public interface AdIdentity {
		String appId = "YOUR_AD_APP_ID";
		String posId = "YOUR_AD_POS_ID";
	}

	public interface BannerSection {
		String start = "start";
		String show = "show";
		String play = "play";
		String other = "other";
	}

	/**
	 * Each slot string starts with the BannerSection value it belongs to, followed by a number
	 * that runs from 1 to 16 across all sections rather than restarting per section.
	 */
	public interface BannerSlot {
		String start_banner1 = "start_banner1";
		String start_banner2 = "start_banner2";
		String start_banner3 = "start_banner3";
		String start_banner4 = "start_banner4";
		String show_banner5 = "show_banner5";
		String show_banner6 = "show_banner6";
		String show_banner7 = "show_banner7";
		String play_banner8 = "play_banner8";
		String play_banner9 = "play_banner9";
		String play_banner10 = "play_banner10";
		String play_banner11 = "play_banner11";
		String play_banner12 = "play_banner12";
		String play_banner13 = "play_banner13";
		String play_banner14 = "play_banner14";
		String other_banner15 = "other_banner15";
		String other_banner16 = "other_banner16";
	}
	
	public interface DiscussType {
		int diy = 1;
		int discuss = 2;
	}
	
	public interface CustomFlag {
		String custom = "1";
	}
	
	/**
	 * mixture is 9 rather than the next free number 3, so these codes do not form a contiguous
	 * range and cannot be used as an array index.
	 */
	public interface ContentType {
		int text = 0;
		int emoji = 1;
		int image = 2;
		int mixture = 9;
	}

	public interface PaintMode{
		int ps = 0;
		int custom = 1;
		int painter  = 2;
	}

	public interface XShowCategory {
		// 1-热门写真
		String hotXShow = "1";
		// 2-特别写真
		String specialXShow = "2";
		// 3-最新写真
		String newXShow = "3";
		// 4-推荐写真
		String recommendXShow = "4";
		// 5-幻想P图馆
		String fantasyPs = "5";
		// 6-彩绘馆
		String caihui = "6";
	}
	
	/**
	 * The status codes are Strings "0" to "4", so compare them with equals rather than == or as
	 * parsed ints.
	 */
	public interface PayStatus {
		// 0-未支付
		String noPay = "0";
		// 1-支付成功
		String paySuccess = "1";
		// 2-支付失败
		String payFail = "2";
		// 3-支付取消
		String payCancel = "3";
		// 4-支付删除
		String payDelete = "4";
	}
	
	public interface PaymentMethod {
		
		// 0免费支付
		int free = 0;
		//1微信
		int wx = 1;
		//2支付宝
		int ali = 2;
		//3快豆余额
		int balance = 3;
		//4支付宝加快豆
		int ali_balance = 4;
		//5微信加快豆
		int wx_balance = 5;
		//6话費
		int phone = 6;
	}
	
	public interface RankType {
		// 1-总榜
		int allRank = 1;
		// 2-魅力榜
		int charmRank = 2;
		// 3-原创榜
		int originalityRank = 3;
	}
	
	public interface EmojiCategory {
		int chartlet = 1;
		int emoticons = 2;
		int emoji = 3;
		int emoji_new = 4;
		int emoji_hot = 5;
		int emoji_free = 6;
		int font = 7;
	}
	
	/**
	 * The product event codes 0 to 7 are contiguous, while system_push sits apart at 101, so a
	 * range check over 0 to 7 excludes it.
	 */
	public interface ProductEvent {
		int product_pass = 0;
		int product_praise = 1;
		int product_unpraise = 2;
		int product_share = 3;
		int product_discuss = 4;
		int product_download = 5;
		int product_report = 6;
		int product_report_pass = 7;
		
		int system_push = 101;
	}
	
	/**
	 * ExtraKey is a class of static final strings rather than an interface. Several names differ
	 * from their stored key: userId is "discussUserId", click_pivotXValue is "pivotXValue" and
	 * PREPARE_EDIT_PATH is "edit_prepare_path". Search for the string value, not the constant
	 * name, when tracing where a value is stored or read.
	 */
	public class ExtraKey {

		public static final String position = "position";
		/* 支付方法传值 */
		public static final String login_state = "login_state";
		public static final String orderNo = "orderNo";
		public static final String choosedLabels = "choosedLabels";
		public static final String xShowType = "xShowType";
		public static final String walletPrice = "walletPrice";
		public static final String classify_id = "classify_id";
		public static final String productId = "productId";
		public static final String pmCommodityId = "pmCommodityId";
		public static final String accountBuyId = "accountBuyId";
		public static final String commodityMsgEntity = "commodityMsgEntity";
		public static final String userAllInfoEntity = "userAllInfoEntity";
		public static final String queryBalanceEntity = "queryBalanceEntity";
		public static final String queryBalanceEntityScore = "queryBalanceEntityScore";
		public static final String openTryPs = "openTryPs";
		public static final String THEME_BG_INSAMPLESIZE = "themeBgInSampleSize";
		
		public static final String ALBUM_IMAGE_PATH = "album_image_path";
		public static final String THEME_ENTITY = "theme_entity";
		public static final String TAKE_PHOTO_PATH = "take_photo_path";
		public static final String PREPARE_EDIT_PATH = "edit_prepare_path";
		public static final String FONT_EDIT_PATH = "edit_font_path";
		public static final String FONT_EDIT_TEXT = "edit_font_text";
		public static final String START_ENTITY = "start_entity";
		public static final String IMAGE_MSG_ENTITY = "imageMsgEntity"; 
		public static final String SHARE_SAVE_PATH = "share_save_path";


		public static final String codeMsg = "codeMsg";
		/**
		 * 缓存取得的用户数据变量
		 */
		public static final String userPhone="userPhone";
		public static final String searchKey = "searchKey";
		/**
		 * 传递URL
		 */
		public static final String url = "url";
		/**
		 * 传递标题
		 */
		public static final String title = "title";

		/**
		 * 传递UserId
		 */
		public static final String userId = "discussUserId";
		
		public static final String joinId = "joinId";
		public static final String circleId = "circleId";

		public static final String type = "type";

		public static final String jumpType = "jumpType";

		public static final String click_pivotXValue = "pivotXValue";
		public static final String click_pivotYValue = "pivotYValue";
		public static final String urlData = "urlData";
		public static final String totlePage = "totlePage";
		public static final String currentPage = "currentPage";

		/* 添加圈子对象 传值 */
		public static final String circleEntity = "circleEntity";
		/* 添加圈子对象 传值发送圈子 */
		public static final String discussEntity = "discussEntity";
		
		/* 记住登录状态的值 */
		public static final String currentState = "currentState";
		
		/* 用户信息 传值 */
		public static final String userMsg = "userMsg";
		
		/* 商品列表 */
		public static final String productList = "productList";
		
		/* 商品实体 */
		public static final String productEntity = "productEntity";
		
		/**
		 * 用户个人信息
		 */
		public static final String userOtherMsg = "userOtherMsg";
	}

	public interface SortField {
		// 排序-时间
		String time = "time";
		// 排序-价格
		String price = "price";
	}
	
	/**
	 * Channel codes run from 1 to 8, and no constant uses 0.
	 */
	public interface ShareChannel {
		int qZone = 1;
		int qq = 2;
		int sinaWeibo = 3;
		int txWeibo = 4;
		int weixin = 5;
		int wxCircle = 6;
		int msg = 7;
		int renren = 8;
	}
	
	public interface MessageType {
		int system = 1;
		int discussed = 2;
		int praised = 3;
	}
	
	/**
	 * Here praise is 0 and unpraise is 1, while ProductEvent uses 1 and 2 for the same names, so
	 * the two code sets cannot be interchanged.
	 */
	public interface PraiseAction {
		int praise = 0;
		int unpraise = 1;
	}

	public interface EmojiAction {
		int fromWhere = 1;
		int emojiClick = 2;
	}

	/**
	 * The codes 1, 2, 3 and 5 are small literals and CROP_PHOTO_REQUEST is written in hex; all
	 * five values differ from each other.
	 */
	public class RequestCode{
		public static final int ALBUM_REQUEST = 1;
		public static final int FONT_EDIT_REQUEST = 2;
		public static final int TAKE_PHOTO_REQUEST = 3;
		public static final int LABEL_CHANGED_REQUEST = 5;
		public static final int CROP_PHOTO_REQUEST = 0x1a35;
	}

	/**
	 * These are bare file names with no directory. Each is fixed, so saving the same kind of image
	 * again reuses the same name.
	 */
	public class ShareImageName {
		/** 通过相册选择的图片裁剪后的路径 */
		public static final String TAKEPHOTO_BG_NAME = "basetakephoto.jpg";
		/** 修图页数据的图片路径 */
		public static final String SAVEFONT_IMAGE_NAME = "savefontimage.jpg";
		/** 分享的图片地址 */
		public static final String SHARE_OPEN_IMAGE_NAME = "share_open_image.jpg";
		/** 通过主题选择的图片裁剪后的路径 */
		public static final String SAVETHEME_BG_NAME = "savethemebg.jpg";
		/** 自动合成的图片路径 */
		public static final String AUTODYNE_PIC_NAME = "autodyne_pic.jpg";
		/** 通过照相定制修图的路径 **/
		public static final String THEME_TAKEPHOTO_NAME = "themetakephoto.jpg";
		/** 通过相册头像裁剪的路径 */
		public static final String SAVEALBUM_BG_NAME = "savealbumbg.jpg";
		/** 分享时选择的图片裁剪路径 */
		public static final String SAVESHARE_IMAGE_NAME = "saveshareimage.jpg";
       
	}
	
	public interface StatusFlag {
		// 1-变装店内读取
		String in = "1";
		// 2-变装外部链接
		String ex = "2";
	}

	public interface ImageSourceKind{
		int theme = 1;
		int frontCamera = 2;
		int backCamera = 3;
		int album = 4;
		int otherImage = 5;
        int twiceImage = 6;
		int psImage = 7;
	}
	
	/**
	 * getColorAt is static, so calling it through this shared instance behaves the same as calling
	 * it on the class.
	 */
	public static final ColorTable colorTable = new ColorTable();

	public static class ColorTable {

		/**
		 * Sixty 24-bit RGB entries with a zero alpha byte; valid indices are 0 to 59.
		 */
		static final int[] colors = { 0xeeeeee, 0xe5e5e7, 0xc1c7cb, 0x9da1a5,
				0x000000, 0xd3cdc7, 0xb3adad, 0x7ce0ff, 0x27ccff, 0x3ba4ff,
				0xa78f87, 0x938178, 0xb38d6e, 0x6e4a3c, 0xe5e7fb, 0xd1c1d7,
				0xcda7bf, 0x1673ff, 0x0244cc, 0x0d2d94, 0xa79bbf, 0xa37ab9,
				0xce76ff, 0xbd54f0, 0x996ef3, 0xebf7f7, 0xc1e5e9, 0x5b1ee5,
				0x5727a2, 0xbc54f0, 0xa7efe7, 0xa1d9f0, 0xa1d9f0, 0xdad9d9,
				0xa9a9a9, 0x545454, 0x262626, 0xcb78ff, 0xbe00e7, 0xd430b3,
				0xad1818, 0xff422c, 0xff7a32, 0xff9310, 0xfbb334, 0xffdf7c,
				0xffcf68, 0xf571da, 0xff4e89, 0xff7fa0, 0xffff00, 0xffffa3,
				0xdeff5a, 0x8bff15, 0x22d70c, 0x1aa536, 0x248324, 0xffa1c5,
				0x796947, 0x683300 };
		
	
		/**
		 * Adding 0xFF000000 sets the alpha byte to fully opaque, turning the stored RGB into an
		 * ARGB color int. It acts like a bitwise OR because every entry has zero in its top byte.
		 * For example, index 4 holds 0x000000 and returns 0xFF000000, opaque black. There is no
		 * wrap-around, so an index outside 0 to 59, or a negative one, throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static int getColorAt(int index){
			return colors[index] + 0xFF000000;
		}
	}
	
	public static class ThemeColorPalette {
		private static final int color1 = 0x19adad;
		private static final int color2 = 0x8dbe27;
		private static final int color3 = 0xca68b3;
		private static final int color4 = 0xf0960a;
		private static final int color5 = 0x1ca0e1;
		
		
		
		static final int[] colors = { color1,
				color2,
				color3,
				color4,
				color5,
				};

		/**
		 * The index wraps modulo 5, so index 7 selects colors[2], 0xca68b3, and returns
		 * 0xFFca68b3. A negative index gives a negative remainder in Java and throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static int getColorAt(int index){
			return colors[index % 5] + 0xFF000000;
		}
		
	}
	
	public static class ColorPalette {
		private static final int color1 = 0x5e77c9;
		private static final int color2 = 0xc9b05e;
		private static final int color3 = 0xeb3c3c;
		private static final int color4 = 0x30d64f;
		private static final int color5 = 0xd0bc18;
		private static final int color6 = 0x5274f1;
		private static final int color7 = 0xef40b7;
		
		
		
		static final int[] colors = { color1,
				color2,
				color3,
				color4,
				color5,
				color6,
				color7,
				};

		/**
		 * The index wraps modulo 7: index 9 selects colors[2], 0xeb3c3c, and returns 0xFFeb3c3c. A
		 * negative index throws, as in ThemeColorPalette.
		 */
		public static int getColorAt(int index){
			return colors[index % 7] + 0xFF000000;
		}
		
	}
    public interface StyleType{
        int qLovelyPs = 1;
        int coloreddrawing = 2;
        int twoStyle = 3;
    }
    public class LoginIntent{
		public static final String LOGIN_RECEIVER_ACTION = "login.receiver.action";
	}

	/**
	 * Photo-capture and payment outcomes share one numbering from 1 to 6, so each value is unique
	 * across both groups.
	 */
	public class PayResultCode{
		public static final int TAKE_PHOTO_SUCCESS = 1;
		public static final int TAKE_PHOTO_FAILURE = 2;
		public static final int GET_MEASURED_HW_RD = 3;
		public static final int ALI_PAY_SUCCESS = 4;
		public static final int ALI_PAY_FAIL = 5;
		public static final int ALI_PAY_PROGRESS = 6;
	}

	public interface SaveMode{
		int share = 1;
		int localSave = 2;
	}
	
	/**
	 * Adding or reordering constants changes ordinal() and the order returned by values(), which
	 * matters wherever either is stored or compared.
	 */
	public enum PermissionScope {
		only_own,
		all_user,
		seek_ps,
		custom_iv,
		painter_iv
	}
	
	public interface ImageSource{
		int image = 1;
		int app= 2;
	}
	
	public interface PrivacyType {
		int publicType = 1;
		int privateType = 2;
	}
	
    public interface RefreshMode {
		int request = 0;
		int refresh = 1;
		int loadMore = 2;
	}
    
	public enum UserListType {
		AttentionList,
		PraiseList,
	}
	
	public enum ResultState {
		success,
		fail,
		cancel,
		progress
	}
	
}
