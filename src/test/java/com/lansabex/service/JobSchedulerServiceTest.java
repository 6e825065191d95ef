package com.lansabex.service;

import static com.lansabex.activity.SdsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The scheduled position report: the job starts the location service, which posts the position of the signed-in staff member. */
@RunWith(RobolectricTestRunner.class)
public class JobSchedulerServiceTest {

    @Test
    public void jobPostsThePositionOfTheSignedInStaff() throws Exception {
        StubServer server = StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        server.store.add("sds_tokens", stubToken("tok-502", "502"));

        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationDtlService.class.getName(), started.getComponent().getClassName());

        // A token the server never issued is refused; the signed-in one is taken.
        List<JsonObject> posts = server.store.table("sds_user_locations");
        int before = posts.size();
        app.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("Token", "forged").putString("StaffRefNo", "502")
                .putString("DistributorId", "D100").commit();
        Robolectric.buildService(LocationDtlService.class).create().get().onHandleIntent(started);
        app.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("Token", "tok-502").commit();
        Robolectric.buildService(LocationDtlService.class).create().get().onHandleIntent(started);
        waitFor(() -> posts.size() == before + 1);

        JsonObject post = posts.get(before);
        assertEquals("502", post.get("StaffRefNo").getAsString());
        assertEquals("12.9716", post.get("Latitude").getAsString());
        assertEquals("77.5946", post.get("Longitude").getAsString());
    }

    static JsonObject stubToken(String token, String staff) {
        JsonObject o = new JsonObject();
        o.addProperty("Token", token);
        o.addProperty("StaffRefNo", staff);
        return o;
    }
}
