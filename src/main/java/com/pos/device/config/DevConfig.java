package com.pos.device.config;

import java.util.List;

/**
 * Device config
 */
public class DevConfig {

    // PCI支持的模块列表
    /** PCI支持的模块列表 - 指纹 */
    public static final String FINGERPRINT_READER = "fingerprint";
    /** PCI支持的模块列表 - USB设备客户端 */
    public static final String USBD = "usbd";
    /** PCI支持的模块列表 - USB HOST */
    public static final String USBH = "usbh";
    /** PCI支持的模块列表 - 磁条卡 */
    public static final String MAGCARD_READER = "msr";
    /** PCI支持的模块列表 - 键盘 */
    public static final String KEYBOARD = "keyboard";
    /** PCI支持的模块列表 - IC卡 */
    public static final String ICC_READER = "ic";
    /** PCI支持的模块列表 - 打印机 */
    public static final String PRINTER = "printer";
    /** PCI支持的模块列表 - 射频卡 */
    public static final String PICC_READER = "nfc";
    /** PCI支持的模块列表 - SAM卡座 */
    public static final String SAM_SLOT = "sam";
    /** PCI支持的模块列表 - SIM卡座 */
    public static final String SIM_SLOT = "2sim";
    /** PCI支持的模块列表 - 触摸屏 */
    public static final String TOUCHSCREEN = "touchscreen";
    /** PCI支持的模块列表 - 摄像模块 */
    public static final String CARMERA = "camera";
    /** PCI支持的模块列表 - BARCODE扫描功能 */
    public static final String BAR_SCANNER = "barscanner";
    /** PCI支持的模块列表 - 充电 */
    public static final String BATTERY = "battery";
    /** PCI支持的模块列表 - GPS */
    public static final String GPS = "gps";
    /** PCI支持的模块列表 - UART口 */
    public static final String UART = "uart";
    /** PCI支持的模块列表 - WiFi */
    public static final String WIFI = "wifi";
    /** PCI支持的模块列表 - 以太网 */
    public static final String LAN = "lan";
    /** PCI支持的模块列表 - 蓝牙 */
    public static final String BLUETOOTH = "bluetooth";
    /** PCI支持的模块列表 - Modem */
    public static final String MODEM = "modem";
    /** PCI支持的模块列表 - TF卡卡槽 */
    public static final String TF_CARD = "tf";
    /** PCI支持的模块列表 - WIRELESS */
    public static final String WIRELESS = "wireless";
    /** PCI支持的模块列表 - Tools */
    public static final String TOOLS = "Tools";

    /** PCI支持的模块列表 - 原先的OTG接口 */
    public static final String USBO = "usbo";

    /**
     * Retrieval the device Serial Number
     * @return serial number
     *
     */
    public static String getSN() {
        // Like every member of this class, this is static, so device data is read without
        // constructing DevConfig.
        throw new RuntimeException();
    }

    /**
     * Retrieval the device Product Number
     * @return product number
     *
     */
    public static String getPN() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device UnionpayHSN
     * @return UnionpayHSN
     *
     */
    public static String getUnionpayHSN() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device machine version
     * @return machine version
     *
     */
    public static String getMachine() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device Hardware Version
     * @return Hardware-version
     *
     */
    public static String getHardwareVersion() {
        throw new RuntimeException();
    }

    /**
     * Retrieval all the module list of this device
     * @return list of Module
     *
     */
    public static List<Module> getModules() {
        throw new RuntimeException();
    }

    /**
     * 通过制定的模块名，模块的信息
     * @param name see {@link #FINGERPRINT_READER } etc.
     * @return {@link Module}
     *
     */
    public static Module getModuleByName(String name) {
        // Pass one of the module name constants above rather than a typed literal, because their
        // values are not uniform. TOOLS is "Tools" with a capital letter, and SIM_SLOT is "2sim".
        throw new RuntimeException();
    }

    /**
     * Retrieval the device SP Version
     * @return SP-version
     *
     */
    public static String getSPVersion() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device Procedure Number
     * @return Procedure-number
     *
     */
    public static String getProcedureNumber() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device Firmware Version
     * @return Firmware-version
     *
     */
    public static String getFirmwareVersion() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device PCI Firmware Version
     * @return PCI-firmware-version
     *
     */
    public static String getPCIFirmwareVersion() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device SecureCPUID
     * @return secure-cpuid
     *
     */
    public static long getSecureCPUID() {
        // Unlike the other identifiers here, SecureCPUID is returned as a long, not a String.
        throw new RuntimeException();
    }

    /**
     * Retrieval the device Firmware Platform
     * @return Firmware-platform
     *
     */
    public static String getFirmwarePlatform() {
        throw new RuntimeException();
    }

    /**
     * Retrieval the device EMV version
     * @return emv-version
     *
     */
    public static String getEmvVersions() {
        throw new RuntimeException();
    }

    /**
     * This method is used to write customer logo or information to key_device block area.
     * @param imgPath the path of customer personalised image, define max size below. image width: 800, height:
     *                450. maximum image size is 2M
     * @return <li>0: success <li>other: fail
     *
     */
    public static int writeSplashDevice(String imgPath) {
        throw new RuntimeException();
    }

    /**
     * This method is used to write boot or shutdown animation to key_device block area.
     * @param mp4Path the mp4 file path
     * @param firePath 客制化属性内容，走配置文件，若是固化在厂家不割接的机器，可以不传
     * @return 0, success<br>
     * -1, file not found<br>
     * -2, file size > 64K<br>
     * -3, not support this function<br>
     *
     */
    public static int writeBootOrShutAnimation(String mp4Path, String firePath) {
        throw new RuntimeException();
    }

    /**
     * 设置保留属性
     * @param key property key
     * @param pn Product Number
     */
    public static boolean setReservedProperty(String key, String pn) {
        throw new RuntimeException();
    }

    /**
     * Mifare卡启动pos状态下，保存的pn值
     */
    public static String getReservedProperty(String key) {
        throw new RuntimeException();
    }

    /**
     * NAME and ID are computed once, when CUSTOMER is first initialized, by the private getters
     * below. If either getter throws, that first access fails with ExceptionInInitializerError,
     * and any later access to CUSTOMER fails with NoClassDefFoundError.
     */
    public static class CUSTOMER {
        // 客制化名称
        public static final String NAME = getCustomerName();
        // 客制化ID
        public static final String ID = getCustomerID();

        // 注意：除非是内部特殊情况，否则请不要调用此处的方法
        private static String getCustomerName() {
            throw new RuntimeException();
        }

        /**
         * Both getters are private and run only from the static initializers above, so NAME and ID
         * never change after class initialization.
         */
        private static String getCustomerID() {
            throw new RuntimeException();
        }
    }

    /**
     * This is a compile-time String constant, so callers get its value inlined and must be
     * recompiled if it changes. The same holds for the module name constants above.
     */
    public static final String KEY_CUSTOMIZED_SN = "customized_sn";
}
