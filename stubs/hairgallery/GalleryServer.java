// Stand-in for the gallery server behind http://hairgallery.example, which can't be had here. It
// serves a folder of pictures, one subfolder a category (shorthair, mediumhair, longhair, hothair,
// starhair), each category's pictures in the order of their names:
//   /hair_style_<category>_count.php   {"count": N}
//   /hair_style_<category>.php         form fields pageNumber (an item offset) and pageSize:
//                                      {"ListPic": [{"link": "http://hairgallery.example/<category>/<file>"}, ...]}
//   /<category>/<file>                 the picture's bytes
// The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
// Run: java -cp target/classes hairgallery.GalleryServer <port> <folder>
package hairgallery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GalleryServer {
	private static final Pattern PAGE = Pattern.compile("/hair_style_(\\w+?)(_count)?\\.php");

	private final File folder;
	private final HttpServer server;

	public GalleryServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher page = PAGE.matcher(path);
		byte[] body;
		if (page.matches()) {
			String category = page.group(1);
			String[] names = pictures(category);
			if (page.group(2) != null) {
				body = ("{\"count\": " + names.length + "}").getBytes(StandardCharsets.UTF_8);
			} else {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				int from = Math.min(Integer.parseInt(form.get("pageNumber")), names.length);
				int to = Math.min(from + Integer.parseInt(form.get("pageSize")), names.length);
				StringBuilder list = new StringBuilder();
				for (int i = from; i < to; i++) {
					list.append(i > from ? "," : "").append("{\"link\": \"http://hairgallery.example/").append(category).append('/')
							.append(URLEncoder.encode(names[i], StandardCharsets.UTF_8).replace("+", "%20")).append("\"}");
				}
				body = ("{\"ListPic\": [" + list + "]}").getBytes(StandardCharsets.UTF_8);
			}
		} else {
			File picture = new File(folder, path);
			if (!picture.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(picture.toPath());
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String[] pictures(String category) {
		String[] names = new File(folder, category).list();
		if (names == null)
			return new String[0];
		Arrays.sort(names);
		return names;
	}

	private static Map<String, String> form(String text) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String field : text.split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2)
				fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
		}
		return fields;
	}

	public static void main(String[] args) throws IOException {
		new GalleryServer(Integer.parseInt(args[0]), new File(args[1]));
	}
}
