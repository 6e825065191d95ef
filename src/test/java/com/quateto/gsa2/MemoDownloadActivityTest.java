package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download of the dealer's pending memos and the return reasons for work without network. */
@RunWith(RobolectricTestRunner.class)
public class MemoDownloadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadsPendingMemosWithTheirCodesAndTheReasons() {
        signIn("DA01", "TDA01", "D");
        addMemo("DA01", "110101", "Farah Khan", "5151");
        addMemo("DA01", "110102", "Gopal Rao", "6262");
        addMemo("DA01", "110103", "Gone Already", "7373").addProperty("Status", "DELIVERED");
        Robolectric.buildActivity(MemoDownloadActivity.class).setup();
        awaitDialog("Cash Memo Downloaded Successfully");

        CashMemoDbHelper db = new CashMemoDbHelper(app);
        assertEquals("5151", db.getCashMemoDetailsWithReturns("110101").getDACRetValue());
        assertEquals("Gopal Rao", db.getCashMemoDetails("110102").getConsumerName());
        assertEquals("404", db.getCashMemoDetails("110103").getErrorCode());
        assertEquals(4, db.getReturnReasons().size());

        signIn("DA01", "", "D");
        Robolectric.buildActivity(MemoDownloadActivity.class).setup();
        awaitDialog("Session has Expired");
    }

    @Test
    public void downloadsALoneMemo() {
        signIn("DA02", "TDA02", "D");
        addMemo("DA02", "110201", "Hema Iyer", "8282");
        Robolectric.buildActivity(MemoDownloadActivity.class).setup();
        awaitDialog("Cash Memo Downloaded Successfully");
        assertEquals("Hema Iyer", new CashMemoDbHelper(app).getCashMemoDetails("110201").getConsumerName());
    }
}
