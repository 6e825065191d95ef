package app.util;

/**
 * Codes are two-digit strings. CODE_07 and CODE_07_ALT are both "07", and CODE_08 and CODE_08_ALT
 * are both "08", so their values cannot be told apart.
 */
public class AuthConstants {
        // Auth device const
        public static final String FP_AUTH = "FP-AUTH";  // FP Auth
        public static final String OT_AUTH = "OT-AUTH"; // OTP Auth

        // Auth device const
        public static final String IR_AUTH = "IR-AUTH"; // IRIS Auth
        public static final String FC_AUTH = "FC-AUTH";

        // EKyc device const
        public static final String FP_EKYC = "FP-EKYC";  // FP Ekyc
        public static final String OT_EKYC = "OT-EKYC"; // OTP Ekyc

    // EKyc device const
    public static final String IR_EKYC = "IR-EKYC"; // IRIS Ekyc
    /**
     * Every device constant follows the pattern "XX-AUTH" or "XX-EKYC".
     */
    public static final String FC_EKYC = "FC-EKYC";

    public static final String CODE_08 = "08"; // Fp Code
    public static final String CODE_07 = "07";
    // Auth Code Const
    public static final String CODE_01 = "01"; // aadhar
    public static final String CODE_02 = "02"; // uid
    public static final String CODE_03 = "03"; // mobile
    public static final String CODE_04 = "04"; // vid

    // EKYC Code Const
    public static final String CODE_05 = "05"; // aadhar
    public static final String CODE_06 = "06"; // fpId
    public static final String CODE_07_ALT = "07"; // iris
    public static final String CODE_08_ALT = "08"; // biokyc


    // Missed Code Const
    public static final String CODE_09 = "09"; // Missed

    // Version const
    public static final String VERSION_PREFIX = "V";
    /**
     * VERSION_PREFIX followed by three digits.
     */
    public static final String VERSION_CODE = "V001";
}
