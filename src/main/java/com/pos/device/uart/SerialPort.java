package com.pos.device.uart;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeoutException;

/**
 * This class provides operations on a serial port. A serial port should be requested prior to use, and
 * it must be released after use. For example:
 * <code>
 * 	SerialPort sp = SerialPort.getInstance("/dev/ttyS1"); <br/>
 *   
 *  // Operations on the SerialPort object...<br/>
 *    
 *  sp.release();
 * </code>
 */
public class SerialPort {
	
    /**
     * Default configuration for internal serial port
     */
	public static final String DEFAULT_CFG = "115200,8,n,1";

	/**
	 * Port constants are not contiguous: 1, then 6 to 8.
	 */
	public static final int TTY_S2 = 1;

    /**
     * /dev/ttyGS0
     */
	public static final int TTY_GS0 = 6;

    /**
     * /dev/ttyUSB0
     */
	public static final int TTY_USB0 = 7;

    /**
     * /dev/ttyACM0
     */
    public static final int TTY_ACM0 = 8;



	/**
	 * The constructor is private, so instances only come from the getInstance methods; every
	 * method here throws RuntimeException.
	 */
	private SerialPort(String cfg) {
		throw new RuntimeException();
	}
	
	/**
	 * Get a SerialPort object for the given serial port device path.
	 * 
	 * @param device
	 *        Serial port device path.
	 */

	public static SerialPort getInstance(String device) {
		throw new RuntimeException();
	}

	/**
	* Get the input stream for this serial port.
	*/

	public InputStream getInputStream() {
		throw new RuntimeException();
	}

	/**
	 * Get the output stream for this serial port.
	 */

	public OutputStream getOutputStream() {
		throw new RuntimeException();
	}

	/**
	 * Release this serial port. This method must be called after the serial port is no longer in use.
	 */

	public void release() {
		throw new RuntimeException();
	}

	public static SerialPort getInstance(String device, int len) {
		throw new RuntimeException();
	}

    /**
     * This is static, so it is not tied to one port instance; DEFAULT_CFG shows the expected
     * string form.
     */
    public static boolean changeConfig(String cfg) {
		throw new RuntimeException();
	}
	
	/**
	* @return Byte received.
	* @throws TimeoutException
	*/
	public byte readData(int timeout) throws TimeoutException {
		// One byte per call, so a frame needs one call per byte.
		throw new RuntimeException();
	}
	
	public int writeData(byte[] data) {
		throw new RuntimeException();
	}

    /**
     * Reset internal native serial port.
     */
    public void resetPort() {
        throw new RuntimeException();
    }
}
