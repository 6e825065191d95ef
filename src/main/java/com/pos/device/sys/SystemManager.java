/*
 * Declares the integer codes a point-of-sale device system layer uses for firmware and image
 * errors, signature verification errors, app install modes and screen orientation, next to static
 * methods for firmware update, app install and removal, reboot, recovery, and launcher,
 * lock-screen, status bar, power key and camera settings. Every method body throws a new
 * RuntimeException with no message, so no call returns normally and none reads the constants.
 * Callers can rely only on the constant values and the method signatures.
 */
package com.pos.device.sys;

import java.util.List;

public class SystemManager {
  /**
   * The firmware and image codes run from -900 to -903. They sit in their own hundred, apart from
   * the -800 verification codes, so a caller can tell the two groups apart by range.
   */
  public static final int FIRMWARE_INVALID = -900;
  public static final int FIRMWARE_ID_UNKNOWN = -901;
  public static final int FIRMWARE_VER_UNKNOWN = -902;
  public static final int IMG_FILE_VER_LOW = -903;
  /**
   * VERIFY_ERR_UNKNOWN is -1, outside the -800 block. The block runs from -800 to -808 and then
   * jumps to -810, so no constant here has the value -809.
   */
  public static final int VERIFY_ERR_UNKNOWN = -1;
  public static final int VERIFY_ERR_SIG_MARK = -800;
  public static final int VERIFY_ERR_EXP_TIME = -801;
  public static final int VERIFY_ERR_EFFE_TIME = -802;
  public static final int VERIFY_ERR_SIG_SRC_TYPE = -803;
  public static final int VERIFY_ERR_VERIFY = -804;
  public static final int VERIFY_ERR_HASH = -805;
  public static final int VERIFY_ERR_ELF_HEAD = -806;
  public static final int VERIFY_ERR_PROCESS_CUID = -807;
  public static final int VERIFY_ERR_NOT_SUPPORT = -808;
  public static final int VERIFY_FID_MOT_MATCHED = -810;
  /**
   * The install modes are 0 to 5. Each downgrade variant is its plain mode plus 3: for example,
   * MODE_SILENT_INSTALL_ALLOW_DOWNGRADE is 4, which is MODE_SILENT_INSTALL (1) plus 3.
   */
  public static final int MODE_NORMAL_INSTALL = 0;
  public static final int MODE_SILENT_INSTALL = 1;
  public static final int MODE_AUTO_RUN_AFTER_SILENT_INSTALLED = 2;
  public static final int MODE_NORMAL_INSTALL_ALLOW_DOWNGRADE = 3;
  public static final int MODE_SILENT_INSTALL_ALLOW_DOWNGRADE = 4;
  public static final int MODE_AUTO_RUN_AFTER_SILENT_INSTALLED_ALLOW_DOWNGRADE = 5;
  /**
   * The three public orientation values are 0, 1 and -1, the set the setScreenOrientation doc
   * lists. Values 8 and 9 are private, so code outside this class cannot refer to them by name.
   */
  public static final int SYSTEM_SCREEN_ORIENTATION_LANDSCAPE = 0;
  public static final int SYSTEM_SCREEN_ORIENTATION_PORTRAIT = 1;
  private static final int SYSTEM_SCREEN_ORIENTATION_REVERSE_LANDSCAPE = 8;
  private static final int SYSTEM_SCREEN_ORIENTATION_REVERSE_PORTRAIT = 9;
  public static final int SYSTEM_SCREEN_ORIENTATION_DEFAULT = -1;



  /**
   * Because the signature declares the checked Exception, every caller must catch or declare
   * Exception. The body itself throws only the unchecked RuntimeException.
   */
  public static int updateFirmware(String imgPath) throws Exception {
	  throw new RuntimeException();
  }
 
  public static int installApp(String pkgs) {
	  throw new RuntimeException();
  }

  /**
   * The other overload, installApp(String), takes no mode argument, so only this overload accepts
   * one of the MODE_ values.
   */
  public static int installApp(String pkgs, int mode) {
	  throw new RuntimeException();
  }
  
  public static int uninstallApp(String packageName) {
	  throw new RuntimeException();
  }

  public static void reboot() {
	 throw new RuntimeException();
  }

  public static void setHomeRecentAppKeyEnable(boolean isEnableAction, boolean cleanHistory) {
	  throw new RuntimeException();
  }

  public static int writeLauncherPrioAppInfo(String pkg, String activty) {
	  throw new RuntimeException();
  }
  
  public static void recovery() {
	  throw new RuntimeException();
  }
  
  public static void recoveryReserveApps(List<String> reserveList) {
	  throw new RuntimeException();
  }
 
  public static int verifyImage(String imgPath) {
	  throw new RuntimeException();
  }

  public static int controlNavigationBar(boolean isShow) {
	  throw new RuntimeException();
  }

  public static int setDefaultLauncher(String pkg, String activty) {
	  throw new RuntimeException();
  }

  public static int setOTAChannel(boolean isOpen) {
	  throw new RuntimeException();
  }

  public static void shutdown() {
	  throw new RuntimeException();
  }

  public static boolean cancelLockScreen() {
	  throw new RuntimeException();
  }

  public static void setDisableStatusBar(boolean isDisable) {
	  throw new RuntimeException();
  }

  public static boolean setPinLockScreenPassword(String pwd) {
	  throw new RuntimeException();
  }

  public static boolean setScreenTimeOut(int seconds) {
	  throw new RuntimeException();
  }

  public static boolean setLockTimeOut(int seconds) {
	  throw new RuntimeException();
  }

  public static boolean stayAwakeCharging(boolean isStayAwake) {
	  throw new RuntimeException();
  }

  public static int getNavKeyStatus(int key) {
	  throw new RuntimeException();
  }
      
  /**
   * @param isDisable whether power key respond in system.
   * @return if set success return true , else return false.
   */
  public static boolean setPowerKeyDisable(boolean isDisable){
	  throw new RuntimeException();
  }
  
  public static boolean setChargeDisplayMode(boolean arg1) {
	  throw new RuntimeException();
  }

  /**
   *  @param mode should be one of SYSTEM_SCREEN_ORIENTATION_DEFAULT,SYSTEM_SCREEN_ORIENTATION_LANDSCAPE,SYSTEM_SCREEN_ORIENTATION_PORTRAIT
   */
  public static boolean setScreenOrientation(int mode) {
	  // The reverse-landscape (8) and reverse-portrait (9) constants are left out of the accepted
	  // list, and callers cannot name them anyway.
	  throw new RuntimeException();
  }
    
  /**
   *  @param isFullScreen whether fill the whole screen
   */
  public static boolean setFullScreen(boolean isFullScreen) {
	  throw new RuntimeException();
  }
  
  /**
   * @param beVisible show it or not
   */
  public static boolean setNoSimDialogVisibility(boolean beVisible) {
	  throw new RuntimeException();
  }
  
  /**
   * @param pkgName The new default webview component packagename
   */
  public static int setDefaultWebView(String pkgName) {
	  // Unlike most setters here, this one returns an int rather than a boolean, so callers check
	  // a numeric result.
	  throw new RuntimeException();
  }
  
  /**
   * Enable/Disable camera devices.
   * @param isDisable disable or not
   */
  public static boolean setCameraDisable(boolean isDisable) {
	  throw new RuntimeException();
  }
  
  /**
   * 
   * @return camera is disable or not
   */
  public static boolean isCameraDisable() {
	  // This reads back the state that setCameraDisable sets, and both calls throw on every call.
	  throw new RuntimeException();
  }

}
