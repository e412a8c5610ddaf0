// Stand-in for the game's ranking server (RankingUtil.URL), which cannot be reached here: a small
// HTTP server on loopback with the devices, names and best scores in memory. The app reaches it
// through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
package rankingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers /android/hardest/CGI?ARGUMENT with one line; the argument's fields are split by ",":
 * login.cgi?ID: "RANK NAME SCORE", or "fault" for an unknown device;
 * load_ranking.cgi?ID: "RANK SCORE NAME" of the device (empty when unknown), then ",NAME SCORE"
 * for each of the top ten; name_set.cgi?NAME: "exist" when taken, else "OK";
 * ranking.cgi?ID,NAME,SCORE: registers the device or keeps its best score, "OK" ("fault" when
 * malformed or the name is another device's); name_change.cgi?ID,NAME: "exist", "success", or
 * "fault" for an unknown device or an empty name. Names arrive URL-encoded in UTF-8.
 */
public class RankingServer {
	private static class Player {
		String name;
		int score;
	}

	private final HttpServer server;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	public RankingServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/android/hardest/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		RankingServer rankingServer = new RankingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ranking server on 127.0.0.1:" + rankingServer.start());
	}

	/** Starts listening; returns the port. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		byte[] body = answer(path.substring(path.lastIndexOf('/') + 1), query == null ? "" : query)
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	synchronized String answer(String cgi, String query) {
		String[] fields = query.split(",", -1);
		Player player = players.get(fields[0]);
		switch (cgi) {
		case "login.cgi":
			return player == null ? "fault" : rank(player) + " " + player.name + " " + player.score;
		case "load_ranking.cgi":
			StringBuilder answer = new StringBuilder();
			if (player != null) {
				answer.append(rank(player)).append(' ').append(player.score).append(' ').append(player.name);
			}
			List<Player> top = new ArrayList<Player>(players.values());
			top.sort((a, b) -> b.score - a.score);
			for (Player p : top.subList(0, Math.min(10, top.size()))) {
				answer.append(',').append(p.name).append(' ').append(p.score);
			}
			return answer.toString();
		case "name_set.cgi":
			return owner(decode(query)) != null ? "exist" : "OK";
		case "ranking.cgi":
			if (fields.length != 3 || decode(fields[1]).isEmpty() || !fields[2].matches("-?\\d{1,9}")) {
				return "fault";
			}
			String name = decode(fields[1]);
			if (player == null) {
				if (owner(name) != null) {
					return "fault";
				}
				player = new Player();
				player.name = name;
				player.score = Integer.parseInt(fields[2]);
				players.put(fields[0], player);
			} else {
				player.score = Math.max(player.score, Integer.parseInt(fields[2]));
			}
			return "OK";
		case "name_change.cgi":
			if (fields.length != 2 || player == null || decode(fields[1]).isEmpty()) {
				return "fault";
			}
			Player holder = owner(decode(fields[1]));
			if (holder != null && holder != player) {
				return "exist";
			}
			player.name = decode(fields[1]);
			return "success";
		default:
			return "fault";
		}
	}

	private int rank(Player player) {
		int rank = 1;
		for (Player p : players.values()) {
			if (p.score > player.score) {
				rank++;
			}
		}
		return rank;
	}

	private Player owner(String name) {
		for (Player p : players.values()) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	private static String decode(String field) {
		return URLDecoder.decode(field, StandardCharsets.UTF_8);
	}
}
