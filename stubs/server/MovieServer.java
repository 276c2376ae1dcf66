// Stand-in for the movie server, for this machine only. It answers the list URL that paantuccchhh builds
// (list?c=TERM&p=PAGE[&s=rating|viewed|years]) with {"kalbe":[...]} from movies.tsv: the movies whose
// category is TERM or whose name holds it, sorted highest first when s is given, PAGE_SIZE a page.
// Start from the project root: java stubs/server/MovieServer.java [port]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MovieServer {

    static final int PAGE_SIZE = 9;
    static final List<String> SORTS = List.of("rating", "viewed", "years"); // columns 3, 4 and 5

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        List<String[]> movies = Files.readAllLines(Path.of("stubs/server/movies.tsv")).stream().skip(1)
                .map(line -> line.split("\t")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/list", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.putIfAbsent(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String term = query.getOrDefault("c", "").toLowerCase();
            Stream<String[]> found = movies.stream()
                    .filter(m -> m[1].equalsIgnoreCase(term) || m[2].toLowerCase().contains(term));
            int column = 3 + SORTS.indexOf(query.getOrDefault("s", ""));
            if (column >= 3) {
                found = found.sorted(Comparator.comparingDouble((String[] m) -> Double.parseDouble(m[column])).reversed());
            }
            String items = found.skip((long) Integer.parseInt(query.getOrDefault("p", "0")) * PAGE_SIZE).limit(PAGE_SIZE)
                    .map(m -> String.format("{\"unid\":%s,\"unmee\":%s,\"ratun\":%s,\"yago\":%s,\"contun\":%s,\"unthum\":%s,\"descun\":%s,\"detum\":%s}",
                            json(m[0]), json(m[2]), json(m[3]), json(m[5]), json(m[6]), json(m[7]), json(m[8]), json(m[9])))
                    .collect(Collectors.joining(","));
            byte[] body = ("{\"kalbe\":[" + items + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Serving on port " + port);
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
