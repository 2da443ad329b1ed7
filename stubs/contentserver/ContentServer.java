// Stand-in for the app's content server (the catalogue: layouts, books, categories, pages, page
// images, palettes) and its search server, neither of which can be had. It serves a small catalogue
// from its own data files (data/catalogue.json, data/palettes.json, data/layouts/*) on 127.0.0.1
// and looks every request up in them: unknown ids, layouts and paths answer 404. Page art is
// drawn from each page's shape and colour: an SVG line drawing to colour and a PNG thumbnail with
// one solid shape. The daily pages are the previous and current month's, made from the data's
// pool of daily shapes.
//
// Start it with ContentServer.start(dataDir) (tests) or `java contentserver.ContentServer
// [dataDir] [port]`, and point the app at url(): the "api_base_url" setting for the content, and
// the "and_search_server" config value for search.
package contentserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Loads catalogue.json once in the constructor, keys its books by id, and adds a generated dailies
 * book for the previous and current UTC month. Only then does it start the HTTP server, on a pool
 * of four daemon threads. handle tries each path pattern in turn against that in-memory state.
 * Replies are built as nested maps and written out by a single Moshi adapter. Page and tile PNGs
 * are encoded by hand, and a RuntimeException thrown while routing becomes a 400 reply.
 */
public final class ContentServer {

  private static final Pattern SEARCH = Pattern.compile("^/(books|pages)_[^/]*/_search$");
  private static final Pattern BOOK_TILE = Pattern.compile("^/books/([^/]+)/tile\\.png$");
  private static final Pattern PAGE_ART = Pattern.compile("^/books/([^/]+)/pages/([^/]+)\\.(svg|png)$");
  private static final Pattern IMAGE = Pattern.compile("^/images/([^/]+)\\.png$");
  private static final Pattern LAYOUT = Pattern.compile("^/layouts/([A-Za-z0-9_.-]+)$");

  private final File dataDir;
  private final HttpServer server;
  private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
  /** Every book the server knows, catalogue books and the generated dailies, by id. */
  private final Map<String, Map<String, Object>> books = new LinkedHashMap<>();
  private final List<Object> categories;
  private final Map<String, Object> images;

  private ContentServer(File dataDir, int port) throws IOException {
    this.dataDir = dataDir;
    Map<String, Object> catalogue = map(json.fromJson(read("catalogue.json")));
    categories = list(catalogue.get("categories"));
    images = map(catalogue.get("images"));
    for (Object book : list(catalogue.get("books"))) {
      books.put(str(map(book).get("id")), map(book));
    }
    YearMonth now = YearMonth.now(ZoneOffset.UTC);
    for (YearMonth month : new YearMonth[] {now.minusMonths(1), now}) {
      Map<String, Object> dailies = dailiesBook(map(catalogue.get("dailies")), month);
      books.put(str(dailies.get("id")), dailies);
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setExecutor(Executors.newFixedThreadPool(4, r -> {
      Thread thread = new Thread(r, "content-server");
      thread.setDaemon(true);
      return thread;
    }));
    server.createContext("/", this::handle);
    server.start();
  }

  /** Starts a server on a free port of 127.0.0.1 that serves the files in dataDir. */
  public static ContentServer start(File dataDir) throws IOException {
    return new ContentServer(dataDir, 0);
  }

  public static void main(String[] args) throws IOException {
    File dataDir = new File(args.length > 0 ? args[0] : "stubs/contentserver/data");
    ContentServer server = new ContentServer(dataDir, args.length > 1 ? Integer.parseInt(args[1]) : 0);
    System.out.println("Content server at " + server.url());
  }

  /** The server's root, ending in a slash. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    try {
      Matcher m;
      if (!exchange.getRequestMethod().equals("GET") && !exchange.getRequestMethod().equals("HEAD")) {
        send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
      } else if (path.equals("/books/data.json")) {
        sendJson(exchange, booksResponse());
      } else if (path.equals("/assets/palettes.json")) {
        send(exchange, 200, "application/json", Files.readAllBytes(new File(dataDir, "palettes.json").toPath()));
      } else if ((m = LAYOUT.matcher(path)).matches() && new File(dataDir, "layouts/" + m.group(1)).isFile()) {
        send(exchange, 200, "application/json", Files.readAllBytes(new File(dataDir, "layouts/" + m.group(1)).toPath()));
      } else if ((m = SEARCH.matcher(path)).matches()) {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String size = query.get("size");
        sendJson(exchange, search(m.group(1), query.getOrDefault("q", ""), size == null ? 10 : Integer.parseInt(size)));
      } else if ((m = BOOK_TILE.matcher(path)).matches() && books.containsKey(m.group(1))) {
        Map<String, Object> book = books.get(m.group(1));
        send(exchange, 200, "image/png", png(str(book.get("shape")), str(book.get("color")), 160, 160));
      } else if ((m = PAGE_ART.matcher(path)).matches() && page(m.group(1), m.group(2)) != null) {
        Map<String, Object> book = books.get(m.group(1));
        Map<String, Object> page = page(m.group(1), m.group(2));
        String shape = str(page.get("shape"));
        if (m.group(3).equals("svg")) {
          send(exchange, 200, "image/svg+xml", svg(shape).getBytes(StandardCharsets.UTF_8));
        } else {
          String color = page.containsKey("color") ? str(page.get("color")) : str(book.get("color"));
          send(exchange, 200, "image/png", png(shape, color, 96, 96));
        }
      } else if ((m = IMAGE.matcher(path)).matches() && images.containsKey(m.group(1))) {
        Map<String, Object> image = map(images.get(m.group(1)));
        send(exchange, 200, "image/png", png(str(image.get("shape")), str(image.get("color")), 320, 160));
      } else {
        send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
      }
    } catch (RuntimeException e) {
      send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  // --- the catalogue in the API's shape (api/models/ApiBooksResponse)

  private Map<String, Object> booksResponse() {
    List<Object> apiBooks = new ArrayList<>();
    for (Map<String, Object> book : books.values()) {
      String id = str(book.get("id"));
      String root = "/books/" + id + "/";
      Map<String, Object> apiBook = new LinkedHashMap<>();
      apiBook.put("id", id);
      apiBook.put("title", book.get("title"));
      apiBook.put("type", book.get("type"));
      apiBook.put("path", root);
      apiBook.put("tile", root + "tile.png");
      apiBook.put("backdropColor", book.get("color"));
      List<Object> apiPages = new ArrayList<>();
      for (Object p : list(book.get("pages"))) {
        Map<String, Object> page = map(p);
        Map<String, Object> apiPage = new LinkedHashMap<>();
        apiPage.put("id", page.get("id"));
        apiPage.put("free", Boolean.TRUE.equals(page.get("free")));
        apiPage.put("asset", root + "pages/" + page.get("id") + ".svg");
        apiPage.put("thumb", root + "pages/" + page.get("id") + ".png");
        apiPage.put("hero", null);
        apiPages.add(apiPage);
      }
      apiBook.put("pages", apiPages);
      apiBook.put("categories", book.containsKey("categories") ? book.get("categories") : new ArrayList<>());
      apiBook.put("tags", book.containsKey("tags") ? book.get("tags") : new ArrayList<>());
      if (book.containsKey("dailiesMonth")) apiBook.put("dailiesMonth", book.get("dailiesMonth"));
      apiBook.put("isNew", Boolean.TRUE.equals(book.get("isNew")));
      apiBook.put("allPagesFree", Boolean.TRUE.equals(book.get("allPagesFree")));
      apiBooks.add(apiBook);
    }
    Map<String, Object> response = new LinkedHashMap<>();
    response.put("categories", categories);
    response.put("books", apiBooks);
    return response;
  }

  /** A month of daily pages, one a day, their art taken in turn from the data's pool. */
  private static Map<String, Object> dailiesBook(Map<String, Object> dailies, YearMonth month) {
    String prefix = String.format(Locale.US, "%d_%02d_daily_", month.getYear(), month.getMonthValue());
    List<Object> pool = list(dailies.get("pool"));
    List<Object> pages = new ArrayList<>();
    for (int day = 1; day <= month.lengthOfMonth(); day++) {
      Map<String, Object> art = map(pool.get((day - 1) % pool.size()));
      Map<String, Object> page = new LinkedHashMap<>(art);
      page.put("id", prefix + String.format(Locale.US, "%02d", day));
      page.put("free", true);
      pages.add(page);
    }
    Map<String, Object> book = new LinkedHashMap<>();
    book.put("id", "dailies_" + prefix.substring(0, 7));
    book.put("title", dailies.get("title") + " " + month);
    book.put("type", "dailies");
    book.put("shape", dailies.get("shape"));
    book.put("color", dailies.get("color"));
    book.put("dailiesMonth", month.atDay(1).atStartOfDay().toInstant(ZoneOffset.UTC).toString());
    book.put("pages", pages);
    return book;
  }

  private Map<String, Object> page(String bookId, String pageId) {
    Map<String, Object> book = books.get(bookId);
    if (book == null) return null;
    for (Object page : list(book.get("pages"))) {
      if (pageId.equals(map(page).get("id"))) return map(page);
    }
    return null;
  }

  // --- search, in the shape of an Elasticsearch hits response (api/models/ApiSearchResults)

  /**
   * Scores each book (or page) by the query's words found in its title (2), tags and categories
   * (1 each); a page also scores its own tags (2) and its book's words at half weight. Best first,
   * at most size hits; a query with no words finds nothing.
   */
  private Map<String, Object> search(String index, String q, int size) {
    List<String> words = new ArrayList<>();
    for (String word : q.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
      if (!word.isEmpty()) words.add(word);
    }
    List<Object[]> scored = new ArrayList<>();
    for (Map<String, Object> book : books.values()) {
      if ("dailies".equals(book.get("type"))) continue;
      float bookScore = 2 * matches(words, str(book.get("title"))) + matches(words, book.get("tags"))
          + matches(words, book.get("categories"));
      if (index.equals("books")) {
        if (bookScore > 0) scored.add(new Object[] {book.get("id"), bookScore});
      } else {
        for (Object p : list(book.get("pages"))) {
          float score = 2 * matches(words, map(p).get("tags")) + bookScore / 2;
          if (score > 0) scored.add(new Object[] {map(p).get("id"), score});
        }
      }
    }
    scored.sort((a, b) -> Float.compare((Float) b[1], (Float) a[1]));
    List<Object> hits = new ArrayList<>();
    float maxScore = 0;
    for (Object[] hit : scored.subList(0, Math.min(size, scored.size()))) {
      Map<String, Object> h = new LinkedHashMap<>();
      // Each hit here carries only _type, _id and _score, whereas Elasticsearch hits also name
      // their _index.
      h.put("_type", "_doc");
      h.put("_id", hit[0]);
      h.put("_score", hit[1]);
      hits.add(h);
      maxScore = Math.max(maxScore, (Float) hit[1]);
    }
    Map<String, Object> hitsObject = new LinkedHashMap<>();
    hitsObject.put("max_score", maxScore);
    hitsObject.put("hits", hits);
    Map<String, Object> response = new LinkedHashMap<>();
    // took is fixed at 1, unlike Elasticsearch, which reports the milliseconds the search actually
    // took; timed_out is likewise always false here.
    response.put("took", 1);
    response.put("timed_out", false);
    response.put("hits", hitsObject);
    return response;
  }

  /** How many of the words are among the text's words (or a list's entries' words). */
  private static int matches(List<String> words, Object text) {
    if (text == null) return 0;
    String haystack = " " + (text instanceof List ? String.join(" ", stringList(text)) : text.toString())
        .toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ") + " ";
    int count = 0;
    for (String word : words) {
      if (haystack.contains(" " + word + " ")) count++;
    }
    return count;
  }

  // --- art: plain shapes

  /** The shape's outline in a 200x200 square, with a frame: closed regions to colour. */
  private static String svg(String shape) {
    StringBuilder points = new StringBuilder();
    String outline;
    if (shape.equals("circle")) {
      outline = "<circle cx=\"100\" cy=\"100\" r=\"70\"/><circle cx=\"100\" cy=\"100\" r=\"30\"/>";
    } else {
      for (double[] p : polygon(shape, 200, 200)) {
        points.append(String.format(Locale.US, "%.1f,%.1f ", p[0], p[1]));
      }
      outline = "<polygon points=\"" + points.toString().trim() + "\"/>";
    }
    return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"200\" viewBox=\"0 0 200 200\">"
        + "<g fill=\"none\" stroke=\"#000000\" stroke-width=\"4\">"
        + "<rect x=\"10\" y=\"10\" width=\"180\" height=\"180\"/>" + outline + "</g></svg>";
  }

  /** The shape filled with the colour on white, as a PNG. */
  private static byte[] png(String shape, String color, int width, int height) throws IOException {
    int rgb = Integer.parseInt(color.replace("#", "").substring(Math.max(0, color.replace("#", "").length() - 6)), 16);
    double[][] polygon = shape.equals("circle") ? null : polygon(shape, width, height);
    ByteArrayOutputStream raw = new ByteArrayOutputStream();
    for (int y = 0; y < height; y++) {
      raw.write(0); // no filter
      for (int x = 0; x < width; x++) {
        boolean inside;
        if (polygon == null) {
          double r = 0.35 * Math.min(width, height);
          inside = Math.hypot(x + 0.5 - width / 2.0, y + 0.5 - height / 2.0) <= r;
        } else {
          inside = contains(polygon, x + 0.5, y + 0.5);
        }
        int c = inside ? rgb : 0xFFFFFF;
        raw.write(c >> 16 & 0xFF);
        raw.write(c >> 8 & 0xFF);
        raw.write(c & 0xFF);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
    ByteArrayOutputStream header = new ByteArrayOutputStream();
    writeInt(header, width);
    writeInt(header, height);
    header.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB
    chunk(png, "IHDR", header.toByteArray());
    Deflater deflater = new Deflater();
    deflater.setInput(raw.toByteArray());
    deflater.finish();
    ByteArrayOutputStream compressed = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    while (!deflater.finished()) {
      compressed.write(buffer, 0, deflater.deflate(buffer));
    }
    deflater.end();
    chunk(png, "IDAT", compressed.toByteArray());
    chunk(png, "IEND", new byte[0]);
    return png.toByteArray();
  }

  /** The corners of a square, triangle, diamond, hexagon or star (else a square) in a w x h box. */
  private static double[][] polygon(String shape, int w, int h) {
    double cx = w / 2.0, cy = h / 2.0, r = 0.35 * Math.min(w, h);
    int corners;
    double inner = 1;
    double turn = -Math.PI / 2;
    switch (shape) {
      case "triangle": corners = 3; break;
      case "diamond": corners = 4; break;
      case "hexagon": corners = 6; turn = 0; break;
      case "star": corners = 10; inner = 0.45; break;
      default: corners = 4; turn = Math.PI / 4; r *= Math.sqrt(2); break;
    }
    double[][] points = new double[corners][];
    for (int i = 0; i < corners; i++) {
      double radius = shape.equals("star") && i % 2 == 1 ? r * inner : r;
      double angle = turn + 2 * Math.PI * i / corners;
      points[i] = new double[] {cx + radius * Math.cos(angle), cy + radius * Math.sin(angle)};
    }
    return points;
  }

  private static boolean contains(double[][] polygon, double x, double y) {
    boolean inside = false;
    for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
      if ((polygon[i][1] > y) != (polygon[j][1] > y)
          && x < (polygon[j][0] - polygon[i][0]) * (y - polygon[i][1]) / (polygon[j][1] - polygon[i][1]) + polygon[i][0]) {
        inside = !inside;
      }
    }
    return inside;
  }

  private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
    writeInt(png, data.length);
    byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
    png.write(typeBytes);
    png.write(data);
    CRC32 crc = new CRC32();
    crc.update(typeBytes);
    crc.update(data);
    writeInt(png, (int) crc.getValue());
  }

  private static void writeInt(ByteArrayOutputStream out, int value) {
    out.write(value >>> 24);
    out.write(value >>> 16 & 0xFF);
    out.write(value >>> 8 & 0xFF);
    out.write(value & 0xFF);
  }

  // --- plumbing

  private void sendJson(HttpExchange exchange, Object body) throws IOException {
    send(exchange, 200, "application/json", json.toJson(body).getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    boolean head = exchange.getRequestMethod().equals("HEAD");
    exchange.sendResponseHeaders(code, head ? -1 : body.length);
    if (!head) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    }
    exchange.close();
  }

  private String read(String name) throws IOException {
    return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
  }

  private static Map<String, String> query(String rawQuery) {
    Map<String, String> params = new LinkedHashMap<>();
    if (rawQuery == null) return params;
    for (String pair : rawQuery.split("&")) {
      int eq = pair.indexOf('=');
      String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return params;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> map(Object value) {
    return value == null ? Collections.emptyMap() : (Map<String, Object>) value;
  }

  @SuppressWarnings("unchecked")
  private static List<Object> list(Object value) {
    return value == null ? Collections.emptyList() : (List<Object>) value;
  }

  private static List<String> stringList(Object value) {
    List<String> strings = new ArrayList<>();
    for (Object item : list(value)) strings.add(String.valueOf(item));
    return strings;
  }

  private static String str(Object value) {
    return value == null ? "" : value.toString();
  }
}
