package com.lansabex.activity.godown_keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import app.lantelor.LanteLorFragment;

import com.lansabex.activity.delivery_boy.SdsSession;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The godown keeper's home: godown stock per cylinder type, stock per delivery boy and the trips to allot for. */
@RunWith(RobolectricTestRunner.class)
public class LanteLorDashboardActivityTest {

    private static LanteLorFragment dashboard(LanteLorDashboardActivity a) {
        return (LanteLorFragment) a.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation);
    }

    @Test
    public void showsTheGodownStockTheDeliveryBoysStockAndTheirTrips() throws Exception {
        SdsSession.signIn("401", "N");
        LanteLorDashboardActivity a = Robolectric.buildActivity(LanteLorDashboardActivity.class).setup().get();
        SdsSession.waitFor(() -> dashboard(a).tripSummaryRecyclerView.getAdapter() != null);

        // two cylinder types in the godown, a stock row per delivery boy and cylinder type, a row per trip
        stubserver.Store store = stubserver.StubServer.get().store;
        int boysStock = store.find("sds_stock", "Holder", "501").size() + store.find("sds_stock", "Holder", "502").size();
        assertEquals(2, dashboard(a).gridViewPrimary.getAdapter().getCount());
        assertEquals(boysStock, dashboard(a).stockRecyclerView.getAdapter().getItemCount());
        assertEquals(store.table("sds_trips").size(), dashboard(a).tripSummaryRecyclerView.getAdapter().getItemCount());
        // in the scrolling page the stock grid shows every type, and the trip list below it still gets its height
        assertEquals(2, dashboard(a).gridViewPrimary.getChildCount());
        assertEquals(true, dashboard(a).tripSummaryRecyclerView.getHeight() > 0);
    }

    @Test
    public void anUnknownGodownKeeperIsToldTheRequestFailed() throws Exception {
        SdsSession.signIn("499", "N");
        LanteLorDashboardActivity a = Robolectric.buildActivity(LanteLorDashboardActivity.class).setup().get();
        SdsSession.waitFor(() -> !dashboard(a).progressDialog.isShowing());

        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.failed), ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        assertNull(dashboard(a).gridViewPrimary.getAdapter());
    }

    @Test
    public void theDrawerOpensEachOfTheKeepersScreens() throws Exception {
        SdsSession.signIn("401", "N");
        LanteLorDashboardActivity a = Robolectric.buildActivity(LanteLorDashboardActivity.class).setup().get();
        assertEquals("Godown Keeper", ((TextView) a.navigationView.getHeaderView(0).findViewById(R.id.txt_header_title)).getText().toString());
        int[] items = {R.id.acceptStock, R.id.stockAllotment, R.id.itemReceipt, R.id.itemReceiptHistory, R.id.itemReturn, R.id.itemReturnHistory,
                R.id.addDefectiveCount, R.id.defectiveCountHistory};
        Class<?>[] screens = {GodownAcceptStockActivity.class, GodownStockAllotmentActivity.class, GodownItemReceiptActivity.class,
                GodownItemReceiptHistory.class, GodownItemReturnActivity.class, GodownItemReturnHistory.class, AddDefectiveCountActivity.class,
                GodownDefectiveCountHistoryActivity.class};
        for (int i = 0; i < items.length; i++) {
            a.navigationView.getMenu().performIdentifierAction(items[i], 0);
            android.content.Intent opened = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (i == 1) assertEquals("Drawer", opened.getStringExtra("From"));
        }
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void offlineARefreshShowsTheStoredStockAndOnlineTheKeptAnswersAreSent() throws Exception {
        SdsSession.signIn("401", "N");
        org.robolectric.android.controller.ActivityController<LanteLorDashboardActivity> c = Robolectric.buildActivity(LanteLorDashboardActivity.class).setup();
        LanteLorDashboardActivity a = c.get();
        SdsSession.waitFor(() -> dashboard(a).tripSummaryRecyclerView.getAdapter() != null);
        int boys = dashboard(a).stockRecyclerView.getAdapter().getItemCount();

        Godown.network(false);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refresh =
                org.robolectric.util.ReflectionHelpers.getField(dashboard(a).swipeRefreshLayout, "mListener");
        dashboard(a).gridViewPrimary.setAdapter(null);
        refresh.onRefresh();
        assertEquals(2, dashboard(a).gridViewPrimary.getAdapter().getCount());
        assertEquals(boys, dashboard(a).stockRecyclerView.getAdapter().getItemCount());
        assertEquals(false, dashboard(a).swipeRefreshLayout.isRefreshing());

        // an answer to a stock transfer kept on the phone goes out when the dashboard opens online
        app.model.NdStockAcceptCancelModel kept = new app.model.NdStockAcceptCancelModel();
        kept.stockTransferId = "981";
        kept.distributorId = "D100";
        kept.lanteLorId = "401";
        kept.status = "Y";
        kept.remark = "OK";
        java.util.ArrayList<app.model.NdStockAcceptCancelModel> list = new java.util.ArrayList<>();
        list.add(kept);
        dashboard(a).databaseHelper.saveGodownStockAcceptCancels(list);
        Godown.network(true);
        c.pause().stop().restart().start().resume();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(com.lansabex.service.GodownOfflineAcceptCancelStockService.class.getName(), started.getComponent().getClassName());
    }
}
