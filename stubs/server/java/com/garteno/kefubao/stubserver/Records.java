// Stand-in for the app's API, attachment and upgrade servers (they can't be had): the records
// that the stub server keeps in memory.
package com.garteno.kefubao.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the stub server. Field names are the JSON keys of the seed file and, where a
 * record is sent as it is, of the answers.
 */
public final class Records {

    private Records() {
    }

    /** A store: a head store (parentmerchantid "") or a branch store of one. */
    public static class Merchant {
        public String merchantid = "";
        public String mername = "";
        public String level = "";
        public String phone = "";
        public String tel = "";
        public String busihours = "";
        public String profile = "";
        public String location = "";
        public String locatname = "";
        public String address = "";
        public String longitude = "";
        public String latitude = "";
        /** Comma list of attachment ids of the pictures. */
        public String merpic = "";
        /** Attachment id of the logo. */
        public String coverpic = "";
        public String parentmerchantid = "";
        /** userid of the store's admin agent. */
        public String adminid = "";
    }

    /** A customer-service agent. */
    public static class Agent {
        public String userid = "";
        public String servnum = "";
        /** DES ciphertext as the app sends it (the seed holds plain text; the server encrypts it at load). */
        public String password = "";
        public String nickname = "";
        /** Attachment id, or a URL as NickNameActivity sends it. */
        public String headid = "";
        public String level = "1";
        public String merchantid = "";
        public String isadmin = "0";
        public String imacct = "";
        /** IM password in plain text; sent DES-encrypted. */
        public String impwd = "";
        /** "1" active, "0" waiting for activation by SMS code. */
        public String active = "1";
        /** "0" automatic, "1" online, "2" offline. */
        public String online = "0";
        public List<WorkTime> timelist = new ArrayList<>();
    }

    public static class WorkTime {
        public String timeid = "";
        public String starttime = "";
        public String endtime = "";
    }

    /** A consultation (bizservice); status "0" waiting, "1" in service, "2" done. */
    public static class Consultation {
        public String bizservid = "";
        public String merchantid = "";
        public String consulterid = "";
        public String consultername = "";
        public String consulteravar = "";
        public String consulterim = "";
        public String question = "";
        public String asktime = "";
        public String acktime = "";
        public String lastchatmsg = "";
        public String status = "0";
        public String serverstatus = "1";
        public String iseval = "0";
        public String channeltype = "1";
        /** The agent serving it ("" while waiting). */
        public String bizcustid = "";
    }

    /** One message of a consultation; sendertype "0" the customer, "1" the agent. */
    public static class ChatMessage {
        public String bizservid = "";
        public String senderid = "";
        public String sendertype = "0";
        public String senderpicurl = "";
        /** "text", "picture" or "ad". */
        public String msgtype = "text";
        public String content = "";
        public String sendtime = "";
    }

    /** A promotion ("活动"); status "0" waiting for review, "1" passed, "2" refused (approveinfo says why). */
    public static class Discovery {
        public String discoveryid = "";
        public String merchantid = "";
        public String title = "";
        public String summary = "";
        /** Attachment id of the poster. */
        public String coverid = "";
        public String maintext = "";
        public String originallink = "";
        public String serviceurl = "";
        public String status = "0";
        public String pubstarttime = "";
        public String pubendtime = "";
        public String activestarttime = "";
        public String activeendtime = "";
        /** Comma list of attachment ids. */
        public String fileid = "";
        public String approveinfo = "";
    }

    public static class DictItem {
        public String dictcode = "";
        public String dictname = "";
        public String itemcode = "";
        public String itemname = "";
        public String ordernum = "";
    }

    /** An uploaded (or seeded) file; the seed gives the bytes as Base64. */
    public static class Attachment {
        public String fileid = "";
        public String name = "";
        public String contenttype = "application/octet-stream";
        public String biztype = "";
        public String base64;
        public transient byte[] bytes;
    }

    /** The version the upgrade check answers; filename is served by /download/. */
    public static class AppVersion {
        public String appid = "cu";
        public int versioncode;
        public int versiondatacode;
        public String versionname = "";
        public String description = "";
        public String filename = "";
    }

    /** A logged-in agent's token. */
    public static class Session {
        public String token = "";
        public String userid = "";
        /** Millis since the epoch; every call with the token moves it on. */
        public long expires;
    }

    /** The seed file's layout. */
    static class Seed {
        List<Merchant> merchants;
        List<Agent> agents;
        List<Consultation> consultations;
        List<ChatMessage> messages;
        List<Discovery> discoveries;
        List<DictItem> dictionary;
        List<Attachment> attachments;
        List<Attachment> downloads;
        AppVersion version;
    }
}
