/*
 * STAND-IN, not the real thing. The outside servers that the app calls can't be had here, so this
 * one small server plays all of them, from the tables in its data folder:
 *  - the app's own PHP server (getWeatherInfo.php, getCellInfo.php, insertCellInfo.php, mail.php)
 *    under /zdravo-budi-mobile/ (setting jo.php.url),
 *  - HAK's RSS feed at /rss/stanje/hr.xml (setting jo.feed.url),
 *  - the binary cell-location service at /glm/mmap (setting jo.cell.url).
 * It keeps what it is sent (stored cells, mails) in the same data folder.
 *
 * Alone: java stubs/src/stubs/StubServer.java PORT DATA_FOLDER
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Stream;

public class StubServer {

	public static final String PHP_PATH = "/zdravo-budi-mobile/";
	public static final String FEED_PATH = "/rss/stanje/hr.xml";
	public static final String CELL_PATH = "/glm/mmap";

	private final HttpServer server;
	private final Path data;

	public StubServer(int port, Path data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PHP_PATH + "getWeatherInfo.php", exchange -> answer(exchange, "application/json", weather(form(exchange))));
		server.createContext(PHP_PATH + "getCellInfo.php", exchange -> answer(exchange, "application/json", cellInfo(form(exchange))));
		server.createContext(PHP_PATH + "insertCellInfo.php", exchange -> answer(exchange, "application/json", insertCellInfo(form(exchange))));
		server.createContext(PHP_PATH + "mail.php", exchange -> answer(exchange, "application/json", mail(form(exchange))));
		server.createContext(FEED_PATH, exchange -> answer(exchange, "application/rss+xml; charset=UTF-8", feed()));
		server.createContext(CELL_PATH, exchange -> answer(exchange, "application/binary", cellLocation(exchange.getRequestBody().readAllBytes())));
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Points the app's settings at this server; the app reads them when its classes load. */
	public void pointSettingsHere() {
		System.setProperty("jo.php.url", url(PHP_PATH));
		System.setProperty("jo.feed.url", url(FEED_PATH));
		System.setProperty("jo.cell.url", url(CELL_PATH));
	}

	/** Copies a data folder, so that a run does not write into the one it starts from. */
	public static Path copyData(Path from, Path to) throws IOException {
		Files.createDirectories(to);
		try (Stream<Path> files = Files.list(from)) {
			for (Path file : (Iterable<Path>) files::iterator)
				Files.copy(file, to.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
		}
		return to;
	}

	public static void main(String[] args) throws IOException {
		StubServer stub = new StubServer(Integer.parseInt(args[0]), Paths.get(args[1]));
		stub.start();
		System.out.println("-Djo.php.url=" + stub.url(PHP_PATH));
		System.out.println("-Djo.feed.url=" + stub.url(FEED_PATH));
		System.out.println("-Djo.cell.url=" + stub.url(CELL_PATH));
	}

	// ---------------------------------------------------------------- the PHP server

	/**
	 * weather.csv: city_codename;lat;lng;current;day;day;... where current is weatherCode,temp_C,
	 * humidity,pressure,windspeedKmph,winddirDegree,cloudcover,visibility,precipMM and each day is
	 * weatherCode,tempMinC,tempMaxC,windspeedKmph,winddirDegree, the first one for today.
	 */
	private String weather(Map<String, String> form) throws IOException {
		String[] row = null;
		if (form.containsKey("city")) {
			for (String[] r : table("weather.csv"))
				if (r[0].equalsIgnoreCase(form.get("city")))
					row = r;
		} else if (form.containsKey("lat") && form.containsKey("lng")) {
			double lat = Double.parseDouble(form.get("lat")), lng = Double.parseDouble(form.get("lng"));
			double nearest = Double.MAX_VALUE;
			for (String[] r : table("weather.csv")) {
				double dLat = Double.parseDouble(r[1]) - lat, dLng = Double.parseDouble(r[2]) - lng;
				if (dLat * dLat + dLng * dLng < nearest) {
					nearest = dLat * dLat + dLng * dLng;
					row = r;
				}
			}
		}
		if (row == null)
			return "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}";

		String[] c = row[3].split(",");
		SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.US);
		time.setTimeZone(TimeZone.getTimeZone("UTC"));
		StringBuilder json = new StringBuilder("{\"data\":{\"current_condition\":[{");
		json.append("\"observation_time\":\"").append(time.format(new Date())).append("\",");
		json.append("\"weatherCode\":").append(c[0]).append(",\"temp_C\":").append(c[1]);
		json.append(",\"humidity\":").append(c[2]).append(",\"pressure\":").append(c[3]);
		json.append(",\"windspeedKmph\":").append(c[4]).append(",\"winddirDegree\":").append(c[5]);
		json.append(",\"cloudcover\":").append(c[6]).append(",\"visibility\":").append(c[7]);
		json.append(",\"precipMM\":").append(c[8]).append("}],");
		json.append("\"request\":[{\"query\":\"").append(row[0]).append("\",\"type\":\"City\"}],\"weather\":[");
		for (int i = 4; i < row.length; i++) {
			String[] d = row[i].split(",");
			json.append(i > 4 ? "," : "").append("{\"date\":\"").append(LocalDate.now().plusDays(i - 4)).append("\"");
			json.append(",\"weatherCode\":").append(d[0]).append(",\"tempMinC\":").append(d[1]);
			json.append(",\"tempMaxC\":").append(d[2]).append(",\"windspeedKmph\":").append(d[3]);
			json.append(",\"winddirDegree\":").append(d[4]).append("}");
		}
		return json.append("]}}").toString();
	}

	/** cells.csv: cell_id;lat;lng, where cell_id is "cid-lac". */
	private String cellInfo(Map<String, String> form) throws IOException {
		StringBuilder json = new StringBuilder("[");
		for (String[] r : table("cells.csv"))
			if (r[0].equals(form.get("cell_id")))
				json.append(json.length() > 1 ? "," : "").append("{\"cell_id\":\"").append(r[0])
						.append("\",\"lat\":").append(r[1]).append(",\"lng\":").append(r[2]).append("}");
		return json.append("]").toString();
	}

	private String insertCellInfo(Map<String, String> form) throws IOException {
		String cellId = form.get("cell_id"), lat = form.get("lat"), lng = form.get("lng");
		if (cellId == null || lat == null || lng == null)
			return result(1, "cell_id, lat and lng are needed");
		append("cells.csv", cellId + ";" + lat + ";" + lng + "\n");
		return result(0, "stored");
	}

	/** Each mail is appended to mailbox.txt and ends with a line holding a single dot. */
	private String mail(Map<String, String> form) throws IOException {
		String from = form.get("from"), sendto = form.get("sendto");
		if (from == null || from.isEmpty() || sendto == null || sendto.isEmpty())
			return result(1, "Mail nije poslan: nedostaje adresa");
		append("mailbox.txt", "From: " + from + "\nTo: " + sendto + "\nSubject: " + form.get("subject")
				+ "\n\n" + form.get("message") + "\n.\n");
		return result(0, "Mail je poslan");
	}

	private static String result(int code, String description) {
		return "{\"resultcode\":" + code + ",\"description\":\"" + description + "\"}";
	}

	// ---------------------------------------------------------------- the feed

	/** feed.txt: each section starts with a line "### title"; the lines under it are its text. */
	private String feed() throws IOException {
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
				+ "<title>Stanje na cestama</title><link>" + url(FEED_PATH) + "</link><description>HAK</description>\n");
		String title = null;
		StringBuilder text = new StringBuilder();
		List<String> lines = new ArrayList<>(Files.readAllLines(data.resolve("feed.txt"), StandardCharsets.UTF_8));
		lines.add("### ");
		for (String line : lines) {
			if (line.startsWith("### ")) {
				if (title != null)
					rss.append("<item><title>").append(xml(title)).append("</title><description>")
							.append(xml(text.toString())).append("</description></item>\n");
				title = line.substring(4).trim();
				text.setLength(0);
			} else
				text.append(line).append("\n");
		}
		return rss.append("</channel></rss>\n").toString();
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---------------------------------------------------------------- the cell-location service

	/**
	 * Reads the request field by field and answers from mmap.csv (cid;lac;lat;lng): error code 0
	 * with the coordinates in millionths of a degree, or error code 1 for a cell it doesn't know.
	 */
	private byte[] cellLocation(byte[] request) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
		in.readShort();
		in.readLong();
		for (int i = 0; i < 4; i++)
			in.readUTF();
		in.readByte();
		in.readInt();
		in.readInt();
		in.readInt();
		in.readUTF();
		String cid = String.valueOf(in.readInt()), lac = String.valueOf(in.readInt());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(0);
		out.writeByte(0);
		String[] cell = null;
		for (String[] r : table("mmap.csv"))
			if (r[0].equals(cid) && r[1].equals(lac))
				cell = r;
		if (cell == null)
			out.writeInt(1);
		else {
			out.writeInt(0);
			out.writeInt((int) Math.round(Double.parseDouble(cell[2]) * 1000000D));
			out.writeInt((int) Math.round(Double.parseDouble(cell[3]) * 1000000D));
			out.writeInt(1000);
			out.writeInt(0);
			out.writeUTF("");
		}
		out.flush();
		return bytes.toByteArray();
	}

	// ---------------------------------------------------------------- plumbing

	/** The rows of a data table, split at ';', without blank lines and lines starting with '#'. */
	private synchronized List<String[]> table(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(data.resolve(name), StandardCharsets.UTF_8))
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.trim().split(";"));
		return rows;
	}

	private synchronized void append(String name, String text) throws IOException {
		Files.writeString(data.resolve(name), text, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	/** The form fields of a POST body, decoded in the charset its Content-Type names (UTF-8 if none). */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Charset charset = StandardCharsets.UTF_8;
		if (type != null && type.contains("charset="))
			charset = Charset.forName(type.substring(type.indexOf("charset=") + 8).trim());
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String type, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
