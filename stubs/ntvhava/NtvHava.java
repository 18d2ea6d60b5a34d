// Stand-in for www.ntvhava.com, which can't be reached here. For each province in tahminler.txt beside it,
// it serves GET /konum/<il>/15-gunluk-hava-tahmini as the forecast page that havaliste reads, in UTF-8;
// any other path is 404. The app reaches it through the JVM's proxy settings, which send the request to
// it in absolute form: -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>.
// Run from the project's root: java stubs/ntvhava/NtvHava.java <port>
package ntvhava;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class NtvHava {
	// one day: date, day icon, night icon, day temperature, condition, night temperature
	private static final String GUN = "<div class=\"date\">%s</div>\n"
			+ "<figure><span class=\"icon-size3\"><img src=\"/images/%s.png\"><img src=\"/images/%s.png\"></span></figure>\n"
			+ "<p>Gündüz <span>%s<sup>°</sup></span></p>\n<p>%s</p>\n<p>Gece <span>%s<sup>°</sup></span></p>\n";

	public static HttpServer baslat(int port) throws IOException {
		Map<String, StringBuilder> sayfalar = new HashMap<String, StringBuilder>();
		for (String satir : Files.readAllLines(Paths.get("stubs/ntvhava/tahminler.txt"), StandardCharsets.UTF_8)) {
			if (satir.isEmpty() || satir.startsWith("#")) {
				continue;
			}
			String[] a = satir.split("\\|");
			sayfalar.computeIfAbsent(a[0], il -> new StringBuilder()).append(String.format(GUN, a[1], a[2], a[3], a[5], a[4], a[6]));
		}
		HttpServer sunucu = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		sunucu.createContext("/konum/", istek -> {
			String[] yol = istek.getRequestURI().getPath().split("/");
			StringBuilder gunler = yol.length == 4 && yol[3].equals("15-gunluk-hava-tahmini") ? sayfalar.get(yol[2]) : null;
			String govde = gunler == null ? "Sayfa bulunamadı" : "<html><head><meta charset=\"utf-8\"></head><body>\n" + gunler + "</body></html>";
			byte[] bayt = govde.getBytes(StandardCharsets.UTF_8);
			istek.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			istek.sendResponseHeaders(gunler == null ? 404 : 200, bayt.length);
			istek.getResponseBody().write(bayt);
			istek.close();
		});
		sunucu.start();
		return sunucu;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("ntvhava stand-in on port " + baslat(Integer.parseInt(args[0])).getAddress().getPort());
	}
}
