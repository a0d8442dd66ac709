// Stand-in for the app's API server, attachment server and upgrade server (they can't be had):
// one small in-memory HTTP server, seeded from stubserver-seed.json.
package com.garteno.kefubao.stubserver;

import com.garteno.kefubao.stubserver.Records.Agent;
import com.garteno.kefubao.stubserver.Records.AppVersion;
import com.garteno.kefubao.stubserver.Records.Attachment;
import com.garteno.kefubao.stubserver.Records.ChatMessage;
import com.garteno.kefubao.stubserver.Records.Consultation;
import com.garteno.kefubao.stubserver.Records.DictItem;
import com.garteno.kefubao.stubserver.Records.Discovery;
import com.garteno.kefubao.stubserver.Records.Merchant;
import com.garteno.kefubao.stubserver.Records.Seed;
import com.garteno.kefubao.stubserver.Records.Session;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One small in-memory HTTP server (JDK com.sun.net.httpserver and Gson) seeded from
 * /stubserver-seed.json. It answers the wire format of the app:
 * <ul>
 * <li>POST /api, form field data = {"request_head":{...},"request_body":{...}}, dispatched on
 * request_head.process_code (see {@link Api});</li>
 * <li>POST /im, form fields bizservid, from, msgtype and content: the IM server's record of a chat
 * message, kept for qryservchat;</li>
 * <li>POST /upload, multipart parts file and biztype: keeps the bytes, answers the headers
 * attachmentid and attchurl;</li>
 * <li>GET /attach?fileId=: the stored bytes;</li>
 * <li>GET /upgrade: the stored app version; GET /download/&lt;name&gt;: the stored file.</li>
 * </ul>
 * Run it with {@link #main(String[])} (port from args[0], default 8080), or in-process with
 * {@link #start(int)}; it listens on 127.0.0.1 only.
 */
public class StubServer {

    /** A token stays valid for this long after its last use. */
    public static final long TOKEN_LIFETIME_MILLIS = 2 * 60 * 60 * 1000L;

    public final List<Merchant> merchants = new ArrayList<>();
    public final List<Agent> agents = new ArrayList<>();
    public final List<Consultation> consultations = new ArrayList<>();
    public final List<ChatMessage> messages = new ArrayList<>();
    public final List<Discovery> discoveries = new ArrayList<>();
    public final List<DictItem> dictionary = new ArrayList<>();
    /** By fileid. */
    public final Map<String, Attachment> attachments = new LinkedHashMap<>();
    /** By file name, served by /download/. */
    public final Map<String, Attachment> downloads = new LinkedHashMap<>();
    /** By token. */
    public final Map<String, Session> sessions = new HashMap<>();

    final Map<String, String> smsCodes = new HashMap<>();
    String imageCode = "";
    AppVersion version;
    final Random random = new Random();

    private final AtomicLong ids = new AtomicLong(90000);
    private final Gson gson = new Gson();
    private final Api api = new Api(this);
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String data = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).get("data");
                String answer;
                synchronized (StubServer.this) {
                    answer = api.handle(data);
                }
                send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/im", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> fields = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                try {
                    synchronized (StubServer.this) {
                        api.im(fields);
                    }
                    send(ex, 200, "text/plain", new byte[0]);
                } catch (RuntimeException e) {
                    send(ex, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        http.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                upload(ex);
            }
        });
        http.createContext("/attach", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Attachment a;
                synchronized (StubServer.this) {
                    a = attachments.get(form(ex.getRequestURI().getRawQuery()).get("fileId"));
                }
                serve(ex, a);
            }
        });
        http.createContext("/upgrade", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String answer;
                synchronized (StubServer.this) {
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("versioncode", version.versioncode);
                    body.put("versiondatacode", version.versiondatacode);
                    body.put("versionname", version.versionname);
                    body.put("downloadurl", baseUrl() + "download/" + version.filename);
                    body.put("description", version.description);
                    answer = Api.reply(Api.OK, "成功", body);
                }
                send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/download/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Attachment a;
                synchronized (StubServer.this) {
                    a = downloads.get(ex.getRequestURI().getPath().substring("/download/".length()));
                }
                serve(ex, a);
            }
        });
        http.start();
    }

    /** Starts a server with fresh records from the seed file; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server: " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last made for servnum and not used yet, or null. */
    public synchronized String smsCode(String servnum) {
        return smsCodes.get(servnum);
    }

    /** The image verification code last made and not used yet ("" if none). */
    public synchronized String imageCode() {
        return imageCode;
    }

    /** Changes the version that the upgrade check answers (the download file stays the same). */
    public synchronized void setAppVersion(int versioncode, int versiondatacode, String versionname, String description) {
        version.versioncode = versioncode;
        version.versiondatacode = versiondatacode;
        version.versionname = versionname;
        version.description = description;
    }

    /** Drops every change and takes the seed's records again, for a test that starts from the seed. */
    public synchronized void reset() {
        merchants.clear();
        agents.clear();
        consultations.clear();
        messages.clear();
        discoveries.clear();
        dictionary.clear();
        attachments.clear();
        downloads.clear();
        sessions.clear();
        smsCodes.clear();
        imageCode = "";
        load();
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The URL of an attachment id; a value that is already a URL, or "", stays as it is. */
    String attachUrl(String fileId) {
        return fileId.isEmpty() || fileId.startsWith("http") ? fileId : baseUrl() + "attach?fileId=" + fileId;
    }

    /** attachUrl of each id of a comma list. */
    String attachUrls(String fileIds) {
        if (fileIds.isEmpty()) {
            return "";
        }
        StringBuilder urls = new StringBuilder();
        for (String id : fileIds.split(",")) {
            urls.append(urls.length() == 0 ? "" : ",").append(attachUrl(id));
        }
        return urls.toString();
    }

    private void load() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver-seed.json");
        Seed seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        merchants.addAll(seed.merchants);
        for (Agent a : seed.agents) {
            a.password = a.password.isEmpty() ? "" : Des.encrypt(a.password);
            agents.add(a);
        }
        consultations.addAll(seed.consultations);
        messages.addAll(seed.messages);
        discoveries.addAll(seed.discoveries);
        dictionary.addAll(seed.dictionary);
        for (Attachment a : seed.attachments) {
            a.bytes = Base64.getDecoder().decode(a.base64);
            attachments.put(a.fileid, a);
        }
        for (Attachment a : seed.downloads) {
            a.bytes = Base64.getDecoder().decode(a.base64);
            downloads.put(a.name, a);
        }
        version = seed.version;
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        Map<String, Attachment> parts = multipart(readAll(ex.getRequestBody()), boundary);
        Attachment file = parts.get("file");
        if (file == null) {
            send(ex, 400, "text/plain", "no part named file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            file.fileid = nextId();
            file.biztype = parts.containsKey("biztype") ? new String(parts.get("biztype").bytes, StandardCharsets.UTF_8) : "";
            attachments.put(file.fileid, file);
        }
        ex.getResponseHeaders().add("attachmentid", file.fileid);
        ex.getResponseHeaders().add("attchurl", attachUrl(file.fileid));
        send(ex, 200, "application/json;charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name (name, file name, content type and bytes). */
    private static Map<String, Attachment> multipart(byte[] body, String boundary) {
        Map<String, Attachment> parts = new HashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) + delimiter.length - 2;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = indexOf(body, delimiter, headEnd + 4);
            Attachment part = new Attachment();
            String name = "";
            for (String line : new String(body, pos + 2, headEnd - pos - 2, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line, "name");
                    part.name = param(line, "filename");
                } else if (line.toLowerCase().startsWith("content-type:")) {
                    part.contenttype = line.substring("content-type:".length()).trim();
                }
            }
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, end);
            parts.put(name, part);
            pos = end + delimiter.length;
        }
        return parts;
    }

    /** The value of key="value" in a header line, or "". */
    private static String param(String line, String key) {
        int at = line.indexOf("; " + key + "=\"");
        if (at < 0) {
            return "";
        }
        int start = at + key.length() + 4;
        return line.substring(start, line.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The fields of a form body or query string ("" or null gives none). */
    private static Map<String, String> form(String encoded) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void serve(HttpExchange ex, Attachment a) throws IOException {
        if (a == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, a.contenttype, a.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
