/*
 * The home screen shown after login reads the saved session from the app's shared preferences,
 * fills the drawer header and menu, translates the tile labels, and wires each tile, floating
 * button and drawer entry to another screen. Most of those screens get the distributor id and the
 * dealer's district and state codes as extras. Drawer entries may also come from '#'-joined
 * strings stored in preferences. At startup it registers two broadcast receivers and starts
 * AutoUpgradeService, and a loading dialog stays up until the upgrade reply arrives. onDestroy
 * unregisters both receivers, and the logout paths clear preferences and go back to LoginActivity.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.quateto.gsa2.model.LPGVillageMaster;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is rebuilt from preferences every time it starts, because onRestart replaces it
 * with a fresh instance. All state below is filled in onCreate.
 */
public class NewHomeActivity extends AppCompatActivity {

  private Toolbar toolbar;
  /**
   * distributorId and loginId are static, so a new instance started from onRestart or the Home
   * entry sees the last values until its own onCreate reads them again.
   */
  private static String distributorId = "";
  private static String loginId = "";
  private DrawerLayout mDrawerLayout;
  private static int versionCode;
  ImageView imgappbarlogo;
  /**
   * Both receiver references are kept so that onDestroy can unregister the same objects that
   * onCreate registered.
   */
  private AutoUpgradeReceiver receiver;
  private AutoInstallReceiver autoInstallReceiver;
  private boolean createMasters = false;
  private String dealerName = "";
  private String dealerDistrict = "";
  private static LPGVillageMaster[] lstVillageMasters;
  PackageInfo pInfo = null;
  /**
   * updateDialog is shown at the end of onCreate and dismissed by AutoUpgradeReceiver, so the
   * dialog must exist before that receiver can fire.
   */
  ProgressDialog updateDialog;
  DBHandler dbase;
  DBHandler db;
  DBHandlerDC dcDB;
  /**
   * count is the sum of pending survey answer sets, delivery confirmations and delivery returns
   * read in onCreate. For example, 3 + 2 + 1 gives 6.
   */
  private int count = 0;
  private int answerCount = 0;
  private int dcCount = 0;
  private int dcReturnCnt = 0;
  /**
   * These four lists hold the entries of the '#'-separated preference strings. They are passed as
   * ArrayList extras to the survey, sync and language screens and to the restarted home screen.
   */
  ArrayList<String> villageCode = new ArrayList<>();
  ArrayList<String> villageName = new ArrayList<>();
  ArrayList<String> districtCode = new ArrayList<>();
  ArrayList<String> stateCode = new ArrayList<>();
  /**
   * These strings keep the raw '#'-joined values exactly as stored, before they are split into the
   * lists above.
   */
  private String villageCodeList = "";
  private String villageNameList = "";
  private String districtCodeList = "";
  private String stateCodeList = "";
  private String dealerDistrictCode = "";
  private String dealerStateCode = "";
  private String languagePreference = "";
  private static String isTableCreated;

  /**
   * Each entry has the form name#url#viewFlag#internetFlag. The set replaces the empty default,
   * and it can be null when the preference is absent.
   */
  private Set<String> additionalMeus = new HashSet<String>();
  /**
   * isOpen tracks whether the pay and status floating buttons are showing. It starts as true, so
   * the first tap on the main button hides them.
   */
  Boolean isOpen = true;
  Boolean isFabOpen = false;
  private String staffName = "", isEmpLogin = "";

  private FloatingActionButton fab_main, fab_pay, fab_status;
  private Animation fab_open, fab_close, fab_clock, fab_anticlock;
  TextView tvTitle, textview_pay, textview_status;
  private TextView lblDC, lblResendOtp,lblMemoReturn,lblPayStatus,lblInstaBook, lblSync, lblMobileUpd, lblStartSurvey, lblDownload, lblPrint;

  RelativeLayout fab_options;
  private FrameLayout btnSecc, btnInstaBook, btnDC, btnSync, btnSurvey, btnDownload, btnCashMemoReturn, btnMobileUpdt,btnPaymentStatus,btnResendOtp;

  /**
   * Startup order matters here. Views are looked up before populateLabelsWithLanguage writes to
   * them, the receivers are registered before AutoUpgradeService is started, and the loading
   * dialog is shown before the service can reply.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_home);

    toolbar = (Toolbar) findViewById(R.id.app_bar);
    setSupportActionBar(toolbar);
    tvTitle = (TextView) findViewById(R.id.toolbar_title);

    // Every session value comes from the single private preference file named by
    // preference_file_name. Logout clears that same file.
    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
        getString(R.string.preference_file_name), Context.MODE_PRIVATE);
    // An employee login is stored as "Y". Any other value, including the missing default "N", gets
    // the normal toolbar title.
    isEmpLogin = sharedPreferences.getString(getString(R.string.is_employee_login), "N");
    if (isEmpLogin.equals("Y")) {
      tvTitle.setText(" HPGas Vitran (Demo App)");
    } else {
      tvTitle.setText("HPGas Vitran");
    }
    imgappbarlogo = (ImageView) findViewById(R.id.imgappbarlogo);
    imgappbarlogo.setVisibility(View.VISIBLE);

    // The up button is turned into a menu icon here, and onOptionsItemSelected opens the drawer
    // when it is tapped.
    ActionBar supportBar = getSupportActionBar();
    supportBar.setDisplayHomeAsUpEnabled(true);
    supportBar.setHomeAsUpIndicator(R.drawable.ic_menu);

    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    dbase = new DBHandler(this);
    dcDB = new DBHandlerDC(this);

    // These counts are read only once, here. Later changes to the local tables do not reach the
    // sync extras that openIntent sends unless the activity is recreated.
    answerCount = dbase.getTotalAnswerSetCount();
    dcCount = dcDB.getTotalDCCount();
    dcReturnCnt = dcDB.getTotalDCReturnCount();
    count = answerCount + dcCount + dcReturnCnt;

    // Most session values default to null when missing. dealerName and staffName are joined into
    // the header text, so a missing value shows up as the word "null".
    dealerDistrict = sharedPreferences.getString(getString(R.string.saved_customer_distname), null);
    dealerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
    distributorId = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
    loginId = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
    dealerDistrictCode = sharedPreferences.getString(getString(R.string.saved_dealer_distcode), null);
    dealerStateCode = sharedPreferences.getString(getString(R.string.saved_dealer_statecode), null);
    // The language falls back to "English" and is trimmed once here, so the exact equals checks
    // further down compare clean values.
    languagePreference = sharedPreferences.getString(getString(R.string.saved_language_preference), "English");
    languagePreference = languagePreference.trim();

    staffName = sharedPreferences.getString(getString(R.string.saved_staffname), null);
    Log.v("## NHA","HmeAct Staffname : "+ staffName);
    lblDownload = (TextView) findViewById(R.id.lblDownload);
    lblPrint = (TextView) findViewById(R.id.lblPrint);
    lblInstaBook = (TextView) findViewById(R.id.lblInstaBook);
    lblDC = (TextView) findViewById(R.id.lblDC);
    lblResendOtp = (TextView) findViewById(R.id.lblResendOtp);
    lblMobileUpd = (TextView) findViewById(R.id.lblMobileUpd);
    lblMemoReturn = (TextView) findViewById(R.id.lblMemoReturn);
    lblPayStatus = (TextView) findViewById(R.id.lblPayStatus);

    // This runs before the Telugu branch could reset the toolbar title, so the title set a few
    // lines above can be overwritten for Telugu.
    populateLabelsWithLanguage(languagePreference);

    // Stored lists are '#'-separated; the part before the first '#' is skipped
    villageCodeList = sharedPreferences.getString(getString(R.string.saved_customer_villagecodes), null);
    // For example, "#101#102" splits into "", "101", "102", and the loop starting at 1 keeps 101
    // and 102. The stored value must be a string, because length() is called on it.
    if (villageCodeList.length() > 0) {
      String[] villageCodes = villageCodeList.split("#");
      for (int i = 1; i < villageCodes.length; i++) {
        villageCode.add(villageCodes[i]);
      }
    }

    // Village names use the same layout as the codes, so index i in villageName lines up with
    // index i in villageCode only if both strings were saved in the same order.
    villageNameList = sharedPreferences.getString(getString(R.string.saved_customer_villagename), null);
    if (villageNameList.length() > 0) {
      String[] villageNames = villageNameList.split("#");
      for (int i = 1; i < villageNames.length; i++) {
        villageName.add(villageNames[i]);
      }
    }

    // District codes follow the same rule: the first piece before '#' is dropped and the rest are
    // appended in order.
    districtCodeList = sharedPreferences.getString(getString(R.string.saved_customer_distcode), null);
    if (districtCodeList.length() > 0) {
      String[] districtCodes = districtCodeList.split("#");
      for (int i = 1; i < districtCodes.length; i++) {
        districtCode.add(districtCodes[i]);
      }
    }

    // State codes follow the same rule, which gives four parallel lists that go out together in
    // several intents.
    stateCodeList = sharedPreferences.getString(getString(R.string.saved_customer_statecode), null);
    if (stateCodeList.length() > 0) {
      String[] stateCodes = stateCodeList.split("#");
      for (int i = 1; i < stateCodes.length; i++) {
        stateCode.add(stateCodes[i]);
      }
    }

    // The extra drawer entries come from a string set, so their order in the menu follows the
    // set's iteration order, not the order in which they were saved.
    additionalMeus = sharedPreferences.getStringSet(getString(R.string.saved_additional_menus), null);
    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    View headerview = navigationView.getHeaderView(0);
    TextView dealer = (TextView) headerview.findViewById(R.id.tvDealerName);
    dealer.setText(dealerName + " ( " + staffName + " )");
    dealer.setTextColor(getResources().getColor(R.color.white));
    Menu menu = navigationView.getMenu();
    // Every added item uses the group additionalMenus and the item id 1, so openIntent, which
    // switches on item ids, matches none of them. Their behaviour comes only from the listeners
    // set below.
    if (additionalMeus != null && additionalMeus.size() != 0) {
      for (String s : additionalMeus) {
        MenuItem menuItem = menu.add(R.id.additionalMenus, 1, 0, s);
        // At least four '#'-separated pieces are needed; fewer would make the array indexing below
        // fail. For example, "Reports#x#WEBVIEW#Y" gives name Reports, a WEBVIEW entry and
        // internet flag Y.
        String[] menuArray = s.split("#");
        String menuName = menuArray[0];
        String menuDetailUrl = menuArray[1];
        String webMenuFlag = menuArray[2];
        String internetFlag = menuArray[3];

        menuItem.setTitle(menuName);

        // The title match ignores case. The listener set here is replaced if the same entry is
        // also flagged WEBVIEW, because a menu item holds only one click listener.
        if (menuName.equalsIgnoreCase("Cash Memo Print")) {
          menuItem.setIcon(getDrawable(R.drawable.print32));
          menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
              showUnderDevDialog();

              return true;
            }
          });
        }else{
          menuItem.setIcon(getDrawable(R.drawable.menu));
        }

        // The flag is copied into a final local so that the anonymous listener below can capture
        // it.
        final String finalInternetFlag = internetFlag;
        // Only entries whose third piece is exactly "WEBVIEW" open the web view. Other entries get
        // an icon and no click handling of their own.
        if (webMenuFlag.equals("WEBVIEW")) {
          menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
              // The web view opens only when the entry asks for internet ("Y") and the network is
              // up. An entry with any other flag always falls through to the alert and the toast.
              if (finalInternetFlag.equals("Y") && NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
                Intent intent = new Intent(NewHomeActivity.this, WebViewActivity.class);
                intent.putExtra("menu_name", menuItem.getTitle());
                startActivity(intent);
                return true;
              } else {
                showNetworkReqDialog();
                Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                return false;
              }
            }
          });
        }
      }
    }
    // The drawer is closed before the target screen starts. openIntent then picks the screen from
    // the item's id.
    navigationView.setNavigationItemSelectedListener(
        new NavigationView.OnNavigationItemSelectedListener() {
          @Override
          public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            mDrawerLayout.closeDrawers();
            openIntent(menuItem);
            return false;
          }
        });

    btnSecc = (FrameLayout) findViewById(R.id.btnSeccCount);
    btnDownload = (FrameLayout) findViewById(R.id.btnDownload);
    btnDC = (FrameLayout) findViewById(R.id.btnDC);
    btnInstaBook = (FrameLayout) findViewById(R.id.btnInstantBook);
    btnCashMemoReturn = (FrameLayout) findViewById(R.id.btnCashMemoReturn);
    btnPaymentStatus=(FrameLayout) findViewById(R.id.btnPaymentStatus);
    fab_options=(RelativeLayout) findViewById(R.id.fab_options);
    btnResendOtp=(FrameLayout) findViewById(R.id.btnResendOtp);

    btnMobileUpdt = (FrameLayout) findViewById(R.id.btnMobileUpdt);

    // This and most tile listeners below send the same three extras. The state code key is spelled
    // "statCode", and receivers must read it under that exact key.
    btnResendOtp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(NewHomeActivity.this, ResendOtpforPmuy.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });

    // The popup is rebuilt on every tap from menu_paymentstatus and anchored to the tapped tile.
    btnPaymentStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.v("## NewHomeAct Status","## NewHome PayStatus Clicked");
        PopupMenu popup = new PopupMenu(NewHomeActivity.this, btnPaymentStatus);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_paymentstatus, popup.getMenu());
        popup.setGravity(android.view.Gravity.CENTER_VERTICAL);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
          @Override
          public boolean onMenuItemClick(MenuItem menuItem) {
            // The choice is made by comparing the visible title with trim and a case-insensitive
            // match, so renaming either title in the menu resource changes which branch runs.
            String selectedOption =  String.valueOf(menuItem.getTitle());
            selectedOption = (selectedOption == null) ? "":selectedOption.trim();
            // "Pay" opens NewDCListActivity and "Payment Status" opens ViewPaymentStatusActivity.
            // Any other title is ignored but still reported as handled.
            if (selectedOption.equalsIgnoreCase("Pay")) {
              Intent i = new Intent(NewHomeActivity.this, NewDCListActivity.class);
              i.putExtra("DistributorCode", distributorId);
              i.putExtra("districtCode", dealerDistrictCode);
              i.putExtra("statCode", dealerStateCode);
              startActivity(i);
            }else if (selectedOption.equalsIgnoreCase("Payment Status")) {
              Intent i = new Intent(NewHomeActivity.this, ViewPaymentStatusActivity.class);
              i.putExtra("DistributorCode", distributorId);
              i.putExtra("districtCode", dealerDistrictCode);
              i.putExtra("statCode", dealerStateCode);
              startActivity(i);
            }
            return true;
          }
        });
        popup.show();
      }
    });

    // Three floating buttons and two text labels form a small menu. The four loaded animations are
    // used to show and hide it, although only fab_open and fab_close are started below.
    fab_main=(FloatingActionButton) findViewById(R.id.fab);
    fab_pay=(FloatingActionButton) findViewById(R.id.fab_pay);
    fab_status=(FloatingActionButton) findViewById(R.id.fab_status);
    fab_close=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_close);
    fab_open=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_open);
    fab_clock=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_rotate_clock);
    fab_anticlock=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_rotate_anticlock);
    textview_pay=(TextView) findViewById(R.id.textview_pay);
    textview_status=(TextView) findViewById(R.id.textview_status);
    // Each tap flips isOpen and shows or hides the two secondary buttons together with their
    // labels.
    fab_main.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isOpen) {
          textview_pay.setVisibility(View.INVISIBLE);
          textview_status.setVisibility(View.INVISIBLE);
          fab_status.startAnimation(fab_close);
          fab_pay.startAnimation(fab_close);
          // A view animation only moves what is drawn, so clickability is switched off as well;
          // otherwise the hidden buttons would still take taps.
          fab_status.setClickable(false);
          fab_pay.setClickable(false);
          isOpen = false;
        } else {
          textview_pay.setVisibility(View.VISIBLE);
          textview_status.setVisibility(View.VISIBLE);
          fab_status.startAnimation(fab_open);
          fab_pay.startAnimation(fab_open);
          fab_status.setClickable(true);
          fab_pay.setClickable(true);
          isOpen = true;
        }
      }
    });
    // The text label next to the pay button starts the same screen as the button itself, so both
    // touch targets act alike.
    textview_pay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Intent i = new Intent(NewHomeActivity.this, DCListActivity.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);

      }
    });
    // The pay button opens DCListActivity, not the NewDCListActivity used by the popup menu above.
    fab_pay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(NewHomeActivity.this, DCListActivity.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });
    textview_status.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Intent i = new Intent(NewHomeActivity.this, ViewPaymentStatusActivity.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);

      }
    });
    fab_status.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(NewHomeActivity.this, ViewPaymentStatusActivity.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });

    // Each remaining tile maps to one screen. All of them except the mobile update tile pass the
    // distributor id and the dealer's district and state codes.
    btnDownload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(NewHomeActivity.this, MemoDownloadActivity.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });

    // The btnSeccCount tile starts DCListActivity, the same screen as the pay button.
    btnSecc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(NewHomeActivity.this, DCListActivity.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });

    // The btnDC tile opens DCOptionsActivity with the standard three extras.
    btnDC.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = new Intent(NewHomeActivity.this, DCOptionsActivity.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });

    btnInstaBook.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(NewHomeActivity.this, InstantCylinderBook.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });

    // The mobile registration screen is started without any extras.
    btnMobileUpdt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(NewHomeActivity.this, MobileRegistrationActivity.class);
        startActivity(i);
      }
    });

    // The btnCashMemoReturn tile opens CashMemoReturn with the standard three extras.
    btnCashMemoReturn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(NewHomeActivity.this, CashMemoReturn.class);
        i.putExtra("DistributorCode", distributorId);
        i.putExtra("districtCode", dealerDistrictCode);
        i.putExtra("statCode", dealerStateCode);
        startActivity(i);
      }
    });

    // The upgrade receiver listens for this app-defined action with the default category. Being
    // registered as not exported, it takes only broadcasts sent from within the app.
    IntentFilter filterRcv = new IntentFilter(AutoUpgradeReceiver.PROCESS_RESPONSE);
    filterRcv.addCategory(Intent.CATEGORY_DEFAULT);
    receiver = new AutoUpgradeReceiver();
    // Registration must come before startService further down, so the reply broadcast cannot
    // arrive while nothing is listening for it.
    registerReceiver(receiver, filterRcv, Context.RECEIVER_NOT_EXPORTED);

    // The second receiver listens for the system download-complete action and is unregistered in
    // onDestroy together with the first one.
    IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
    autoInstallReceiver = new AutoInstallReceiver();
    registerReceiver(autoInstallReceiver, intentFilter);

    // The package info of this app supplies the version name shown in the drawer menu and in the
    // header.
    try {
      pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    if (pInfo != null) {
      int versionCode = pInfo.versionCode;
    }

    // The default version label is English. The checks below replace it for each supported
    // language except English.
    navigationView = (NavigationView) findViewById(R.id.nav_view);
    MenuItem item = navigationView.getMenu().findItem(R.id.nav_version);
    item.setTitle("Version : " + pInfo.versionName);

    // The header shows the version and, on a second line, the current time formatted as
    // day/month/year and 24-hour time.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    String dateString = simpleDateFormat.format(new Date());
    TextView topVersion = (TextView) headerview.findViewById(R.id.tvTopVersion);
    topVersion.setText("V : " + pInfo.versionName + " \n " + dateString);

    topVersion.setTextColor(getResources().getColor(R.color.white));

    // These exact matches rely on the trim done when the preference was read. An unknown language
    // keeps the English label.
    if (languagePreference.equals("Hindi")) {
      item.setTitle(getString(R.string.hin_version) + " : " + pInfo.versionName);
    }

    if (languagePreference.equals("Tamil")) {
      item.setTitle(getString(R.string.tam_version) + " : " + pInfo.versionName);
    }

    if (languagePreference.equals("Telugu")) {
      item.setTitle(getString(R.string.tel_version) + " : " + pInfo.versionName);
    }

    if (languagePreference.equals("Punjabi")) {
      item.setTitle(getString(R.string.punj_version) + " : " + pInfo.versionName);
    }

    if (languagePreference.equals("Odia")) {
      item.setTitle(getString(R.string.ody_version) + " : " + pInfo.versionName);
    }

    // Calling setCancelable after show still takes effect, so the dialog cannot be dismissed by
    // the user. Only AutoUpgradeReceiver closes it.
    updateDialog = new ProgressDialog(this);
    updateDialog.setMessage("Loading..");
    updateDialog.show();
    updateDialog.setCancelable(false);
    updateDialog.setCanceledOnTouchOutside(false);

    Intent mServiceIntent = new Intent(this, AutoUpgradeService.class);
    mServiceIntent.putExtra("myRequest",
        getString(R.string.PROTOCOL)
            .concat("://")
            .concat(getString(R.string.HOSTNAME))
            .concat("/")
            .concat(getString(R.string.WSNAME))
            .concat("/rest/AutoUpgrade/getInfoNew"));
    // The service call does not wait for a result. The reply comes back through the
    // PROCESS_RESPONSE broadcast that is handled by AutoUpgradeReceiver.
    startService(mServiceIntent);
  }

  /**
   * This sets the tile labels, the drawer welcome text and the drawer item titles from
   * language-prefixed string resources. A value outside the six cases leaves the layout's own
   * texts in place.
   */
  private void populateLabelsWithLanguage(String selectedItem) {
    selectedItem = selectedItem.trim();
    // The switch matches on exact, case-sensitive strings after trimming, so "hindi" would fall
    // through and change nothing.
    switch (selectedItem) {
      case "Punjabi":

        lblDownload.setText(getString(R.string.punj_download));
        lblPrint.setText(getString(R.string.punj_print));
        lblInstaBook.setText(getString(R.string.punj_insta_book));
        lblDC.setText(getString(R.string.punj_dc));
        lblMobileUpd.setText(getString(R.string.punj_mobile_upd));
        lblMemoReturn.setText(getString(R.string.punj_memo_return));
        lblPayStatus.setText(getString(R.string.punj_pay_status));
        lblResendOtp.setText(getString(R.string.punj_resend_otp));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerview = navigationView.getHeaderView(0);
        TextView userWelcome = (TextView) headerview.findViewById(R.id.tvWelcome);
        userWelcome.setText(getString(R.string.punj_welcome));
        userWelcome.setTextColor(getResources().getColor(R.color.white));
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_home).setTitle(getString(R.string.punj_home));
        menu.findItem(R.id.nav_language).setTitle(getString(R.string.punj_language_setting));
        menu.findItem(R.id.nav_householdCount).setTitle(getString(R.string.punj_household_cnt));
        menu.findItem(R.id.nav_refresh).setTitle(getString(R.string.punj_refresh_masters));
        menu.findItem(R.id.nav_logout).setTitle(getString(R.string.punj_logout));
        menu.findItem(R.id.nav_requestViewDAC).setTitle(getString(R.string.punj_Request_View_MasterDAC));
        menu.findItem(R.id.nav_survey).setTitle(getString(R.string.punj_survey));
        menu.findItem(R.id.nav_sync).setTitle(getString(R.string.punj_sync));
        menu.findItem(R.id.nav_notification).setTitle(getString(R.string.punj_notification));
        menu.findItem(R.id.nav_location).setTitle(getString(R.string.punj_location));
        break;

      case "English":

        lblDownload.setText(getString(R.string.eng_download));
        lblPrint.setText(getString(R.string.eng_print));
        lblInstaBook.setText(getString(R.string.eng_insta_book));
        lblDC.setText(getString(R.string.eng_dc));
        lblMobileUpd.setText(getString(R.string.eng_mobile_upd));
        lblMemoReturn.setText(getString(R.string.eng_memo_return));
        lblPayStatus.setText(getString(R.string.eng_pay_status));
        lblResendOtp.setText(getString(R.string.eng_resend_otp));

        NavigationView navigationViewEng = (NavigationView) findViewById(R.id.nav_view);
        View headerviewEng = navigationViewEng.getHeaderView(0);
        TextView userWelcomeEng = (TextView) headerviewEng.findViewById(R.id.tvWelcome);
        userWelcomeEng.setText(getString(R.string.eng_welcome));
        userWelcomeEng.setTextColor(getResources().getColor(R.color.white));
        Menu menuEng = navigationViewEng.getMenu();
        // The same navigation view is looked up a second time. menuEng and menuEng1 are the same
        // menu, so which of the two is used makes no difference.
        NavigationView nv = (NavigationView) findViewById(R.id.nav_view);
        Menu menuEng1 = nv.getMenu();
        menuEng1.findItem(R.id.nav_home).setTitle(getString(R.string.eng_home));
        // Only the English and Telugu branches retitle the dashboard entry; the other languages
        // keep its resource title.
        menuEng1.findItem(R.id.nav_dashboard).setTitle(getString(R.string.eng_dashboard));
        menuEng1.findItem(R.id.nav_language).setTitle(getString(R.string.eng_language_setting));
        menuEng1.findItem(R.id.nav_householdCount).setTitle(getString(R.string.eng_household_cnt));
        menuEng1.findItem(R.id.nav_refresh).setTitle(getString(R.string.eng_refresh_masters));
        menuEng.findItem(R.id.nav_requestViewDAC).setTitle(getString(R.string.eng_request_view_masterDAC));
        menuEng1.findItem(R.id.nav_logout).setTitle(getString(R.string.eng_logout));
        menuEng1.findItem(R.id.nav_survey).setTitle(getString(R.string.eng_Id_survey));
        menuEng1.findItem(R.id.nav_sync).setTitle(getString(R.string.eng_sync));
        menuEng1.findItem(R.id.nav_notification).setTitle(getString(R.string.eng_notifications));
        menuEng1.findItem(R.id.nav_location).setTitle(getString(R.string.eng_location));
        break;

      case "Hindi":

        lblDownload.setText(getString(R.string.hin_download));
        lblPrint.setText(getString(R.string.hin_print));
        lblInstaBook.setText(getString(R.string.hin_insta_book));
        lblDC.setText(getString(R.string.hin_dc));
        lblMobileUpd.setText(getString(R.string.hin_mobile_upd));
        lblMemoReturn.setText(getString(R.string.hin_memo_return));
        lblPayStatus.setText(getString(R.string.hin_pay_status));
        lblResendOtp.setText(getString(R.string.hin_resend_otp));

        NavigationView navigationViewHn = (NavigationView) findViewById(R.id.nav_view);
        View headerviewHn = navigationViewHn.getHeaderView(0);
        TextView userWelcomeHn = (TextView) headerviewHn.findViewById(R.id.tvWelcome);
        userWelcomeHn.setText(getString(R.string.hin_welcome));
        userWelcomeHn.setTextColor(getResources().getColor(R.color.white));
        Menu menuHn = navigationViewHn.getMenu();
        menuHn.findItem(R.id.nav_home).setTitle(getString(R.string.hin_home));
        menuHn.findItem(R.id.nav_language).setTitle(getString(R.string.hin_language_setting));
        menuHn.findItem(R.id.nav_householdCount).setTitle(getString(R.string.hin_household_cnt));
        menuHn.findItem(R.id.nav_refresh).setTitle(getString(R.string.hin_refresh_masters));
        menuHn.findItem(R.id.nav_logout).setTitle(getString(R.string.hin_logout));
        menuHn.findItem(R.id.nav_requestViewDAC).setTitle(getString(R.string.hin_Request_View_MasterDAC));
        menuHn.findItem(R.id.nav_survey).setTitle(getString(R.string.hin_survey));
        menuHn.findItem(R.id.nav_sync).setTitle(getString(R.string.hin_sync));
        menuHn.findItem(R.id.nav_notification).setTitle(getString(R.string.hin_notification));
        menuHn.findItem(R.id.nav_location).setTitle(getString(R.string.hin_location));
        break;

      // Telugu is the only branch that also replaces the toolbar title, which overwrites the title
      // chosen in onCreate.
      case "Telugu":
        tvTitle.setText("HP \u0c17\u0c4d\u0c2f\u0c3e\u0c38\u0c4d \u0c35\u0c3f\u0c1f\u0c4d\u0c30\u0c3e\u0c28\u0c4d");
        lblDownload.setText(getString(R.string.tel_download));
        lblPrint.setText(getString(R.string.tel_print));
        lblInstaBook.setText(getString(R.string.tel_insta_book));
        lblDC.setText(getString(R.string.tel_dc));
        lblMobileUpd.setText(getString(R.string.tel_mobile_upd));
        lblMemoReturn.setText(getString(R.string.tel_memo_return));
        lblPayStatus.setText(getString(R.string.tel_pay_status));
        lblResendOtp.setText(getString(R.string.tel_resend_otp));

        NavigationView navigationVtel = (NavigationView) findViewById(R.id.nav_view);
        View headerviewTel = navigationVtel.getHeaderView(0);
        TextView userWelcomeTel = (TextView) headerviewTel.findViewById(R.id.tvWelcome);
        userWelcomeTel.setText(getString(R.string.tel_welcome));
        userWelcomeTel.setTextColor(getResources().getColor(R.color.white));
        Menu menuTel = navigationVtel.getMenu();
        menuTel.findItem(R.id.nav_home).setTitle(getString(R.string.tel_home));
        menuTel.findItem(R.id.nav_language).setTitle(getString(R.string.tel_language_setting));
        menuTel.findItem(R.id.nav_householdCount).setTitle(getString(R.string.tel_household_cnt));
        menuTel.findItem(R.id.nav_refresh).setTitle(getString(R.string.tel_refresh_masters));
        menuTel.findItem(R.id.nav_logout).setTitle(getString(R.string.tel_logout));
        menuTel.findItem(R.id.nav_requestViewDAC).setTitle(getString(R.string.tel_Request_View_MasterDAC));
        menuTel.findItem(R.id.nav_dashboard).setTitle(getString(R.string.tel_dashboard));
        menuTel.findItem(R.id.nav_survey).setTitle(getString(R.string.tel_survey));
        menuTel.findItem(R.id.nav_sync).setTitle(getString(R.string.tel_sync));
        menuTel.findItem(R.id.nav_notification).setTitle(getString(R.string.tel_notification));
        menuTel.findItem(R.id.nav_location).setTitle(getString(R.string.tel_location));
        break;

      case "Tamil":

        lblDownload.setText(getString(R.string.tam_download));
        lblPrint.setText(getString(R.string.tam_print));
        lblInstaBook.setText(getString(R.string.tam_insta_book));
        lblDC.setText(getString(R.string.tam_dc));
        lblMobileUpd.setText(getString(R.string.tam_mobile_upd));
        lblMemoReturn.setText(getString(R.string.tam_memo_return));
        lblPayStatus.setText(getString(R.string.tam_pay_status));
        lblResendOtp.setText(getString(R.string.tam_resend_otp));

        NavigationView navigationVTam = (NavigationView) findViewById(R.id.nav_view);
        View headerviewTam = navigationVTam.getHeaderView(0);
        TextView userWelcomeTam = (TextView) headerviewTam.findViewById(R.id.tvWelcome);
        userWelcomeTam.setText(getString(R.string.tam_welcome));
        userWelcomeTam.setTextColor(getResources().getColor(R.color.white));
        Menu menuTam = navigationVTam.getMenu();
        menuTam.findItem(R.id.nav_home).setTitle(getString(R.string.tam_home));
        menuTam.findItem(R.id.nav_language).setTitle(getString(R.string.tam_language_setting));
        menuTam.findItem(R.id.nav_householdCount).setTitle(getString(R.string.tam_household_cnt));
        menuTam.findItem(R.id.nav_refresh).setTitle(getString(R.string.tam_refresh_masters));
        menuTam.findItem(R.id.nav_logout).setTitle(getString(R.string.tam_logout));
        menuTam.findItem(R.id.nav_requestViewDAC).setTitle(getString(R.string.tam_Request_View_MasterDAC));
        menuTam.findItem(R.id.nav_survey).setTitle(getString(R.string.tam_survey));
        menuTam.findItem(R.id.nav_sync).setTitle(getString(R.string.tam_sync));
        menuTam.findItem(R.id.nav_notification).setTitle(getString(R.string.tam_notification));
        menuTam.findItem(R.id.nav_location).setTitle(getString(R.string.tam_location));
        break;

      case "Odia":

        lblDownload.setText(getString(R.string.ody_download));
        lblPrint.setText(getString(R.string.ody_print));
        lblInstaBook.setText(getString(R.string.ody_insta_book));
        lblDC.setText(getString(R.string.ody_dc));
        lblMobileUpd.setText(getString(R.string.ody_mobile_upd));
        lblMemoReturn.setText(getString(R.string.ody_memo_return));
        lblPayStatus.setText(getString(R.string.ody_pay_status));
        lblResendOtp.setText(getString(R.string.ody_resend_otp));

        NavigationView navigationVody = (NavigationView) findViewById(R.id.nav_view);
        View headerviewOdy = navigationVody.getHeaderView(0);
        TextView userWelcomeOdy = (TextView) headerviewOdy.findViewById(R.id.tvWelcome);
        userWelcomeOdy.setText(getString(R.string.ody_welcome));
        userWelcomeOdy.setTextColor(getResources().getColor(R.color.white));
        Menu menuOdy = navigationVody.getMenu();
        menuOdy.findItem(R.id.nav_home).setTitle(getString(R.string.ody_home));
        menuOdy.findItem(R.id.nav_language).setTitle(getString(R.string.ody_language_setting));
        menuOdy.findItem(R.id.nav_householdCount).setTitle(getString(R.string.ody_household_cnt));
        menuOdy.findItem(R.id.nav_refresh).setTitle(getString(R.string.ody_refresh_masters));
        menuOdy.findItem(R.id.nav_logout).setTitle(getString(R.string.ody_logout));
        menuOdy.findItem(R.id.nav_requestViewDAC).setTitle(getString(R.string.ody_Request_View_MasterDAC));
        menuOdy.findItem(R.id.nav_survey).setTitle(getString(R.string.ody_survey));
        menuOdy.findItem(R.id.nav_sync).setTitle(getString(R.string.ody_sync));
        menuOdy.findItem(R.id.nav_notification).setTitle(getString(R.string.ody_notification));
        menuOdy.findItem(R.id.nav_location).setTitle(getString(R.string.ody_location));
        break;
    }
  }

  /**
   * onCreate reads all of these values from preferences again, so the new instance rebuilds its
   * lists from stored data whatever the extras say.
   */
  @Override
  public void onRestart() {
    super.onRestart();
    // Every return from the stopped state launches a new NewHomeActivity that replaces this one. The
    // village, district and state lists and the distributor id go along as extras.
    Intent i = new Intent(NewHomeActivity.this, NewHomeActivity.class);
    i.putStringArrayListExtra("districtCode", districtCode);
    i.putStringArrayListExtra("stateCode", stateCode);
    i.putExtra("DistributorCode", distributorId);
    i.putStringArrayListExtra("villageCode", villageCode);
    i.putStringArrayListExtra("villageName", villageName);
    startActivity(i);
    finish();
  }

  /**
   * This must pair with the two registerReceiver calls in onCreate, because leaving a receiver
   * registered past destruction leaks the activity.
   */
  public void onDestroy() {
    unregisterReceiver(receiver);
    unregisterReceiver(autoInstallReceiver);
    super.onDestroy();
  }

  /**
   * The receiver deletes gsa2.apk from the root of external storage, but only when the incoming
   * action is ACTION_PACKAGE_ADDED. Any other action does nothing.
   */
  public class AutoInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        // A broadcast without an action would throw here; the catch below turns that, and any
        // delete failure, into a toast.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
          File mediaStorageDir = Environment.getExternalStorageDirectory();
          File file = new File(mediaStorageDir, "gsa2.apk");
          file.delete();
        }
      } catch (Exception e) {
        Toast.makeText(context, "onReceive()", Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * AutoUpgradeReceiver is an inner class so that it can reach updateDialog. It handles the reply
   * to the upgrade request that onCreate sent.
   */
  public class AutoUpgradeReceiver extends BroadcastReceiver {

    /**
     * The action string must match between the sender and the IntentFilter built in onCreate.
     */
    public static final String PROCESS_RESPONSE = "com.quateto.gsa2.intent.action.PROCESS_RESPONSE";

    @Override
    public void onReceive(final Context context, Intent intent) {
      // The dialog is dismissed before parsing, so a malformed reply still unblocks the screen.
      updateDialog.dismiss();
      String responseMessage = intent.getStringExtra("myResponseMessage");

      try {
        // The reply must be JSON with a boolean success and a string message. The message is
        // toasted only when success is true and the message is not empty.
        JSONObject jsonResponse = new JSONObject(responseMessage);
        boolean success = jsonResponse.getBoolean("success");
        String whatsNew = jsonResponse.getString("message");
        if (success) {
          if (whatsNew != null && !whatsNew.equals("")) {
            Toast.makeText(context, whatsNew, Toast.LENGTH_LONG).show();
          }
        }
      } catch (JSONException e) {
        // An unparsable response is silently ignored
      }
    }
  }

  /**
   * The single OK button refreshes the sync label from the answer-set count and then closes this
   * screen. Delivery counts are left out of that figure.
   */
  private void showDialog(String errorMessage, String title) {
    final AlertDialog.Builder ad = new AlertDialog.Builder(this);
    ad.setMessage(errorMessage)
        .setCancelable(false)
        .setNegativeButton(
            "OK",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // This recomputes count from survey answers alone, unlike the three-part sum taken
                // in onCreate.
                count = dbase.getTotalAnswerSetCount();
                TextView lblSyncCnt = (TextView) findViewById(R.id.lblSync);
                lblSyncCnt.setText("Sync  (Pending : " + count + ")");
                finish();
              }
            });
    AlertDialog alert = ad.create();
    alert.setTitle(title);
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.show();
  }

  /**
   * On NO, the sync label is refreshed and the screen closes. On YES, SyncActivity is started with
   * the distributor id and the four lists.
   */
  private void showConfirmDialog(String errorMessage, String title) {
    final AlertDialog.Builder ad = new AlertDialog.Builder(this);
    ad.setMessage(errorMessage)
        .setCancelable(false)
        .setNegativeButton(
            "NO",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                count = dbase.getTotalAnswerSetCount();
                TextView lblSyncCnt = (TextView) findViewById(R.id.lblSync);
                lblSyncCnt.setText("Sync  (Pending : " + count + ")");
                finish();
              }
            })
        .setPositiveButton(
            "YES",
            new DialogInterface.OnClickListener() {
              // The flag lives in the listener instance, so repeated YES taps on one dialog start
              // SyncActivity only once.
              private boolean btnClicked = false;

              public void onClick(DialogInterface dialog, int id) {
                // A second tap before the dialog closes is ignored here. A new dialog gets a fresh
                // listener and a fresh flag.
                if (!btnClicked) {
                  btnClicked = true;

                  Intent i = new Intent(NewHomeActivity.this, SyncActivity.class);
                  i.putExtra("DistributorCode", distributorId);
                  i.putStringArrayListExtra("districtCode", districtCode);
                  i.putStringArrayListExtra("stateCode", stateCode);
                  i.putStringArrayListExtra("villageCode", villageCode);
                  i.putStringArrayListExtra("villageName", villageName);
                  startActivity(i);
                }
              }
            });

    AlertDialog alert = ad.create();
    alert.setTitle(title);
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.show();
  }

  /**
   * This logout confirmation has no arguments. Ok wipes local tables and preferences, opens
   * LoginActivity and finishes this screen, while Cancel just dismisses.
   */
  private void showConfirmDialog() {
    final AlertDialog.Builder ad = new AlertDialog.Builder(this);
    ad.setMessage(getString(R.string.LOGOUT_ALERT))
        .setCancelable(true)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The data is cleared before LoginActivity starts, so the login screen never sees the
            // old session.
            clearData();
            Intent i = new Intent(NewHomeActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
          }
        }).
            setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });

    AlertDialog alert = ad.create();
    alert.setTitle("Alert!");
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.show();

  }

  /**
   * Despite its name, this shows no dialog: it starts DCListActivity directly with the standard
   * three extras.
   */
  private void showUnderDevDialog() {
    Intent i = new Intent(NewHomeActivity.this, DCListActivity.class);
    i.putExtra("DistributorCode", distributorId);
    i.putExtra("districtCode", dealerDistrictCode);
    i.putExtra("statCode", dealerStateCode);
    startActivity(i);
  }

  /**
   * A plain alert with the INTERNET_ALERT text. Its Ok button only dismisses it, and the caller
   * shows its own toast as well.
   */
  private void showNetworkReqDialog() {
    final AlertDialog.Builder ad = new AlertDialog.Builder(this);
    ad.setMessage(getString(R.string.INTERNET_ALERT))
        .setCancelable(true)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

    AlertDialog alert = ad.create();
    alert.setTitle("Alert!");
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    alert.show();
  }

  /**
   * Local tables are dropped first and the preferences second. commit writes synchronously, so
   * both are gone by the time the method returns.
   */
  private void clearData() {
    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
    dbase.removeAllTables(dbase.getWritableDatabase());
    sharedPreferences.edit().clear().commit();
  }

  /**
   * super finishes this activity, and finishAffinity then closes the other activities of this task
   * below it, so Back leaves the app instead of returning to an earlier screen.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finishAffinity();
  }

  /**
   * Only the toolbar home button is handled here, and it opens the drawer set up in onCreate.
   * Other items go to the default handling.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        mDrawerLayout.openDrawer(GravityCompat.START);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Each drawer id starts its own screen with its own extras. The key "districtCode" carries a
   * single string for some screens and an ArrayList for others, so each receiver must read it with
   * the matching type.
   */
  private void openIntent(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.nav_dashboard:
        Intent dashboard = new Intent(NewHomeActivity.this, NewDashboardActivity.class);
        startActivity(dashboard);
        break;
      // A new home screen is stacked on top without finishing this one, so Back from it returns
      // here.
      case R.id.nav_home:
        Intent i = new Intent(NewHomeActivity.this, NewHomeActivity.class);
        i.putStringArrayListExtra("districtCode", districtCode);
        i.putStringArrayListExtra("stateCode", stateCode);
        i.putExtra("DistributorCode", distributorId);
        i.putStringArrayListExtra("villageCode", villageCode);
        i.putStringArrayListExtra("villageName", villageName);
        startActivity(i);
        break;
      // The household count screen gets the dealer's single district code, not the list of
      // district codes.
      case R.id.nav_householdCount:
        Intent h = new Intent(NewHomeActivity.this, ViewSeccCountActivity.class);
        h.putExtra("DistributorCode", distributorId);
        h.putExtra("districtCode", dealerDistrictCode);
        startActivity(h);
        break;
      // The language screen gets the four lists, so it can pass them on when it returns to a home
      // screen.
      case R.id.nav_language:
        Intent l = new Intent(NewHomeActivity.this, LanguageSettingActivity.class);
        l.putStringArrayListExtra("districtCode", districtCode);
        l.putStringArrayListExtra("stateCode", stateCode);
        l.putExtra("DistributorCode", distributorId);
        l.putStringArrayListExtra("villageCode", villageCode);
        l.putStringArrayListExtra("villageName", villageName);
        startActivity(l);
        break;
      case R.id.nav_location:
        Intent lc = new Intent(NewHomeActivity.this, ConsumerLocationCapture.class);
        lc.putExtra("DistributorCode", distributorId);
        lc.putExtra("districtCode", dealerDistrictCode);
        lc.putExtra("statCode", dealerStateCode);
        startActivity(lc);
        break;
      // This path uses showLogoutDialog, which clears preferences but leaves the local tables in
      // place.
      case R.id.nav_logout:
        showLogoutDialog("Are you sure you want to Logout?", "Logout");
        break;
      case R.id.nav_notification:
          Intent notificationIntent = new Intent(NewHomeActivity.this, NotificationActivity.class);
          startActivity(notificationIntent);
      break;
      // The refresh screen opens only when the network is up. Otherwise a toast is shown and
      // nothing starts.
      case R.id.nav_refresh:
        Intent r = new Intent(NewHomeActivity.this, RefreshActivity.class);
        r.putExtra("DistributorCode", distributorId);
        r.putExtra("districtCode", dealerDistrictCode);
        if (NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
          startActivity(r);
        } else {
          Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.nav_requestViewDAC:
        Intent dac = new Intent(NewHomeActivity.this, MasterDACActivity.class);
        dac.putExtra("DistributorCode", distributorId);
        startActivity(dac);
        break;
      case R.id.nav_survey:
        Intent surveyIntent = new Intent(NewHomeActivity.this, VillageLoadActivity.class);
        surveyIntent.putExtra("DistributorCode", distributorId);
        surveyIntent.putStringArrayListExtra("districtCode", districtCode);
        surveyIntent.putStringArrayListExtra("stateCode", stateCode);
        surveyIntent.putStringArrayListExtra("villageCode", villageCode);
        surveyIntent.putStringArrayListExtra("villageName", villageName);
        startActivity(surveyIntent);
        break;
      // Sync also requires the network. Besides the lists, it receives the three pending counts
      // read once in onCreate.
      case R.id.nav_sync:
        if (NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
          Intent surveyReIntent = new Intent(NewHomeActivity.this, SyncActivity.class);
          surveyReIntent.putExtra("DistributorCode", distributorId);
          surveyReIntent.putStringArrayListExtra("districtCode", districtCode);
          surveyReIntent.putStringArrayListExtra("stateCode", stateCode);
          surveyReIntent.putStringArrayListExtra("villageCode", villageCode);
          surveyReIntent.putStringArrayListExtra("villageName", villageName);
          // These counts are the separate parts of count. For example, 2 confirmations, 1 failure
          // and 3 answer sets are sent as 2, 1 and 3.
          surveyReIntent.putExtra("DeliveryConfirmationCnt", dcCount);
          surveyReIntent.putExtra("DeliveryFailureCnt", dcReturnCnt);
          surveyReIntent.putExtra("SurveyAnswersCnt", answerCount);
          startActivity(surveyReIntent);
        } else {
          Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }

    /**
     * The builder is set up in two calls on the same object. The second message set is identical,
     * so the dialog gets both a NO and an OK button.
     */
    private void showLogoutDialog(String errorMessage, String title) {
        final AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton(
                        "NO",
                        null);
        // The NO button is given a null listener, so tapping it only closes the dialog.
        ad.setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            // OK clears every stored preference, which removes the saved session
                            // that onCreate reads, and then opens the login screen.
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor lEditor = sharedPreferences.edit();
                                lEditor.clear();
                                lEditor.commit();
                                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                // With NEW_TASK and CLEAR_TASK, the login screen starts in a task
                                // that has been emptied of the old activities, this one included,
                                // so no explicit finish is needed.
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);
                            }
                        });
        AlertDialog alert = ad.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
}
