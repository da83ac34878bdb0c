// Stand-in for the Amazon MWS web service: a loopback HTTP server answering the module's MWS calls from a data file.
package mwsstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MwsStandInServer {
    private static final String ORDERS = "/Orders/2013-09-01", PRODUCTS = "/Products/2011-10-01", SELLERS = "/Sellers/2011-07-01", FEEDS = "/";
    private static final Map<String, String> PATHS = Map.of("ListOrders", ORDERS, "ListOrdersByNextToken", ORDERS,
            "ListOrderItems", ORDERS, "ListOrderItemsByNextToken", ORDERS, "GetMatchingProduct", PRODUCTS,
            "GetAuthToken", SELLERS, "SubmitFeed", FEEDS, "GetFeedSubmissionList", FEEDS);
    private static final Map<String, String> VERSIONS = Map.of(ORDERS, "2013-09-01", PRODUCTS, "2011-10-01", SELLERS, "2011-07-01", FEEDS, "2009-01-01");
    private static final Map<String, String> NAMESPACES = Map.of(ORDERS, "https://mws.ixtavio.com/Orders/2013-09-01",
            PRODUCTS, "http://mws.ixtavio.com/schema/Products/2011-10-01", SELLERS, "https://mws.ixtavio.com/Sellers/2011-07-01",
            FEEDS, "http://mws.ixtavio.com/doc/2009-01-01/");
    private static final Set<String> STATUSES = Set.of("PendingAvailability", "Pending", "Unshipped", "PartiallyShipped",
            "Shipped", "Canceled", "Unfulfillable", "InvoiceUnconfirmed");

    private record Seller(String id, String key, String secret, List<String> marketplaces, List<Order> orders) {}
    private record Order(String id, String marketplace, Instant date, Element xml, List<Element> items) {}
    private record Page(String seller, String orderId, List<Element> rest) {}
    private record Feed(String id, String seller, String type, String date) {}

    private static class MwsError extends RuntimeException {
        final int status;
        final String code;
        MwsError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private final HttpServer http;
    private String devKey, devSecret, requestId;
    private final Map<String, Seller> sellers = new LinkedHashMap<>();
    private final Map<String, Element> products = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Feed> feedInfos = new HashMap<>();
    private final List<String> feeds = new CopyOnWriteArrayList<>();
    private final AtomicLong nextFeedId = new AtomicLong(50001);

    private MwsStandInServer(String dataFile, int port) throws Exception {
        load(dataFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) {
        MwsStandInServer server = start(args.length > 0 ? args[0] : "stubs/mws-data.xml", args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("MWS stand-in serving http://127.0.0.1:" + server.getPort());
    }

    public static MwsStandInServer start(String dataFile, int port) {
        try {
            return new MwsStandInServer(dataFile, port);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the MWS stand-in: " + e, e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }
    public List<String> getFeeds() { return List.copyOf(feeds); }

    // ---- data file ----

    private void load(String dataFile) throws Exception {
        Element root = builder().parse(new File(dataFile)).getDocumentElement();
        strip(root);
        Instant start = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Element dev = children(root, "Developer").get(0);
        devKey = dev.getAttribute("accessKey");
        devSecret = dev.getAttribute("secretKey");
        for (Element se : children(root, "Seller")) {
            Seller s = new Seller(se.getAttribute("id"), se.getAttribute("accessKey"), se.getAttribute("secretKey"),
                    List.of(se.getAttribute("marketplaces").trim().split("\\s+")), new ArrayList<>());
            for (Element o : children(se, "Order")) {
                List<Element> items = children(o, "OrderItem");
                items.forEach(o::removeChild);
                Instant date = start.minus(Long.parseLong(o.getAttribute("daysAgo")), ChronoUnit.DAYS);
                o.removeAttribute("daysAgo");
                Node after = children(o, "AmazonOrderId").get(0).getNextSibling();
                o.insertBefore(element(o, "PurchaseDate", date.toString()), after);
                o.insertBefore(element(o, "LastUpdateDate", date.toString()), after);
                s.orders.add(new Order(text(o, "AmazonOrderId"), text(o, "MarketplaceId"), date, o, items));
            }
            sellers.put(s.id, s);
        }
        children(root, "Product").forEach(p -> products.put(p.getAttribute("ASIN"), p));
    }

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(new DefaultHandler());
        return b;
    }

    private static void strip(Node n) {
        for (Node c = n.getFirstChild(), next; c != null; c = next) {
            next = c.getNextSibling();
            if (c.getNodeType() == Node.COMMENT_NODE || (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank())) n.removeChild(c);
            else strip(c);
        }
    }

    private static List<Element> children(Element e, String name) {
        List<Element> list = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && name.equals(c.getLocalName())) list.add((Element) c);
        return list;
    }

    private static String text(Element e, String name) {
        List<Element> c = children(e, name);
        return c.isEmpty() ? null : c.get(0).getTextContent();
    }

    private static Element element(Element owner, String name, String text) {
        Element e = owner.getOwnerDocument().createElementNS(null, name);
        e.setTextContent(text);
        return e;
    }

    private static String xml(Node n) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(n), new StreamResult(w));
            return w.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        requestId = UUID.randomUUID().toString();
        Map<String, String> p = new HashMap<>();
        int status = 200;
        String body, result;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(in, UTF_8), p);
            body = dispatch(ex, p, in);
            result = "OK";
        } catch (MwsError e) {
            status = e.status;
            body = "<?xml version=\"1.0\"?><ErrorResponse xmlns=\"https://mws.ixtavio.com/\">" + error(e.code, e.getMessage())
                    + "<RequestId>" + requestId + "</RequestId></ErrorResponse>";
            result = e.code + ": " + e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            body = "<?xml version=\"1.0\"?><ErrorResponse xmlns=\"https://mws.ixtavio.com/\">" + error("InternalError", String.valueOf(e))
                    + "<RequestId>" + requestId + "</RequestId></ErrorResponse>";
            result = "InternalError: " + e;
        }
        System.out.println("[mws-standin] " + p.getOrDefault("Action", "?") + " seller="
                + p.getOrDefault("SellerId", p.getOrDefault("Merchant", "?")) + " -> " + status + " " + result);
        byte[] out = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String text, Map<String, String> p) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private static MwsError bad(String message) { return new MwsError(400, "InvalidParameterValue", message); }
    private static MwsError denied(String message) { return new MwsError(401, "AccessDenied", message); }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) throw bad("Missing required parameter " + name);
        return v;
    }

    private static List<String> list(Map<String, String> p, String prefix) {
        List<String> l = new ArrayList<>();
        for (int n = 1; p.containsKey(prefix + n); n++) l.add(p.get(prefix + n));
        return l;
    }

    /**
     * Requests are never throttled in this stub, while MWS answers with RequestThrottled once an
     * operation's request quota is used up.
     */
    private String dispatch(HttpExchange ex, Map<String, String> p, byte[] in) {
        String path = ex.getRequestURI().getPath(), action = need(p, "Action");
        if (!"POST".equals(ex.getRequestMethod())) throw bad("Only POST requests are accepted");
        if (!path.equals(PATHS.get(action))) throw new MwsError(400, "InvalidAction", "Unknown action " + action + " at " + path);
        if (!VERSIONS.get(path).equals(p.get("Version"))) throw bad("Version must be " + VERSIONS.get(path));
        if (!"2".equals(p.get("SignatureVersion")) || !"HmacSHA256".equals(p.get("SignatureMethod")))
            throw bad("SignatureVersion 2 with SignatureMethod HmacSHA256 is required");
        // Timestamp only has to be present here, while MWS also rejects a request whose Timestamp
        // is too far from its own clock, with RequestExpired.
        need(p, "Timestamp");
        String key = need(p, "AWSAccessKeyId"), signature = need(p, "Signature");
        Seller keySeller = sellers.values().stream().filter(s -> s.key.equals(key)).findFirst().orElse(null);
        String secret = key.equals(devKey) ? devSecret : keySeller != null ? keySeller.secret : null;
        if (secret == null) throw new MwsError(401, "InvalidAccessKeyId", "The AWS access key id you provided does not exist");
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase();
        if (!sign(secret, "POST\n" + host + "\n" + path + "\n" + canonical(p)).equals(signature))
            throw new MwsError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided");
        Seller s = sellers.get(need(p, path.equals(FEEDS) ? "Merchant" : "SellerId"));
        if (s == null) throw denied("Unknown seller");
        if (keySeller != null && keySeller != s) throw denied("The access key does not belong to seller " + s.id);
        if (keySeller != null && action.equals("GetAuthToken")) throw denied("GetAuthToken needs the developer keys");
        if (keySeller == null && !action.equals("GetAuthToken") && !token(s).equals(p.get("MWSAuthToken")))
            throw denied("The developer key needs the MWSAuthToken issued for seller " + s.id);
        p.forEach((name, value) -> {
            if (name.matches("MarketplaceId(\\.Member\\.\\d+)?|MarketplaceIdList\\.Id\\.Member\\.\\d+") && !s.marketplaces.contains(value))
                throw bad("Marketplace '" + value + "' is not a marketplace of seller " + s.id);
        });
        String inner = switch (action) {
            case "ListOrders" -> listOrders(p, s);
            case "ListOrdersByNextToken", "ListOrderItemsByNextToken" -> nextPage(p, s, action);
            case "ListOrderItems" -> listItems(p, s);
            case "GetMatchingProduct" -> matchingProduct(p);
            case "GetAuthToken" -> "<GetAuthTokenResult><MWSAuthToken>"
                    + token(s) + "</MWSAuthToken></GetAuthTokenResult>";
            case "SubmitFeed" -> submitFeed(p, s, in);
            default -> feedList(p, s);
        };
        return "<?xml version=\"1.0\"?><" + action + "Response xmlns=\"" + NAMESPACES.get(path) + "\">" + inner
                + "<ResponseMetadata><RequestId>" + requestId + "</RequestId></ResponseMetadata></" + action + "Response>";
    }

    private static String canonical(Map<String, String> p) {
        return new TreeMap<>(p).entrySet().stream().filter(e -> !e.getKey().equals("Signature"))
                .map(e -> encode(e.getKey()) + "=" + encode(e.getValue())).collect(Collectors.joining("&"));
    }

    private static String encode(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(UTF_8)) {
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '~') b.append((char) c);
            else b.append(String.format("%%%02X", c & 0xff));
        }
        return b.toString();
    }

    private static String sign(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The seller's MWSAuthToken, the same on every start: the seller id signed with the developer secret.
    private String token(Seller s) { return "amzn.mws." + sign(devSecret, s.id); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String error(String code, String message) {
        return "<Error><Type>Sender</Type><Code>" + code + "</Code><Message>" + esc(message) + "</Message></Error>";
    }

    // ---- actions ----

    private String listOrders(Map<String, String> p, Seller s) {
        List<String> markets = list(p, "MarketplaceId.Member."), statuses = list(p, "OrderStatus.Member.");
        if (markets.isEmpty()) throw bad("Missing required parameter MarketplaceId.Member.1");
        statuses.stream().filter(st -> !STATUSES.contains(st)).findFirst().ifPresent(st -> { throw bad("Unknown OrderStatus " + st); });
        Instant after;
        try {
            // This stub requires CreatedAfter, while MWS takes either CreatedAfter or
            // LastUpdatedAfter; filters such as CreatedBefore, LastUpdatedBefore and
            // MaxResultsPerPage are ignored here.
            after = DatatypeFactory.newInstance().newXMLGregorianCalendar(need(p, "CreatedAfter")).toGregorianCalendar().toInstant();
        } catch (MwsError e) {
            throw e;
        } catch (Exception e) {
            throw bad("CreatedAfter is not a valid date: " + p.get("CreatedAfter"));
        }
        List<Element> found = s.orders.stream().filter(o -> markets.contains(o.marketplace) && o.date.isAfter(after)
                && (statuses.isEmpty() || statuses.contains(text(o.xml, "OrderStatus")))).map(Order::xml).toList();
        return page("ListOrders", s, null, found);
    }

    private String listItems(Map<String, String> p, Seller s) {
        String id = need(p, "AmazonOrderId");
        Order o = s.orders.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> bad("Unknown AmazonOrderId " + id));
        return page("ListOrderItems", s, id, o.items);
    }

    private String nextPage(Map<String, String> p, Seller s, String action) {
        Page pg = pages.get(need(p, "NextToken"));
        if (pg == null || !pg.seller.equals(s.id) || (pg.orderId != null) != action.startsWith("ListOrderItems")) throw bad("Unknown NextToken");
        return page(action, s, pg.orderId, pg.rest);
    }

    // One page of at most 2 orders (orderId null) or items of the order orderId, with a NextToken for the rest.
    private String page(String action, Seller s, String orderId, List<Element> all) {
        StringBuilder b = new StringBuilder("<" + action + "Result>");
        // Pages hold at most 2 entries in this stub, so a third matching order already yields a
        // NextToken, while MWS returns up to 100 orders on a ListOrders page.
        if (all.size() > 2) {
            String token = UUID.randomUUID().toString();
            pages.put(token, new Page(s.id, orderId, List.copyOf(all.subList(2, all.size()))));
            b.append("<NextToken>").append(token).append("</NextToken>");
        }
        if (orderId != null) b.append("<AmazonOrderId>").append(esc(orderId)).append("</AmazonOrderId>");
        String list = orderId == null ? "Orders" : "OrderItems";
        b.append('<').append(list).append('>');
        all.stream().limit(2).forEach(e -> b.append(xml(e)));
        return b.append("</").append(list).append("></").append(action).append("Result>").toString();
    }

    private String matchingProduct(Map<String, String> p) {
        String market = need(p, "MarketplaceId");
        List<String> asins = list(p, "ASINList.ASIN.Member.");
        // Any number of ASINs is accepted here, while MWS allows at most 10 in one
        // GetMatchingProduct request.
        if (asins.isEmpty()) throw bad("Missing required parameter ASINList.ASIN.Member.1");
        StringBuilder b = new StringBuilder();
        for (String asin : asins) {
            Element product = products.get(asin);
            b.append("<GetMatchingProductResult ASIN=\"").append(esc(asin)).append("\" status=\"").append(product == null ? "ClientError" : "Success").append("\">");
            if (product == null) b.append(error("InvalidParameterValue", "ASIN " + asin + " is not valid for marketplace " + market));
            else {
                b.append("<Product><AttributeSets>");
                children(product, "ItemAttributes").forEach(e -> b.append(xml(e)));
                b.append("</AttributeSets></Product>");
            }
            b.append("</GetMatchingProductResult>");
        }
        return b.toString();
    }

    private String submitFeed(Map<String, String> p, Seller s, byte[] in) {
        String type = need(p, "FeedType");
        Document feed;
        try {
            // Only well-formed XML feeds are accepted and ContentMD5Value is never checked,
            // whereas MWS also takes flat-file feed types and rejects a body whose MD5 does not
            // match.
            feed = builder().parse(new ByteArrayInputStream(in));
        } catch (Exception e) {
            throw bad("The feed is not well-formed XML: " + e.getMessage());
        }
        String text = new String(in, UTF_8);
        feeds.add(text);
        System.out.println("[mws-standin] feed received from " + s.id + " (" + type + "):\n" + text);
        NodeList ids = feed.getElementsByTagNameNS("*", "AmazonOrderID");
        for (int i = 0; i < ids.getLength(); i++) {
            String id = ids.item(i).getTextContent().trim();
            // Matching orders become Shipped as soon as the feed is submitted, while MWS applies a
            // feed only once it has been processed, some time after SubmitFeed returns.
            s.orders.stream().filter(o -> o.id.equals(id)).forEach(o -> {
                children(o.xml, "OrderStatus").get(0).setTextContent("Shipped");
                children(o.xml, "LastUpdateDate").get(0).setTextContent(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                System.out.println("[mws-standin] order " + id + " marked Shipped");
            });
        }
        Feed f = new Feed(String.valueOf(nextFeedId.getAndIncrement()), s.id, type, Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        feedInfos.put(f.id, f);
        return "<SubmitFeedResult>" + info(f) + "</SubmitFeedResult>";
    }

    private String feedList(Map<String, String> p, Seller s) {
        List<String> ids = list(p, "FeedSubmissionIdList.Id.Member.");
        if (ids.isEmpty()) throw bad("Missing required parameter FeedSubmissionIdList.Id.Member.1");
        StringBuilder b = new StringBuilder("<GetFeedSubmissionListResult><HasNext>false</HasNext>");
        for (String id : ids) {
            Feed f = feedInfos.get(id);
            if (f == null || !f.seller.equals(s.id)) throw bad("Unknown FeedSubmissionId " + id);
            b.append(info(f));
        }
        return b.append("</GetFeedSubmissionListResult>").toString();
    }

    private static String info(Feed f) {
        // FeedProcessingStatus is always _SUBMITTED_ in this stub, while MWS moves a submission on
        // to _IN_PROGRESS_ and finally _DONE_.
        return "<FeedSubmissionInfo><FeedSubmissionId>" + f.id + "</FeedSubmissionId><FeedType>" + esc(f.type) + "</FeedType><SubmittedDate>"
                + f.date + "</SubmittedDate><FeedProcessingStatus>_SUBMITTED_</FeedProcessingStatus></FeedSubmissionInfo>";
    }
}
