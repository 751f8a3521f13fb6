/*
 * Each public method turns one remote call into a message posted to the caller's Handler. It names
 * the remote method path, the ok and failure what codes, the Gson type of the reply data, and the
 * form parameters as alternating name/value pairs. call forwards to send, which runs the work on a
 * shared thread pool; post builds the HTTP request and parses the JSON reply, and add flattens
 * each value into the form text. A Done hook lets a method act on the reply data on the worker
 * thread before the Handler is told, and nested sends inside a hook chain one request after
 * another.
 */
package request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.hh.loseface.AppConfig;

import app.common.AppPrefs;
import app.common.DataStore;
import entity.AccountEntity;
import entity.AdvertEntity;
import entity.AppEntity;
import entity.BalanceInfo;
import entity.BannerIndexEntity;
import entity.CareerEntity;
import entity.CaseEntity;
import entity.CircleEntity;
import entity.CircleListEntity;
import entity.CircleSubmitEntity;
import entity.CommodityListResult;
import entity.CommodityMsgEntity;
import entity.DiscussEntity;
import entity.DiscussListResult;
import entity.DiscussSubmitEntity;
import entity.FantasyPsEntity;
import entity.ImageMessage;
import entity.LabelEntity2;
import entity.LabelListResponse;
import entity.MessageEntity;
import entity.NotifyCountEntity;
import entity.OrderEntity;
import entity.PackageEntity;
import entity.PayOrderEntity;
import entity.PersonalCustomEntity;
import entity.PricePsEntity;
import entity.ProductDetailResult;
import entity.ProductEntity;
import entity.ProductSubmitEntity;
import entity.ProductType;
import entity.PsProductListEntity;
import entity.PsSrcResponseEntity;
import entity.RankListEntity;
import entity.RedPacketEntity;
import entity.RedPacketResult;
import entity.ReplyEntity;
import entity.ResourceEntity;
import entity.SearchEntity;
import entity.StartEntity;
import entity.TaskEntity;
import entity.ThemeClassify;
import entity.ThemeEntity;
import entity.ThirdLoginEntity;
import entity.UpdateEntity;
import entity.UploadResultEntity;
import entity.UserAccountEntity;
import entity.UserAllInfoEntity;
import entity.UserCommentEntity;
import entity.UserEntity;
import entity.UserOtherInfoEntity;
import entity.WalletEntity;
import entity.XShowListEntity;
import entity.XShowTabEntity;

/**
 * 网络请求. Wire format (server.StandInServer answers it):
 * - POST AppPrefs.getServerUrl() + method name (e.g. ".../diys/rs/requestLogin"), form-urlencoded UTF-8: the
 *   method's arguments by parameter name (an entity argument: one field per public String/number/boolean
 *   field), plus userId, tokenId (stored at login) and clientId (from requestStart).
 * - Uploads: the file's bytes are the body (application/octet-stream), the fields go in the query string.
 * - Reply: JSON {"code":0,"msg":"...","data":...}; code 0 = success and data is the entity's JSON (Gson,
 *   fields by name); else msg is the error text, delivered as a String in msg.obj of the failure code.
 * - Pages start at 1, 18 items a page; times are "yyyy-MM-dd HH:mm:ss.S"; every URL in a reply is absolute.
 * Each request runs on a worker thread and answers through the caller's Handler (what/obj/arg1).
 */
public class RequestManager {
	/**
	 * A single Gson instance shared by all workers; Gson is thread-safe, so concurrent fromJson
	 * calls need no locking.
	 */
	private static final Gson gson = new Gson();
	/**
	 * Cached pool: a new thread is made whenever all threads are busy and idle ones are reused, so
	 * requests never wait in a queue behind each other. The threads are daemon threads, so pending
	 * requests do not keep the process alive.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "request");
			thread.setDaemon(true);
			return thread;
		}
	});

	/** Work the client itself does with a successful answer, on the worker thread. */
	interface Done {
		/**
		 * data is the raw data element of the reply and may be null; result is the Gson object, or
		 * null when no type was given. The hook runs before the Handler message is sent, so
		 * anything it stores is already in place when the handler runs.
		 */
		void done(JsonElement data, Object result);
	}

	/**
	 * Builds the reflective List<itemClass> type so that Gson creates typed elements rather than
	 * generic maps; for example, list(UserEntity.class) gives List<UserEntity>.
	 */
	private static Type list(Class<?> itemClass) {
		return TypeToken.getParameterized(List.class, itemClass).getType();
	}

	/**
	 * Shorthand for the common case: arg1 0, no upload file, no progress messages and no Done
	 * hook.
	 */
	private static void call(Handler handler, int ok, int fail, Type type, String path, Object... params) {
		send(handler, ok, fail, 0, type, path, null, 0, null, params);
	}

	/**
	 * params must hold an even number of items, a key followed by its value. arg1 is copied
	 * unchanged into the result message's arg1; requestPraiseProduct puts its type there. progress
	 * is the what code for upload percent messages, and 0 turns them off.
	 */
	private static void send(final Handler handler, final int ok, final int fail, final int arg1, final Type type,
			final String path, final File file, final int progress, final Done done, final Object... params) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				// Starts as the failure code; only a reply whose code is 0 switches it to ok.
				int what = fail;
				Object obj;
				try {
					JsonObject reply = post(path, file, handler, progress, params);
					// A reply without a code field throws here, and like any I/O or JSON error it
					// ends as the network failure text.
					if (reply.get("code").getAsInt() == 0) {
						JsonElement data = reply.get("data");
						// With no type, or a reply without data, the handler gets a null msg.obj
						// even on success.
						obj = type == null || data == null ? null : gson.fromJson(data, type);
						what = ok;
						if (done != null) {
							done.done(data, obj);
						}
					} else {
						// Server-side error: the msg text reaches the failure handler as a String,
						// while the ok path never carries a String unless the type asks for one.
						obj = reply.get("msg").getAsString();
					}
				} catch (Exception e) {
					// Connection errors, timeouts, HTTP stream errors and JSON parse errors all
					// produce this same text, so the caller cannot tell them apart from msg.obj.
					obj = "网络连接失败";
				}
				// Fire-and-forget calls pass a null handler; the request still runs, but its
				// outcome is dropped here.
				if (handler != null) {
					// The message targets the handler, so handleMessage runs on the handler's own
					// thread and not on this worker.
					handler.sendMessage(Message.obtain(handler, what, arg1, 0, obj));
				}
			}
		});
	}

	private static JsonObject post(String path, File file, Handler handler, int progress, Object[] params) throws Exception {
		StringBuilder query = new StringBuilder();
		// The session values go first. add drops a null value, so if AppPrefs has nothing stored
		// for one of them, that key is left out rather than sent empty.
		add(query, "userId", AppPrefs.getUserId());
		add(query, "tokenId", AppPrefs.getTokenId());
		add(query, "clientId", AppPrefs.getClientId());
		// Pairs are read two at a time and each key must be a String. An entity value is expanded
		// into its own fields and its key is not sent; for example, "entity", user sends
		// userId=...&nickName=... directly.
		for (int i = 0; i < params.length; i += 2) {
			add(query, (String) params[i], params[i + 1]);
		}
		String url = AppPrefs.getServerUrl() + path;
		// The form bytes are built for uploads too, but for an upload they are never written.
		// Instead the same text goes into the URL, because the body carries the raw file.
		byte[] body = query.toString().getBytes("UTF-8");
		if (file != null) {
			url += "?" + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 10 s to connect and 30 s for each read; a timeout throws and becomes the network failure
		// message.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", file != null ? "application/octet-stream" : "application/x-www-form-urlencoded; charset=UTF-8");
		// Fixed-length streaming sends Content-Length up front and streams the file without
		// buffering all of it in memory. The number of bytes written must equal total.
		long total = file != null ? file.length() : body.length;
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		if (file == null) {
			out.write(body);
		} else {
			InputStream in = new FileInputStream(file);
			// Copies the file in 16 KiB chunks. An empty file never enters the loop, so a total of
			// 0 is never used as a divisor.
			byte[] buf = new byte[16384];
			long sent = 0;
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				sent += len;
				// No progress messages go out for a null handler or for progress 0.
				if (handler != null && progress != 0) {
					// arg1 is the percent sent so far, worked out in long arithmetic; for example,
					// 49152 of 98304 bytes gives 50. The same handler later gets the result
					// message as well.
					handler.sendMessage(Message.obtain(handler, progress, (int) (sent * 100 / total), 0));
				}
			}
			in.close();
		}
		out.close();
		// For status 400 and above the error stream is read, so a JSON error body still parses
		// into code and msg; a body that is not JSON throws and becomes the network failure.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		try {
			return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/**
	 * A null value is dropped. Strings, numbers and booleans are URL-encoded as key=value. Any
	 * other object is treated as an entity and flattened one level: each public non-static field
	 * of primitive or String type becomes its own pair, named after the field, while File, List
	 * and other field types are skipped.
	 */
	private static void add(StringBuilder query, String key, Object value) throws Exception {
		if (value == null) {
			return;
		}
		if (!(value instanceof String || value instanceof Number || value instanceof Boolean)) {
			for (Field field : value.getClass().getFields()) {
				// getFields sees only public fields, inherited ones included. Static fields are
				// left out so that class constants are not sent.
				if (!Modifier.isStatic(field.getModifiers()) && (field.getType().isPrimitive() || field.getType() == String.class)) {
					add(query, field.getName(), field.get(value));
				}
			}
			return;
		}
		// Both key and value are URL-encoded as UTF-8 and joined to earlier pairs with &; for
		// example, key "key" with value "a b" becomes key=a+b.
		query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=')
				.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
	}

	// ---------------- 启动 / 账号 ----------------

	public static void requestStart(Handler h) {
		// The Done hook stores the settingIndex member of the data as JSON text in AppPrefs before
		// the ok message is sent. The parsed StartEntity is what goes to the handler.
		send(h, 1001, 1002, 0, StartEntity.class, "requestStart", null, 0, new Done() {
			@Override
			public void done(JsonElement data, Object result) {
				AppPrefs.setSettingindex(data.getAsJsonObject().get("settingIndex").toString());
			}
		});
	}

	public static void getCode(Handler h, String phone, String type) {
		// No reply type, so success delivers a null msg.obj and only the what code matters.
		call(h, 1039, 1040, null, "getCode", "phone", phone, "type", type);
	}

	public static void requestRegist(Handler h, String phone, String code, String password) {
		// Shares 1031/1032 and UserAccountEntity with requestLogin, so one handler treats
		// registration and login answers the same way.
		call(h, 1031, 1032, UserAccountEntity.class, "requestRegist", "phone", phone, "code", code, "password", password);
	}

	public static void requestLogin(Handler h, String phone, String password) {
		call(h, 1031, 1032, UserAccountEntity.class, "requestLogin", "phone", phone, "password", password);
	}

	public static void requestThirdLogin(Handler h, ThirdLoginEntity thirdLoginEntity) {
		// add flattens the entity into its String fields, so the key "entity" itself never appears
		// in the request.
		call(h, 1037, 1038, UserAccountEntity.class, "requestThirdLogin", "entity", thirdLoginEntity);
	}

	public static void requestGetPwd(Handler h, String phone, String code) {
		// Answers with a UserAccountEntity under its own codes, 1043/1044.
		call(h, 1043, 1044, UserAccountEntity.class, "requestGetPwd", "phone", phone, "code", code);
	}

	public static void requestSetPwd(Handler h, String phone, String code, String password) {
		// Shares 1041/1042 with requestChangePwd, so the handler cannot tell a reset from a change
		// by the what code.
		call(h, 1041, 1042, null, "requestSetPwd", "phone", phone, "code", code, "password", password);
	}

	public static void requestChangePwd(Handler h, String oldPwd, String newPwd) {
		call(h, 1041, 1042, null, "requestChangePwd", "oldPwd", oldPwd, "newPwd", newPwd);
	}

	public static void requestUserAccountInfo(Handler h, String userId) {
		// The userId argument goes out as id, next to the session userId that post always adds.
		call(h, 1051, 1052, UserAccountEntity.class, "requestUserAccountInfo", "id", userId);
	}

	/** With uploadHeadImage, u.headImageUrl is a local file: it is uploaded and replaced by its URL. */
	public static void requestUpdateUser(Handler h, final UserAccountEntity user, boolean uploadHeadImage) {
		// With the flag set, the file named by headImageUrl becomes the body, and every field of
		// the entity, the local path included, goes in the query string. The Done hook then
		// overwrites headImageUrl in the caller's own object on the worker thread, before the ok
		// message arrives.
		send(h, 1045, 1046, 0, UserAccountEntity.class, "requestUpdateUser", uploadHeadImage ? new File(user.headImageUrl) : null, 0,
				new Done() {
					@Override
					public void done(JsonElement data, Object result) {
						user.headImageUrl = ((UserAccountEntity) result).headImageUrl;
					}
				}, "entity", user);
	}

	public static void requestUpdateCover(Handler h, File cover) {
		// The cover file is the whole body, and only the session fields travel in the query. There
		// is no reply type and no progress code.
		send(h, 1084, 1085, 0, null, "requestUpdateCover", cover, 0, null);
	}

	public static void requestUserOtherInfo(Handler h, String userId) {
		// requestUserOtherInfo and requestPainterOtherInfo share 1065/1066 and UserAllInfoEntity,
		// and differ only in the remote path.
		call(h, 1065, 1066, UserAllInfoEntity.class, "requestUserOtherInfo", "id", userId);
	}

	public static void requestPainterOtherInfo(Handler h, String userId) {
		call(h, 1065, 1066, UserAllInfoEntity.class, "requestPainterOtherInfo", "id", userId);
	}

	public static void requestSysIndustryInfo(Handler h, String parentId) {
		// The reply is parsed as List<CareerEntity>, one entry per item for the given parentId.
		call(h, 1090, 1091, list(CareerEntity.class), "requestSysIndustryInfo", "parentId", parentId);
	}

	public static void requestAttention(Handler h, String userId, int page) {
		// requestAttention and requestPraise share 1092/1093 and List<UserEntity>, so a handler
		// serving both cannot tell their replies apart by what.
		call(h, 1092, 1093, list(UserEntity.class), "requestAttention", "id", userId, "page", page);
	}

	/** 关注或取消关注 userId; the answer is that user's info with follow = followed now and the new fansCount. */
	public static void requestFollowUser(Handler h, String userId) {
		call(h, 1033, 1034, UserOtherInfoEntity.class, "requestFollowUser", "id", userId);
	}

	public static void requestPraise(Handler h, String userId, int page) {
		call(h, 1092, 1093, list(UserEntity.class), "requestPraise", "id", userId, "page", page);
	}

	public static void requestSearchUser(Handler h, String key, int page) {
		// Uses its own codes, 1094/1095, although the reply type matches the other user lists.
		call(h, 1094, 1095, list(UserEntity.class), "requestSearchUser", "key", key, "page", page);
	}

	// ---------------- 作品 / 评论 ----------------

	public static void requestProductList(Handler h, String userId, int page) {
		// requestProductList, requestSearchProduct and requestDrawIndex all answer 1057/1058 with
		// List<ProductEntity>. Only the path and the id, key or sortField parameter differ.
		call(h, 1057, 1058, list(ProductEntity.class), "requestProductList", "id", userId, "page", page);
	}

	public static void requestSearchProduct(Handler h, String key, int page) {
		call(h, 1057, 1058, list(ProductEntity.class), "requestSearchProduct", "key", key, "page", page);
	}

	public static void requestDrawIndex(Handler h, String sortField, int page) {
		call(h, 1057, 1058, list(ProductEntity.class), "requestDrawIndex", "sortField", sortField, "page", page);
	}

	public static void requestDrawIndexNew(Handler h) {
		// The only product list here with its own codes, 1193/1194, and no page parameter.
		call(h, 1193, 1194, list(ProductEntity.class), "requestDrawIndexNew");
	}

	public static void requestImageDetail(Handler h, String productId) {
		call(h, 1049, 1050, ProductDetailResult.class, "requestImageDetail", "productId", productId);
	}

	public static void requestUpdateStatus(Handler h, String productId, String status) {
		// Answers with the same detail type as requestImageDetail, but under 1109/1110.
		call(h, 1109, 1110, ProductDetailResult.class, "requestUpdateStatus", "productId", productId, "status", status);
	}

	public static void requestPraiseProduct(Handler h, String productId, int type) {
		// type is both sent to the server and copied into arg1 of the result message, so the
		// handler can read which action was answered from msg.arg1.
		send(h, 1053, 1054, type, null, "requestPraiseProduct", null, 0, null, "productId", productId, "type", type);
	}

	public static void requestDiscussList(Handler h, String productId) {
		// The first load parses separate hot and new lists under 1059/1060; later pages come from
		// requestMoreDiscussList as a plain List<DiscussEntity> under 1061/1062.
		call(h, 1059, 1060, DiscussListResult.class, "requestDiscussList", "productId", productId);
	}

	public static void requestMoreDiscussList(Handler h, String productId, int page) {
		call(h, 1061, 1062, list(DiscussEntity.class), "requestMoreDiscussList", "productId", productId, "page", page);
	}

	public static void requestDiscussProduct(Handler h, String productId, DiscussSubmitEntity discussSubmitEntity) {
		// productId is sent next to the entity's own fields: content, mrIds, imageUrl and type.
		call(h, 1055, 1056, null, "requestDiscussProduct", "productId", productId, "entity", discussSubmitEntity);
	}

	public static void requestDiscussReply(Handler h, String discussId, String receiveUserId, String content) {
		call(h, 1063, 1064, null, "requestDiscussReply", "discussId", discussId, "receiveUserId", receiveUserId, "content", content);
	}

	public static void requestDiscussZ(Handler h, String discussId) {
		call(h, 1073, 1074, null, "requestDiscussZ", "discussId", discussId);
	}

	public static void requestAllTwoDiscussList(Handler h, String discussId, int page) {
		// Parsed as List<ReplyEntity> for one comment, a page at a time.
		call(h, 1071, 1072, list(ReplyEntity.class), "requestAllTwoDiscussList", "discussId", discussId, "page", page);
	}

	public static void requestDownProduct(Handler h, String productId) {
		call(h, 1080, 1081, null, "requestDownProduct", "productId", productId);
	}

	public static void requestReportProduct(Handler h, String productId, String reason) {
		call(h, 1082, 1083, null, "requestReportProduct", "productId", productId, "reason", reason);
	}

	// ---------------- 上传 / 发布 ----------------

	public static void uploadImageRUrl(Handler h, File image) {
		// Upload with progress: what 1079 messages carry the percent in arg1 while the file
		// streams, and then 1077 or 1078 carries the result.
		send(h, 1077, 1078, 0, UploadResultEntity.class, "uploadImageRUrl", image, 1079, null);
	}

	public static void uploadImage(Handler h, String resourceId, String label, String description, File image) {
		// Progress code 1005. The three strings go in the query string next to the session fields,
		// and the image is the body.
		send(h, 1003, 1004, 0, UploadResultEntity.class, "uploadImage", image, 1005, null,
				"resourceId", resourceId, "label", label, "description", description);
	}

	/**
	 * Background retry of a stored creation: sent with its DataStore record's labels; once uploaded it is
	 * released with the record's publish type, as the publish screen does, and then the record goes.
	 */
	public static void uploadImage(final String resourceId, String description, File image) {
		// Scans all stored records and keeps the last one whose resourceId matches, if several
		// share it.
		ImageMessage stored = null;
		for (ImageMessage msg : DataStore.getImageMsgs()) {
			if (msg.resourceId.equals(resourceId)) {
				stored = msg;
			}
		}
		// A stored record for resourceId must exist, since record.label is read on the caller's
		// thread while the send call is built.
		final ImageMessage record = stored;
		// No handler, so neither step reports to a screen. The release runs only after the upload
		// succeeds, and the DataStore record is deleted only after the release succeeds, so a
		// failure at either step leaves the record stored.
		send(null, 1003, 1004, 0, null, "uploadImage", image, 0, new Done() {
			@Override
			public void done(JsonElement data, Object result) {
				send(null, 1006, 1008, 0, null, "requestRelease", null, 0, new Done() {
					@Override
					public void done(JsonElement data, Object result) {
						DataStore.deleteImageMsgs(resourceId);
					}
				}, "publishType", record.getPublishType(), "resourceId", resourceId);
			}
		}, "resourceId", resourceId, "label", record.label, "description", description);
	}

	public static void uploadPsImage(Handler h, ImageMessage imageMessage) {
		// The entity's image file is the body. Its String, int and boolean fields go in the query,
		// and progress messages use 1014.
		send(h, 1011, 1012, 0, UploadResultEntity.class, "uploadPsImage", imageMessage.image, 1014, null, "entity", imageMessage);
	}

	public static void requestRelease(Handler h, String publishType, String resourceId) {
		// No reply type; success is signalled by what 1006 alone.
		call(h, 1006, 1008, null, "requestRelease", "publishType", publishType, "resourceId", resourceId);
	}

	public static void requestShare(ImageMessage imageMessage) {
		// Fire-and-forget: a null handler and codes of 0, so the result is never delivered
		// anywhere.
		call(null, 0, 0, null, "requestShare", "entity", imageMessage);
	}

	// ---------------- 秀场 / 排行 ----------------

	public static void requestXShow(Handler h, String xShowType, int mode, int page) {
		// mode and page are ints, sent as their String.valueOf text.
		call(h, 1047, 1048, list(XShowListEntity.class), "requestXShow", "xShowType", xShowType, "mode", mode, "page", page);
	}

	public static void requestXShowTabs(Handler h) {
		call(h, 1167, 1168, list(XShowTabEntity.class), "requestXShowTabs");
	}

	public static void requestRankList(Handler h, int rankType) {
		// rankType is sent as an int; the same numbers select the fields read in RankUserEntity.
		call(h, 1137, 1138, RankListEntity.class, "requestRankList", "rankType", rankType);
	}

	public static void requestCaseList(Handler h, String type) {
		call(h, 1102, 1103, list(CaseEntity.class), "requestCaseList", "type", type);
	}

	// ---------------- 求P ----------------

	public static void requestAllDemandP(Handler h, String sortField, int page) {
		// The four price lists share 1185/1186 and List<PricePsEntity>; requestDemandPIndex is the
		// only one without a page parameter.
		call(h, 1185, 1186, list(PricePsEntity.class), "requestAllDemandP", "sortField", sortField, "page", page);
	}

	public static void requestMyPricePs(Handler h, int page) {
		call(h, 1185, 1186, list(PricePsEntity.class), "requestMyPricePs", "page", page);
	}

	public static void requestMyPOther(Handler h, int page) {
		call(h, 1185, 1186, list(PricePsEntity.class), "requestMyPOther", "page", page);
	}

	public static void requestDemandPIndex(Handler h) {
		call(h, 1185, 1186, list(PricePsEntity.class), "requestDemandPIndex");
	}

	public static void requestPIndexNew(Handler h, int page) {
		call(h, 1159, 1160, list(FantasyPsEntity.class), "requestPIndexNew", "page", page);
	}

	public static void requestPsPeriodsDetail(Handler h, int journalSeq) {
		call(h, 1161, 1162, list(FantasyPsEntity.class), "requestPsPeriodsDetail", "journalSeq", journalSeq);
	}

	public static void requestPsList(Handler h, String joinId, int page) {
		call(h, 1117, 1118, PsProductListEntity.class, "requestPsList", "joinId", joinId, "page", page);
	}

	public static void requestSrcPsList(Handler h, int state) {
		// state is sent as an int and the reply is a PsSrcResponseEntity wrapper, not a bare list.
		call(h, 1119, 1120, PsSrcResponseEntity.class, "requestSrcPsList", "state", state);
	}

	public static void requestSeekPs(Handler h, String url, String thumbnail, String description, String price, int payType) {
		// Answers with a PayOrderEntity of payment parameters. price stays a String and payType an
		// int.
		call(h, 1205, 1206, PayOrderEntity.class, "requestSeekPs", "url", url, "thumbnail", thumbnail, "description", description,
				"price", price, "payType", payType);
	}

	// ---------------- 达人 / 定制 ----------------

	public static void requestCommentList(Handler h, String userId, int page) {
		call(h, 1069, 1070, list(UserCommentEntity.class), "requestCommentList", "id", userId, "page", page);
	}

	public static void requestColouredIndex(Handler h) {
		// Returns a single XShowListEntity, where requestXShow returns a list of them.
		call(h, 1187, 1188, XShowListEntity.class, "requestColouredIndex");
	}

	public static void requestProductType(Handler h, String parentTypeId) {
		call(h, 1111, 1112, list(ProductType.class), "requestProductType", "parentId", parentTypeId);
	}

	public static void requestDrawSubmit(Handler h, ProductSubmitEntity productSubmitEntity) {
		call(h, 1113, 1114, null, "requestDrawSubmit", "entity", productSubmitEntity);
	}

	public static void requestCommodityList(Handler h, String kind) {
		call(h, 1123, 1124, CommodityListResult.class, "requestCommodityList", "kind", kind);
	}

	public static void requestCommodityDetail(Handler h, String pmCommodityId) {
		call(h, 1129, 1130, CommodityMsgEntity.class, "requestCommodityDetail", "pmCommodityId", pmCommodityId);
	}

	public static void requestColouredDSubmit(Handler h, PersonalCustomEntity personalCustomEntity) {
		// The reply data is parsed as a plain String. If it is not a JSON string, Gson throws and
		// the call ends with the network failure text under 1106.
		call(h, 1104, 1106, String.class, "requestColouredDSubmit", "entity", personalCustomEntity);
	}

	// ---------------- 订单 / 钱包 / 红包 ----------------

	public static void requestOrderMsg(Handler h, String accountBuyId) {
		call(h, 1211, 1212, OrderEntity.class, "requestOrderMsg", "accountBuyId", accountBuyId);
	}

	public static void requestPayParameter(Handler h, String accountBuyId, int payType) {
		// Same PayOrderEntity type as requestSeekPs and requestRechargeOrder, under its own codes.
		call(h, 1197, 1198, PayOrderEntity.class, "requestPayParameter", "accountBuyId", accountBuyId, "payType", payType);
	}

	public static void requestOrderList(Handler h, int page) {
		call(h, 1127, 1128, list(OrderEntity.class), "requestOrderList", "page", page);
	}

	public static void requestCancelOrder(Handler h, String accountBuyId) {
		call(h, 1199, 1200, null, "requestCancelOrder", "accountBuyId", accountBuyId);
	}

	public static void requestQueryBalance(Handler h) {
		call(h, 1195, 1196, BalanceInfo.class, "requestQueryBalance");
	}

	public static void requestWallet(Handler h) {
		call(h, 1169, 1170, WalletEntity.class, "requestWallet");
	}

	public static void requestRechargeOrder(Handler h, String amount) {
		call(h, 1177, 1178, PayOrderEntity.class, "requestRechargeOrder", "amount", amount);
	}

	public static void requestPickup(Handler h, String amount) {
		// The amount is sent as the caller's string, unparsed. There is no reply type.
		call(h, 1209, 1210, null, "requestPickup", "amount", amount);
	}

	public static void requestPickupAccount(Handler h) {
		// Reading and setting the account share 1213/1214 and both answer with AccountEntity.
		call(h, 1213, 1214, AccountEntity.class, "requestPickupAccount");
	}

	public static void requestSetPickupAccount(Handler h, String aliAccount) {
		call(h, 1213, 1214, AccountEntity.class, "requestSetPickupAccount", "aliAccount", aliAccount);
	}

	public static void requestMyRedPacket(Handler h) {
		call(h, 1171, 1172, RedPacketEntity.class, "requestMyRedPacket");
	}

	public static void requestGetRedorSign(Handler h) {
		// Answers with a RedPacketResult that holds the nested sign record.
		call(h, 1179, 1180, RedPacketResult.class, "requestGetRedorSign");
	}

	public static void requestReceiveRed() {
		// Fire-and-forget, with nothing reported back.
		call(null, 0, 0, null, "requestReceiveRed");
	}

	// ---------------- 任务 ----------------

	public static void requestTaskDisposableList(Handler h) {
		// Task lists: one-off tasks under 1201/1202, daily ones under 1203/1204, both as
		// List<TaskEntity>.
		call(h, 1201, 1202, list(TaskEntity.class), "requestTaskDisposableList");
	}

	public static void requestTaskDayList(Handler h) {
		call(h, 1203, 1204, list(TaskEntity.class), "requestTaskDayList");
	}

	public static void requestUserSign() {
		// Fire-and-forget, like requestZXxiu below.
		call(null, 0, 0, null, "requestUserSign");
	}

	public static void requestZXxiu() {
		call(null, 0, 0, null, "requestZXxiu");
	}

	// ---------------- 圈子 ----------------

	public static void requestCircleList(Handler h) {
		// requestCircleList and requestCircleSearch both return CircleListEntity, but under
		// different codes.
		call(h, 1141, 1142, CircleListEntity.class, "requestCircleList");
	}

	public static void requestCircleSearch(Handler h, String key) {
		call(h, 1149, 1150, CircleListEntity.class, "requestCircleSearch", "key", key);
	}

	public static void requestCircleIndex(Handler h) {
		// Answers with a bare List<CircleEntity> rather than the CircleListEntity wrapper.
		call(h, 1189, 1190, list(CircleEntity.class), "requestCircleIndex");
	}

	public static void requestCircleDetail(Handler h, String circleId) {
		call(h, 1143, 1144, CircleEntity.class, "requestCircleDetail", "circleId", circleId);
	}

	public static void requestCircleProduct(Handler h, String circleId, int page) {
		call(h, 1145, 1146, list(ProductEntity.class), "requestCircleProduct", "circleId", circleId, "page", page);
	}

	public static void requestCircleUsers(Handler h, String circleId, int page) {
		call(h, 1067, 1068, list(UserEntity.class), "requestCircleUsers", "circleId", circleId, "page", page);
	}

	public static void requestCircleFollow(Handler h, String circleId) {
		// Follow and cancel follow share 1147/1148, so the handler must keep track of which one it
		// sent.
		call(h, 1147, 1148, null, "requestCircleFollow", "circleId", circleId);
	}

	public static void requestCircleCancelFollow(Handler h, String circleId) {
		call(h, 1147, 1148, null, "requestCircleCancelFollow", "circleId", circleId);
	}

	public static void requestCircleCancelPro(Handler h, String circleId, String productIds) {
		call(h, 1153, 1154, null, "requestCircleCancelPro", "circleId", circleId, "productIds", productIds);
	}

	public static void requestCircleCreate(Handler h, CircleSubmitEntity circleSubmitEntity) {
		// Create and edit share 1139/1140 and send the same entity fields.
		call(h, 1139, 1140, null, "requestCircleCreate", "entity", circleSubmitEntity);
	}

	public static void requestCircleEdit(Handler h, CircleSubmitEntity circleSubmitEntity) {
		call(h, 1139, 1140, null, "requestCircleEdit", "entity", circleSubmitEntity);
	}

	public static void requestCircleDismiss(Handler h, String circleId) {
		call(h, 1151, 1152, null, "requestCircleDismiss", "circleId", circleId);
	}

	// ---------------- 标签 ----------------

	public static void requestHotLaber(Handler h) {
		call(h, 1096, 1097, list(LabelEntity2.class), "requestHotLaber");
	}

	public static void requestLabelList(Handler h, int page) {
		call(h, 1023, 1024, LabelListResponse.class, "requestLabelList", "page", page);
	}

	public static void requestSearchLabers(Handler h, String key) {
		call(h, 1100, 1101, list(SearchEntity.class), "requestSearchLabers", "key", key);
	}

	public static void requestAddLaber(Handler h, String labelName) {
		// Adding and deleting a label share 1098/1099 and both answer with the updated
		// UserOtherInfoEntity.
		call(h, 1098, 1099, UserOtherInfoEntity.class, "requestAddLaber", "labelName", labelName);
	}

	public static void requestDeleteLaber(Handler h, String labelName) {
		call(h, 1098, 1099, UserOtherInfoEntity.class, "requestDeleteLaber", "labelName", labelName);
	}

	public static void requestAddlabel(String labelName) {
		// A different remote path from requestAddLaber, and its outcome is never delivered.
		call(null, 0, 0, null, "requestAddlabel", "labelName", labelName);
	}

	// ---------------- 消息 ----------------

	public static void requestMessageCount(Handler h) {
		call(h, 1135, 1136, NotifyCountEntity.class, "requestMessageCount");
	}

	public static void requestMessagelist(Handler h, int messageType, String userId, int page) {
		// messageType and page go out as ints, and the userId argument goes out as id.
		call(h, 1086, 1087, list(MessageEntity.class), "requestMessagelist", "messageType", messageType, "id", userId, "page", page);
	}

	public static void requestMessageDel(Handler h, String messageId) {
		call(h, 1088, 1089, null, "requestMessageDel", "messageId", messageId);
	}

	/** flag 0 marks one message read. */
	public static void requestMessageRead(int flag, String messageId) {
		call(null, 0, 0, null, "requestMessageRead", "flag", flag, "messageId", messageId);
	}

	// ---------------- 广告 / 统计 / 表情 ----------------

	public static void requestBannerIndex(Handler h, String section, String type) {
		// section and type are sent as given; the reply fills the five banner lists.
		call(h, 1183, 1184, BannerIndexEntity.class, "requestBannerIndex", "section", section, "type", type);
	}

	public static void requestBannerClick(String bannerId) {
		// Fire-and-forget click statistics for one banner.
		call(null, 0, 0, null, "requestBannerClick", "bannerId", bannerId);
	}

	public static void requestAdvirtList(Handler h) {
		call(h, 1165, 1166, list(AdvertEntity.class), "requestAdvirtList");
	}

	public static void requestAppList(Handler h) {
		call(h, 1027, 1028, list(AppEntity.class), "requestAppList");
	}

	public static void requestAppClick(Handler h, String appId) {
		// Answers with a single AppEntity parsed from the data.
		call(h, 1029, 1030, AppEntity.class, "requestAppClick", "appId", appId);
	}

	public static void requestBusinessClick(String packageId, int source, int clickType, String resourceId) {
		// Fire-and-forget statistics: four values, nothing reported back.
		call(null, 0, 0, null, "requestBusinessClick", "packageId", packageId, "source", source, "clickType", clickType, "resourceId", resourceId);
	}

	public static void requestPackageList(Handler h, int packageType) {
		call(h, 1009, 1010, list(PackageEntity.class), "requestPackageList", "packageType", packageType);
	}

	public static void requestPackageDownloadRes(Handler h, long packageId) {
		// packageId is sent as the text of a long.
		call(h, 1013, 1014, list(ResourceEntity.class), "requestPackageDownloadRes", "packageId", packageId);
	}

	public static void requestPackageDownloadUrl(Handler h, PackageEntity packageEntity) {
		// Only the package's id is sent, as packageId. The reply is parsed into a new
		// PackageEntity and is not merged into the one passed in.
		call(h, 1025, 1026, PackageEntity.class, "requestPackageDownloadUrl", "packageId", packageEntity.id);
	}

	/** 按关键字搜某一类型的素材（EmojiSearchView） */
	public static void requestSearchResource(Handler h, int packageType, String key) {
		// packageType is sent as an int and key as given, and the reply is parsed as
		// List<ResourceEntity>.
		call(h, 1215, 1216, list(ResourceEntity.class), "requestSearchResource", "packageType", packageType, "key", key);
	}

	public static void requestThemeClassify(Handler h) {
		call(h, 1021, 1022, list(ThemeClassify.class), "requestThemeClassify");
	}

	public static void requestThemeList(Handler h, int classifyId) {
		call(h, 1027, 1028, list(ThemeEntity.class), "requestThemeList", "classifyId", classifyId);
	}

	public static void requestThemeLike(Handler h, String themeId) {
		// No reply type; only the what code tells success from failure.
		call(h, 1007, 1008, null, "requestThemeLike", "themeId", themeId);
	}

	// ---------------- 其他 ----------------

	public static void requestFeedback(Handler h, String type, String contact, String content) {
		// All three values are sent as plain strings, and there is no reply type.
		call(h, 1019, 1020, null, "requestFeedback", "type", type, "contact", contact, "content", content);
	}

	public static void requestAppUpdate(Handler h) {
		// Sends AppConfig.OSVERSION_CODE as versionCode and parses the reply as an UpdateEntity.
		call(h, 1015, 1016, UpdateEntity.class, "requestAppUpdate", "versionCode", AppConfig.OSVERSION_CODE);
	}

	/** The H5 game URL goes to AppPrefs (XPlayView reads it). */
	public static void requestGameurl() {
		// No handler: the Done hook reads the data as a JSON string and stores it, so the result
		// is kept only in AppPrefs.
		send(null, 0, 0, 0, null, "requestGameurl", null, 0, new Done() {
			@Override
			public void done(JsonElement data, Object result) {
				AppPrefs.setGameUrl(data.getAsString());
			}
		});
	}
}
