/*
 * Declares the int status codes of the short-message purchase package as compile-time constants,
 * sorted by name so adjacent lines rarely hold adjacent values. Every name and value repeats
 * mm.purchasesdk.PurchaseCode, so an int from either class compares equal with the other's fields.
 * The two class names still clash if both are imported by single-type import. As with any constant
 * int, javac inlines the literal into callers, which must be recompiled to see an edited value.
 */
package mm.sms.purchasesdk;

/**
 * CodeList in programming.
 */
public class PurchaseCode {
	/**
	 * APPLYCERT values 210 to 214 lead straight into the CERT values 215 to 223.
	 */
	public static final int APPLYCERT_APP_ERR = 211;
	public static final int APPLYCERT_CONFIG_ERR = 212;
	public static final int APPLYCERT_IMEI_ERR = 210;
	public static final int APPLYCERT_OTHER_ERR = 214;
	public static final int APPLYCERT_VALUE_ERR = 213;
	public static final int AUTH_AP_CER_VERIFY_ERROR = 282;
	public static final int AUTH_AP_CER_VERIFY_SIDSIGNATURE_ERROR = 283;
	public static final int AUTH_CERT_LIMIT = 280;
	public static final int AUTH_CHECK_FAILED = 279;
	public static final int AUTH_CREDIT_RATING_TOO_LOW = 285;
	public static final int AUTH_CSSP_BUSY = 249;
	public static final int AUTH_DYQUESTION_ENCRYPT_ERROR = 281;
	public static final int AUTH_DYQUESTION_FAIL = 262;
	public static final int AUTH_FORBIDDEN = 245;
	public static final int AUTH_FORBID_CHECK_CERT = 267;
	public static final int AUTH_FORBID_ORDER = 268;
	public static final int AUTH_FROZEN = 246;
	public static final int AUTH_INSUFFICIENT_BALANCE = 284;
	public static final int AUTH_INSUFFICIENT_FUNDS = 271;
	public static final int AUTH_INVALID_APP = 255;
	public static final int AUTH_INVALID_ORDERCOUNT = 266;
	public static final int AUTH_INVALID_SIDSIGN = 258;
	public static final int AUTH_INVALID_SIGN = 257;
	public static final int AUTH_INVALID_USER = 254;
	public static final int AUTH_LICENSE_ERROR = 256;
	public static final int AUTH_LIMIT = 277;
	public static final int AUTH_NOORDER = 240;
	public static final int AUTH_NOT_DOWNLOAD = 269;
	public static final int AUTH_NOT_FOUND = 244;
	public static final int AUTH_NO_ABILITY = 259;
	public static final int AUTH_NO_APP = 260;
	public static final int AUTH_NO_AUTHORIZATION = 248;
	public static final int AUTH_NO_BUSINESS = 264;
	public static final int AUTH_NO_DYQUESTION = 253;
	public static final int AUTH_NO_PICODE = 265;
	/**
	 * 104 / 100 = 1, so this AUTH code groups with the _OK codes rather than with the AUTH errors.
	 */
	public static final int AUTH_OK = 104;
	public static final int AUTH_OTHER_ERROR = 250;
	public static final int AUTH_OVER_COMSUMPTION = 270;
	public static final int AUTH_OVER_LIMIT = 274;
	public static final int AUTH_PARAM_ERROR = 276;
	public static final int AUTH_PARSE_FAIL = 241;
	public static final int AUTH_PAYCODE_ERROR = 247;
	public static final int AUTH_PRODUCT_ERROR = 273;
	public static final int AUTH_PWD_DISMISS = 278;
	public static final int AUTH_SDK_ERROR = 263;
	public static final int AUTH_STATICMARK_DECRY_FAILED = 251;
	public static final int AUTH_STATICMARK_FIALED = 243;
	public static final int AUTH_STATICMARK_VERIFY_FAILED = 252;
	public static final int AUTH_TIME_LIMIT = 261;
	public static final int AUTH_TRADEID_ERROR = 272;
	public static final int AUTH_USERINFO_CLOSE = 275;
	public static final int AUTH_VALIDATE_FAIL = 242;
	/**
	 * BILL uses 400 to 435, with 407 left unnamed. Integer division by 100 puts BILL and UNSUB
	 * together (435 / 100 = 4, 460 / 100 = 4), so telling them apart needs a split at 460.
	 */
	public static final int BILL_CANCEL_FAIL = 401;
	public static final int BILL_CERT_LIMIT = 432;
	public static final int BILL_CHECKCODE_ERROR = 403;
	public static final int BILL_CSSP_BUSY = 406;
	public static final int BILL_DIALOG_SHOWERROR = 402;
	public static final int BILL_DYMARK_CREATE_ERROR = 400;
	public static final int BILL_DYMARK_ERROR = 411;
	public static final int BILL_FORBID_ORDER = 429;
	public static final int BILL_IAP_UPDATE = 435;
	public static final int BILL_INSUFFICIENT_FUNDS = 428;
	public static final int BILL_INTERNAL_FAIL = 421;
	public static final int BILL_INVALID_APP = 409;
	public static final int BILL_INVALID_CERT = 431;
	public static final int BILL_INVALID_ORDERCOUNT = 417;
	public static final int BILL_INVALID_SESSION = 405;
	public static final int BILL_INVALID_SIDSIGN = 413;
	public static final int BILL_INVALID_SIGN = 412;
	public static final int BILL_INVALID_USER = 408;
	public static final int BILL_LICENSE_ERROR = 410;
	public static final int BILL_NO_ABILITY = 414;
	public static final int BILL_NO_APP = 415;
	public static final int BILL_NO_BUSINESS = 419;
	public static final int BILL_NO_ORDER = 434;
	public static final int BILL_ORDERED = 433;
	public static final int BILL_OVER_COMSUMPTION = 423;
	public static final int BILL_OVER_LIMIT = 424;
	public static final int BILL_PARAM_ERROR = 426;
	public static final int BILL_PWD_DISMISS = 430;
	public static final int BILL_PW_FAIL = 404;
	public static final int BILL_SDK_ERROR = 418;
	public static final int BILL_SMSCODE_ERROR = 420;
	public static final int BILL_THIRDTYPE_PAY = 422;
	public static final int BILL_TRADEID_ERROR = 425;
	public static final int BILL_UNDEFINED_ERROR = 416;
	public static final int BILL_USERINFO_CLOSE = 427;
	/**
	 * These CERT codes are ordered here by name but actually run from 215 to 223.
	 */
	public static final int CERT_EXCEPTION = 221;
	public static final int CERT_IAP_UPDATE = 223;
	public static final int CERT_IMSI_ERR = 218;
	public static final int CERT_NETWORK_FAIL = 219;
	public static final int CERT_PKI_ERR = 216;
	public static final int CERT_PUBKEY_ERR = 217;
	public static final int CERT_REQUEST_CANCEL = 222;
	public static final int CERT_SMS_ERR = 220;
	/**
	 * The CETRT spelling sorts this 215 entry last among the CERT names.
	 */
	public static final int CETRT_SID_ERR = 215;
	public static final int COPYRIGHT_NOTFOUND_ERR = 231;
	public static final int COPYRIGHT_PARSE_ERR = 230;
	public static final int COPYRIGHT_PROTOCOL_ERR = 232;
	public static final int COPYRIGHT_VALIDATE_FAIL = 233;
	/**
	 * 105 is the highest of the six _OK codes, which fill 100 to 105 with no gap.
	 */
	public static final int GET_INFO_OK = 105;
	/**
	 * Init successfully
	 */
	public static final int INIT_OK = 100;
	/**
	 * 118 falls in the general block from 110 to 121, which has a name for every value.
	 */
	public static final int INVALID_SIDSIGN_ERR = 118;
	/**
	 * 200 is the only named value from 200 to 209.
	 */
	public static final int LOADCHANNEL_ERR = 200;
	public static final int NETWORKTIMEOUT_ERR = 115;
	public static final int NOGSM_ERR = 114;
	public static final int NOMOREREQUEST_ERR = 116;
	/**
	 * 110 opens the general error block; no value between 106 and 109 has a name.
	 */
	public static final int NONE_NETWORK = 110;
	public static final int NOTINIT_ERR = 113;
	public static final int NOT_CMCC_ERR = 111;
	/**
	 * Payment successfully
	 */
	public static final int ORDER_OK = 102;
	public static final int PARAMETER_ERR = 112;
	public static final int PROTOCOL_ERR = 119;
	/**
	 * QUERY errors fill 500 to 514 completely and are the highest values in the class.
	 */
	public static final int QUERY_CSSP_BUSY = 504;
	public static final int QUERY_FROZEN = 500;
	public static final int QUERY_IAP_UPDATE = 514;
	public static final int QUERY_INVALID_APP = 507;
	public static final int QUERY_INVALID_SIDSIGN = 510;
	public static final int QUERY_INVALID_SIGN = 509;
	public static final int QUERY_INVALID_USER = 506;
	public static final int QUERY_LICENSE_ERROR = 508;
	public static final int QUERY_NOT_FOUND = 501;
	public static final int QUERY_NO_ABILITY = 511;
	public static final int QUERY_NO_APP = 512;
	public static final int QUERY_NO_AUTHORIZATION = 503;
	/**
	 * QUERY_OK at 101 lies far from the QUERY errors, so a check such as code >= 500 excludes it.
	 */
	public static final int QUERY_OK = 101;
	public static final int QUERY_OTHER_ERROR = 505;
	public static final int QUERY_PAYCODE_ERROR = 502;
	public static final int QUERY_TIME_LIMIT = 513;
	/**
	 * 121 is the top of the general block.
	 */
	public static final int RESPONSE_ERR = 121;
	public static final int SDK_RUNNING = 120;
	/**
	 * Unknown error
	 */
	public static final int UNKNOWN_ERR = 0;
	/**
	 * UNSUB errors cover 460 to 470; UNSUB_OK alone lies outside that block, at 103.
	 */
	public static final int UNSUB_CSSP_BUSY = 463;
	public static final int UNSUB_IAP_UPDATE = 470;
	public static final int UNSUB_INTERNAL_ERROR = 469;
	public static final int UNSUB_INVALID_USER = 464;
	public static final int UNSUB_LICENSE_ERROR = 465;
	public static final int UNSUB_NOT_FOUND = 468;
	public static final int UNSUB_NO_ABILITY = 466;
	public static final int UNSUB_NO_APP = 467;
	public static final int UNSUB_NO_AUTHORIZATION = 461;
	public static final int UNSUB_OK = 103;
	public static final int UNSUB_PAYCODE_ERROR = 460;
	/**
	 * References must keep the double underscore exactly as written.
	 */
	public static final int UNSUB__FROZEN = 462;
	/**
	 * 300 is the only value named from 286 to 399.
	 */
	public static final int UNSUPPORT_ENCODING_ERR = 300;
	/**
	 * Despite the XML prefix, 117 sits among the general codes at 110 to 121.
	 */
	public static final int XML_EXCPTION_ERROR = 117;
}
