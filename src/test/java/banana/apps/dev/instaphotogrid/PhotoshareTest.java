/*
 * Robolectric tests of the Photoshare screen. Each test either fetches the promo list through the
 * splash, which fills SplashScreen's static lists, or empties packageNames first. It then builds
 * Photoshare on a freshly written JPEG and checks the promo rows, the share, save and Instagram
 * buttons, the result codes and the rows of Host's media store. The promo server, the
 * promo.server.url property and the written file are per-test state; tearDown drops the first two
 * so the next test starts without this test's address.
 */
package banana.apps.dev.instaphotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoshareTest {
    /**
     * Null unless fetchPromoList ran, so tearDown stops a server only when one was started.
     */
    private PromoServer promo;
    /**
     * Set by photoshare(); tests compare media-store rows and share streams against its path.
     */
    private File file;

    @After
    public void tearDown() {
        // getData reads this property, so clearing it keeps the address of the server stopped
        // below out of later tests.
        System.clearProperty("promo.server.url");
        if (promo != null) {
            promo.stop();
        }
    }

    /** Fills SplashScreen's lists from a promo server through the splash. */
    private void fetchPromoList() throws Exception {
        promo = PromoServer.start(0);
        System.setProperty("promo.server.url", promo.url());
        // The splash posts the list request to the address set above; nextIntent's result is
        // dropped, since only the lists the splash fills matter here.
        Host.launch();
        Host.nextIntent(6000);
    }

    /** Photoshare started as secondActivity starts it, with a collage JPEG under external storage. */
    private ActivityController<Photoshare> photoshare() throws Exception {
        // nanoTime in the name gives every call a new file, so each test starts with an image no
        // earlier test saved.
        file = new File(Environment.getExternalStorageDirectory(), System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // setup() drives the activity through create, start and resume; the data is a file: Uri of
        // the JPEG just written.
        return Robolectric.buildActivity(Photoshare.class,
                new Intent(Host.app(), Photoshare.class).setData(Uri.fromFile(file))).setup();
    }

    private static View view(Activity activity, String name) {
        // Looks ids up by name so the loops can build add1_text through add9_text and menu_layout3
        // or 5 from strings.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** Runs the main looper until the icon task shows the promo rows, or 5 s pass. */
    private static void waitForIcons(Activity activity) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s; menu_layout5 turning visible
        // marks the icon task as done. On timeout the loop ends quietly, and the assertions after
        // it are what fail.
        for (int t = 0; t < 500 && view(activity, "menu_layout5").getVisibility() != View.VISIBLE; t++) {
            // Idling runs the main-looper tasks the background work posted, which is where its
            // results reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Job 10: promo names and icons, a promo tap, share chooser, Instagram, keep, and back with RESULT_OK. */
    @Test
    public void promosShareKeepAndBack() throws Exception {
        fetchPromoList();
        Photoshare activity = photoshare().get();
        waitForIcons(activity);
        assertEquals(View.VISIBLE, view(activity, "menu_layout3").getVisibility());
        for (int i = 1; i <= 9; i++) {
            // Row i shows entry i - 1 of SplashScreen.appNames, so add1 holds the first app and
            // add9 the ninth; the fetched list needs at least nine apps.
            assertEquals(SplashScreen.appNames.get(i - 1), ((TextView) view(activity, "add" + i + "_text")).getText());
            assertNotNull(((ImageView) view(activity, "add" + i + "_img")).getDrawable());
        }
        activity.findViewById(R.id.add5_img).performClick();
        // add5 maps to index 4 of packageNames. The Intents are compared through toUri(0) because
        // Intent does not override equals.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SplashScreen.packageNames.get(4)))
                .toUri(0), shadowOf(Host.app()).getNextStartedActivity().toUri(0));

        activity.findViewById(R.id.sharebtn).performClick();
        // getNextStartedActivity removes the intent it returns, so this sees the chooser and not
        // the earlier market intent.
        Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's last path segment is a row id of Host's media store, and that row must hold
        // the JPEG's path: sharing goes through a media-store entry, not the file: Uri.
        assertEquals(file.getPath(), Host.MediaStore.rows.get(Long.valueOf(stream.getLastPathSegment())));

        activity.findViewById(R.id.instagram_btn).performClick();
        // Nothing answers for Instagram's package in this environment, so the button takes its
        // not-installed branch.
        assertEquals("Instagram is not installed in device.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.savebtn).performClick();
        assertEquals("Image Saved successfully.", ShadowToast.getTextOfLatestToast());
        // The second save must see the first one's result and report the picture as already
        // present.
        activity.findViewById(R.id.savebtn).performClick();
        assertEquals("Image already present in SD card.", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // RESULT_OK follows the save above; unkeptImageLeavesMediaStore shows back without a save
        // giving RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Job 10 rule: a malformed icon address ends the icon downloads; the rows show the icons loaded before it. */
    @Test
    public void malformedIconUrlStillShowsRows() throws Exception {
        fetchPromoList();
        // Index 4 is the fifth icon. Its address has no scheme, so icons one to four load and the
        // rest are never fetched, as the two asserts below trace.
        SplashScreen.iconUrls.set(4, "no address");
        Photoshare activity = photoshare().get();
        waitForIcons(activity);
        assertEquals(View.VISIBLE, view(activity, "menu_layout3").getVisibility());
        assertNotNull(((BitmapDrawable) activity.add4Img.getDrawable()).getBitmap());
        // add5 keeps a BitmapDrawable whose bitmap is null, rather than no drawable at all.
        assertNull(((BitmapDrawable) activity.add5Img.getDrawable()).getBitmap());
    }

    /** Job 10 rule: an image the media store has no row for still opens; the scan makes no entry for it. */
    @Test
    public void imageWithoutMediaRowOpens() throws Exception {
        // An empty promo list means no promo server is needed for this test.
        SplashScreen.packageNames = new ArrayList<>();
        Photoshare activity = Robolectric.buildActivity(Photoshare.class, new Intent(Host.app(), Photoshare.class)
                .setData(Uri.parse("content://media/external/images/media/999"))).setup().get();
        assertFalse(activity.isFinishing());
        // mediaUri stays null because the scan made no entry for this image.
        assertNull(activity.mediaUri);
    }

    /** Job 10 rule: with no store app answering the market Uri, a promo tap opens the https page. */
    @Test
    public void promoTapFallsBackToWebPage() throws Exception {
        fetchPromoList();
        Photoshare activity = photoshare().get();
        String page = "https://play.google.com/store/apps/details?id=" + SplashScreen.packageNames.get(4);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // A resolver is registered only for the https page; with checkActivities on, Robolectric
        // refuses starts that nothing resolves, here the market Uri, so the tap must retry with
        // the page.
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(Host.app()).checkActivities(true);
        activity.findViewById(R.id.add5_img).performClick();
        // getDataString must equal the page exactly, including the index-4 package name.
        assertEquals(page, shadowOf(Host.app()).getNextStartedActivity().getDataString());
    }

    /** Job 10 rule: back without keep gives RESULT_CANCELED, and on destroy the image leaves the media store. */
    @Test
    public void unkeptImageLeavesMediaStore() throws Exception {
        SplashScreen.packageNames = new ArrayList<>();
        ActivityController<Photoshare> controller = photoshare();
        // lastId is the newest row, the one setup made for the written file.
        assertEquals(file.getPath(), Host.MediaStore.rows.get(Host.MediaStore.lastId));
        controller.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        // destroy runs onDestroy, which must remove the row of an image that was never kept.
        controller.destroy();
        assertFalse(Host.MediaStore.rows.containsValue(file.getPath()));
    }
}
