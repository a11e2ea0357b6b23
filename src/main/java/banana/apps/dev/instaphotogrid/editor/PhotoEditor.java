/*
 * Shows one picture for editing and passes it through the effects and frames screens. onCreate
 * decodes the picture from the intent's Uri, scales it down to the MaxResolution extra and stores
 * it in the static sourceBitmap, which the other screens read. When either screen returns, its
 * static result replaces sourceBitmap and the picture it replaced goes into bitmaps for later
 * recycling. Done copies sourceBitmap into resultBitmap and finishes with RESULT_OK; any other
 * exit leaves resultBitmap null. Because all of this state is static, it is shared across screens
 * and only one editing session can be active at a time.
 */
package banana.apps.dev.instaphotogrid.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import banana.apps.dev.instaphotogrid.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Editor for one picked picture (the intent's data), scaled down to the "MaxResolution" float
 * extra. Effects and Frames replace the picture with their result; Done hands it out as
 * resultBitmap with RESULT_OK.
 */
public class PhotoEditor extends Activity {
    /**
     * Request codes that onActivityResult uses to tell which screen's static result to take.
     */
    private static final int EFFECTS_REQUEST = 1;
    private static final int FRAMES_REQUEST = 2;
    /**
     * The picture being edited, which ImageEffects and FramesScreen show and edit.
     */
    public static Bitmap sourceBitmap;
    /**
     * Set only by Done and never listed in bitmaps, since secondActivity copies it before it
     * recycles bitmaps and then this one.
     */
    public static Bitmap resultBitmap;
    /**
     * Pictures replaced during this visit, recycled by secondActivity.
     */
    public static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Set in onCreate before setPicture first runs, which setPicture relies on.
     */
    ImageView preview;

    /**
     * Keeps the shared static field and the on-screen preview in step; every change of picture
     * goes through here.
     */
    private void setPicture(Bitmap picture) {
        sourceBitmap = picture;
        preview.setImageBitmap(picture);
    }

    // Keeps the aspect ratio and never enlarges. A decoded bitmap that is replaced goes to bitmaps.
    private Bitmap scaleDown(Bitmap decoded) {
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        // Without the extra the default Float.MAX_VALUE keeps the scale at 1 or above. Example:
        // 4000 × 3000 with MaxResolution 1000 gives 1000 / 4000 = 0.25, so the result is 1000 ×
        // 750.
        float scale = getIntent().getFloatExtra("MaxResolution", Float.MAX_VALUE)
                / Math.max(width, height);
        if (scale >= 1) {
            return decoded;
        }
        bitmaps.add(decoded);
        // Math.max(1, …) keeps a very thin picture from getting a zero side, which
        // createScaledBitmap does not accept.
        return Bitmap.createScaledBitmap(decoded, Math.max(1, (int) (width * scale)),
                Math.max(1, (int) (height * scale)), true);
    }

    private void open(Class<?> screen, int requestCode) {
        startActivityForResult(new Intent(this, screen), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor);
        // Leaving by back must hand nothing to the slot. The last visit's bitmaps were recycled
        // by secondActivity, or are left to the garbage collector when that visit ended by back.
        resultBitmap = null;
        // Emptied before the new picture is decoded, so bitmaps lists only the pictures replaced
        // during this visit.
        bitmaps.clear();
        preview = (ImageView) findViewById(R.id.editor_preview);
        try {
            // The picture's Uri is the intent's data; an IOException from opening it ends the
            // editor without a result.
            InputStream picture = getContentResolver().openInputStream(getIntent().getData());
            setPicture(scaleDown(BitmapFactory.decodeStream(picture)));
            picture.close();
        } catch (IOException e) {
            finish();
            return;
        }
        findViewById(R.id.effects_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ImageEffects.class, EFFECTS_REQUEST);
            }
        });
        findViewById(R.id.frames_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(FramesScreen.class, FRAMES_REQUEST);
            }
        });
        findViewById(R.id.done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place resultBitmap gets a value.
                resultBitmap = sourceBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Both screens leave a result even when closed by back, so the result code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture about to be replaced is kept for recycling rather than dropped, since
        // ImageEffects and FramesScreen were working on it.
        bitmaps.add(sourceBitmap);
        // Any request code other than EFFECTS_REQUEST is taken as the frames screen.
        setPicture(requestCode == EFFECTS_REQUEST ? ImageEffects.resultBitmap
                : FramesScreen.editedBitmap);
    }
}
