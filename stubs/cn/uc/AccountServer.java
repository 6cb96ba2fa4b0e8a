package cn.uc;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

/** Stand-in for UC's account server: answers /cp/account.verifySession for sessions signed with its app key. */
public class AccountServer {
	public static HttpServer start(int port, String appKey) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/cp/account.verifySession", ex -> {
			JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getAsJsonObject();
			String sid = req.getAsJsonObject("data").get("sid").getAsString();
			String sign = "";
			try {
				byte[] md5 = MessageDigest.getInstance("MD5").digest(("sid=" + sid + appKey).getBytes("UTF-8"));
				sign = String.format("%032x", new BigInteger(1, md5));
			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean ok = sign.equals(req.get("sign").getAsString());
			JsonObject state = new JsonObject();
			state.addProperty("code", ok ? 0 : 10);
			state.addProperty("msg", ok ? "ok" : "sign error");
			JsonObject rsp = new JsonObject();
			rsp.add("id", req.get("id"));
			rsp.add("state", state);
			if (ok) {
				JsonObject data = new JsonObject();
				// Account id and nickname are built from the sid itself, unlike the real service,
				// which answers with the account's own stored values.
				data.addProperty("accountId", "acc-" + sid);
				data.addProperty("nickName", "player-" + sid);
				rsp.add("data", data);
			}
			byte[] out = rsp.toString().getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		return server;
	}
}
