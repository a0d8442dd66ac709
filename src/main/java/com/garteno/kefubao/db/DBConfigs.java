/*
 * Holds the file name, version and script folder of the app's main SQLite database, plus the table
 * and column names of its user, merchant and dictionary tables. BaseSQLite joins DB_PATH with a
 * script name to find assets such as schema/schema.sql, and passes DBNAME and DATABASE_VERSION to
 * SQLiteOpenHelper. Raising DATABASE_VERSION from 1 to 2 makes onUpgrade run schema/update1_2.sql.
 */
package com.garteno.kefubao.db;

/**
 * “数据库常量” （缓存）
 */

public class DBConfigs {

    /**
     * 数据库配置文件路径
     */
    public final static String DB_PATH = "schema";
    /**
     * 数据库名称
     */
    public final static String DBNAME = "kefubaodata.sqlite";
    /**
     * 数据库版本
     */
    public final static int DATABASE_VERSION = 1;

    /**
     * These inner classes hold only compile-time constants, so DBConfigs.User.TABLE_NAME_USER can
     * be read without any instance; the tables themselves come from the schema scripts, not from
     * these strings.
     */
    public class User {
        public final static String TABLE_NAME_USER = "user";// 用户信息表

        public final static String TABLE_COLUMN_IMACCT = "imacct";// IM账号
        public final static String TABLE_COLUMN_USERID = "userid";// 用户编号
        public final static String TABLE_COLUMN_NICKNAME = "nickname";// 客户昵称
        public final static String TABLE_COLUMN_HEADID = "headid";// 头像编号
        public final static String TABLE_COLUMN_HEADURL = "headurl";// 头像URL
        public final static String TABLE_COLUMN_MERCHANTID = "merchantid";// 商户
        public final static String TABLE_COLUMN_LEVEL = "level";// App级别
        public final static String TABLE_COLUMN_TOKEN = "token";// 令牌
        public final static String TABLE_COLUMN_SERVNUM = "servnum";// 服务数量
        public final static String TABLE_COLUMN_LOCATNAME = "locatname";// 所在地-名称
        public final static String TABLE_COLUMN_ADDRESS = "address";// 客户地址
        public final static String TABLE_COLUMN_LATITUDE = "latitude";//所在地-纬度
        public final static String TABLE_COLUMN_LONGITUDE = "longitude";//所在地-经度
        /**
         * This column holds both coordinates in one value, alongside the separate latitude and
         * longitude columns.
         */
        public final static String TABLE_COLUMN_LOCATION = "location";// 所在地位置(经纬度)
        public final static String TABLE_COLUMN_ISADMIN = "isadmin";// 是否管理员
        /**
         * IM credentials (imacct, impwd) and the token are stored in this table next to the
         * profile fields.
         */
        public final static String TABLE_COLUMN_IMPWD = "impwd";// IM密码

    }

    public class Merchant {
        /**
         * Named TABLE_NAME rather than TABLE_NAME_MERCHANT like the other two classes; several
         * columns here (merchantid, address, level, locatname, latitude, longitude, location)
         * repeat User's names with the same strings.
         */
        public final static String TABLE_NAME = "merchant";//商户信息表

        public final static String TABLE_COLUMN_MERCHANTID = "merchantid";//商户编号
        public final static String TABLE_COLUMN_PARENT_MERCHANTID = "parentmerchantid";//上级商户
        public final static String TABLE_COLUMN_MERNAME = "mername";//商户名称
        public final static String TABLE_COLUMN_MERPIC = "merpic";//商户图片
        public final static String TABLE_COLUMN_PROFILE = "profile";//简介
        public final static String TABLE_COLUMN_PHONE = "phone";//联系手机
        public final static String TABLE_COLUMN_TEL = "tel";//固定电话
        public final static String TABLE_COLUMN_ADDRESS = "address";//地址
        public final static String TABLE_COLUMN_LEVEL = "level";// App级别
        public final static String TABLE_COLUMN_LOCATNAME = "locatname";// 所在地-名称
        public final static String TABLE_COLUMN_LATITUDE = "latitude";//所在地-纬度
        public final static String TABLE_COLUMN_LONGITUDE = "longitude";//所在地-经度
        public final static String TABLE_COLUMN_LOCATION = "location";// 所在地位置(经纬度)
        public final static String TABLE_COLUMN_BUSIHOURS = "busihours";//营业时间
        public final static String TABLE_COLUMN_DISTANCE = "distance";//附近商户距离

    }

    public class Dictitem {

        public final static String TABLE_NAME_DICTITEM = "dictitem";// 字典项表

        public final static String TABLE_COLUMN_DICTCODE = "dictcode";// 字典编号
        public final static String TABLE_COLUMN_DICTNAME = "dictname";// 字典名称
        /**
         * A dictionary entry is identified by dictcode together with itemcode, and ordernum gives
         * the order of items within a dictionary.
         */
        public final static String TABLE_COLUMN_ITEMCODE = "itemcode";// 字典项编号
        public final static String TABLE_COLUMN_ITEMNAME = "itemname";// 字典项名称
        public final static String TABLE_COLUMN_ORDERNUM = "ordernum";// 顺序号
    }

}
