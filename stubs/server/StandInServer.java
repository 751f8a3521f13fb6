// Stands in for the app's backend server (the far end of request.RequestManager) and the font SDK's hosts.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The backend stand-in: a JDK HTTP server on loopback, its state in memory, started from seed.json.
 * Wire format (as request.RequestManager sends it):
 * - POST /diys/rs/<RequestManager method name>, form fields (uploads: the file is the body, the fields are in the
 *   query): the method's arguments by name, an entity argument as its fields, plus userId + tokenId (the caller,
 *   tokens come from login/register) and clientId. A target user is sent as "id".
 * - Reply {"code":0,"msg":"ok","data":<entity JSON>} or {"code":1,"msg":"<error text>"}. Pages start at 1, 18 a
 *   page, newest first; times "yyyy-MM-dd HH:mm:ss.S".
 * - GET /diys/rs/img/<rrggbb>.png (face_<rrggbb>.png: a face): a PNG made here; /diys/rs/file/<name>: an upload;
 *   /diys/rs/page/<name>.html: a web page; /diys/rs/apk/<name>: a package file.
 * - POST /diys/rs/payNotify, body = Alipay orderInfo (out_trade_no="<orderNo>") or WeChat prepayId (= orderNo):
 *   the payment stand-ins report the order paid (markPaid). getCode's SMS code: lastCode(phone).
 * - /fonts/...: the font SDK's lists and files, as com.torberio.fontsdk (FontConstants, task.FontListTask) asks for them.
 * Start: main(port [seed dir]) (default 8091, stubs/server); tests: new StandInServer().start(0), baseUrl(), stop().
 */
public class StandInServer {
	static final int PAGE = 18;
	static final String OK_FLAG = "1", NO_FLAG = "0";
	final Gson gson = new Gson();
	final Random rnd = new Random();
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
	final File dir;
	HttpServer http;
	ExecutorService pool;
	String base;
	JsonObject db;
	int seq = 90000;

	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	/** A request's fields and uploaded file. */
	static class Params {
		final Map<String, String> m = new HashMap<>();
		byte[] file;

		String s(String k) {
			String v = m.get(k);
			return v == null ? "" : v;
		}

		int i(String k) {
			try {
				return (int) Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int page() {
			return Math.max(1, i("page"));
		}
	}

	public StandInServer() {
		this(new File("stubs/server"));
	}

	public StandInServer(File seedDir) {
		dir = seedDir;
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = args.length > 1 ? new StandInServer(new File(args[1])) : new StandInServer();
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
		System.out.println("backend stand-in: " + s.baseUrl() + "  fonts: " + s.fontsUrl());
	}

	/** Starts on 127.0.0.1:port (0 = a free port) with the seed state. */
	public StandInServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + port() + "/diys/rs/";
		db = JsonParser.parseString(new String(read("seed.json"), StandardCharsets.UTF_8).replace("@/", base)).getAsJsonObject();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/diys/rs/", this::serve);
		http.createContext("/fonts/", this::fonts);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return base;
	}

	public String fontsUrl() {
		return "http://127.0.0.1:" + port() + "/fonts/";
	}

	public String notifyUrl() {
		return base + "payNotify";
	}

	/** The SMS code getCode last issued for phone (there is no SMS gateway). */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** What the payment provider reports: the order is paid (a recharge fills the wallet). */
	public synchronized void markPaid(String orderNo) {
		JsonObject o = find("orders", "orderNo", orderNo);
		if (o == null || !"0".equals(s(o, "status"))) return;
		JsonObject u = user(s(o, "userId"));
		double amount = d(s(o, "amount"));
		if ("recharge".equals(s(o, "kind"))) {
			wallet(u, amount, "1", "充值", "钱包充值");
		} else if (s(o, "payType").matches("[45]")) {
			wallet(u, -Math.min(amount, d(s(u, "walletPrice"))), "2", "支付", s(o, "commodityName"));
		}
		o.addProperty("status", "1");
		if (o.has("demandId")) find("demands", "id", s(o, "demandId")).remove("unpaid");
	}

	// ---------------- HTTP ----------------

	void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/diys/rs/".length());
			String name = path.substring(path.lastIndexOf('/') + 1);
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith("img/")) {
				send(ex, 200, "image/png", png(name.replaceAll("\\.\\w+$", "")));
			} else if (path.startsWith("file/")) {
				byte[] f = files.get(name);
				send(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
			} else if (path.startsWith("page/")) {
				send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("apk/")) {
				// an empty zip as large as a small package
				byte[] apk = new byte[64 * 1024];
				System.arraycopy(new byte[] { 0x50, 0x4b, 5, 6 }, 0, apk, apk.length - 22, 4);
				send(ex, 200, "application/octet-stream", apk);
			} else if (path.equals("payNotify")) {
				String b = new String(body, StandardCharsets.UTF_8).trim();
				int i = b.indexOf("out_trade_no=");
				// Any posted body marks the order paid, and no trade status or signature is read;
				// Alipay's real notifications post form fields that include trade_status and sign.
				markPaid(i < 0 ? b : b.substring(i + 13).replaceAll("^\"?([^\"&]*).*$", "$1"));
				send(ex, 200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
			} else {
				Params p = new Params();
				parse(ex.getRequestURI().getRawQuery(), p.m);
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("application/octet-stream")) p.file = body;
				else parse(new String(body, StandardCharsets.UTF_8), p.m);
				JsonObject r = new JsonObject();
				try {
					Object data;
					synchronized (this) {
						data = call(path, p);
					}
					r.addProperty("code", 0);
					r.addProperty("msg", "ok");
					r.add("data", gson.toJsonTree(data));
				} catch (Fail f) {
					r.addProperty("code", 1);
					r.addProperty("msg", f.getMessage());
				}
				send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	void fonts(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/fonts/".length());
		Map<String, String> q = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), q);
		readAll(ex.getRequestBody());
		Object data = null;
		synchronized (this) {
			if (path.startsWith("fontfile/") || path.startsWith("thumbnail/")) {
				JsonObject f = find("fonts", "fontKey", path.substring(path.indexOf('/') + 1).replace(".ttf", ""));
				if (f == null) send(ex, 404, "text/plain", new byte[0]);
				else send(ex, 200, "application/octet-stream", read("fonts/" + s(f, "file")));
				return;
			} else if (path.equals("sdklog")) {
				data = "";
			} else if (path.endsWith("sdkfontlist")) {
				List<JsonObject> l = "new".equals(q.get("type")) ? newest(all("fonts"), "fontId") : where("fonts", f -> b(f, "hot"));
				data = map(l, this::font);
			} else if (path.endsWith("categoryFont")) {
				data = map(where("fonts", f -> s(f, "cateId").equals(q.get("cate_id"))), this::font);
			} else if (path.endsWith("appAllFont") || path.endsWith("appcategory")) {
				data = map(all("fontCategories"), c -> {
					JsonObject o = c.deepCopy();
					put(o, "fonts", path.endsWith("appcategory") ? new JsonArray() : map(where("fonts", f -> s(f, "cateId").equals(s(c, "cateId"))), this::font));
					return o;
				});
			}
		}
		if (data == null) send(ex, 404, "text/plain", new byte[0]);
		else send(ex, 200, "application/json; charset=utf-8", o("code", 0, "msg", "ok", "data", data).toString().getBytes(StandardCharsets.UTF_8));
	}

	JsonObject font(JsonObject f) {
		String key = s(f, "fontKey");
		return put(copy(f, "fontId,fontKey,fontName,jumpType,canDownload"), "fontUrl", fontsUrl() + "fontfile/" + key + ".ttf",
				"thumbnailUrl", fontsUrl() + "thumbnail/" + key + ".ttf");
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	static void parse(String q, Map<String, String> m) {
		if (q == null) return;
		for (String kv : q.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			m.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream i = in) {
			return i.readAllBytes();
		}
	}

	byte[] read(String name) throws IOException {
		File f = new File(dir, name);
		InputStream in = f.exists() ? new FileInputStream(f) : StandInServer.class.getResourceAsStream(name);
		if (in == null) throw new FileNotFoundException(name);
		return readAll(in);
	}

	/** A 240x240 PNG of one colour, or (face_) a face on a light ground. */
	static byte[] png(String name) throws IOException {
		boolean face = name.startsWith("face_");
		String hex = face ? name.substring(5) : name;
		int rgb = hex.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(hex, 16) : hex.hashCode() & 0xffffff | 0x404040;
		int n = 240;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < n; y++) {
			raw.write(0);
			for (int x = 0; x < n; x++) {
				int c = face ? face(x, y, rgb) : rgb;
				raw.write(c >> 16 & 255);
				raw.write(c >> 8 & 255);
				raw.write(c & 255);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static int face(int x, int y, int skin) {
		if (Math.min((x - 95) * (x - 95), (x - 145) * (x - 145)) + (y - 110) * (y - 110) < 81) return 0x202020;
		if ((x - 120) * (x - 120) / 900.0 + (y - 170) * (y - 170) / 36.0 < 1) return 0x993333;
		return (x - 120) * (x - 120) / 4900.0 + (y - 125) * (y - 125) / 8100.0 < 1 ? skin : 0xeeeeee;
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}

	// ---------------- state helpers ----------------

	JsonArray table(String n) {
		JsonArray a = db.getAsJsonArray(n);
		if (a == null) db.add(n, a = new JsonArray());
		return a;
	}

	List<JsonObject> all(String n) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : table(n)) l.add(e.getAsJsonObject());
		return l;
	}

	List<JsonObject> where(String n, Predicate<JsonObject> f) {
		List<JsonObject> l = all(n);
		l.removeIf(f.negate());
		return l;
	}

	int count(String n, Predicate<JsonObject> f) {
		return where(n, f).size();
	}

	JsonObject find(String n, String k, String v) {
		for (JsonObject o : all(n)) if (s(o, k).equals(v)) return o;
		return null;
	}

	JsonObject get(String n, String k, String v, String error) {
		JsonObject o = find(n, k, v);
		if (o == null) throw new Fail(error);
		return o;
	}

	JsonObject add(String n, Object... kv) {
		JsonObject o = o(kv);
		table(n).add(o);
		return o;
	}

	void remove(String n, Predicate<JsonObject> f) {
		for (JsonObject o : where(n, f)) table(n).remove(o);
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static boolean b(JsonObject o, String k) {
		return "true".equals(s(o, k));
	}

	static double d(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	JsonObject o(Object... kv) {
		return put(new JsonObject(), kv);
	}

	JsonObject put(JsonObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
		return o;
	}

	static JsonObject copy(JsonObject src, String keys) {
		JsonObject o = new JsonObject();
		for (String k : keys.split(",")) if (src.has(k)) o.add(k, src.get(k));
		return o;
	}

	static <T, R> List<R> map(List<T> l, java.util.function.Function<T, R> f) {
		List<R> r = new ArrayList<>();
		for (T t : l) {
			R v = t == null ? null : f.apply(t);
			if (v != null) r.add(v);
		}
		return r;
	}

	static <T> List<T> page(List<T> l, int page) {
		int from = Math.min(l.size(), (page - 1) * PAGE);
		return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
	}

	/** Sorted by a numeric id or a time, highest first. */
	static List<JsonObject> newest(List<JsonObject> l, String key) {
		l.sort(Comparator.comparing((JsonObject o) -> s(o, key).length()).thenComparing(o -> s(o, key)).reversed());
		return l;
	}

	static List<String> split(String v) {
		List<String> l = new ArrayList<>();
		for (String x : v.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
		return l;
	}

	String id() {
		return String.valueOf(++seq);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
	}

	static String today() {
		return now().substring(0, 10);
	}

	String img(String rgb) {
		return base + "img/" + rgb + ".png";
	}

	String store(byte[] f) {
		if (f == null || f.length == 0) throw new Fail("没有上传文件");
		String name = id() + (f[0] == (byte) 0x89 ? ".png" : ".jpg");
		files.put(name, f);
		return base + "file/" + name;
	}

	String flag(boolean v) {
		return v ? OK_FLAG : NO_FLAG;
	}

	// ---------------- users ----------------

	JsonObject user(String id) {
		return find("users", "userId", id);
	}

	JsonObject me(Params p) {
		String id = tokens.get(p.s("tokenId"));
		return id != null && id.equals(p.s("userId")) ? user(id) : null;
	}

	JsonObject newUser(Object... kv) {
		JsonObject u = add("users", "userId", id(), "nickName", "用户", "headImageUrl", img("5dade2"), "sex", 1, "level", 1,
				"walletPrice", "0.00", "redPrice", "0.00", "redpacket", "5.00", "score", "0", "signDays", 0, "attentionLabel", "");
		return put(u, kv);
	}

	JsonObject login(JsonObject u) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, s(u, "userId"));
		return account(u, token);
	}

	static JsonObject account(JsonObject u, String token) {
		JsonObject o = copy(u, "userId,nickName,headImageUrl,signature,birth,education,career,qq,qqUserId,weixinUserId,weiboUserId,sex");
		if (token != null) {
			o.add("mobile", u.get("mobile"));
			o.addProperty("tokenId", token);
		}
		return o;
	}

	void checkCode(Params p) {
		if (p.s("code").isEmpty() || !p.s("code").equals(codes.get(p.s("phone")))) throw new Fail("验证码错误");
	}

	JsonObject userE(JsonObject u) {
		String id = s(u, "userId");
		return put(copy(u, "userId,nickName,headImageUrl"), "fansCount", "" + count("follows", f -> s(f, "followId").equals(id)));
	}

	List<JsonObject> users(List<String> ids) {
		return map(map(new ArrayList<>(new LinkedHashSet<>(ids)), this::user), this::userE);
	}

	JsonObject other(JsonObject u) {
		String id = s(u, "userId");
		return put(copy(u, "userId,nickName,headImageUrl,coverThumbnail,signature,age,city,career,introduce,identityInfo,productType,sex,level,attentionLabel"),
				"fansCount", "" + count("follows", f -> s(f, "followId").equals(id)),
				"attentionsCount", "" + count("follows", f -> s(f, "userId").equals(id)),
				"praisesCount", "" + count("praises", z -> "0".equals(s(z, "type")) && id.equals(s(product(s(z, "productId")), "userId"))),
				"isRead", flag(count("messages", m -> s(m, "userId").equals(id) && !b(m, "read")) > 0));
	}

	JsonObject allInfo(Params p) {
		JsonObject u = get("users", "userId", p.s("id"), "用户不存在");
		JsonArray types = u.has("typeIds") ? u.getAsJsonArray("typeIds") : new JsonArray();
		return o("userDetail", put(other(u), "follow", count("follows", follows(me(p), p.s("id"))) > 0), "fansList", page(users(map(where("follows", f -> s(f, "followId").equals(p.s("id"))), f -> s(f, "userId"))), 1),
				"typeList", where("productTypes", t -> types.contains(t.get("id"))));
	}

	/** me's entry in "follows" for user id. */
	static Predicate<JsonObject> follows(JsonObject me, String id) {
		return f -> me != null && s(f, "userId").equals(s(me, "userId")) && s(f, "followId").equals(id);
	}

	void wallet(JsonObject u, double change, String type, String typeStr, String extra) {
		double v = d(s(u, "walletPrice")) + change;
		u.addProperty("walletPrice", money(v));
		add("walletLogs", "userId", s(u, "userId"), "type", type, "typeStr", typeStr, "price", money(Math.abs(change)),
				"endAccountPrice", money(v), "extra", extra, "addTime", now());
	}

	void complete(JsonObject u, String taskId) {
		JsonObject task = find("tasks", "id", taskId);
		boolean daily = "day".equals(s(task, "kind"));
		if (task == null || count("taskDone", x -> s(x, "userId").equals(s(u, "userId")) && s(x, "taskId").equals(taskId)
				&& (!daily || s(x, "date").equals(today()))) > 0) return;
		add("taskDone", "userId", s(u, "userId"), "taskId", taskId, "date", daily ? today() : "");
		u.addProperty("score", "" + (int) (d(s(u, "score")) + d(s(task, "reward"))));
	}

	boolean signIn(JsonObject u) {
		if (count("taskDone", z -> s(z, "userId").equals(s(u, "userId")) && "0".equals(s(z, "taskId")) && s(z, "date").equals(today())) > 0) return false;
		complete(u, "0");
		u.addProperty("signDays", (int) d(s(u, "signDays")) + 1);
		return true;
	}

	void notify(String to, JsonObject from, String type, String productId, String content) {
		if (to.isEmpty() || from != null && to.equals(s(from, "userId"))) return;
		add("messages", "messageId", id(), "userId", to, "sendUserId", from == null ? "" : s(from, "userId"), "type", type,
				"productId", productId, "content", content, "createdWhen", now(), "read", false);
	}

	static int listType(JsonObject m) {
		String t = s(m, "type");
		return "4".equals(t) ? 2 : t.matches("[1235]") ? 3 : 1;
	}

	// ---------------- works, comments, PS requests, circles ----------------

	JsonObject product(String id) {
		return find("products", "productId", id);
	}

	static boolean visible(JsonObject p, JsonObject me) {
		String st = s(p, "status");
		return "2".equals(st) && !b(p, "offline") || me != null && s(p, "userId").equals(s(me, "userId")) && !"3".equals(st);
	}

	List<JsonObject> works(JsonObject me, Predicate<JsonObject> f) {
		return newest(where("products", x -> visible(x, me) && f.test(x)), "productId");
	}

	List<JsonObject> praises(String productId, String type) {
		return where("praises", z -> s(z, "productId").equals(productId) && s(z, "type").equals(type));
	}

	String mine(List<JsonObject> l, JsonObject me) {
		return flag(me != null && l.stream().anyMatch(x -> s(x, "userId").equals(s(me, "userId"))));
	}

	JsonObject productE(JsonObject p, JsonObject me) {
		String id = s(p, "productId");
		JsonObject u = user(s(p, "userId"));
		return put(copy(p, "productId,productName,description,thumbnail,url,userId,joinId,searchCount,typeName,color,jumpText,jumpType,status,label"),
				"nickName", s(u, "nickName"), "headImageUrl", s(u, "headImageUrl"),
				"praiseCount", "" + praises(id, "0").size(), "stampCount", "" + praises(id, "1").size(),
				"discussCount", "" + count("discusses", x -> s(x, "productId").equals(id)),
				"isZ", mine(praises(id, "0"), me), "isC", mine(praises(id, "1"), me));
	}

	List<JsonObject> productsE(List<JsonObject> l, JsonObject me) {
		return map(l, x -> productE(x, me));
	}

	JsonObject detail(JsonObject p, JsonObject me) {
		return o("pmProductInfoDto", productE(p, me), "userList", users(map(praises(s(p, "productId"), "0"), z -> s(z, "userId"))));
	}

	JsonObject discussE(JsonObject x) {
		JsonObject u = user(s(x, "userId"));
		String id = s(x, "discussId");
		return put(copy(x, "discussId,productId,type,content,imageUrl,mrIds,addTime"), "discussUserId", s(x, "userId"),
				"nickName", s(u, "nickName"), "headImageUrl", s(u, "headImageUrl"),
				"praises", "" + count("discussPraises", z -> s(z, "discussId").equals(id)),
				"replyCount", "" + count("replies", r -> s(r, "discussId").equals(id)), "createTime", s(x, "addTime"),
				"replyList", page(map(where("replies", r -> s(r, "discussId").equals(id)), this::replyE), 1));
	}

	JsonObject replyE(JsonObject r) {
		JsonObject u = user(s(r, "userId"));
		return put(copy(r, "replyId,discussId,content,addTime,receiveUserId"), "discussUserId", s(r, "userId"),
				"discussNickName", s(u, "nickName"), "headImageUrl", s(u, "headImageUrl"),
				"receiveNickName", s(user(s(r, "receiveUserId")), "nickName"));
	}

	List<JsonObject> discusses(String productId) {
		return newest(where("discusses", x -> s(x, "productId").equals(productId)), "discussId");
	}

	JsonObject messageE(JsonObject m) {
		JsonObject u = user(s(m, "sendUserId"));
		return put(copy(m, "messageId,type,sendUserId,productId,content,createdWhen"), "nickName", s(u, "nickName"),
				"headImageUrl", s(u, "headImageUrl"), "productUrl", s(product(s(m, "productId")), "thumbnail"));
	}

	List<JsonObject> answers(JsonObject d) {
		return newest(where("products", x -> s(x, "joinId").equals(s(d, "id")) && !s(x, "productId").equals(s(d, "productId"))
				&& "2".equals(s(x, "status"))), "productId");
	}

	JsonObject psProduct(JsonObject p, JsonObject me) {
		String id = s(p, "productId");
		return put(copy(p, "productId,joinId,url,thumbnail,userId"), "praiseCount", praises(id, "0").size(),
				"discussCount", count("discusses", x -> s(x, "productId").equals(id)), "isZ", mine(praises(id, "0"), me));
	}

	JsonObject psSrc(JsonObject d, JsonObject me) {
		JsonObject p = product(s(d, "productId")), u = user(s(p, "userId"));
		List<JsonObject> answers = answers(d);
		return put(psProduct(p, me), "id", s(d, "id"), "nickName", s(u, "nickName"), "headImageUrl", s(u, "headImageUrl"),
				"description", s(p, "description"), "price", s(d, "price"), "joinTime", s(d, "joinTime"), "isGet", s(d, "isGet"),
				"isTimeOut", s(d, "isTimeOut"), "journalSeq", d.get("journalSeq"), "joinProducts", "" + answers.size(),
				"joinUser", "" + new LinkedHashSet<>(map(answers, x -> s(x, "userId"))).size());
	}

	JsonObject pricePs(JsonObject d, JsonObject me) {
		JsonObject src = psSrc(d, me);
		List<JsonObject> answers = map(answers(d), x -> psProduct(x, me));
		return put(copy(src, "id,productId,nickName,headImageUrl,thumbnail,price,isZ"), "depict", s(src, "description"), "addTime", s(d, "joinTime"),
				"totalPraise", src.get("praiseCount"), "totalDiscuss", src.get("discussCount"), "totalShare", (int) d(s(product(s(d, "productId")), "shareCount")),
				"totalProduct", answers.size(), "totalUser", (int) d(s(src, "joinUser")), "fristObj", answers.isEmpty() ? null : answers.get(0), "allList", answers);
	}

	List<JsonObject> demands(Predicate<JsonObject> f) {
		return newest(where("demands", x -> !b(x, "unpaid") && f.test(x)), "id");
	}

	List<String> memberIds(String circleId) {
		return map(where("members", m -> s(m, "circleId").equals(circleId)), m -> s(m, "userId"));
	}

	List<JsonObject> circleWorks(JsonObject c) {
		List<String> ids = memberIds(s(c, "id"));
		JsonArray hidden = c.getAsJsonArray("hidden");
		return works(null, x -> ids.contains(s(x, "userId")) && !hidden.contains(new JsonPrimitive(s(x, "productId"))));
	}

	JsonObject circleE(JsonObject c, JsonObject me) {
		List<String> ids = memberIds(s(c, "id"));
		return put(copy(c, "id,name,depict,logo,thumbnail,userId"), "imageNum", "" + circleWorks(c).size(), "userNum", "" + ids.size(),
				"follow", me != null && ids.contains(s(me, "userId")));
	}

	List<JsonObject> circlesE(List<JsonObject> l, JsonObject me) {
		return map(l, c -> circleE(c, me));
	}

	JsonObject circle(Params p, JsonObject me, boolean owner) {
		JsonObject c = get("circles", "id", p.s("circleId"), "圈子不存在");
		if (owner && !s(c, "userId").equals(s(me, "userId"))) throw new Fail("只有圈主可以操作");
		return c;
	}

	List<String> labelNames() {
		LinkedHashSet<String> names = new LinkedHashSet<>();
		for (JsonObject g : all("labelGroups")) names.addAll(split(s(g, "laberSmall")));
		for (JsonObject l : all("labels")) names.add(s(l, "labelName"));
		return new ArrayList<>(names);
	}

	JsonObject labels(JsonObject me, String name, boolean add) {
		List<String> l = split(s(me, "attentionLabel"));
		l.remove(name);
		if (add) l.add(name);
		me.addProperty("attentionLabel", String.join(",", l));
		return other(me);
	}

	JsonObject order(Params p, JsonObject me) {
		JsonObject o = get("orders", "accountBuyId", p.s("accountBuyId"), "订单不存在");
		if (!s(o, "userId").equals(s(me, "userId"))) throw new Fail("订单不存在");
		return o;
	}

	/** Pay parameters for both providers; out_trade_no and prepayid are the order number. */
	JsonObject payOrder(JsonObject o, double due) {
		// The sign is the hex of a Java String hashCode over order number and fee, even though
		// sign_type says RSA; Alipay expects an RSA signature made with the merchant's private
		// key, so these parameters would not pass a real Alipay check.
		String no = s(o, "orderNo"), fee = money(due), sign = Integer.toHexString((no + fee).hashCode());
		// Here prepayid is the order number itself, whereas WeChat Pay issues its prepay id from
		// its own unified-order call.
		return o("service", "mobile.securitypay.pay", "partner", "2088000000000000", "seller_id", "pay@xshow.example", "_input_charset", "utf-8",
				"notify_url", notifyUrl(), "out_trade_no", no, "subject", s(o, "commodityName"), "body", s(o, "commodityName"), "payment_type", "1",
				"total_fee", fee, "sign", sign, "sign_type", "RSA", "appid", "YOUR_WX_APP_ID", "partnerid", "1900000000", "prepayid", no,
				"packageStr", "Sign=WXPay", "noncestr", Long.toHexString(rnd.nextLong()), "timestamp", "" + System.currentTimeMillis() / 1000);
	}

	/** A 求P demand goes up: its product and the demands entry of the newest period. */
	JsonObject demand(JsonObject u, JsonObject src) {
		String pid = id(), did = id();
		int period = 1;
		for (JsonObject x : all("demands")) period = Math.max(period, (int) d(s(x, "journalSeq")));
		add("products", "productId", pid, "userId", s(u, "userId"), "url", s(src, "url"), "thumbnail", s(src, "thumbnail"), "productName", "求P",
				"description", s(src, "description"), "label", "", "status", "2", "typeName", "求P", "color", "#3399ff", "searchCount", "0",
				"demand", true, "joinId", did, "addTime", now());
		return add("demands", "id", did, "productId", pid, "price", s(src, "price"), "journalSeq", period, "joinTime", now(), "isGet", NO_FLAG, "isTimeOut", NO_FLAG);
	}

	JsonObject newOrder(JsonObject me, String kind, String amount, String name, String thumbnail, String type, Object... kv) {
		return put(add("orders", "accountBuyId", id(), "orderNo", "X" + now().replaceAll("\\D", "").substring(0, 14) + seq, "userId", s(me, "userId"), "amount", amount,
				"commodityName", name, "commodityThumbnail", thumbnail, "commodityType", type, "num", "1", "status", "0",
				"type", "recharge".equals(kind) ? "充值" : "定制", "kind", kind, "addTime", now()), kv);
	}

	// ---------------- requests ----------------

	Object call(String n, Params p) {
		JsonObject me = me(p);
		switch (n) {
		case "requestStart":
			return o("clientId", p.i("clientId") > 0 ? p.i("clientId") : ++seq, "classifyNum", table("classifies").size(),
					"themeNum", table("themes").size(), "settingIndex", db.get("settingIndex"));
		case "requestGameurl":
			return s(db, "gameUrl");
		case "requestAppUpdate": {
			JsonObject up = db.getAsJsonObject("update");
			if (p.i("versionCode") >= (int) d(s(up, "versionCode"))) throw new Fail("已是最新版本");
			return up;
		}
		// ---- account ----
		case "getCode": {
			String phone = p.s("phone");
			if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
			boolean known = find("users", "mobile", phone) != null;
			if ("2".equals(p.s("type")) && !known) throw new Fail("该手机号未注册");
			if ("1".equals(p.s("type")) && known) throw new Fail("该手机号已注册");
			codes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
			return null;
		}
		case "requestRegist": {
			checkCode(p);
			if (find("users", "mobile", p.s("phone")) != null) throw new Fail("该手机号已注册");
			if (p.s("password").isEmpty()) throw new Fail("请输入密码");
			codes.remove(p.s("phone"));
			return login(newUser("mobile", p.s("phone"), "password", p.s("password"), "nickName", "用户" + p.s("phone").substring(7)));
		}
		case "requestLogin": {
			JsonObject u = get("users", "mobile", p.s("phone"), "账号不存在");
			if (!s(u, "password").equals(p.s("password"))) throw new Fail("密码错误");
			return login(u);
		}
		case "requestThirdLogin": {
			int type = p.i("type");
			if (type < 1 || type > 3 || p.s("key").isEmpty()) throw new Fail("第三方账号无效");
			String field = new String[] { "", "qqUserId", "weixinUserId", "weiboUserId" }[type];
			JsonObject u = find("users", field, p.s("key"));
			if (u == null) u = newUser(field, p.s("key"), "nickName", p.s("nickName").isEmpty() ? "用户" : p.s("nickName"), "sex", "1".equals(p.s("sex")) ? 1 : 0);
			if (!p.s("headImageUrl").isEmpty() && s(u, "headImageUrl").equals(img("5dade2"))) u.addProperty("headImageUrl", p.s("headImageUrl"));
			return login(u);
		}
		case "requestGetPwd":
			checkCode(p);
			return login(get("users", "mobile", p.s("phone"), "该手机号未注册"));
		case "requestSetPwd": {
			checkCode(p);
			get("users", "mobile", p.s("phone"), "该手机号未注册").addProperty("password", p.s("password"));
			codes.remove(p.s("phone"));
			return null;
		}
		case "requestChangePwd": {
			JsonObject u = must(me);
			if (!s(u, "password").equals(p.s("oldPwd"))) throw new Fail("原密码错误");
			u.addProperty("password", p.s("newPwd"));
			return null;
		}
		case "requestUpdateUser": {
			JsonObject u = must(me);
			for (String k : "nickName,signature,birth,education,career,qq".split(",")) if (p.m.containsKey(k)) u.addProperty(k, p.s(k));
			if (p.m.containsKey("sex")) u.addProperty("sex", p.i("sex"));
			if (p.file != null) u.addProperty("headImageUrl", store(p.file));
			return account(u, p.s("tokenId"));
		}
		case "requestUpdateCover": {
			String url = store(p.file);
			put(must(me), "cover", url, "coverThumbnail", url);
			return null;
		}
		case "requestUserAccountInfo": {
			JsonObject u = get("users", "userId", p.s("id"), "用户不存在");
			return account(u, u == me ? p.s("tokenId") : null);
		}
		case "requestUserOtherInfo":
		case "requestPainterOtherInfo":
			return allInfo(p);
		case "requestSysIndustryInfo":
			return map(where("careers", c -> s(c, "parentId").equals(p.s("parentId"))), c -> copy(c, "id,name"));
		case "requestAttention":
			return page(users(map(where("follows", f -> s(f, "userId").equals(p.s("id"))), f -> s(f, "followId"))), p.page());
		case "requestFollowUser": {
			JsonObject x = get("users", "userId", p.s("id"), "用户不存在");
			Predicate<JsonObject> f = follows(must(me), p.s("id"));
			if (count("follows", f) > 0) remove("follows", f);
			else add("follows", "userId", s(me, "userId"), "followId", p.s("id"));
			return put(other(x), "follow", count("follows", f) > 0);
		}
		case "requestPraise":
			return page(users(map(where("praises", z -> "0".equals(s(z, "type")) && p.s("id").equals(s(product(s(z, "productId")), "userId"))),
					z -> s(z, "userId"))), p.page());
		case "requestSearchUser":
			return page(map(where("users", u -> !p.s("key").isEmpty() && s(u, "nickName").contains(p.s("key"))), this::userE), p.page());
		// ---- works ----
		case "requestProductList":
			return page(productsE(works(me, x -> s(x, "userId").equals(p.s("id"))), me), p.page());
		case "requestSearchProduct": {
			String k = p.s("key");
			return page(productsE(works(null, x -> !k.isEmpty() && (s(x, "productName") + s(x, "description") + "," + s(x, "label")).contains(k)), me), p.page());
		}
		case "requestDrawIndex":
		case "requestDrawIndexNew": {
			List<JsonObject> l = productsE(works(null, x -> b(x, "draw")), me);
			if ("praise".equals(p.s("sortField"))) l.sort(Comparator.comparingDouble(x -> -d(s(x, "praiseCount"))));
			return n.endsWith("New") ? page(l, 1).subList(0, Math.min(6, l.size())) : page(l, p.page());
		}
		case "requestImageDetail": {
			JsonObject x = get("products", "productId", p.s("productId"), "作品不存在");
			if (!visible(x, me)) throw new Fail("作品已下线");
			x.addProperty("searchCount", "" + ((int) d(s(x, "searchCount")) + 1));
			return detail(x, me);
		}
		case "requestUpdateStatus": {
			JsonObject x = get("products", "productId", p.s("productId"), "作品不存在");
			if (me == null || !s(x, "userId").equals(s(me, "userId"))) throw new Fail("只能修改自己的作品");
			x.addProperty("status", p.s("status"));
			return detail(x, me);
		}
		case "requestPraiseProduct": {
			JsonObject x = get("products", "productId", p.s("productId"), "作品不存在");
			JsonObject u = must(me);
			String type = p.i("type") == 1 ? "1" : "0";
			List<JsonObject> mine = where("praises", z -> s(z, "productId").equals(p.s("productId")) && s(z, "type").equals(type) && s(z, "userId").equals(s(u, "userId")));
			if (!mine.isEmpty() && "0".equals(type)) throw new Fail("已经赞过了");
			if (!mine.isEmpty()) {
				table("praises").remove(mine.get(0));
			} else {
				add("praises", "productId", p.s("productId"), "userId", s(u, "userId"), "type", type);
				notify(s(x, "userId"), u, "0".equals(type) ? "1" : "2", p.s("productId"), "");
			}
			return null;
		}
		case "requestDiscussList": {
			List<JsonObject> l = map(discusses(p.s("productId")), this::discussE);
			List<JsonObject> hot = new ArrayList<>(l);
			hot.removeIf(x -> d(s(x, "praises")) == 0);
			hot.sort(Comparator.comparingDouble(x -> -d(s(x, "praises"))));
			return o("hotList", hot.subList(0, Math.min(3, hot.size())), "newList", page(l, 1));
		}
		case "requestMoreDiscussList":
			return page(map(discusses(p.s("productId")), this::discussE), p.page());
		case "requestDiscussProduct": {
			JsonObject u = must(me), x = get("products", "productId", p.s("productId"), "作品不存在");
			int type = p.i("type");
			String image = type == 1 ? s(find("resources", "id", p.s("mrIds")), "imageUrl") : type == 2 ? p.s("imageUrl") : "";
			if (p.s("content").isEmpty() && image.isEmpty()) throw new Fail("评论内容不能为空");
			add("discusses", "discussId", id(), "productId", p.s("productId"), "userId", s(u, "userId"), "type", type, "content", p.s("content"),
					"imageUrl", image, "mrIds", p.s("mrIds"), "addTime", now());
			notify(s(x, "userId"), u, "4", p.s("productId"), type == 0 ? p.s("content") : "[图片]");
			return null;
		}
		case "requestDiscussReply": {
			JsonObject u = must(me), x = get("discusses", "discussId", p.s("discussId"), "评论不存在");
			if (p.s("content").isEmpty()) throw new Fail("回复内容不能为空");
			String to = p.s("receiveUserId").isEmpty() ? s(x, "userId") : p.s("receiveUserId");
			add("replies", "replyId", id(), "discussId", p.s("discussId"), "userId", s(u, "userId"), "receiveUserId", to, "content", p.s("content"), "addTime", now());
			notify(to, u, "4", s(x, "productId"), p.s("content"));
			return null;
		}
		case "requestDiscussZ": {
			JsonObject u = must(me);
			get("discusses", "discussId", p.s("discussId"), "评论不存在");
			if (count("discussPraises", z -> s(z, "discussId").equals(p.s("discussId")) && s(z, "userId").equals(s(u, "userId"))) > 0) throw new Fail("已经赞过了");
			add("discussPraises", "discussId", p.s("discussId"), "userId", s(u, "userId"));
			return null;
		}
		case "requestAllTwoDiscussList": {
			List<JsonObject> l = newest(where("replies", r -> s(r, "discussId").equals(p.s("discussId"))), "replyId");
			java.util.Collections.reverse(l);
			return page(map(l, this::replyE), p.page());
		}
		case "requestDownProduct": {
			JsonObject x = get("products", "productId", p.s("productId"), "作品不存在");
			if (!visible(x, me)) throw new Fail("作品已下线");
			x.addProperty("downloads", (int) d(s(x, "downloads")) + 1);
			notify(s(x, "userId"), me, "5", p.s("productId"), "");
			return null;
		}
		case "requestReportProduct": {
			JsonObject x = get("products", "productId", p.s("productId"), "作品不存在");
			add("reports", "productId", p.s("productId"), "userId", s(me, "userId"), "reason", p.s("reason"), "addTime", now());
			x.addProperty("offline", true);
			notify(s(x, "userId"), null, "6", p.s("productId"), p.s("reason"));
			return null;
		}
		// ---- uploads ----
		case "uploadImageRUrl": {
			String url = store(p.file);
			return o("url", url, "thumbnail", url);
		}
		case "uploadImage": {
			String url = store(p.file), owner = s(me, "userId");
			JsonObject x = find("products", "resourceId", p.s("resourceId"));
			if (x == null || !s(x, "userId").equals(owner))
				x = add("products", "productId", id(), "userId", owner, "resourceId", p.s("resourceId"), "productName", "作品", "status", "1",
						"typeName", "原创", "color", "#ff6699", "searchCount", "0", "addTime", now());
			put(x, "url", url, "thumbnail", url, "description", p.s("description"));
			if (p.m.containsKey("label")) x.addProperty("label", p.s("label"));
			return o("url", url, "thumbnail", url);
		}
		case "uploadPsImage": {
			JsonObject u = must(me), dm = get("demands", "id", p.s("joinId"), "求P不存在");
			String url = store(p.file);
			add("products", "productId", id(), "userId", s(u, "userId"), "joinId", s(dm, "id"), "resourceId", p.s("resourceId"), "url", url, "thumbnail", url,
					"productName", "P图作品", "description", p.s("description"), "label", p.s("label"), "status", "2", "typeName", "P图", "color", "#3399ff",
					"searchCount", "0", "addTime", now());
			notify(s(product(s(dm, "productId")), "userId"), u, "4", s(dm, "productId"), "P了你的图");
			return o("url", url, "thumbnail", url);
		}
		case "requestRelease": {
			JsonObject u = must(me), x = find("products", "resourceId", p.s("resourceId"));
			if (x == null || !s(x, "userId").equals(s(u, "userId"))) throw new Fail("作品还没有上传");
			put(x, "status", p.s("publishType"));
			complete(u, "1");
			return null;
		}
		case "requestShare": {
			add("shares", "userId", s(me, "userId"), "resourceId", p.s("resourceId"), "productId", p.s("productId"), "type", p.s("shareType"), "addTime", now());
			JsonObject x = p.s("productId").isEmpty() ? find("products", "resourceId", p.s("resourceId")) : product(p.s("productId"));
			if (x != null) x.addProperty("shareCount", (int) d(s(x, "shareCount")) + 1);
			return null;
		}
		// ---- show feed, ranks ----
		case "requestXShowTabs":
			return table("xShowTabs");
		case "requestXShow": {
			String type = p.s("xShowType");
			List<JsonObject> l = productsE(works(null, x -> "2".equals(type) ? b(x, "special") : "4".equals(type) ? b(x, "recommend")
					: "5".equals(type) ? !s(x, "joinId").isEmpty() && !b(x, "demand") : "6".equals(type) ? b(x, "draw") : true), me);
			if ("1".equals(type)) l.sort(Comparator.comparingDouble(x -> -d(s(x, "praiseCount"))));
			l = page(l, p.page());
			List<JsonObject> banners = where("banners", x -> "xshow".equals(s(x, "slot")));
			List<JsonObject> experts = map(all("users"), this::userE);
			experts.sort(Comparator.comparingDouble(x -> -d(s(x, "fansCount"))));
			List<JsonObject> groups = new ArrayList<>();
			for (int i = 0; i < l.size(); i += 9)
				groups.add(o("productList", l.subList(i, Math.min(l.size(), i + 9)), "banObject", banners.isEmpty() ? null : banners.get(i / 9 % banners.size()),
						"drObject", experts.subList(0, Math.min(3, experts.size()))));
			return groups;
		}
		case "requestRankList": {
			List<JsonObject> l = map(all("users"), u -> put(copy(u, "userId,nickName,headImageUrl"), "totalScore", "" + (int) d(s(u, "score")),
					"charm", s(other(u), "praisesCount"), "originality", "" + works(null, x -> s(x, "userId").equals(s(u, "userId"))).size(),
					"totalAlterNum", 0, "charmAlterNum", 0, "originalityAlterNum", 0));
			String[] keys = { "totalScore", "charm", "originality" };
			for (String key : keys) {
				l.sort(Comparator.comparingDouble(x -> -d(s(x, key))));
				for (int i = 0; i < l.size(); i++) l.get(i).addProperty(key.replace("Score", "") + "RankNum", i + 1);
			}
			String key = keys[Math.max(1, Math.min(3, p.i("rankType"))) - 1];
			l.sort(Comparator.comparingDouble(x -> -d(s(x, key))));
			JsonObject mine = null;
			for (JsonObject x : l) if (me != null && s(x, "userId").equals(s(me, "userId"))) mine = x;
			int at = l.indexOf(mine);
			return o("userList", page(l, 1), "userObject", mine, "rankingShareUrl", base + "page/rank" + p.i("rankType") + ".html",
					"promoteStr", at > 0 ? "距离上一名还差" + (int) (d(s(l.get(at - 1), key)) - d(s(mine, key))) + "分" : at == 0 ? "你是第一名" : "登录后查看你的排名");
		}
		case "requestCaseList":
			return where("cases", c -> p.s("type").isEmpty() || s(c, "type").equals(p.s("type")));
		// ---- PS requests ----
		case "requestAllDemandP": {
			List<JsonObject> l = demands(x -> true);
			if ("price".equals(p.s("sortField"))) l.sort(Comparator.comparingDouble(x -> -d(s(x, "price"))));
			return page(map(l, x -> pricePs(x, me)), p.page());
		}
		case "requestMyPricePs": {
			JsonObject u = must(me);
			return page(map(demands(x -> s(product(s(x, "productId")), "userId").equals(s(u, "userId"))), x -> pricePs(x, me)), p.page());
		}
		case "requestMyPOther": {
			JsonObject u = must(me);
			return page(map(demands(x -> answers(x).stream().anyMatch(a -> s(a, "userId").equals(s(u, "userId")))), x -> pricePs(x, me)), p.page());
		}
		case "requestDemandPIndex":
			return map(page(demands(x -> true), 1).subList(0, Math.min(3, demands(x -> true).size())), x -> pricePs(x, me));
		case "requestPIndexNew": {
			List<JsonObject> firsts = new ArrayList<>();
			LinkedHashSet<String> seen = new LinkedHashSet<>();
			List<JsonObject> l = demands(x -> true);
			l.sort(Comparator.comparingDouble(x -> -d(s(x, "journalSeq"))));
			for (JsonObject x : l) if (seen.add(s(x, "journalSeq"))) firsts.add(psSrc(x, me));
			return page(firsts, p.page());
		}
		case "requestPsPeriodsDetail":
			return map(demands(x -> s(x, "journalSeq").equals(p.s("journalSeq"))), x -> psSrc(x, me));
		case "requestPsList": {
			JsonObject dm = get("demands", "id", p.s("joinId"), "求P不存在");
			return o("topObj", psSrc(dm, me), "list", page(map(answers(dm), x -> psProduct(x, me)), p.page()));
		}
		case "requestSrcPsList":
			return o("list", map(demands(x -> s(x, "journalSeq").equals(p.s("state"))), x -> psSrc(x, me)));
		case "requestSeekPs": {
			// A new demand in the newest period; a reward left to pay keeps it unlisted until markPaid.
			JsonObject u = must(me);
			double price = d(p.s("price"));
			int payType = p.i("payType");
			if (p.s("description").isEmpty()) throw new Fail("请写下您的P图要求");
			if (price > 0 && payType == 3 && d(s(u, "walletPrice")) < price) throw new Fail("余额不足");
			JsonObject dm = demand(u, o("url", p.s("url"), "thumbnail", p.s("thumbnail"), "description", p.s("description"), "price", money(price)));
			if (price <= 0) return null;
			if (payType == 3) {
				wallet(u, -price, "2", "悬赏", p.s("description"));
				return null;
			}
			dm.addProperty("unpaid", true);
			JsonObject o = newOrder(u, "demand", money(price), "求P悬赏", p.s("thumbnail"), "悬赏", "payType", "" + payType, "demandId", s(dm, "id"));
			return payOrder(o, payType == 4 || payType == 5 ? price - Math.min(price, d(s(u, "walletPrice"))) : price);
		}
		// ---- painters, custom orders ----
		case "requestCommentList":
			return page(map(newest(where("painterComments", c -> s(c, "painterId").equals(p.s("id"))), "addTime"), c -> {
				JsonObject u = user(s(c, "userId"));
				return put(copy(c, "userId,content,addTime"), "nickName", s(u, "nickName"), "headImageUrl", s(u, "headImageUrl"));
			}), p.page());
		case "requestColouredIndex":
			return o("productList", page(productsE(works(null, x -> b(x, "draw")), me), 1), "drList", map(where("users", u -> b(u, "painter")), this::userE));
		case "requestProductType":
			return where("productTypes", x -> s(x, "parentId").equals(p.s("parentId")));
		case "requestDrawSubmit": {
			JsonObject u = must(me), painter = get("users", "userId", p.s("drawId"), "画师不存在");
			if (p.s("description").isEmpty()) throw new Fail("请填写需求");
			add("drawRequests", "userId", s(u, "userId"), "drawId", p.s("drawId"), "type", p.s("type"), "description", p.s("description"),
					"contact", p.s("contact"), "addTime", now());
			notify(s(painter, "userId"), u, "101", "约稿通知", s(u, "nickName") + ": " + p.s("description"));
			return null;
		}
		case "requestCommodityList":
			return o("indexImage", s(db, "commodityIndexImage"), "list", where("commodities", c -> s(c, "kind").equals(p.s("kind"))));
		case "requestCommodityDetail":
			return get("commodities", "id", p.s("pmCommodityId"), "商品不存在");
		case "requestColouredDSubmit": {
			JsonObject u = must(me);
			for (JsonObject c : all("commodities"))
				for (JsonElement e : c.getAsJsonArray("list"))
					if (s(e.getAsJsonObject(), "id").equals(p.s("type")))
						return s(newOrder(u, "buy", s(e.getAsJsonObject(), "price"), s(c, "name"), s(c, "thumbnail"), s(e.getAsJsonObject(), "name"),
								"contact", p.s("contact"), "qqContact", p.s("qqContact"), "description", p.s("description"), "url", p.s("url"),
								"thumbnail", p.s("thumbnail")), "accountBuyId");
			throw new Fail("请选择类型");
		}
		// ---- orders, wallet, red packets ----
		case "requestOrderMsg":
			return copy(order(p, must(me)), "orderNo,status,type,commodityName,commodityThumbnail,commodityType,num,amount,addTime");
		case "requestOrderList": {
			JsonObject u = must(me);
			return page(map(newest(where("orders", o -> "buy".equals(s(o, "kind")) && s(o, "userId").equals(s(u, "userId")) && !"4".equals(s(o, "status"))), "accountBuyId"),
					o -> copy(o, "accountBuyId,orderNo,status,type,commodityName,commodityThumbnail,commodityType,num,amount,addTime")), p.page());
		}
		case "requestCancelOrder": {
			// unpaid -> cancelled (3); cancelled -> deleted (4, no longer listed)
			JsonObject o = order(p, must(me));
			if (!s(o, "status").matches("[023]")) throw new Fail("订单不能取消");
			o.addProperty("status", "3".equals(s(o, "status")) ? "4" : "3");
			return null;
		}
		case "requestPayParameter": {
			JsonObject u = must(me), o = order(p, u);
			if (!"0".equals(s(o, "status"))) throw new Fail("订单已支付");
			double amount = d(s(o, "amount")), balance = d(s(u, "walletPrice"));
			o.addProperty("payType", "" + p.i("payType"));
			if (p.i("payType") == 3) {
				if (balance < amount) throw new Fail("余额不足");
				wallet(u, -amount, "2", "支付", s(o, "commodityName"));
				o.addProperty("status", "1");
			}
			return payOrder(o, p.i("payType") == 4 || p.i("payType") == 5 ? amount - Math.min(amount, balance) : amount);
		}
		case "requestQueryBalance": {
			JsonObject u = must(me);
			return o("redPrice", s(u, "redPrice"), "score", s(u, "score"), "walletPrice", d(s(u, "walletPrice")));
		}
		case "requestWallet": {
			JsonObject u = must(me);
			return o("walletPrice", s(u, "walletPrice"), "walletLogList",
					map(newest(where("walletLogs", x -> s(x, "userId").equals(s(u, "userId"))), "addTime"), x -> copy(x, "type,typeStr,price,endAccountPrice,extra,addTime")));
		}
		case "requestRechargeOrder": {
			JsonObject u = must(me);
			if (d(p.s("amount")) <= 0) throw new Fail("请输入充值金额");
			return payOrder(newOrder(u, "recharge", money(d(p.s("amount"))), "钱包充值", img("f4d03f"), "充值"), d(p.s("amount")));
		}
		case "requestPickup": {
			JsonObject u = must(me);
			double amount = d(p.s("amount"));
			if (s(u, "aliAccount").isEmpty()) throw new Fail("请先设置提现账户");
			if (amount <= 0 || amount > d(s(u, "walletPrice"))) throw new Fail("余额不足");
			wallet(u, -amount, "2", "提现", "提现到 " + s(u, "aliAccount"));
			return null;
		}
		case "requestSetPickupAccount":
			if (p.s("aliAccount").isEmpty()) throw new Fail("请输入支付宝账号");
			must(me).addProperty("aliAccount", p.s("aliAccount"));
			// fall through: answer the account
		case "requestPickupAccount":
			return o("aliAccount", s(must(me), "aliAccount"));
		case "requestMyRedPacket": {
			JsonObject u = must(me);
			return o("redPrice", s(u, "redPrice"), "redLogList", newest(where("redLogs", x -> s(x, "userId").equals(s(u, "userId"))), "addTime"));
		}
		case "requestGetRedorSign": {
			// without a red packet, the day's first call signs the user in and reports the days and the points won
			JsonObject u = must(me);
			boolean signed = s(u, "redpacket").isEmpty() && signIn(u);
			return o("redpacket", s(u, "redpacket").isEmpty() ? null : s(u, "redpacket"), "cmUserSign",
					signed ? o("signDays", (int) d(s(u, "signDays")), "score", s(find("tasks", "id", "0"), "reward")) : null);
		}
		case "requestReceiveRed": {
			JsonObject u = must(me);
			double red = d(s(u, "redpacket"));
			if (red <= 0) throw new Fail("没有可领取的红包");
			u.addProperty("redPrice", money(d(s(u, "redPrice")) + red));
			u.addProperty("redpacket", "");
			add("redLogs", "userId", s(u, "userId"), "price", money(red), "typeStr", "登录红包", "extra", "", "addTime", now());
			return null;
		}
		// ---- tasks ----
		case "requestTaskDisposableList":
		case "requestTaskDayList": {
			JsonObject u = me;
			String kind = n.contains("Day") ? "day" : "once";
			return map(where("tasks", x -> kind.equals(s(x, "kind"))), x -> put(copy(x, "id,name,desc,reward"), "state", flag(u != null && count("taskDone",
					z -> s(z, "userId").equals(s(u, "userId")) && s(z, "taskId").equals(s(x, "id")) && ("once".equals(kind) || s(z, "date").equals(today()))) > 0)));
		}
		case "requestUserSign": {
			if (!signIn(must(me))) throw new Fail("今天已经签到过了");
			return null;
		}
		case "requestZXxiu":
			complete(must(me), "27");
			return null;
		// ---- circles ----
		case "requestCircleList": {
			String uid = s(me, "userId");
			List<String> followed = map(where("members", m -> s(m, "userId").equals(uid)), m -> s(m, "circleId"));
			List<JsonObject> latest = new ArrayList<>();
			for (JsonObject c : all("circles"))
				for (JsonObject x : circleWorks(c)) latest.add(o("circleId", s(c, "id"), "url", s(x, "thumbnail"), "productId", s(x, "productId")));
			newest(latest, "productId");
			return o("list", circlesE(where("circles", c -> s(c, "userId").equals(uid)), me),
					"followList", circlesE(where("circles", c -> !s(c, "userId").equals(uid) && followed.contains(s(c, "id"))), me),
					"objMap", o("circleNum", "" + table("circles").size(), "totalImageNum", "" + latest.size(),
							"totalUserNum", "" + new LinkedHashSet<>(map(all("members"), m -> s(m, "userId"))).size()),
					"productList", latest.subList(0, Math.min(6, latest.size())));
		}
		case "requestCircleSearch": {
			List<JsonObject> l = circlesE(all("circles"), me), mine = new ArrayList<>(), follow = new ArrayList<>(), others = new ArrayList<>();
			l.removeIf(c -> p.s("key").isEmpty() || !(s(c, "name") + s(c, "depict")).contains(p.s("key")));
			for (JsonObject c : l)
				if (s(c, "userId").equals(s(me, "userId"))) mine.add(c);
				else if (b(c, "follow")) follow.add(c);
				else others.add(c);
			return o("list", mine, "followList", follow, "alllist", others);
		}
		case "requestCircleIndex": {
			List<JsonObject> l = circlesE(all("circles"), me);
			l.sort(Comparator.comparingDouble(c -> -d(s(c, "userNum"))));
			return l.subList(0, Math.min(4, l.size()));
		}
		case "requestCircleDetail":
			return circleE(circle(p, me, false), me);
		case "requestCircleProduct":
			return page(productsE(circleWorks(circle(p, me, false)), me), p.page());
		case "requestCircleUsers":
			return page(users(memberIds(circle(p, me, false).get("id").getAsString())), p.page());
		case "requestCircleFollow": {
			JsonObject u = must(me), c = circle(p, u, false);
			if (!memberIds(s(c, "id")).contains(s(u, "userId"))) add("members", "circleId", s(c, "id"), "userId", s(u, "userId"));
			return null;
		}
		case "requestCircleCancelFollow": {
			JsonObject u = must(me), c = circle(p, u, false);
			if (s(c, "userId").equals(s(u, "userId"))) throw new Fail("圈主不能退出自己的圈子");
			remove("members", m -> s(m, "circleId").equals(s(c, "id")) && s(m, "userId").equals(s(u, "userId")));
			return null;
		}
		case "requestCircleCancelPro": {
			JsonArray hidden = circle(p, must(me), true).getAsJsonArray("hidden");
			for (String id : split(p.s("productIds"))) hidden.add(id);
			return null;
		}
		case "requestCircleCreate": {
			JsonObject u = must(me);
			if (p.s("name").isEmpty()) throw new Fail("请输入圈子名称");
			if (find("circles", "name", p.s("name")) != null) throw new Fail("圈子名称已存在");
			JsonObject c = add("circles", "id", id(), "name", p.s("name"), "depict", p.s("depict"), "logo", p.s("logo"), "thumbnail", p.s("thumbnail"),
					"userId", s(u, "userId"), "hidden", new JsonArray());
			add("members", "circleId", s(c, "id"), "userId", s(u, "userId"));
			complete(u, "7");
			return null;
		}
		case "requestCircleEdit": {
			JsonObject c = circle(p, must(me), true);
			c.addProperty("depict", p.s("depict"));
			if (!p.s("logo").isEmpty()) put(c, "logo", p.s("logo"), "thumbnail", p.s("thumbnail"));
			return null;
		}
		case "requestCircleDismiss": {
			JsonObject c = circle(p, must(me), true);
			table("circles").remove(c);
			remove("members", m -> s(m, "circleId").equals(s(c, "id")));
			return null;
		}
		// ---- labels ----
		case "requestHotLaber": {
			List<JsonObject> l = map(labelNames(), name -> {
				List<JsonObject> w = works(null, x -> split(s(x, "label")).contains(name));
				return o("labelName", name, "cover", w.isEmpty() ? img(String.format("%06x", name.hashCode() & 0xffffff | 0x808080)) : s(w.get(0), "thumbnail"),
						"productCount", "" + w.size());
			});
			l.sort(Comparator.comparingDouble(x -> -d(s(x, "productCount"))));
			return page(l, 1);
		}
		case "requestLabelList": {
			List<JsonObject> l = new ArrayList<>();
			List<String> created = map(all("labels"), x -> s(x, "labelName"));
			java.util.Collections.reverse(created);
			if (!created.isEmpty()) l.add(o("laberTotal", "最新", "laberSmall", String.join(",", created)));
			l.addAll(all("labelGroups"));
			return o("laberList", page(l, p.page()));
		}
		case "requestSearchLabers":
			return map(labelNames(), x -> !p.s("key").isEmpty() && x.contains(p.s("key")) ? o("name", x) : null);
		case "requestAddLaber":
			return labels(must(me), p.s("labelName"), true);
		case "requestDeleteLaber":
			return labels(must(me), p.s("labelName"), false);
		case "requestAddlabel":
			if (p.s("labelName").isEmpty()) throw new Fail("标签不能为空");
			if (!labelNames().contains(p.s("labelName"))) add("labels", "labelName", p.s("labelName"));
			return null;
		// ---- messages ----
		case "requestMessageCount": {
			String uid = s(must(me), "userId");
			int[] c = new int[4];
			for (JsonObject m : where("messages", m -> s(m, "userId").equals(uid) && !b(m, "read"))) c[listType(m)]++;
			return o("sysCount", c[1], "dCount", c[2], "zCount", c[3]);
		}
		case "requestMessagelist": {
			// another user's home lists that user's messages (their comments tab); only the owner's reading marks them read
			String uid = p.s("id").isEmpty() ? s(must(me), "userId") : p.s("id");
			List<JsonObject> l = page(newest(where("messages", m -> s(m, "userId").equals(uid) && listType(m) == p.i("messageType")), "messageId"), p.page());
			if (uid.equals(s(me, "userId"))) for (JsonObject m : l) m.addProperty("read", true);
			return map(l, this::messageE);
		}
		case "requestMessageDel": {
			String uid = s(must(me), "userId");
			if (count("messages", m -> s(m, "messageId").equals(p.s("messageId")) && s(m, "userId").equals(uid)) == 0) throw new Fail("消息不存在");
			remove("messages", m -> s(m, "messageId").equals(p.s("messageId")));
			return null;
		}
		case "requestMessageRead": {
			String uid = s(must(me), "userId");
			for (JsonObject m : where("messages", m -> s(m, "messageId").equals(p.s("messageId")) && s(m, "userId").equals(uid))) m.addProperty("read", true);
			return null;
		}
		// ---- banners, ads, statistics ----
		case "requestBannerIndex": {
			JsonObject r = new JsonObject();
			for (String slot : new String[] { "topBanner", "oneBanner", "twoBanner", "threeBanner", "bottomWord" })
				put(r, slot, where("banners", x -> s(x, "section").equals(p.s("section")) && s(x, "slot").equals(slot)
						&& (s(x, "type").isEmpty() || s(x, "type").equals(p.s("type")))));
			return r;
		}
		case "requestBannerClick": {
			JsonObject x = get("banners", "id", p.s("bannerId"), "广告不存在");
			x.addProperty("clicks", (int) d(s(x, "clicks")) + 1);
			return null;
		}
		case "requestAdvirtList":
			return table("adverts");
		case "requestAppList":
			return map(all("apps"), x -> copy(x, "id,name,url"));
		case "requestAppClick": {
			JsonObject x = get("apps", "id", p.s("appId"), "应用不存在");
			x.addProperty("clicks", (int) d(s(x, "clicks")) + 1);
			return copy(x, "id,name,url");
		}
		case "requestBusinessClick":
			add("businessClicks", "packageId", p.s("packageId"), "source", p.s("source"), "clickType", p.s("clickType"), "resourceId", p.s("resourceId"), "addTime", now());
			return null;
		// ---- emoji packages, themes ----
		case "requestPackageList":
			return where("packages", x -> s(x, "packageType").equals(p.s("packageType")));
		case "requestSearchResource":
			return where("resources", x -> !p.s("key").isEmpty() && s(x, "name").contains(p.s("key"))
					&& s(find("packages", "id", s(x, "packageId")), "packageType").equals(p.s("packageType")));
		case "requestPackageDownloadRes":
			return where("resources", x -> s(x, "packageId").equals(p.s("packageId")));
		case "requestPackageDownloadUrl": {
			JsonObject x = get("packages", "id", p.s("packageId"), "表情包不存在");
			x.addProperty("downloads", (int) d(s(x, "downloads")) + 1);
			return x;
		}
		case "requestThemeClassify":
			return map(all("classifies"), c -> put(copy(c, "id,name"), "themeNum", count("themes", x -> s(x, "classifyId").equals(s(c, "id")))));
		case "requestThemeList":
			return map(where("themes", x -> s(x, "classifyId").equals(p.s("classifyId"))), x -> put(copy(x, "id,classifyId,name,imageUrl"),
					"isLove", flag(me != null && count("themeLikes", z -> s(z, "themeId").equals(s(x, "id")) && s(z, "userId").equals(s(me, "userId"))) > 0)));
		case "requestThemeLike": {
			JsonObject u = must(me);
			get("themes", "id", p.s("themeId"), "主题不存在");
			remove("themeLikes", z -> s(z, "themeId").equals(p.s("themeId")) && s(z, "userId").equals(s(u, "userId")));
			add("themeLikes", "themeId", p.s("themeId"), "userId", s(u, "userId"));
			return null;
		}
		case "requestFeedback":
			if (p.s("content").isEmpty()) throw new Fail("请填写反馈内容");
			add("feedbacks", "userId", s(me, "userId"), "type", p.s("type"), "contact", p.s("contact"), "content", p.s("content"), "addTime", now());
			if (me != null) complete(me, "26");
			return null;
		}
		throw new Fail("未知请求: " + n);
	}

	static JsonObject must(JsonObject me) {
		if (me == null) throw new Fail("请先登录");
		return me;
	}
}
