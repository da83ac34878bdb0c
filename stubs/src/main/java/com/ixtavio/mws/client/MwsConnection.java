// Stand-in for the MWS client library: signed (Signature Version 2) HTTP calls to one MWS endpoint.
package com.ixtavio.mws.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;

public class MwsConnection {
    private final String serviceURL, version, accessKey, secretKey, userAgent;

    /** serviceURL like http://127.0.0.1:8089 (no trailing slash); version is the service's Version parameter. */
    public MwsConnection(String serviceURL, String version, String accessKey, String secretKey, String appName, String appVersion) {
        this.serviceURL = serviceURL;
        this.version = version;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.userAgent = appName + "/" + appVersion + " (Language=Java)";
    }

    public Call newCall(String servicePath, String operationName) {
        Call call = new Call(servicePath);
        call.put("Action", operationName);
        return call;
    }

    /** Writes request into a new call, runs it and reads the answer into response. */
    public <T extends MwsObject> T call(String servicePath, String operationName, MwsObject request, T response) {
        Call call = newCall(servicePath, operationName);
        request.writeFragmentTo(call);
        response.readFragmentFrom(call.invoke());
        return response;
    }

    /** RFC 3986 encoding: only A-Z a-z 0-9 - _ . ~ stay as they are. */
    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String query(Map<String, String> params) {
        StringJoiner j = new StringJoiner("&");
        params.forEach((k, v) -> j.add(encode(k) + "=" + encode(v)));
        return j.toString();
    }

    /** params must be sorted by name and must not hold Signature. */
    static String stringToSign(String host, String path, Map<String, String> params) {
        return "POST\n" + host.toLowerCase() + "\n" + path + "\n" + query(params);
    }

    String sign(String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Flattens written values into parameters: List -> Name.Member.N, MwsObject -> Name.-prefixed fields. */
    static class Params implements MwsWriter {
        final Map<String, String> params;
        private final String prefix;

        Params(Map<String, String> params, String prefix) {
            this.params = params;
            this.prefix = prefix;
        }

        void put(String key, Object v) {
            if (v == null || "".equals(v)) return;
            if (v instanceof List) {
                int i = 1;
                for (Object o : (List<?>) v) if (o != null && !"".equals(o)) put(key + ".Member." + i++, o);
            } else if (v instanceof MwsObject) {
                ((MwsObject) v).writeFragmentTo(new Params(params, key + "."));
            } else {
                params.put(key, v instanceof XMLGregorianCalendar ? ((XMLGregorianCalendar) v).toXMLFormat() : v.toString());
            }
        }

        public void write(String name, Object value) { put(prefix + name, value); }
        public void write(String namespace, String name, MwsObject value) { put(prefix + name, value); }
        public void writeList(String name, String memberName, List<?> list) { put(prefix + name, list); }
        public void writeAny(List<Object> nodes) { }
    }

    public class Call extends Params implements MwsCall {
        private final String path;
        private MwsResponseHeaderMetadata responseHeaderMetadata;

        Call(String path) {
            super(new TreeMap<>(), "");
            this.path = path;
        }

        public MwsResponseHeaderMetadata getResponseHeaderMetadata() { return responseHeaderMetadata; }

        public MwsReader invoke() { return invoke(null); }

        /** With a feed, the parameters go in the query string and the feed is the text/xml body. */
        public MwsReader invoke(InputStream feed) {
            byte[] body;
            int status;
            try {
                put("AWSAccessKeyId", accessKey);
                put("Version", version);
                put("Timestamp", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                put("SignatureVersion", "2");
                put("SignatureMethod", "HmacSHA256");
                params.remove("Signature");
                URI uri = URI.create(serviceURL + path);
                String host = uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
                String q = query(params) + "&Signature=" + encode(sign(stringToSign(host, path, params)));
                HttpURLConnection h = (HttpURLConnection) URI.create(uri + (feed == null ? "" : "?" + q)).toURL().openConnection();
                h.setRequestMethod("POST");
                h.setDoOutput(true);
                h.setRequestProperty("User-Agent", userAgent);
                h.setRequestProperty("Content-Type", feed == null ? "application/x-www-form-urlencoded; charset=utf-8" : "text/xml");
                try (OutputStream out = h.getOutputStream()) {
                    if (feed == null) out.write(q.getBytes(StandardCharsets.UTF_8));
                    else feed.transferTo(out);
                }
                status = h.getResponseCode();
                InputStream in = status == 200 ? h.getInputStream() : h.getErrorStream();
                body = in == null ? new byte[0] : in.readAllBytes();
                // The metadata object is created empty and no answer header is read into it,
                // unlike the MWS client library, whose response header metadata carries values
                // such as the request id and the quota headers of the answer.
                responseHeaderMetadata = new MwsResponseHeaderMetadata();
            } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
                throw new MwsException("MWS call " + params.get("Action") + " failed: " + e, e);
            }
            String xml = new String(body, StandardCharsets.UTF_8);
            Element root = null;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                root = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            } catch (Exception e) {
                if (status == 200) throw new MwsException("Unreadable MWS answer: " + e, e);
            }
            if (status == 200) return new MwsXmlReader(root);
            MwsXmlReader r = new MwsXmlReader(root), error = new MwsXmlReader(r.child("Error"));
            String message = error.read("Message", String.class);
            throw new MwsException(status, error.read("Code", String.class), error.read("Type", String.class),
                    message != null ? message : "HTTP " + status, r.read("RequestId", String.class), xml);
        }
    }
}
