/*
 * Plays the device's part for tests and runs: a media store, a media scanner, and a driver that
 * starts activities and follows the app from screen to screen. MediaStore keeps image rows in
 * static state that every method shares, and add registers the provider and hands out increasing
 * ids, so each new picture gets a unique content Uri. picture and Scanner both create rows through
 * add. launch, next and nextIntent move the main looper forward and read the activities the app
 * asks Robolectric to start, while show draws the current screen to a PNG. All state is static and
 * shared by everything that runs in the same JVM.
 */
package banana.apps.dev.instaphotogrid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part, for runs and tests: the device's media store and media scanner, and a driver that starts
 * the app as the launcher does and follows it from screen to screen.
 */
public class Host {
    /**
     * Numbers the PNG files in the order they are written, so files from one run sort in screen
     * order.
     */
    static int shown;

    /** The device's media store: image rows by id, each a file path, under content://media/external/. */
    public static class MediaStore extends ContentProvider {
        /**
         * Keeps insertion order, so the rows come back in the order they were added.
         */
        static final Map<Long, String> rows = new LinkedHashMap<>();
        /**
         * Pre-incremented in add, so the first id is 1 and ids are never reused, even after a
         * delete.
         */
        static long lastId;

        /** Registers the provider; returns the content Uri of the file at path. */
        static Uri add(String path) {
            // Registered again on every call, which keeps the provider present under the "media"
            // authority whenever a Uri is handed out.
            Robolectric.setupContentProvider(MediaStore.class, "media");
            rows.put(++lastId, path);
            return Uri.parse("content://media/external/images/media/" + lastId);
        }

        /**
         * A non-numeric last segment gives null, which matches no row, so query then returns an
         * empty cursor.
         */
        private static Long id(Uri uri) {
            try {
                return Long.valueOf(uri.getLastPathSegment());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (Map.Entry<Long, String> row : rows.entrySet()) {
                // Long.equals, so a null id never matches.
                if (row.getKey().equals(id(uri))) {
                    cursor.addRow(new Object[]{row.getKey(), row.getValue()});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // With selection arguments the first one is taken as a file path and every row with
            // that path goes; without them the row is picked by the id in the Uri.
            rows.entrySet().removeIf(row -> args != null ? row.getValue().equals(args[0]) : row.getKey().equals(id(uri)));
            return before - rows.size();
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(rows.get(id(uri))), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports an image type, even one for a non-image file such as the test's
            // text file.
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's media scanner: a file it scans gets a media store row, handed to the callback. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                // Only an existing regular file gets a row; for any other path the callback
                // receives a null Uri.
                Uri uri = new File(path).isFile() ? MediaStore.add(path) : null;
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }
    }

    /** A JPEG picture of one colour in the device's storage, in the media store; returns its content Uri. */
    public static Uri picture(String name, int width, int height, int color) throws Exception {
        File file = new File(app().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Closes the stream even when compressing fails, so the file is complete before its row is
        // added.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return MediaStore.add(file.getPath());
    }

    /** Hands the result the finished child left back to the activity that started it for result. */
    public static void returnTo(Activity caller, Activity child) {
        // The child's own intent stands in for the request the caller sent, together with the
        // result code and intent the child set before finishing.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app's launcher activity, as the launcher does. */
    public static Activity launch() {
        // The same intent the launcher sends, taken from the package manager, so the manifest
        // decides which activity starts.
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start and resume, and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and the background tasks on, until the app starts an activity or ms pass. */
    public static Intent nextIntent(long ms) throws InterruptedException {
        // Moves the looper forward 50 ms per round until an activity is asked for; with ms = 100
        // that is at most two rounds. The 10 ms real sleep gives background threads time to post
        // their work.
        for (long t = 0; t < ms && shadowOf(app()).peekNextStartedActivity() == null; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Takes the intent off the queue, so each started activity is returned once; null means
        // none was asked for in time.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity the app asks for next. */
    public static <T extends Activity> T next() throws InterruptedException {
        // Six seconds leaves room for slow start-up work before the next screen appears.
        Intent intent = nextIntent(6000);
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return start(intent);
    }

    /** Prints the screen (activity and visible texts) and writes a PNG of it under target/screens. */
    public static void show(Activity activity) throws Exception {
        // Posted work must run first so the texts and drawing show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":" + texts);
        File png = new File("target/screens/" + (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        // A window that has not been laid out has zero size; the minimum of 1 keeps createBitmap
        // from failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  written " + png);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so nothing below it is collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            // Lists and grids report how many items their adapter holds, not what those items
            // show.
            texts.append(" [").append(((AdapterView<?>) view).getAdapter().getCount()).append(" items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
