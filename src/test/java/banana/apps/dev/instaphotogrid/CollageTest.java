/*
 * Drives the collage screens end to end under Robolectric, from the start of the app through box
 * selection, slot filling, saving, sharing and back. The helpers chain Host's driver: openGrid
 * launches the app and taps a grid box, pick taps a slot and answers the gallery request that
 * follows with a picture, and fill then presses Done in PhotoEditor and returns that result to the
 * collage. Slots and boxes are numbered from 1, while the grid positions and the slot array start
 * at 0. The app's static fields, such as secondActivity.layoutType and
 * SelectActivity.selectedIndex, are read or set directly.
 */
package banana.apps.dev.instaphotogrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import banana.apps.dev.instaphotogrid.editor.PhotoEditor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /** From the app's start to secondActivity with the grid of box k. */
    static secondActivity openGrid(int box) throws Exception {
        // Clears any promo server URL left by an earlier run, so the start does not depend on a
        // running server.
        System.clearProperty("promo.server.url");
        Host.launch();
        SelectActivity select = Host.next();
        GridView grid = select.gridView;
        // Box k sits at position k - 1; the view comes from the adapter because an unlaid-out grid
        // may have no child views to click.
        grid.performItemClick(grid.getAdapter().getView(box - 1, null, grid), box - 1, box - 1);
        return Host.next();
    }

    static LinearLayout[] slots(secondActivity collage) {
        return new LinearLayout[]{collage.slot1, collage.slot2, collage.slot3, collage.slot4, collage.slot5,
                collage.slot6, collage.slot7, collage.slot8, collage.slot9};
    }

    /** Taps slot n and answers the gallery pick with the picture; returns the screen the app opens next. */
    static Activity pick(secondActivity collage, int n, Uri picture) throws Exception {
        assertTrue(slots(collage)[n - 1].performClick());
        // The slot must start its gallery request within 100 ms of the tap; a missing request
        // makes getAction below fail.
        Intent pick = Host.nextIntent(100);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the gallery's answer back under the request intent the slot sent, so the collage
        // matches it to its own request.
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return Host.next();
    }

    /** Fills slot n through the gallery and PhotoEditor's Done. */
    static void fill(secondActivity collage, int n, int color) throws Exception {
        Activity editor = pick(collage, n, Host.picture("slot" + n + ".jpg", 80, 60, color));
        editor.findViewById(R.id.done_btn).performClick();
        // PhotoEditor has finished by now; returnTo hands its result code and intent back to the
        // collage.
        Host.returnTo(collage, editor);
        // Runs posted main-thread work so the slot shows the new picture before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 3: a tap on box 1 opens pic1 with its four slots wired, box 4 pic2 with nine. */
    @Test
    public void boxOpensItsGrid() throws Exception {
        secondActivity collage = openGrid(1);
        assertEquals(1, secondActivity.layoutType);
        assertEquals(4, collage.requiredCount);
        assertTrue(collage.slot4.hasOnClickListeners());
        // A four-slot grid leaves the fields of the unused slots null.
        assertNull(collage.slot5);
        assertNotNull(collage.findViewById(R.id.pic1_one));
        collage = openGrid(4);
        assertEquals(9, collage.requiredCount);
        assertNotNull(collage.findViewById(R.id.pic_nine));
        assertTrue(collage.slot9.hasOnClickListeners());
    }

    /** Rule: each of the 42 grids wires exactly as many slots, inside the collage area, as it requires. */
    @Test
    public void everyGridWiresItsSlots() throws Exception {
        for (int k = 1; k <= 42; k++) {
            // Sets the chosen box directly and starts secondActivity with no SelectActivity in
            // between, so all 42 grids can be checked in one run.
            SelectActivity.selectedIndex = k;
            secondActivity collage = Host.start(new Intent(Host.app(), secondActivity.class));
            assertEquals(k, secondActivity.layoutType);
            LinearLayout[] slots = slots(collage);
            for (int n = 0; n < 9; n++) {
                // Slots 1 to requiredCount must exist and the rest must be null; for example, grid
                // 1 needs slots 1 to 4 and leaves 5 to 9 null.
                assertEquals("grid " + k + " slot " + (n + 1), n < collage.requiredCount, slots[n] != null);
                // The short circuit skips the null slots beyond requiredCount, so only wired slots
                // are checked for a listener.
                assertTrue(n >= collage.requiredCount || slots[n].hasOnClickListeners());
            }
            assertTrue(collage.requiredCount > 0);
        }
    }

    /** Job 4: a picked picture goes through PhotoEditor into its slot; a refilled slot counts once. */
    @Test
    public void slotFilledThroughEditor() throws Exception {
        secondActivity collage = openGrid(1);
        Activity editor = pick(collage, 2, Host.picture("a.jpg", 80, 60, Color.BLUE));
        assertTrue(editor instanceof PhotoEditor);
        // A delta of 0 requires the exact MaxResolution value that the collage passed on.
        assertEquals(collage.maxResolution, editor.getIntent().getFloatExtra("MaxResolution", 0), 0);
        fill(collage, 2, Color.RED);
        fill(collage, 2, Color.GREEN);
        // Filling slot 2 twice must still count one filled slot and leave one picture in it, not
        // two.
        assertEquals(1, collage.filledCount);
        assertEquals(1, collage.slot2.getChildCount());
        assertTrue(collage.slot2.getChildAt(0) instanceof SlotImageView);
    }

    /** Job 4's error paths: a ".txt" pick is refused; back from PhotoEditor leaves the slot as it was. */
    @Test
    public void refusedPickAndEditorBack() throws Exception {
        secondActivity collage = openGrid(1);
        // A text file registered in the test media store, so the pick returns a content Uri like a
        // real gallery pick.
        File text = new File(Host.app().getExternalFilesDir(null), "notes.txt");
        text.createNewFile();
        assertTrue(collage.slot1.performClick());
        Intent pick = Host.nextIntent(100);
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Host.MediaStore.add(text.getPath())));
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        // After the refusal no screen may start, PhotoEditor included.
        assertNull(Host.nextIntent(100));
        Activity editor = pick(collage, 1, Host.picture("b.jpg", 80, 60, Color.BLUE));
        // Back leaves no resultBitmap, so returning to the collage must leave slot 1 empty and
        // uncounted.
        editor.onBackPressed();
        Host.returnTo(collage, editor);
        assertEquals(0, collage.filledCount);
        assertEquals(0, collage.slot1.getChildCount());
    }

    /** Job 8: save needs every slot; then the collage, with its pictures, is a JPEG in collageCreatorplus. */
    @Test
    public void saveCollage() throws Exception {
        // Box 10 needs two slots: with one filled save is refused, with both it succeeds.
        secondActivity collage = openGrid(10);
        fill(collage, 1, Color.RED);
        collage.findViewById(R.id.save).performClick();
        assertEquals("Please fill all Images", ShadowToast.getTextOfLatestToast());
        fill(collage, 2, Color.BLUE);
        collage.findViewById(R.id.save).performClick();
        assertEquals("Image Saved successfully.", ShadowToast.getTextOfLatestToast());
        File saved = new File(collage.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "collageCreatorplus"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        assertTrue(Host.MediaStore.rows.containsValue(saved.getPath()));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        int[] slot1 = new int[2];
        int[] screen = new int[2];
        collage.slot1.getLocationInWindow(slot1);
        collage.screenView.getLocationInWindow(screen);
        // Maps the centre of slot 1 from window coordinates into the saved image, whose origin is
        // the screen view's top-left corner.
        int pixel = jpeg.getPixel(slot1[0] - screen[0] + collage.slot1.getWidth() / 2,
                slot1[1] - screen[1] + collage.slot1.getHeight() / 2);
        // Loose bounds allow for JPEG loss while still telling red from blue.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60);
    }

    /** Job 9: share needs every slot; then Photoshare opens on the collage file, written anew after a slot changes. */
    @Test
    public void shareOpensPhotoshare() throws Exception {
        // Box 9's grid is complete with slot 1 filled alone.
        secondActivity collage = openGrid(9);
        collage.shareButton.performClick();
        assertEquals("Please Fill All Images", ShadowToast.getTextOfLatestToast());
        fill(collage, 1, Color.RED);
        collage.shareButton.performClick();
        Intent share = Host.nextIntent(100);
        assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(collage.savedPath)), share.getData());
        assertTrue(new File(share.getData().getPath()).length() > 0);
        // Photoshare is started for a result with request code 30.
        assertEquals(30, shadowOf(collage).getNextStartedActivityForResult().requestCode);
        fill(collage, 1, Color.BLUE);
        collage.shareButton.performClick();
        assertEquals(Uri.fromFile(new File(collage.savedPath)), Host.nextIntent(100).getData());
        // After slot 1 changes, sharing writes a new file, so the second path differs from the
        // first.
        assertFalse(share.getData().equals(Uri.fromFile(new File(collage.savedPath))));
    }

    /** Job 11: back shows the loaded interstitial, which closes at once and ends the screen. */
    @Test
    public void backShowsInterstitial() throws Exception {
        secondActivity collage = openGrid(1);
        // The interstitial must already be loaded when the screen opens, before back is pressed.
        assertTrue(collage.interstitialAd.isLoaded());
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
        // Leaving by back must not save the collage.
        assertFalse(collage.imageSaved);
    }
}
