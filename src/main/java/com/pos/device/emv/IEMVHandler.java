package com.pos.device.emv;

import com.pos.device.SDKException;

/**
 * EMV Module
 *
 */
public interface IEMVHandler {

    /** 错误码:错误的数据（NULL）*/
    public static final int EMV_ERRNO_INVAL     = 0x0800;
    /** 错误码：内存错误 */
    public static final int EMV_ERRNO_NOMEM     = 0x0801;
    /** 错误码：空数据 */
    public static final int EMV_ERRNO_NODATA    = 0x0802;
    /** 错误码：错误的日期 */
    public static final int EMV_ERRNO_DATE      = 0x0803;
    /** 错误码：校验和错误 */
    public static final int EMV_ERRNO_CHECKSUM  = 0x0804;
    /** 错误码：过期 */
    public static final int EMV_ERRNO_EXPRIED   = 0x0805;
    /** 错误码： TLV 错误 */
    public static final int EMV_ERRNO_TLV       = 0x0806;
    /** 错误码：未知tag */
    public static final int EMV_ERRNO_UNKNOWN_TAG   = 0x0807;
    /** 错误码：已经存在 */
    public static final int EMV_ERRNO_EXISTED   = 0x0808;
    /** 错误码：长度无效 */
    public static final int EMV_ERRNO_LEN       = 0x0809;
    /** 错误码：pin错误, 在 {@link PinCallback} 中使用 */
    public static final int EMV_ERRNO_PIN       = 0x080a;
    /** 错误码：key错误，在 {@link PinCallback} 中使用  */
    public static final int EMV_ERRNO_KEY       = 0x080b;
    /** 错误码：数据错误 ，在 {@link PinCallback} 中使用  */
    public static final int EMV_ERRNO_DATA      = 0x080d;
    /** 错误码：sw错误 */
    public static final int EMV_ERRNO_SW        = 0x080c;
    /** 错误码：卡片锁定 */
    public static final int EMV_ERRNO_CARD_BLOCKED  = 0x080e;
    /** 错误码：应用锁定 */
    public static final int EMV_ERRNO_APP_BLOCKED   = 0x080f;
    /** 错误码：没有合适的应用 */
    public static final int EMV_ERRNO_NO_APP    = 0x0810;
    /** 错误码：cancel */
    public static final int EMV_ERRNO_CANCEL    = 0x0811;
    /** 错误码：交易拒绝 */
    public static final int EMV_ERRNO_DECLINE   = 0x0815;
    /**
     * 错误码：terminal action analysis 第二次需要在线处理，perform online pin
     */
    public static final int EMV_ERRNO_FORCE_ACCEPTED = 0x0816;
    /** 错误码：第一次 Generate AC 请求在线处理但是未执行 */
    public static final int EMV_ERRNO_ONLINE_ERROR = 0x0817;
    /** 错误码：第一次 Generate AC 请求在线处理并且超时 */
    public static final int EMV_ERRNO_ONLINE_TIMEOUT = 0x0818;
	/** 错误码：Don't approve service */
    public static final int EMV_ERRNO_SERVICE_NOT_ALLOWED = 0x0819;

    /**
     * Application不可用
     */
    public static final int EMV_ERRNO_NO_ACCEPTED = 0x0812;
    /**
     * PIN被锁定
     */
    public static final int EMV_ERRNO_PIN_BLOCKED = 0x0813;
    /**
     * EMV处理返回走界面流程，直接跳出EMV处理流程,由终端自行处理后续流程
     */
    public static final int EMV_ERRNO_BYPASS_PIN = 0x0814;

    /** EMV内核类型掩码 */
    static final int KERNEL_TYPE_MASK   = 0x000000FF;
    /** PED内核类型掩码 */
    static final int KERNEL_PED_MASK    = 0xFF000000;

    /** EMV标准内核 */
    public static final int KERNEL_TYPE_EMV         = 0x00000000;
    /** PBOC内核 */
    public static final int KERNEL_TYPE_PBOC        = 0x00000001;
    /** VISA内核 */
    public static final int KERNEL_TYPE_VISA        = 0x00000002;
    /** MasterCard内核 */
    public static final int KERNEL_TYPE_MASTERCARD  = 0x00000003;
    /** JCB内核 */
    public static final int KERNEL_TYPE_JCB         = 0x00000004;
    /** AMEX内核 */
    public static final int KERNEL_TYPE_AMEX        = 0x00000005;
    /**
     * Kernel type values 0 through 6 all fit in the low byte selected by KERNEL_TYPE_MASK, and
     * KERNEL_PED_MASK selects the top byte. For example, 0x05000003 & KERNEL_TYPE_MASK is 0x03
     * (MASTERCARD), and 0x05000003 & KERNEL_PED_MASK is 0x05000000. Both masks are public even
     * without the modifier, since interface fields are implicitly public static final.
     */
    public static final int KERNEL_TYPE_NSICC       = 0x00000006;

    /**
     * Enum EMVTransType
     */
    enum EMVTransType
    {
        /** 取现 */
        EMV_CASH        (0x80),
        /** 消费 */
        EMV_GOODS       (0x40),
        /** 服务 */
        EMV_SERVICE     (0x20),
        /** 取现并找零 */
        EMV_CASHBACK    (0x10),
        /** 查询，该值不可与其他值共同设置 */
        EMV_INQUIRY     (0x08),
        /** 转账，该值不可与其他值共同设置 */
        EMV_TRANSFER    (0x04),
        /** 支付，该值不可与其他值共同设置 */
        EMV_PAYMENT     (0x02),
        /** 管理，该值不可与其他值共同设置 */
        EMV_ADMIN       (0x01);

        /**
         * Each constant is a single bit from 0x01 to 0x80, so any combination fits in one byte;
         * EMV_GOODS | EMV_CASHBACK gives 0x50. Per the constant docs, INQUIRY, TRANSFER, PAYMENT
         * and ADMIN must be set alone. The 0x00 default is always replaced by the constructor.
         */
        private int transType = 0x00;

        /**
         * Enum constructors are implicitly private, so the eight constants above are the only
         * values.
         */
        private EMVTransType(int transType)
        {
            this.transType = transType;
        }

        /**
         * Protected on an enum means readable only within com.pos.device.emv, since no outside
         * class can subclass it. Do not use ordinal() in its place: EMV_CASH has ordinal 0 but bit
         * value 0x80.
         */
        protected int getTransType()
        {
            return transType;
        }
    }

    /**
     * EMV initialization listener
     * @param listener EMV initialization
     *
     */
    void setEMVInitCallback(IEMVCallback.EMVInitListener listener);

    /**
     * APDU listener
     * @param listener
     *
     */
    void setApduExchangeCallback(IEMVCallback.ApduExchangeListener listener);

    /**
     * CAPK listener
     * @param listener
     *
     */
    void setCAPKCallback(IEMVCallback.CAPKListener listener);

    /**
     * AID listener
     * @param listener
     *
     */
    void setAIDManagerCallback(IEMVCallback.AIDManagerListener listener);

    /**
     * 软件声明，选择AID，如果不想去选AID和去除候选AID表，直接调用{@link #applicationSelectNoGPO()}
     *
     * @return <br>
     *         {@link SdkResult#EMV_OK} This return value indicates a successful
     *         operation. <br>
     *         {@link SdkResult#EMV_ERR } This means a card response error.<br>
     *         {@link SdkResult#EMV_LINK_ERR} This mean a link error. It may
     *         caused by a removed card, etc<br>
     *         {@link SdkResult#EMV_ARG_ERR} This means the input parameter is
     *         wrong. <br>
     *
     * @throws SDKException
     *
     */
    int applicationSelectNoGPO() throws SDKException;

    /**
     * 软件已选AID情况下，初始化应用数据
     *
     * @return <br>
     *       <b> {@link EmvStatus#EMV_PCI_LINK_ERROR}<br>
     *               1974  错误码：通信错误。<br>
     *        {@link EmvStatus#EMV_PCI_OK} <br>
     *               1975  返回码：成功。<br>
     *        {@link EmvStatus#EMV_PCI_ERROR} <br>
     *               1976  返回码：失败。<br> </b>
     *
     * @throws SDKException
     *
     */
    int readAppData() throws SDKException;

    /**
     * 内核初始化
     * @param param
     * @return <br>
     *    {@link EmvStatus#EMV_PCI_OK} 1975  返回码：成功。<br>
     *    {@link EmvStatus#EMV_PCI_ERROR} 1976  返回码：失败。
     *
     */
    int setCoreInitParameter(CoreParam param);

    /**
     * 获取内核初始化参数
     * @return {@link CoreParam}
     * <br>If the initialisation parameter doesn't enough, a {@link SDKException} will be happened. <br>
     * If the initialisation parameter has not been set, this method will return null. <br>If input
     * parameter is incorrect, this method will return null.
     *
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see SDKError
     *
     */
    CoreParam getCoreInitParameter() throws SDKException;

    /**
     * Set pin bypass info.
     * @param pinBypassAll false, all pin verify<br>
     *        true, bypass pin verify
     *
     */
    void pinBypassAllSet(int pinBypassAll);

    /**
     * Set signature flag
     * @return false, need signature<br>
     *         true, no need signature
     *
     */
    boolean isSignature();

    /**
     * Process restriction, include check app version, service code, effective
     * date, expire date and met() etc..
     *
     */
    void processRestriction() ;

    /**
     * offline data authentication
     * @return <br>
     *         {@link SdkResult#EMV_OK} offline data authentication script
     *         success.<br>
     *         {@link SdkResult#EMV_ERR } offline data authentication script
     *         Failed.<br>
     *         {@link SdkResult#EMV_CAPK_ERR } no CAPK. <br>
     *
     * @throws SDKException
     *
     */
    int offlineDataAuthentication() throws SDKException;

    /**
     * card holder verify
     * @return <br>
     *         {@link SdkResult#EMV_OK} cardholder verify success.<br>
     *         {@link SdkResult#EMV_ERR } cardholder verify failed.<br>
     *         {@link SdkResult#EMV_ARG_ERR} This means the input data is wrong
     *         (NULL parameter). <br>
     *
     * @throws SDKException
     *
     */
    int cardholderVerify() throws SDKException;
    /**
     * if trans offline, save script and enable script command received for ec
     */
    void pbocECenable(boolean ecEnable);
    /**
     * if trans offline, save script result
     * @param smEnable
     */
    void pbocSMenable(boolean smEnable);

    /**
     * if trans offline, execute pboc process check ec available.
     */
    boolean pbocCheckEC();
    /**
     * These EC accessors carry no documented return contract. The three byte[] readers return raw
     * data whose length this interface does not fix, so check the length before indexing.
     * pbocSetECTTL takes the amount as an int.
     */
    int pbocGetECTTL();
    void pbocSetECTTL(int amount);
    byte[] pbocReadECSingleLimit();
    byte[] pbocReadECBalance();
    byte[] pbocReadECBalance9F5D();
    /**
     * terminal risk manage
     * @return  <br>
     *         {@link SdkResult#EMV_OK} terminal risk manage script success.<br>
     *         {@link SdkResult#EMV_ERR } terminal risk manage script Failed.<br>
     *         {@link SdkResult#EMV_DATA_ERR } EMV tag Data error <br>
     *         {@link SdkResult#EMV_NODATA_ERR } EMV tag data missing<br>
     *
     * @throws SDKException
     *
     */
    int terminalRiskManage() throws SDKException;

    /**
     * terminal action analysis
     * @return  <br>
     *         true, terminal action analysis success.<br>
     *         false, terminal action analysis failed.<br>
     *
     * @throws SDKException
     *
     */
    boolean terminalActionAnalysis() throws SDKException;

    /**
     * 联机交易处理
     * @return <br>
     *         true, current transit type is online.<br>
     *         false, current transit type is offline-online.<br>
     *
     * @throws SDKException
     *
     */
    boolean onlineTransaction() throws SDKException;

    /**
     * Get {@link CandidateListApp} list
     * @return list of {@link CandidateListApp}
     * <b> {@link EmvStatus#EMV_PCI_LINK_ERROR}<br>
     *               1974  错误码：通信错误。<br> </b>
     *
     * @throws SDKException
     *
     */
    CandidateListApp[] getCandidateList() throws SDKException;

    /**
     * Get all {@link CandidateApp}
     * @return array of {@link CandidateApp}
     *
     * @throws SDKException
     *
     */
    CandidateApp[] getAllCandidateApps() throws SDKException;

    /**
     * 获取最后一次发送给IC的指令的响应
     * @return SW
     * @throws SDKException
     *
     */
    int getLastIccardSW() throws SDKException;

    /**
     * This method is used to look up EMV log items.
     * @param tag searched Tag array
     * @return tag Data(including Tag)
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see {@link SDKError}
     *
     */
    byte[] getLogItem(byte[] tag) throws SDKException;

    /**
     * add TerminalAidInfo
     * @param terminalInfo {@link TerminalAidInfo}
     * @return <li><b>0:</b> - Function success</li>
     *               <li><b>-1:</b> - Coommunication data error (send error)</li>
     *               <li><b>-2:</b> - Coommunication data error (read error)</li>
     *               <li><b>-3:</b> - PED has not been injected</li>
     *               <li><b>-4:</b> - Failed to be powerd on ICC</li>
     *               <li><b>-5:</b> - Non-compliant IC Card</li>
     *               <li><b>-6:</b> - IC operation was not activated</li>
     *               <li><b>-7:</b> - Data is encrypted and decryption failed</li>
     *               <li><b>-8:</b> - Other errors</li>
     *               <li><b>-9:</b> - Invalid password</li>
     *               <li><b>-10:</b> PIN Block format not defined</li>
     *               <li><b>-11:</b> Command format error</li>
     *               <li><b>-12:</b> Data exception</li>
     *
     */
    int addAidInfo(TerminalAidInfo terminalInfo);

    /**
     * delete TerminalAidInfo by aid
     * @param aid (5~16)
     * @return <li><b>0:</b> - Function success</li>
     *         <li><b>-1:</b> - Coommunication data error (send error)</li>
     *         <li><b>-2:</b> - Coommunication data error (read error)</li>
     *         <li><b>-3:</b> - PED has not been injected</li>
     *         <li><b>-4:</b> - Failed to be powerd on ICC</li>
     *         <li><b>-5:</b> - Non-compliant IC Card</li>
     *         <li><b>-6:</b> - IC operation was not activated</li>
     *         <li><b>-7:</b> - Data is encrypted and decryption failed</li>
     *         <li><b>-8:</b> - Other errors</li>
     *         <li><b>-9:</b> - Invalid password</li>
     *         <li><b>-10:</b> PIN Block format not defined</li>
     *         <li><b>-11:</b> Command format error</li>
     *         <li><b>-12:</b> Data exception</li>
     *
     */
    int deleteAidInfo(byte[] aid);

    /**
     * get TerminalAidInfo nums
     * @return <b>-1</b>: not support<br>
     *         <b>0~255</b>
     *
     */
    int getAidInfoNum();

    /**
     * get TerminalAidInfo by index
     * @param index (0~255)
     * @return if data in or empty. {@link TerminalAidInfo} will return<br>
     *         else {@link SDKException} will be throw
     * @see TerminalAidInfo
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see SDKError
     *
     */
    TerminalAidInfo getAidInfo(int index) throws SDKException;

    /**
     * delete All TerminalAids
     *
     */
    void deleteAllTerminalAids();

    /**
     * add Data Element
     * @param dataObj (Tag, data)
     * @return <li><b>0:</b> - Function success</li>
     *               <li><b>-1:</b> - Coommunication data error (send error)</li>
     *               <li><b>-2:</b> - Coommunication data error (read error)</li>
     *               <li><b>-3:</b> - PED has not been injected</li>
     *               <li><b>-4:</b> - Failed to be powerd on ICC</li>
     *               <li><b>-5:</b> - Non-compliant IC Card</li>
     *               <li><b>-6:</b> - IC operation was not activated</li>
     *               <li><b>-7:</b> - Data is encrypted and decryption failed</li>
     *               <li><b>-8:</b> - Other errors</li>
     *               <li><b>-9:</b> - Invalid password</li>
     *               <li><b>-10:</b> PIN Block format not defined</li>
     *               <li><b>-11:</b> Command format error</li>
     *               <li><b>-12:</b> Data exception</li>
     *
     */
    int setDataElement(byte[] dataObj, byte[] dataVal);

    /**
     * delete Data Element by tag
     * @param tag tag array
     * @return <li><b>0:</b> - Function success</li>
     *               <li><b>-1:</b> - Coommunication data error (send error)</li>
     *               <li><b>-2:</b> - Coommunication data error (read error)</li>
     *               <li><b>-3:</b> - PED has not been injected</li>
     *               <li><b>-4:</b> - Failed to be powerd on ICC</li>
     *               <li><b>-5:</b> - Non-compliant IC Card</li>
     *               <li><b>-6:</b> - IC operation was not activated</li>
     *               <li><b>-7:</b> - Data is encrypted and decryption failed</li>
     *               <li><b>-8:</b> - Other errors</li>
     *               <li><b>-9:</b> - Invalid password</li>
     *               <li><b>-10:</b> PIN Block format not defined</li>
     *               <li><b>-11:</b> Command format error</li>
     *               <li><b>-12:</b> Data exception</li>
     *
     */
    int deleteDataElement(byte[] tag);

    /**
     * check Data Element by tag
     * @param tag tag array
     * @return check result
     *
     */
    int checkDataElement(byte[] tag);

    /**
     * get Data Element
     * @param index tag array
     * @return tag+data's bytes array<br>
     *         {@link SDKException} will be throw if not existed.
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see SDKError
     *
     */
    byte[] getDataElement(byte[] index) throws SDKException;

    /**
     * get specified Data Element, if not exist, get default value instead.
     * @param index tag array
     * @return tag+data's bytes array
     * @throws SDKException {@link SDKError#DATA_ERROR}
     *
     */
    byte[] getDataElementEx(byte[] index) throws SDKException;

    /**
     * init all  data Elements
     */
    void initDataElement();

    /**
     * read Log Record
     * @param index log record index
     * @return 0: success<br>
     *         other: fail
     *
     */
    int readLogRecord(int index);

    /**
     * 返回该终端下的公钥的数量
     * @return <b>-1</b>: not support<br>
     *         <b>0~255</b>
     */
    int getCAPublicKeyNum();

    /**
     * 根据rid和索引获取对应的CAPublicKey
     * @param rid 5~16
     * @param index RID索引，<b>0~255</b>
     * @return if data in or empty. {@link CAPublicKey} will return<br>
     *         else {@link SDKException} will be throw
     * @see CAPublicKey
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see SDKError
     */
    CAPublicKey getCAPublicKey(byte[] rid, int index) throws SDKException;

    /**
     * get the CAPublicKey by index
     * @param index <b>0~255</b>
     * @return if data in or empty. {@link CAPublicKey} will return<br>
     *         else {@link SDKException} will be throw
     * @see CAPublicKey
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see SDKError
     */
    CAPublicKey getCAPubliKeyByNo(int index) throws SDKException;

    /**
     * add CAPublick Key
     * @param publicKey {@link CAPublicKey}
     * @return <li><b>0:</b> - Function success</li>
     *               <li><b>other:</b> - fail</li>
     *
     */
    int addCAPublicKey(CAPublicKey publicKey);

    /**
     * 根据指定的rid和keyID删除CAPublicKey
     * @param rid 5~16bytes
     * @param index 0~255
     * @return <li><b>0:</b> - Function success</li>
     *               <li><b>other:</b> - fail</li>
     *
     */
    int deleteCAPublicKey(byte[] rid, int index);

    /**
     * 删除该终端上所有的CAPublickeys
     *
     */
    void deleteAllCAPublicKeys();

    /**
     * Check whether the aid is in the terminal
     * @param aid aid array
     * @return check result
     *
     */
    int checkAidInTerminal(byte[] aid);

    /**
     * get script result * 1.脚本1: 89\患脑脚本2: 71\72<br> 2.分3种情况，<br> a.仅仅只有脚本1，则直接返回脚本1 b.脚本1与脚本2都有，
     * 则按顺序排列，依次在脚本1之后添加脚本2 c.既没有脚本1也没有脚本2，则返回一个空的TLV<br> <br> 注意：此方法调用时机，
     * 必须是在terminalActionAnalysis方法中调用完内核onlineDecode和offlineDecode任意后
     *
     * @return format<br>
     *         // 格式：[79][脚本结果tag] [len] [脚本结果data]<br>
     *         // 79 01 00 71 0C 71 0A 79 07 32 35 32 42 30 36 AA DF 28 01 00<br>
     *         // 79 01 01 72 09 72 07 86 05 8B 50 C0 91 7D<br>
     *         // 79 02 00 79 02 00 79 07 35 79 93 00 00 00 00 1E<br>
     *         // 如果既没没脚本一也没脚本二时，{@code length == 0}
     *
     */
    byte[] getScriptResult();

    /**
     * read Log Data
     * @return log data
     * @throws SDKException
     *
     */
    byte[] readLogECAll() throws SDKException;

    /**
     * read ec Log Record
     * @param index log record index
     * @return 0: success<br>
     *         other: fail<br>
     *
     */
    int readLogRecordEC(int index);

    /**
     * get log item ec by tag
     * @param tag tag array
     * @return tag+data&#39;s bytes array<br>
     *         {@link SDKException} will be throw if not existed.
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see SDKError
     *
     */
    byte[] getLogItemEC(byte[] tag) throws SDKException;

    /**
     * get log data record count
     * @return log data record count
     *
     */
    int getLogElementCount();

    /**
     * get ec log data record count
     * @return ec log data record count
     *
     */
    int getLogElementCountEC();

    /**
     * get log data element by index
     * @param index position of data, start from 0
     * @return <code>LogElement</code> instance
     * @see LogElement
     * @throws SDKException {@link SDKError#DATA_ERROR}
     *
     */
    LogElement getLogElement(int index) throws SDKException;

    /**
     * get ec log data element by index
     * @param index position of data, start from 0
     * @return <code>LogElement</code> instance
     * @see LogElement
     * @throws SDKException {@link SDKError#DATA_ERROR}
     *
     */
    LogElement getLogElementEC(int index) throws SDKException;

    /**
     * 获取kernel type
     * @return kernel type
     *
     */
    int getKernelType();

    /**
     * set kernel type
     * @param type kernel type @see SDKParam.APPType
     *
     */
    void setKernelType(int type);

    /**
     * 伪卡检测简化流程
     * @param index
     * @return <li><b>0:</b> - Function success</li>
     *               <li><b>-1:</b> - Coommunication data error (send error)</li>
     *               <li><b>-2:</b> - Coommunication data error (read error)</li>
     *               <li><b>-3:</b> - PED has not been injected</li>
     *               <li><b>-4:</b> - Failed to be powerd on ICC</li>
     *               <li><b>-5:</b> - Non-compliant IC Card</li>
     *               <li><b>-6:</b> - IC operation was not activated</li>
     *               <li><b>-7:</b> - Data is encrypted and decryption failed</li>
     *               <li><b>-8:</b> - Other errors</li>
     *               <li><b>-9:</b> - Invalid password</li>
     *               <li><b>-10:</b> PIN Block format not defined</li>
     *               <li><b>-11:</b> Command format error</li>
     *               <li><b>-12:</b> Data exception</li>
     *
     */
    int selectApp(int index);

    /**
     * 错误语义： forceSel false: -1为候选应用列表为空，强选的情况不考虑 -2为应用阻塞，-3为应用不支持
     * -4:未初始化，用户选AID的时候initApp, -5:版本校验失败，展示列表 forceSel true: -4:未初始化，再检查一次，
     * -1:候选应用列表为空，-3:不支持选中应用
     *
     * @param index
     * @param forceSel
     * @return
     *
     */
    int selectApp(int index, boolean forceSel);

    /**
     * 判断当前盒子是否已经授权上传联机
     * @return false: 未授权,true:授权
     * @throws SDKException
     */
    boolean isOnlineFlag() throws SDKException;

    /**
     * 获取当前选择的是应用索引
     * @return <b><li><br>
     *                   >=0,<br>
     *                   有应用和没有应用时，均走此分支
     *                <li>
     *                   <br>
     *                   -4<br>
     *                 </b>
     * @throws SDKException
     */
    int getCurrentAppIndex() throws SDKException;

    /**
     * 获取force flag
     * @return flag
     * @throws SDKException
     *             <li>{@link SDKError#DEV_LINK_ERR} error.
     * @see SDKError
     */
    boolean isForceAccept() throws SDKException;

    /**
     * Nested in an interface, this class is implicitly public and static. Its constructor is
     * protected, so it can only be built from this package or a subclass. getLogElement and
     * getLogElementEC return it to pair a tag with its value.
     */
    static class LogElement {
        protected LogElement(byte[] tag, byte[] value) {
            throw new RuntimeException();
        }
        public byte[] getTag () {
            throw new RuntimeException();
        }
        public byte[] getValue () {
            throw new RuntimeException();
        }
    }

    TerminalMckConfigure getMckConfigure() throws SDKException;
    /**
     * Unlike getMckConfigure, this setter declares no SDKException and reports its outcome only
     * through the int result, so check the returned value.
     */
    int setMckConfigure(TerminalMckConfigure config);
}
