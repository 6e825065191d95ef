package com.pos.device.picc;

import com.pos.device.SDKException;
import com.pos.device.apdu.CommandApdu;
import com.pos.device.apdu.ResponseApdu;

/**
 * <p>
 * This class is used to request the contactless card excuting emv process or
 * not excuting emv process.
 * </p>
 * <p>
 * In addition, if user want activate the contactless card, user should request the AIDs or
 * RIDs which user want.
 * </p>
 *
 */
public final class EmvContactlessCard {

    private static final String TAG = "EmvContactlessCard";

    private static final int RAW_SUCCESS = 0;

    /** No status **/
    public static final int STATUS_NULL = 0x00;
    /** Polling card **/
    public static final int STATUS_POLL = 0x01;
    /** Card has been detected **/
    public static final int STATUS_ANTICOLL = 0x02;
    /** Card has been removed **/
    public static final int STATUS_REMOVE = 0x03;
    /** The state which allows exccute apdu**/
    public static final int STATUS_EXCHANGE_APDU = 0x04;

    /**
     * The class is final and this constructor is private, so the only instances are those handed
     * out by getInstance and connect.
     */
    private EmvContactlessCard() {
        throw new RuntimeException();
    }

    public static EmvContactlessCard getInstance() {
        throw new RuntimeException();
    }

    /**
     * Unlike getInstance, connect declares SDKException, so callers must handle it.
     */
    public static EmvContactlessCard connect() throws SDKException {
        throw new RuntimeException();
    }

    /**
     * This method is used to request a contactless card status information.
     *
     * @return <br>
     *         {@link #STATUS_NULL} No status.<br>
     *         {@link #STATUS_POLL} Polling card.<br>
     *         {@link #STATUS_ANTICOLL} Card has been detected and activated.<br>
     *         {@link #STATUS_REMOVE} Card has been removed.<br>
     *         {@link #STATUS_EXCHANGE_APDU} Allow APDU exchange.
     * @throws SDKException
     */
    public int getStatus() throws SDKException {
        // The documented lifecycle is POLL, then ANTICOLL after active, then EXCHANGE_APDU after
        // transmit, and REMOVE after deactive. STATUS_NULL (0) means no status.
        throw new RuntimeException();
    }

    /**
     * This method is used to request a contactless card error information.
     *
     * @return <br>
     *         {@link SDKError#PICC_NO_OP_ERR} No card operation.<br>
     *         {@link SDKError#PICC_ANTICOLL_ERR} Anticollision error.<br>
     *         {@link SDKError#PICC_DESELECT_ERR} Deselect failed.<br>
     *         {@link SDKError#PICC_REMOVE_ERR} Card has been removed.<br>
     *         {@link SDKError#PICC_RXCHARE_ERR} Receive frame error.<br>
     *         {@link SDKError#PICC_NODATA_ERR} Response error, no data received.<br>
     *         {@link SDKError#PICC_SELECT_ERR} Select failed.<br>
     *         {@link SDKError#PICC_RATS_ERR} RATS failed.<br>
     *         {@link SDKError#PICC_DATA_ERR} Internal data error.<br>
     *         {@link SDKError#PICC_PARAM_ERR} Input parameter error.<br>
     * @throws SDKException
     */
    public int getLasterror() throws SDKException {
        // This returns the last error as an SDKError code instead of throwing it, so reading it
        // raises nothing by itself.
        throw new RuntimeException();
    }

    /**
     * <p>
     * This method is used to immediately deactivate the contactless card.
     * </p>
     * <p>
     * Prerequirements: deactive contactless card after the card has been
     * activated.
     * </p>
     * <p>
     * State change:<br>
     * {@link #STATUS_EXCHANGE_APDU} to {@link #STATUS_REMOVE}.
     * </p>
     *
     * @param callback
     * @throws SDKException
     */
    public void deactive(DeactiveCallback callback) throws SDKException {
        // This is valid only after the card is activated. The callback's flag is 0 when the
        // command was sent.
        throw new RuntimeException();
    }

    /**
     * This method is used to request a contactless card UID information.
     *
     * @return <br>
     *         UID data
     * @throws SDKException
     *             <br>
     *             {@link SDKError#PICC_NO_OP_ERR} No card operation.<br>
     *             {@link SDKError#PICC_ERROR} No card operation.<br>
     */
    public byte[] getUID() throws SDKException {
        throw new RuntimeException();
    }

    /**
     * This method is used to request a contactless card ATQB information.
     *
     * @return <br>
     *         ATQB data
     * @throws SDKException
     *             <br>
     *             {@link SDKError#PICC_NO_OP_ERR} No card operation.<br>
     *             {@link SDKError#PICC_ERROR} No card operation.<br>
     */
    public byte[] getATQB() throws SDKException {
        // getUID and getATQB return the same fields that getInfo packs at fixed offsets. Either
        // may be empty when the card supplied none.
        throw new RuntimeException();
    }

    /**
     * @return <li><b>byte[0]</b> Size of the found card: <br>
     *           1 -- found Type A Card.<br>
     *           2 -- found Ultralight Card.<br>
     *           3 -- found Standard Card.<br>
     *           0 -- No Card.<br>
     *            <li><b>byte[1]</b> Type of the found card:<br>
     *           0x20 -- TYPE A Card.<br>
     *           0x41 -- Mifare Card.<br>
     *           0x42 -- FM1208_42SR176 Card.<br>
     *           0x43 -- FM1216_22SR176 Card.<br>
     *           0x44 -- FM12NC_02SR Card.<br>
     *           0x45 -- FM_SSC_01 Card.<br>
     *           0x51 -- Ultralight Card.<br>
     *           0x52 -- Ultralight_Card_XM18 Card.<br>
     *            <b>byte[2]</b> It has no negative response send to the card.
     *            <li><b>byte[3]</b> Anti-collision times, this value only aviable under FM1216 card.
     *            <li><b>byte[4...15]</b> UID of card.
     *            <li><b>byte[16... ]</b> ATQB data. <br>
     *            If the responses UID parameter or ATQB parameter don&#39;t have data to retrive, whose length is 0.
     * @throws SDKException
     *             <br>
     *             {@link SDKError#PICC_NO_OP_ERR} No card operation.<br>
     *             {@link SDKError#PICC_ANTICOLL_ERR} Anticollision error.<br>
     *             {@link SDKError#PICC_DESELECT_ERR} Deselect failed.<br>
     *             {@link SDKError#PICC_REMOVE_ERR} Card has been removed.<br>
     *             {@link SDKError#PICC_RXCHARE_ERR} Receive frame error.<br>
     *             {@link SDKError#PICC_NODATA_ERR} Response error, no data
     *             received.<br>
     *             {@link SDKError#PICC_SELECT_ERR} Select failed.<br>
     *             {@link SDKError#PICC_RATS_ERR} RATS failed.<br>
     *             {@link SDKError#PICC_DATA_ERR} Internal data error.<br>
     *             {@link SDKError#PICC_PARAM_ERR} Input parameter error.<br>
     */
    public byte[] getInfo() throws SDKException {
        // The layout is fixed. Bytes 0 to 3 hold the size, type, negative-response byte and
        // anti-collision count, bytes 4 to 15 hold the UID (12 bytes), and the ATQB runs from byte
        // 16 to the end. An array of exactly 16 bytes therefore carries no ATQB, and a byte[0] of
        // 0 means no card.
        throw new RuntimeException();
    }

    /**
     * <p>
     * This method is used to excuting the APDU instruction
     * </p>
     * <p>
     * Prerequirements: contactless card has been activated
     * </p>
     * <p>
     * If APDU is T=CL, user should send the APDU whithout the CLA.
     * </p>
     * <p>
     * State change:<br>
     * {@link #STATUS_ANTICOLL} to {@link #STATUS_EXCHANGE_APDU}.
     * </p>
     *
     * @param capdu CommandAPDU. If apdu is NULL, no APDU command is excuted
     * @return <br>
     *         ResponseAPDU
     * @throws SDKException
     *             <br>
     *             {@link SDKError#PICC_NO_OP_ERR} No card operation.<br>
     *             {@link SDKError#PICC_ANTICOLL_ERR} Anticollision error.<br>
     *             {@link SDKError#PICC_DESELECT_ERR} Deselect failed.<br>
     *             {@link SDKError#PICC_REMOVE_ERR} Card has been removed.<br>
     *             {@link SDKError#PICC_RXCHARE_ERR} Receive frame error.<br>
     *             {@link SDKError#PICC_NODATA_ERR} Response error, no data received.<br>
     *             {@link SDKError#PICC_SELECT_ERR} Select failed.<br>
     *             {@link SDKError#PICC_RATS_ERR} RATS failed.<br>
     *             {@link SDKError#PICC_DATA_ERR} Internal data error.<br>
     *             {@link SDKError#PICC_PARAM_ERR} Input parameter error.<br>
     */
    public ResponseApdu transmit(CommandApdu capdu) throws SDKException {
        // Link and card errors are thrown as SDKException rather than returned as codes. A null
        // capdu sends no command.
        throw new RuntimeException();
    }

    /**
     * <p>
     * This method is used to excuting the APDU instruction
     * </p>
     * <p>
     * Prerequirements: contactless card has been activated
     * </p>
     * <p>
     * If APDU is T=CL, user should send the APDU whithout the CLA.
     * </p>
     * <p>
     * State change:<br>
     * {@link #STATUS_ANTICOLL} to {@link #STATUS_EXCHANGE_APDU}.
     * </p>
     * @param apdu CommandAPDU. If apdu is NULL, no APDU command is excuted
     * @return <br>
     * ResponseAPDU
     * @throws SDKException
     *             <br>
     *             {@link SDKError#PICC_NO_OP_ERR} No card operation.<br>
     *             {@link SDKError#PICC_ANTICOLL_ERR} Anticollision error.<br>
     *             {@link SDKError#PICC_DESELECT_ERR} Deselect failed.<br>
     *             {@link SDKError#PICC_REMOVE_ERR} Card has been removed.<br>
     *             {@link SDKError#PICC_RXCHARE_ERR} Receive frame error.<br>
     *             {@link SDKError#PICC_NODATA_ERR} Response error, no data received.<br>
     *             {@link SDKError#PICC_SELECT_ERR} Select failed.<br>
     *             {@link SDKError#PICC_RATS_ERR} RATS failed.<br>
     *             {@link SDKError#PICC_DATA_ERR} Internal data error.<br>
     *             {@link SDKError#PICC_PARAM_ERR} Input parameter error.<br>
     */
    public byte[] transmit(byte[] apdu) throws SDKException {
        // This does the same exchange as the CommandApdu overload but with raw bytes in both
        // directions. Per the doc, T=CL APDUs are sent without the CLA byte.
        throw new RuntimeException();
    }

    /**
     * This method is used to excuting the card active process. The status
     * change: {@link #STATUS_POLL} to {@link #STATUS_ANTICOLL}.
     *
     * @return 0 : The card is successfully activ/deactivated.<br>
     *          	1 : Multiple Type A cards detected. <br>
     *          	2 : No card detected. <br>
     *          	3 : Protocol error. <br>
     *          	4 : Communication chip error. <br>
     * @throws SDKException
     *             <br>
     *             {@link SDKError#PICC_NO_OP_ERR} No card operation.<br>
     *             {@link SDKError#PICC_ANTICOLL_ERR} Anticollision error.<br>
     *             {@link SDKError#PICC_DESELECT_ERR} Deselect failed.<br>
     *             {@link SDKError#PICC_REMOVE_ERR} Card has been removed.<br>
     *             {@link SDKError#PICC_RXCHARE_ERR} Receive frame error.<br>
     *             {@link SDKError#PICC_NODATA_ERR} Response error, no data
     *             received.<br>
     *             {@link SDKError#PICC_SELECT_ERR} Select failed.<br>
     *             {@link SDKError#PICC_RATS_ERR} RATS failed.<br>
     *             {@link SDKError#PICC_DATA_ERR} Internal data error.<br>
     *             {@link SDKError#PICC_PARAM_ERR} Input parameter error.<br>
     */
    public int active() throws SDKException {
        // Outcomes 1 to 4 come back as return values, not exceptions, so callers must check for
        // non-zero as well as catch SDKException. transmit requires an activated card, so proceed
        // to it only on 0.
        throw new RuntimeException();
    }

    /**
     * Deactivate callback
     */
    public interface DeactiveCallback {
        /**
         * @param flag <b> 0: cmd sent succuccfully.</b>
         */
        void onFinish(int flag);
    }

}
