/*
 * Robolectric tests of the photo editor flow. editor() starts PhotoEditor with a generated 1600 x
 * 1200 blue picture and a MaxResolution extra, and open() clicks a button and takes the screen it
 * starts. The tests check scaling, the effects and frames screens, their filters and highlights,
 * and the static bitmaps each screen leaves for the one that started it. Private filter fields are
 * read by reflection through field().
 */
package banana.apps.dev.instaphotogrid.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import banana.apps.dev.instaphotogrid.Host;
import banana.apps.dev.instaphotogrid.R;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Opaque magenta in ARGB; a highlighted thumbnail must have this colour at its top-left pixel.
     */
    private static final int MAGENTA = 0xFFFF00FF;

    /** PhotoEditor as secondActivity starts it: the picked picture and "MaxResolution". */
    private static PhotoEditor editor(float max) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditor.class);
        intent.setData(Host.picture("edtest.jpg", 1600, 1200, Color.BLUE));
        intent.putExtra("MaxResolution", max);
        return Host.start(intent);
    }

    private static <T extends Activity> T open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        // The result is cast to whatever the caller assigns it to, so a screen of the wrong type
        // fails with ClassCastException there.
        return Host.next();
    }

    private static Bitmap shown(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        // setAccessible lets the test read private fields such as gpuFilter.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Job 5: the picture opens scaled to MaxResolution; Done hands it out, back hands out nothing. */
    @Test
    public void editorScalesAndHandsOut() throws Exception {
        PhotoEditor editor = editor(300);
        Bitmap picture = shown(editor, R.id.editor_preview);
        assertEquals(300, picture.getWidth());
        // Scaling 1600 x 1200 so the longer side is 300 keeps 4:3: 1200 * 300 / 1600 = 225.
        assertEquals(225, picture.getHeight());
        editor.findViewById(R.id.done_btn).performClick();
        // Done must leave the shown bitmap itself, not a copy, in the static resultBitmap.
        assertSame(picture, PhotoEditor.resultBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        editor = editor(300);
        editor.onBackPressed();
        // Back must leave resultBitmap null even though the previous Done set it.
        assertNull(PhotoEditor.resultBitmap);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertNull(shadowOf(editor).getResultIntent());
    }

    /** Job 6: 23 thumbnails; a tap highlights and loads its filter; the bar adjusts it; Save returns. */
    @Test
    public void effectsHighlightAdjustSave() throws Exception {
        PhotoEditor editor = editor(300);
        ImageEffects effects = open(editor, R.id.effects_btn);
        // The thumbnails share R.id.one's parent; every child is taken to be an ImageView with a
        // BitmapDrawable.
        ViewGroup strip = (ViewGroup) effects.findViewById(R.id.one).getParent();
        int thumbnails = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            ImageView view = (ImageView) strip.getChildAt(i);
            thumbnails += ((BitmapDrawable) view.getDrawable()).getBitmap() != null ? 1 : 0;
        }
        assertEquals(23, thumbnails);

        effects.findViewById(R.id.sepia).performClick();
        // The tapped thumbnail turns magenta as its highlight.
        assertEquals(MAGENTA, shown(effects, R.id.sepia).getPixel(0, 0));
        Object filter = field(ImageEffects.class, effects, "gpuFilter");
        assertEquals(GPUImageSepiaFilter.class, filter.getClass());
        ((SeekBar) effects.findViewById(R.id.Bar_progress)).setProgress(25);
        // Progress 25 must give intensity 0.5. mIntensity is declared on
        // GPUImageColorMatrixFilter, the superclass of the sepia filter, so the field is looked up
        // there.
        assertEquals(0.5f, (float) field(GPUImageColorMatrixFilter.class, filter, "mIntensity"), 0.001f);

        effects.findViewById(R.id.save).performClick();
        Host.returnTo(editor, effects);
        // The editor must show ImageEffects.resultBitmap itself once the effects result is
        // delivered.
        assertSame(ImageEffects.resultBitmap, shown(editor, R.id.editor_preview));
    }

    /** Job 7: 25 frames; item p loads filter p + 1 and records frame p + 1; Apply returns. */
    @Test
    public void framesLoadAndApply() throws Exception {
        PhotoEditor editor = editor(300);
        FramesScreen frames = open(editor, R.id.frames_btn);
        Gallery gallery = (Gallery) frames.findViewById(R.id.Overlay_Gal1);
        assertEquals(25, gallery.getAdapter().getCount());
        // Position 5 is the sixth item, so it records frame6 and, by the p + 1 rule, loads filter
        // 6, an exposure filter.
        gallery.performItemClick(null, 5, 5);
        assertEquals(R.drawable.frame6, frames.frameResId);
        assertEquals(GPUImageExposureFilter.class,
                field(FramesScreen.class, frames, "gpuFilter").getClass());

        frames.findViewById(R.id.Apply_btn).performClick();
        Host.returnTo(editor, frames);
        assertSame(FramesScreen.editedBitmap, shown(editor, R.id.editor_preview));
    }

    /** Jobs 6, 7: filter classes by index, a same-class filter kept, the highlight moving on. */
    @Test
    public void filterAndHighlightRules() throws Exception {
        Set<Class<?>> classes = new HashSet<>();
        for (int i = 1; i <= 25; i++) {
            FilterLoader.loadFilter(i, null, filter -> classes.add(filter.getClass()));
        }
        // Indexes 1 to 25 must each give a different filter class.
        assertEquals(25, classes.size());
        FilterLoader.loadFilter(23, null, filter -> assertEquals(GPUImageSepiaFilter.class, filter.getClass()));

        ImageEffects effects = open(editor(300), R.id.effects_btn);
        effects.findViewById(R.id.one).performClick();
        effects.findViewById(R.id.two).performClick();
        assertSame(effects.thumbnailBitmaps.get(0), shown(effects, R.id.one));
        // Tapping two after one gives one back its plain thumbnail, entry 0 of thumbnailBitmaps,
        // and moves the magenta highlight to two.
        assertEquals(MAGENTA, shown(effects, R.id.two).getPixel(0, 0));

        Object filter = field(ImageEffects.class, effects, "gpuFilter");
        effects.findViewById(R.id.two).performClick();
        // A second tap on the thumbnail whose filter class is already loaded must keep the same
        // filter object.
        assertSame(filter, field(ImageEffects.class, effects, "gpuFilter"));
    }
}
