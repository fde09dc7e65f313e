/*
 * Stand-in for the loan directory's SOAP web service (localloan.asmx), which can't be had here.
 * It answers every operation that com.company.android.wsdl.InvokeWSDL calls, computed from the
 * seed data in seed.txt beside it and from the users and follows that the calls create in memory.
 *
 * It speaks HTTPS, with the self-signed certificate for www.loanservice.example in loanservice.p12
 * (password loanservice), behind a CONNECT proxy on the given port, as the service host would.
 *
 * Run from the project's root: java stubs/loanservice/LoanService.java [port]
 * and point the app at it with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>
 * -Djavax.net.ssl.trustStore=stubs/loanservice/loanservice.p12 -Djavax.net.ssl.trustStorePassword=loanservice.
 */
package loanservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class LoanService {
    static final String NAMESPACE = "http://tempuri.org/";

    private final List<String[]> channels = new ArrayList<>();   // id, name
    private final List<String[]> companies = new ArrayList<>();  // tel, phone, name, description, address, order value, channel id, logo
    private final List<String[]> groups = new ArrayList<>();     // id, name, member tels
    private final List<String[]> banners = new ArrayList<>();    // company tel, image
    private String notice = "";
    private final Map<String, String> users = new HashMap<>();  // phone -> name
    private final Map<String, Map<String, String[]>> follows = new HashMap<>(); // phone -> tel -> recording, complaint, suggest

    public static void main(String[] args) throws Exception {
        ServerSocket proxy = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/loanservice/seed.txt"));
        System.out.println("LoanService behind the proxy on 127.0.0.1:" + proxy.getLocalPort());
    }

    /** Serves a fresh service; port 0 takes a free one. Closing the returned proxy stops it. */
    public static ServerSocket start(int port, Path seed) throws IOException, GeneralSecurityException {
        return serve(port, new LoanService(seed)::handle, seed.resolveSibling("loanservice.p12"));
    }

    /**
     * Serves the handler over HTTPS on a free loopback port, with the keystore's key, behind a
     * loopback proxy on port that tunnels each CONNECT to it.
     */
    public static ServerSocket serve(int port, HttpHandler handler, Path keystore) throws IOException, GeneralSecurityException {
        char[] password = "loanservice".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", handler);
        server.start();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client, server.getAddress())).start();
                }
            } catch (IOException closed) {
                server.stop(0);
            }
        }).start();
        return proxy;
    }

    /** Answers one CONNECT, then copies bytes both ways between the client and the server. */
    private static void tunnel(Socket client, InetSocketAddress server) {
        try (client; Socket upstream = new Socket(server.getAddress(), server.getPort())) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread toServer = new Thread(() -> {
                try {
                    in.transferTo(upstream.getOutputStream());
                    upstream.shutdownOutput();
                } catch (IOException closed) {
                    // the other direction ends the tunnel
                }
            });
            toServer.start();
            upstream.getInputStream().transferTo(out);
        } catch (IOException closed) {
            // the client or the server went away
        }
    }

    public LoanService(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            switch (f[0]) {
                case "channel": channels.add(new String[] {f[1], f[2]}); break;
                case "company": companies.add(new String[] {f[1], f[2], f[3], f[4], f[5], f[6], f[7], image(seed, f[8])}); break;
                case "group": groups.add(new String[] {f[1], f[2], f[3]}); break;
                case "banner": banners.add(new String[] {f[1], image(seed, f[2])}); break;
                case "notice": notice = f[1]; break;
                default: break; // comments
            }
        }
    }

    private static String image(Path seed, String file) throws IOException {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(seed.resolveSibling(file)));
    }

    /** Any POST on any path: a SOAP 1.1 or 1.2 request, answered in the same version. */
    public void handle(HttpExchange exchange) throws IOException {
        boolean soap12 = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).contains("soap+xml");
        int status = 200;
        String body;
        try {
            Element envelope = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement();
            Element call = firstElement(firstElement(envelope, "Body"), null);
            Map<String, String> parameters = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    parameters.put(n.getLocalName(), n.getTextContent());
                }
            }
            String method = call.getLocalName();
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
                    + escape(call(method, parameters)) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            // This fault keeps the SOAP 1.1 faultcode and faultstring shape even in a SOAP 1.2
            // reply, whose standard Fault has Code and Reason elements instead.
            body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></s:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\""
                + (soap12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/")
                + "\"><s:Body>" + body + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + (localName == null ? "operation" : localName) + " element");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One record: a start marker, each field after a separator, an end marker. */
    private static String record(String... fields) {
        StringBuilder r = new StringBuilder("<%%^%%>");
        for (String field : fields) {
            r.append("<%%>").append(field);
        }
        return r.append("<%%$%%>").toString();
    }

    /** tel, phone, name, description, address, logo */
    private static String companyRecord(String[] c) {
        return record(c[0], c[1], c[2], c[3], c[4], c[7]);
    }

    private String[] company(String tel) {
        for (String[] c : companies) {
            if (c[0].equals(tel)) {
                return c;
            }
        }
        return null;
    }

    private String[] group(String id) {
        for (String[] g : groups) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** 0 when the pair is valid, else the offending part: -2 the name, -3 the phone. */
    private static int check(String name, String phone) {
        if (name == null || !name.matches("[a-zA-Z\u4e00-\u9fa5]+")) {
            return -2;
        }
        return phone != null && phone.matches("1[0-9]{10}") ? 0 : -3;
    }

    private String call(String method, Map<String, String> p) {
        StringBuilder out = new StringBuilder();
        String phone = p.get("_phoneNumber");
        String tel = p.get("_campanyFixNumber");
        Map<String, String[]> followed = follows.getOrDefault(phone, new LinkedHashMap<>());
        switch (method) {
            case "login": {
                int bad = check(p.get("_userName"), phone);
                return bad != 0 ? String.valueOf(bad) : p.get("_userName").equals(users.get(phone)) ? "1" : "-1";
            }
            case "newUserRegister":
                if (check(p.get("_userName"), phone) != 0) {
                    return "-2";
                }
                if (users.containsKey(phone)) {
                    return "-1";
                }
                users.put(phone, p.get("_userName"));
                return "1";
            case "getChannelList":
                for (String[] c : channels) {
                    out.append(record(c[0], c[1]));
                }
                return out.toString();
            case "getCampanyListByChannelId": {
                long maxIndex = Long.parseLong(p.get("_maxIndex"));
                List<String[]> list = new ArrayList<>();
                for (String[] c : companies) {
                    if (c[6].equals(p.get("_channelId")) && Long.parseLong(c[5]) < maxIndex) {
                        list.add(c);
                    }
                }
                list.sort(Comparator.comparingLong(c -> Long.parseLong(c[5])));
                for (String[] c : list) {
                    out.append(record(c[0], c[1], c[2], c[3], c[4], c[5], c[7]));
                }
                return out.toString();
            }
            case "getCampanyDetailInfo": {
                String[] c = company(p.get("_fixNumber"));
                return c == null ? "" : companyRecord(c);
            }
            case "intrestCampany":
                if (!users.containsKey(phone)) {
                    return "-1";
                }
                if (company(tel) == null) {
                    return "-2";
                }
                if ("1".equals(p.get("_intrest"))) {
                    follows.computeIfAbsent(phone, k -> new LinkedHashMap<>()).putIfAbsent(tel, new String[] {"", "", ""});
                } else {
                    followed.remove(tel);
                }
                return "1";
            case "getIntrestedCampanyList":
                for (Map.Entry<String, String[]> f : followed.entrySet()) {
                    String[] c = company(f.getKey());
                    String[] texts = f.getValue();
                    out.append(record(c[0], c[1], c[2], c[3], c[4], c[7], texts[0], texts[1], texts[2]));
                }
                return out.toString();
            case "modifyIntrestCampanyDiscription": {
                if (!users.containsKey(phone)) {
                    return "-1";
                }
                if (!followed.containsKey(tel)) {
                    return "-2";
                }
                String[] texts = {p.get("_recording"), p.get("_complaint"), p.get("_suggest")};
                for (String text : texts) {
                    if (text.contains("<") || text.contains(">")) {
                        return "-3";
                    }
                }
                followed.put(tel, texts);
                return "1";
            }
            case "isCampanyIntrested":
                return followed.containsKey(tel) ? "1" : "0";
            case "searchCampany":
                for (String[] c : companies) {
                    if (c[2].contains(p.get("_strName"))) {
                        out.append(companyRecord(c));
                    }
                }
                return out.toString();
            case "getClaim":
                return record(notice);
            case "getRotary":
                for (String[] b : banners) {
                    out.append(record(b[0], company(b[0])[2], b[1]));
                }
                return out.toString();
            case "getRecommendTypeList":
                for (String[] g : groups) {
                    out.append(record(g[0], g[1]));
                }
                return out.toString();
            case "getAllRecommendCampany":
                for (String[] g : groups) {
                    for (String member : g[2].split(",")) {
                        String[] c = company(member);
                        out.append(record(g[0], g[1], c[0], c[2], c[7]));
                    }
                }
                return out.toString();
            case "getRecommendCampanyListByType": {
                String[] g = group(p.get("_recommendId"));
                if (g != null) {
                    for (String member : g[2].split(",")) {
                        out.append(companyRecord(company(member)));
                    }
                }
                return out.toString();
            }
            case "plus":
                return String.valueOf(Long.parseLong(p.get("x")) + Long.parseLong(p.get("y")));
            default:
                throw new IllegalArgumentException("unknown operation " + method);
        }
    }
}
