// Stand-in for the app's API server (it can't be had): the operations of POST /api.
package com.garteno.kefubao.stubserver;

import com.garteno.kefubao.stubserver.Records.Agent;
import com.garteno.kefubao.stubserver.Records.ChatMessage;
import com.garteno.kefubao.stubserver.Records.Consultation;
import com.garteno.kefubao.stubserver.Records.DictItem;
import com.garteno.kefubao.stubserver.Records.Discovery;
import com.garteno.kefubao.stubserver.Records.Merchant;
import com.garteno.kefubao.stubserver.Records.Session;
import com.garteno.kefubao.stubserver.Records.WorkTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The operations of POST /api, dispatched on request_head.process_code, working on the records of
 * {@link StubServer}. Every answer is
 * {"response_head":{"retinfo":{"retcode","retmsg"}},"response_body":{...}}.
 */
final class Api {

    static final String OK = "0";
    /** Unknown or expired token. */
    static final String SESSION_ENDED = "1001";
    /** confirmserv: someone already took the consultation. */
    static final String TAKEN = "1200";
    static final String NO_ACCOUNT = "2001";
    static final String WRONG_PASSWORD = "2002";
    static final String WRONG_IMAGE_CODE = "2003";
    static final String NOT_ACTIVATED = "2004";
    static final String WRONG_SMS_CODE = "2005";
    static final String WRONG_OLD_PASSWORD = "2006";
    static final String NUMBER_TAKEN = "2007";
    static final String NO_RECORD = "3001";
    static final String NOT_YOURS = "3002";
    static final String BAD_REQUEST = "9000";
    static final String UNKNOWN_OPERATION = "9001";

    /** The calls that need no session. */
    private static final Set<String> PRE_LOGIN = new HashSet<>(Arrays.asList(
            "userlogin", "imagevalidatecode", "smsvalidatecode", "ask"));
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final StubServer s;

    Api(StubServer s) {
        this.s = s;
    }

    /** Thrown to answer with a retcode other than "0". */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static String reply(String code, String message, Object body) {
        Map<String, Object> retinfo = new LinkedHashMap<>();
        retinfo.put("retcode", code);
        retinfo.put("retmsg", message);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("retinfo", retinfo);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("response_head", head);
        if (body != null) {
            answer.put("response_body", body);
        }
        return GSON.toJson(answer);
    }

    /** Answers the form field data of one POST /api. */
    String handle(String data) {
        try {
            JsonObject root = new JsonParser().parse(data).getAsJsonObject();
            JsonObject head = root.getAsJsonObject("request_head");
            JsonObject b = root.has("request_body") ? root.getAsJsonObject("request_body") : new JsonObject();
            String op = str(head, "process_code").toLowerCase(Locale.ROOT);
            boolean preLogin = PRE_LOGIN.contains(op) || op.equals("changeuserpwd") && !"0".equals(str(b, "action"));
            Session session = preLogin ? null : session(str(head, "token"));
            Agent me = session == null ? null : agent(session.userid);
            Object body = dispatch(op, b, session, me);
            return reply(OK, op.equals("userlogin") ? "登录成功" : "操作成功", body);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            return reply(BAD_REQUEST, "请求有误：" + e, null);
        }
    }

    private Object dispatch(String op, JsonObject b, Session session, Agent me) {
        switch (op) {
            case "userlogin": return userlogin(b);
            case "imagevalidatecode": return imagevalidatecode();
            case "smsvalidatecode": return smsvalidatecode(b);
            case "changeuserpwd": return changeuserpwd(b, me);
            case "ask": return ask(b);
            case "userlogout": s.sessions.remove(session.token); return null;
            case "userregister": return userregister(b);
            case "manageuser": return manageuser(b);
            case "oprmerchant": return oprmerchant(b);
            case "oprsubmerchant": return oprsubmerchant(b);
            case "oprcust": return oprcust(b);
            case "oprcustworktimes": return oprcustworktimes(b);
            case "oprdiscovery": return oprdiscovery(b);
            case "confirmserv": return confirmserv(b, me);
            case "transerv": return transerv(b, me);
            case "inviteeval": return inviteeval(b);
            case "qrymerchant": return qrymerchant(b, me);
            case "qrydiscovery": return qrydiscovery(b);
            case "listbizcusts": return listbizcusts(b);
            case "listserv": return listserv(b, me);
            case "qryservchat": return qryservchat(b);
            case "querycustworktimes": return querycustworktimes(b);
            case "querydictionarydata": return querydictionarydata(b);
            default: throw new Fail(UNKNOWN_OPERATION, "不支持的操作：" + op);
        }
    }

    // ---- accounts ----

    private Object userlogin(JsonObject b) {
        if (!str(b, "picverifycode").isEmpty()) {
            checkImageCode(str(b, "picverifycode"));
        }
        Agent a = agentByServnum(str(b, "servnum"));
        if (a == null) {
            throw new Fail(NO_ACCOUNT, "账号不存在");
        }
        if (!"1".equals(a.active)) {
            throw new Fail(NOT_ACTIVATED, "账号未激活，请先激活");
        }
        if (!a.password.equals(str(b, "password"))) {
            throw new Fail(WRONG_PASSWORD, "账号或密码错误");
        }
        Session session = new Session();
        session.token = UUID.randomUUID().toString().replace("-", "");
        session.userid = a.userid;
        session.expires = System.currentTimeMillis() + StubServer.TOKEN_LIFETIME_MILLIS;
        s.sessions.put(session.token, session);
        Merchant m = merchant(a.merchantid);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userid", a.userid);
        body.put("token", session.token);
        body.put("servnum", a.servnum);
        body.put("nickname", a.nickname);
        body.put("headid", a.headid);
        body.put("headurl", s.attachUrl(a.headid));
        body.put("location", m.location);
        body.put("locatname", m.locatname);
        body.put("address", m.address);
        body.put("longitude", m.longitude);
        body.put("latitude", m.latitude);
        body.put("imacct", a.imacct);
        body.put("impwd", Des.encrypt(a.impwd));
        body.put("level", a.level);
        body.put("merchantid", a.merchantid);
        body.put("isadmin", a.isadmin);
        body.put("parentmerchantid", m.parentmerchantid);
        return body;
    }

    private Object imagevalidatecode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CODE_CHARS.charAt(s.random.nextInt(CODE_CHARS.length())));
        }
        s.imageCode = code.toString();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("image_type", "png");
        body.put("image_byte", java.util.Base64.getEncoder().encodeToString(CodeImage.png(s.imageCode, s.random)));
        body.put("width", String.valueOf(CodeImage.WIDTH));
        body.put("height", String.valueOf(CodeImage.HEIGHT));
        return body;
    }

    /** A code is good for one try. */
    private void checkImageCode(String code) {
        boolean right = !s.imageCode.isEmpty() && s.imageCode.equalsIgnoreCase(code);
        s.imageCode = "";
        if (!right) {
            throw new Fail(WRONG_IMAGE_CODE, "图片验证码错误");
        }
    }

    private Object smsvalidatecode(JsonObject b) {
        Agent a = needAgentByServnum(str(b, "servnum"));
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsCodes.put(a.servnum, code);
        System.out.println("[stub server] SMS code for " + a.servnum + ": " + code);
        return null;
    }

    /** action "0" change (old password), "1" reset and "2" activate (SMS code). */
    private Object changeuserpwd(JsonObject b, Agent me) {
        String action = str(b, "action");
        if (action.equals("0")) {
            if (!str(b, "picverifycode").isEmpty()) {
                checkImageCode(str(b, "picverifycode"));
            }
            if (!me.password.equals(str(b, "oldpassword"))) {
                throw new Fail(WRONG_OLD_PASSWORD, "原密码错误");
            }
            me.password = str(b, "newpassword");
            return null;
        }
        if (!action.equals("1") && !action.equals("2")) {
            throw new Fail(BAD_REQUEST, "不支持的action：" + action);
        }
        Agent a = needAgentByServnum(str(b, "servnum"));
        String code = s.smsCodes.get(a.servnum);
        if (code == null || !code.equals(str(b, "smscode"))) {
            throw new Fail(WRONG_SMS_CODE, "短信验证码错误");
        }
        s.smsCodes.remove(a.servnum);
        a.password = str(b, "newpassword");
        if (action.equals("2")) {
            a.active = "1";
        }
        return null;
    }

    /** A child agent with a password, ready to log in. */
    private Object userregister(JsonObject b) {
        Agent a = newAgent(str(b, "servnum"), str(b, "servnum"), needMerchant(str(b, "merchantid")).merchantid);
        a.password = str(b, "password");
        a.active = "1";
        return null;
    }

    private Object manageuser(JsonObject b) {
        if (!"2".equals(str(b, "action"))) {
            throw new Fail(BAD_REQUEST, "不支持的action：" + str(b, "action"));
        }
        Agent a = needAgent(str(b, "consulterid"));
        if (has(b, "headid")) {
            a.headid = fileId(str(b, "headid"));
        }
        if (has(b, "nickname")) {
            a.nickname = str(b, "nickname");
        }
        return null;
    }

    // ---- stores, agents, working time, promotions ----

    private Object oprmerchant(JsonObject b) {
        Merchant m = needMerchant(str(b, "merchantid"));
        copy(b, m, "mername", "level", "phone", "tel", "busihours", "profile", "location", "locatname",
                "address", "longitude", "latitude");
        if (has(b, "merpic")) {
            m.merpic = fileIds(str(b, "merpic"));
        }
        if (has(b, "coverpic")) {
            m.coverpic = fileId(str(b, "coverpic"));
        }
        return null;
    }

    /** A branch store; "ins" also makes its admin agent (not activated yet) from adminname/adminnum. */
    private Object oprsubmerchant(JsonObject b) {
        Merchant m;
        Agent admin;
        if ("ins".equals(str(b, "action"))) {
            Merchant parent = needMerchant(str(b, "parentmerchantid"));
            m = new Merchant();
            m.merchantid = s.nextId();
            m.parentmerchantid = parent.merchantid;
            m.level = parent.level;
            admin = newAgent(str(b, "adminnum"), str(b, "adminname"), m.merchantid);
            admin.isadmin = "1";
            m.adminid = admin.userid;
            s.merchants.add(m);
        } else {
            m = needMerchant(str(b, "submerid"));
            admin = needAgent(m.adminid);
            checkNumberFree(str(b, "adminnum"), admin);
            admin.servnum = str(b, "adminnum");
            admin.nickname = str(b, "adminname");
        }
        m.mername = str(b, "submername");
        m.phone = admin.servnum;
        return null;
    }

    /** An agent of the store: "ins" makes one (not activated yet), "mod" renames it, "del" removes it. */
    private Object oprcust(JsonObject b) {
        String action = str(b, "action");
        if (action.equals("ins")) {
            newAgent(str(b, "custnum"), str(b, "custname"), needMerchant(str(b, "merchantid")).merchantid);
            return null;
        }
        Agent a = needAgent(str(b, "custid"));
        if (action.equals("del")) {
            s.agents.remove(a);
            for (Iterator<Session> it = s.sessions.values().iterator(); it.hasNext(); ) {
                if (it.next().userid.equals(a.userid)) {
                    it.remove();
                }
            }
        } else {
            checkNumberFree(str(b, "custnum"), a);
            a.servnum = str(b, "custnum");
            a.nickname = str(b, "custname");
        }
        return null;
    }

    private Object oprcustworktimes(JsonObject b) {
        Agent a = needAgent(str(b, "bizcustid"));
        if (has(b, "online")) {
            a.online = str(b, "online");
        }
        WorkTime t = null;
        if ("ins".equals(str(b, "action"))) {
            t = new WorkTime();
            t.timeid = s.nextId();
            a.timelist.add(t);
        } else {
            for (WorkTime each : a.timelist) {
                if (each.timeid.equals(str(b, "timeid"))) {
                    t = each;
                }
            }
            if (t == null) {
                throw new Fail(NO_RECORD, "工作时间不存在");
            }
        }
        copy(b, t, "starttime", "endtime");
        return null;
    }

    private Object oprdiscovery(JsonObject b) {
        String action = str(b, "action");
        Discovery d;
        if (action.equals("ins")) {
            d = new Discovery();
            d.discoveryid = s.nextId();
            d.merchantid = needMerchant(str(b, "merchantid")).merchantid;
            s.discoveries.add(d);
        } else {
            d = null;
            for (Discovery each : s.discoveries) {
                if (each.discoveryid.equals(str(b, "discoveryid"))) {
                    d = each;
                }
            }
            if (d == null) {
                throw new Fail(NO_RECORD, "活动不存在");
            }
            if (action.equals("del")) {
                s.discoveries.remove(d);
                return null;
            }
        }
        copy(b, d, "title", "summary", "maintext", "originallink", "serviceurl", "status", "pubstarttime",
                "pubendtime", "activestarttime", "activeendtime");
        if (has(b, "cover")) {
            d.coverid = str(b, "cover");
        }
        if (has(b, "fileid")) {
            d.fileid = str(b, "fileid");
        }
        return null;
    }

    // ---- consultations ----

    /** A customer's question: a new waiting consultation with its first message. */
    private Object ask(JsonObject b) {
        Consultation c = new Consultation();
        c.bizservid = s.nextId();
        c.merchantid = needMerchant(str(b, "merchantid")).merchantid;
        c.consulterid = str(b, "consulterid");
        c.consultername = str(b, "sender").isEmpty() ? c.consulterid : str(b, "sender");
        c.consulterim = c.consulterid;
        c.channeltype = str(b, "channelid").isEmpty() ? "1" : str(b, "channelid");
        c.asktime = now();
        ChatMessage msg = new ChatMessage();
        msg.bizservid = c.bizservid;
        msg.senderid = c.consulterid;
        msg.sendertype = "0";
        msg.msgtype = "picture".equals(str(b, "msgtype")) ? "picture" : "text";
        msg.content = msg.msgtype.equals("picture") ? s.attachUrl(str(b, "picid")) : str(b, "msg");
        msg.sendtime = c.asktime;
        c.question = msg.msgtype.equals("picture") ? "[图片]" : msg.content;
        c.lastchatmsg = c.question;
        s.consultations.add(c);
        s.messages.add(msg);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("bizservid", c.bizservid);
        return body;
    }

    /**
     * The IM server's record of a message of consultation bizservid (form fields bizservid, from,
     * msgtype, content): the customer's when from is its IM id, which becomes the consultation's
     * lastchatmsg as in ask, else the agent's whose imacct it is.
     */
    void im(Map<String, String> f) {
        Consultation c = needConsultation(f.get("bizservid"));
        ChatMessage msg = new ChatMessage();
        msg.bizservid = c.bizservid;
        msg.senderid = c.consulterid;
        if (c.consulterim.equals(f.get("from"))) {
            c.lastchatmsg = "picture".equals(f.get("msgtype")) ? "[图片]" : f.get("content");
        } else {
            for (Agent a : s.agents) {
                if (a.imacct.equals(f.get("from"))) {
                    msg.senderid = a.userid;
                    msg.sendertype = "1";
                    msg.senderpicurl = s.attachUrl(a.headid);
                }
            }
        }
        msg.msgtype = f.get("msgtype");
        msg.content = f.get("content");
        msg.sendtime = now();
        s.messages.add(msg);
    }

    private Object confirmserv(JsonObject b, Agent me) {
        Consultation c = needConsultation(str(b, "bizservid"));
        if (!"0".equals(c.status)) {
            throw new Fail(TAKEN, "该咨询已被其他客服接入");
        }
        c.status = "1";
        c.bizcustid = me.userid;
        c.acktime = now();
        return null;
    }

    private Object transerv(JsonObject b, Agent me) {
        Consultation c = needConsultation(str(b, "bizservid"));
        if (!"1".equals(c.status) || !c.bizcustid.equals(me.userid)) {
            throw new Fail(NOT_YOURS, "该咨询不在您的服务中");
        }
        c.bizcustid = needAgent(str(b, "nextbizcustid")).userid;
        c.acktime = now();
        return null;
    }

    /** Inviting the evaluation ends the service. */
    private Object inviteeval(JsonObject b) {
        Consultation c = needConsultation(str(b, "bizservid"));
        c.iseval = "1";
        c.status = "2";
        return null;
    }

    // ---- queries ----

    /** qrytype "3": the caller's merchant; "4": the branch stores of merchantid. */
    private Object qrymerchant(JsonObject b, Agent me) {
        List<Merchant> found = new ArrayList<>();
        String qrytype = str(b, "qrytype");
        if (qrytype.equals("3")) {
            Agent a = str(b, "bizcustid").isEmpty() ? me : needAgent(str(b, "bizcustid"));
            found.add(merchant(a.merchantid));
        } else if (qrytype.equals("4")) {
            for (Merchant m : s.merchants) {
                if (m.parentmerchantid.equals(str(b, "merchantid"))) {
                    found.add(m);
                }
            }
        } else {
            throw new Fail(BAD_REQUEST, "不支持的qrytype：" + qrytype);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Merchant m : found) {
            list.add(merchantJson(m));
        }
        return page(b, "merchant", list);
    }

    /** The promotions of merchantid, newest first. */
    private Object qrydiscovery(JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        for (Discovery d : s.discoveries) {
            if (d.merchantid.equals(str(b, "merchantid"))) {
                JsonObject o = GSON.toJsonTree(d).getAsJsonObject();
                o.addProperty("cover", s.attachUrl(d.coverid));
                o.addProperty("fileurl", s.attachUrls(d.fileid));
                // The page the app opens for a promotion with a link: the link itself unless set.
                o.addProperty("serviceurl", d.serviceurl.isEmpty() ? d.originallink : d.serviceurl);
                o.add("merchant", merchantJson(merchant(d.merchantid)));
                list.add(o);
            }
        }
        Collections.reverse(list);
        return page(b, "discovery", list);
    }

    /** The agents of merchantid; filterflag "1" leaves out bizcustid (the caller). */
    private Object listbizcusts(JsonObject b) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Agent a : s.agents) {
            if (a.merchantid.equals(str(b, "merchantid"))
                    && !("1".equals(str(b, "filterflag")) && a.userid.equals(str(b, "bizcustid")))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("bizcustid", a.userid);
                o.put("servnum", a.servnum);
                o.put("nickname", a.nickname);
                o.put("headurl", s.attachUrl(a.headid));
                o.put("imacct", a.imacct);
                o.put("level", a.level);
                list.add(o);
            }
        }
        return page(b, "bizcust", list);
    }

    /** Status "0": every waiting one of merchantid; "1"/"2": only the caller's own. Newest first. */
    private Object listserv(JsonObject b, Agent me) {
        String status = str(b, "status");
        List<Consultation> list = new ArrayList<>();
        for (Consultation c : s.consultations) {
            if (c.merchantid.equals(str(b, "merchantid")) && c.status.equals(status)
                    && (status.equals("0") || c.bizcustid.equals(me.userid))
                    && (str(b, "bizservid").isEmpty() || c.bizservid.equals(str(b, "bizservid")))) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return page(b, "bizservice", list);
    }

    /** The messages of bizservid, or of every consultation of cusulterid at merchantid; oldest first. */
    private Object qryservchat(JsonObject b) {
        Set<String> servids = new HashSet<>();
        for (Consultation c : s.consultations) {
            if (str(b, "bizservid").isEmpty() ? c.consulterid.equals(str(b, "cusulterid")) && c.merchantid.equals(str(b, "merchantid"))
                    : c.bizservid.equals(str(b, "bizservid"))) {
                servids.add(c.bizservid);
            }
        }
        List<ChatMessage> list = new ArrayList<>();
        for (ChatMessage m : s.messages) {
            if (servids.contains(m.bizservid)) {
                list.add(m);
            }
        }
        return page(b, "bizmessage", list);
    }

    private Object querycustworktimes(JsonObject b) {
        Agent a = needAgent(str(b, "bizcustid"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("online", a.online);
        body.put("timelist", a.timelist);
        return body;
    }

    /** Every item (or those of dictcode), by dictcode and ordernum. */
    private Object querydictionarydata(JsonObject b) {
        List<DictItem> list = new ArrayList<>();
        for (DictItem d : s.dictionary) {
            if (str(b, "dictcode").isEmpty() || d.dictcode.equals(str(b, "dictcode"))) {
                list.add(d);
            }
        }
        Collections.sort(list, new Comparator<DictItem>() {
            @Override
            public int compare(DictItem x, DictItem y) {
                int byCode = x.dictcode.compareTo(y.dictcode);
                return byCode != 0 ? byCode : Integer.compare(Integer.parseInt(x.ordernum), Integer.parseInt(y.ordernum));
            }
        });
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("dictionarylist", list);
        return body;
    }

    // ---- helpers ----

    /** One page (pagenum from 1, pagesize, default 1 and 20) with total and the page count (pagenum). */
    private static Map<String, Object> page(JsonObject b, String key, List<?> all) {
        int size = str(b, "pagesize").isEmpty() ? 20 : Integer.parseInt(str(b, "pagesize"));
        int num = str(b, "pagenum").isEmpty() ? 1 : Integer.parseInt(str(b, "pagenum"));
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        body.put("total", String.valueOf(all.size()));
        body.put("pagenum", String.valueOf((all.size() + size - 1) / size));
        return body;
    }

    private JsonObject merchantJson(Merchant m) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        o.addProperty("merpicurl", s.attachUrls(m.merpic));
        o.addProperty("cover", s.attachUrl(m.coverpic));
        o.addProperty("distance", "");
        Agent admin = agent(m.adminid);
        o.addProperty("adminname", admin == null ? "" : admin.nickname);
        o.addProperty("adminnum", admin == null ? "" : admin.servnum);
        return o;
    }

    private Session session(String token) {
        Session session = s.sessions.get(token);
        long now = System.currentTimeMillis();
        if (session == null || session.expires < now || agent(session.userid) == null) {
            s.sessions.remove(token);
            throw new Fail(SESSION_ENDED, "登录已失效，请重新登录");
        }
        session.expires = now + StubServer.TOKEN_LIFETIME_MILLIS;
        return session;
    }

    /** A new agent, not activated yet, with its IM account. */
    private Agent newAgent(String servnum, String nickname, String merchantid) {
        checkNumberFree(servnum, null);
        Agent a = new Agent();
        a.userid = s.nextId();
        a.servnum = servnum;
        a.nickname = nickname;
        a.merchantid = merchantid;
        a.active = "0";
        a.imacct = "kf" + a.userid;
        a.impwd = Long.toString(Math.abs(s.random.nextLong()), 36);
        s.agents.add(a);
        return a;
    }

    private void checkNumberFree(String servnum, Agent owner) {
        Agent a = agentByServnum(servnum);
        if (a != null && a != owner) {
            throw new Fail(NUMBER_TAKEN, "该手机号已注册");
        }
    }

    private Agent agent(String userid) {
        for (Agent a : s.agents) {
            if (a.userid.equals(userid)) {
                return a;
            }
        }
        return null;
    }

    private Agent needAgent(String userid) {
        Agent a = agent(userid);
        if (a == null) {
            throw new Fail(NO_RECORD, "客服不存在");
        }
        return a;
    }

    private Agent agentByServnum(String servnum) {
        for (Agent a : s.agents) {
            if (a.servnum.equals(servnum)) {
                return a;
            }
        }
        return null;
    }

    private Agent needAgentByServnum(String servnum) {
        Agent a = agentByServnum(servnum);
        if (a == null) {
            throw new Fail(NO_ACCOUNT, "账号不存在");
        }
        return a;
    }

    private Merchant merchant(String merchantid) {
        for (Merchant m : s.merchants) {
            if (m.merchantid.equals(merchantid)) {
                return m;
            }
        }
        return null;
    }

    private Merchant needMerchant(String merchantid) {
        Merchant m = merchant(merchantid);
        if (m == null) {
            throw new Fail(NO_RECORD, "门店不存在");
        }
        return m;
    }

    private Consultation needConsultation(String bizservid) {
        for (Consultation c : s.consultations) {
            if (c.bizservid.equals(bizservid)) {
                return c;
            }
        }
        throw new Fail(NO_RECORD, "咨询不存在");
    }

    /** The attachment id of an id or of an attachment URL (…attach?fileId=id). */
    private static String fileId(String idOrUrl) {
        int at = idOrUrl.indexOf("fileId=");
        return at < 0 ? idOrUrl : idOrUrl.substring(at + "fileId=".length());
    }

    /** fileId of each element of a comma list. */
    private static String fileIds(String list) {
        StringBuilder ids = new StringBuilder();
        for (String each : list.split(",")) {
            ids.append(ids.length() == 0 ? "" : ",").append(fileId(each));
        }
        return ids.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** The string value of key, "" when it is absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Sets each public String field of target named in keys that the request carries. */
    private static void copy(JsonObject b, Object target, String... keys) {
        for (String key : keys) {
            if (has(b, key)) {
                try {
                    target.getClass().getField(key).set(target, str(b, key));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
