package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;

/** Stand-in for the reward server that Index's Web1 calls: points by user in memory, over HTTP on localhost. */
public class RewardServer {
	public static void main(String[] args) throws IOException {
		HashMap<String, Integer> points = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String user = exchange.getRequestURI().getQuery().substring("user=".length());
			String path = exchange.getRequestURI().getPath();
			int balance = points.getOrDefault(user, 0);
			int code = 200;
			if (path.equals("/reward"))
				balance += 50;
			else if (path.equals("/withdraw") && balance < 100)
				code = 403;
			else if (path.equals("/withdraw"))
				balance = 0;
			points.put(user, balance);
			byte[] body = (code == 200 ? "" + balance : "Not enough points").getBytes();
			exchange.sendResponseHeaders(code, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
