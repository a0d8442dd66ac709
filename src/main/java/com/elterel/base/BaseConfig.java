package com.elterel.base;

/**
 * 服务器地址，全部由 SERVER 一项推出
 */
public class BaseConfig {

    public static String SERVER;
    public static String URL;
    public static String API_URL;
    public static String ATTACH_URL;
    public static String UPLOAD_URL;
    public static String UPGRADE_URL;

    static {
        setServer(System.getProperty("kefubao.server", "http://localhost:8080/"));
    }

    /**
     * 设置服务器地址(如 http://10.0.2.2:8080/)，并重新推出其余地址
     */
    public static void setServer(String server) {
        SERVER = server.endsWith("/") ? server : server + "/";
        URL = SERVER;
        API_URL = "api";
        ATTACH_URL = SERVER + "attach";
        UPLOAD_URL = SERVER + "upload";
        UPGRADE_URL = SERVER + "upgrade";
    }
}
