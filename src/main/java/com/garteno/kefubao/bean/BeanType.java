/*
 * Groups the codes exchanged with the server: auth error, channel, login, upload, role,
 * certification, service status, consult type, rating and message type. Only the auth error codes
 * are private; a static initializer copies them into the public ERRORS set, so a response code can
 * be tested with one contains call. Several groups reuse the same values, such as "10" for
 * TYPE_LOGIN_NORMAL, TYPE_STATUE_WAITING_SERVICE and TYPE_STATUS_SERVICE_IN. Likewise "1001" is
 * both ERROR_AUTH_NO_LOGIN and TYPE_UPLOAD_ID_CARD_UP, so a code only has meaning next to the
 * field it came from.
 */
package com.garteno.kefubao.bean;

import java.util.HashSet;
import java.util.Set;

public class BeanType {
    /**
     * Kept private, so outside code sees these only through ERRORS; a new auth code needs both a
     * constant here and an ERRORS.add line below.
     */
    private static final String ERROR_AUTH_NO_LOGIN = "1001";// 未登录
    private static final String ERROR_AUTH_TOKEN = "1002";// token错误
    private static final String ERROR_AUTH_LONG_TIME = "1003";// token过期
    private static final String ERROR_AUTH_LOGIN_IN_OTHER = "1004";// 账户登录在其它设备
    /***********************************************************************************************
     * 服务异常标记
     **********************************************************************************************/
    public static Set<String> ERRORS = new HashSet<>();

    static{
        // Runs once when the class loads, so ERRORS is filled before any code can read it; HashSet
        // drops duplicates, so repeating a code still leaves four entries.
        ERRORS.add(ERROR_AUTH_NO_LOGIN);
        ERRORS.add(ERROR_AUTH_TOKEN);
        ERRORS.add(ERROR_AUTH_LONG_TIME);
        ERRORS.add(ERROR_AUTH_LOGIN_IN_OTHER);
    }

    /***********************************************************************************************
     * 请求渠道标识
     **********************************************************************************************/
    public static final String TYPE_CHANNEL_WECHAT = "0";
    /**
     * Channel codes are the single digits 0 to 3 and share values with the role and certification
     * codes below; for example "1" is also TYPE_ROLE_CONSULT.
     */
    public static final String TYPE_CHANNEL_ANDROID = "1";
    public static final String TYPE_CHANNEL_IOS = "2";
    public static final String TYPE_CHANNEL_H5 = "3";
    /**
     * 登录类型 按键登录为10
     */
    public static final String TYPE_LOGIN_NORMAL = "10";
    /***********************************************************************************************
     * 上传
     **********************************************************************************************/
    public static final String TYPE_UPLOAD_ERROR_FILE = "9002"; // 上传崩溃日志
    /**
     * Upload kinds are told apart only by these strings: general uploads use the 9000 range, while
     * the head image and certification photos use 1xxx codes in pairs, with xx01 for the front and
     * xx02 for the back.
     */
    public static final String TYPE_UPLOAD_FILE = "9001"; // 上传文件
    public static final String TYPE_UPLOAD_USERHEAD = "1201"; // 上传用户头像
    //认证上传 role_check_type 身份 1：客服，2：法律顾问， 3：用户
    public static final String TYPE_UPLOAD_ID_CARD_UP = "1001";//正面照
    public static final String TYPE_UPLOAD_ID_CARD_DOWN = "1002";//反面照
    public static final String TYPE_UPLOAD_WORKERS_CARD_UP = "1101";//工作证正面照
    public static final String TYPE_UPLOAD_WORKERS_CARD_DOWN = "1102";//工作证反面照
    public static final String TYPE_UPLOAD_USER_CARD_UP="1301";//用户认证正面照
    public static final String TYPE_UPLOAD_USER_CARD_DOWN="1302";//用户认证反面照

    /***********************************************************************************************
     * 角色相关
     **********************************************************************************************/
    public static final String TYPE_ROLE_CONSULT = "1"; // 注册用户类型-咨询用户
    /**
     * Only these two role values exist here; the existing comment notes that the server side calls
     * the service role an expert.
     */
    public static final String TYPE_ROLE_SERVICE = "2"; // 注册用户类型-服务用户    后台为专家
    //角色认证状态  1-认证等待，2-认证审核中，3-认证通过，4-认证审核不通过
    public static final String TYPE_STATUS_ROLE_CERTIFIED_WAITING = "1";
    /**
     * Certification states run 1 to 4 in order: waiting, under review, then passed or failed as
     * the two end states.
     */
    public static final String TYPE_STATUS_ROLE_CERTIFYING = "2";
    public static final String TYPE_STATUS_ROLE_CERTIFIED_SUCCESS = "3";
    public static final String TYPE_STATUS_ROLE_CERTIFIED_FAILURE = "4";
    /***********************************************************************************************
     * 服务状态标识
     **********************************************************************************************/
    // 咨询用户/服务用户通用状态
    public static final String TYPE_STATUE_WAITING_SERVICE = "10"; // 待服务
    /**
     * The TYPE_STATUE_* codes trace a consult's life cycle (10 waiting, 20 in service, 30 done, 40
     * requeued) and match ConsultObject.status. The TYPE_STATUS_SERVICE_* codes are a separate
     * friend-list scale, where 10 to 12 are active sub-states and 20 to 22 are ended ones, so "20"
     * means in service on one scale and ended on the other.
     */
    public static final String TYPE_STATUE_COUNSELING = "20"; // 服务中
    public static final String TYPE_STATUE_CONSULTING_END = "30"; // 服务完成
    public static final String TYPE_STATUE_RE_WAITING = "40"; // 重新排队
    public static final String TYPE_STATUS_SERVICE_IN="10";//咨询中-好友列表
    public static final String TYPE_STATUS_SERVICE_WAITING="11";//等待中-好友列表
    public static final String TYPE_STATUS_SERVICE_IGNORE="12";//忽略中-好友列表
    public static final String TYPE_STATUS_SERVICE_END="20";//服务结束（好友列表）
    public static final String TYPE_STATUS_SERVICE_END_TRANSFER="21";//转接申请（好友列表）
    public static final String TYPE_STATUS_SERVICE_END_BACK="22";//转接申请回退（好友列表）
    // 咨询用户状态
    public static final String TYPE_CONSULT_NATURE_ONE = "1"; // 一次咨询
    /**
     * These are the values held in ConsultObject.consultnature.
     */
    public static final String TYPE_CONSULT_NATURE_MORE = "2"; // 多次咨询

    /***********************************************************************************************
     * 业务类型
     **********************************************************************************************/
    /*
     * consulttype	咨询类型 	00-快速咨询 ，系统默认分配给有空闲的法律顾问
		01 - 信用卡
		02 - 信用贷款
		03 - 理财
		04-大方向
     */
    public static final String TYPE_CONSULT_QUICK = "00";
    /**
     * Consult types are two-digit strings, so the leading zero counts: compare with equals, where
     * "01" and "1" are different codes.
     */
    public static final String TYPE_CONSULT_CREDITCARD = "01";
    public static final String TYPE_CONSULT_CREDIT = "02";
    public static final String TYPE_CONSULT_FINANCIAL = "03";
    public static final String TYPE_CONSULT_DIRECTION = "04";
    /*
     * 10 - 快速服务
		11 - 信用卡
		12 - 信用贷款
		13 - 理财
     */
    public static final String TYPE_SERVICE_QUICK = "10";
    /**
     * Service types 10 to 13 mirror consult types 00 to 03 shifted by ten; the direction type 04
     * has no service counterpart.
     */
    public static final String TYPE_SERVICE_CREDITCARD = "11";
    public static final String TYPE_SERVICE_CREDIT = "12";
    public static final String TYPE_SERVICE_FINANCIAL = "13";
    /***********************************************************************************************
     * 服务评分
     **********************************************************************************************/
    public static final String TYPE_HAD_COMMNET="1";//已评价
    /**
     * The rating flag is the string "1" or "0", so compare it with equals rather than reading it
     * as a boolean.
     */
    public static final String TYPE_NO_COMMNET="0";//未评价

    /***********************************************************************************************
     * 消息类型type
     **********************************************************************************************/
    public static final int MSG_TYPE_WAITING_SERVICE = 101; // 待服务
    /**
     * Message types are ints, unlike every other code in this class, and run 101 to 106 in the
     * order a consult moves: waiting, assigned, transferred, evaluation invited, ended, evaluation
     * ended.
     */
    public static final int MSG_TYPE_CONSULT_TAKEN = 102; // 咨询分配
    public static final int MSG_TYPE_CONSULT_TRAN = 103; // 咨询转接
    public static final int MSG_TYPE_INVITE_EVAL = 104; // 发送评估
    public static final int MSG_TYPE_CONSULT_END = 105; // 结束咨询
    public static final int MSG_TYPE_CONSULT_END_EVAL = 106; // 评估结束

    /***********************************************************************************************
     * 超管透传消息标识
     **********************************************************************************************/
    public static final String ADMIN_IM="admin";
}
