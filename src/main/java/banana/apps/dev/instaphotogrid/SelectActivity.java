/*
 * Shows a grid of 42 drawables through ImageAdapter and opens secondActivity when a cell is
 * tapped. The choice is passed in the static selectedIndex, not in the intent. A banner ad is
 * loaded in onCreate and is paused, resumed and destroyed along with the activity.
 */
package banana.apps.dev.instaphotogrid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SelectActivity extends AppCompatActivity {
    GridView gridView;
    /**
     * 1-based: tapping the first cell (position 0) stores 1, and tapping the last stores 42. It
     * keeps the last tap until the next one.
     */
    public static int selectedIndex = 0;
    private AdView adView;

    /**
     * The array order sets the grid order, so position p shows box(p+1), matching selectedIndex =
     * p + 1.
     */
    public int boxDrawables[] = {R.drawable.box1,
            R.drawable.box2,
            R.drawable.box3,
            R.drawable.box4,
            R.drawable.box5,
            R.drawable.box6,
            R.drawable.box7,
            R.drawable.box8,
            R.drawable.box9,
            R.drawable.box10,
            R.drawable.box11,
            R.drawable.box12,
            R.drawable.box13,
            R.drawable.box14,
            R.drawable.box15,
            R.drawable.box16,
            R.drawable.box17,
            R.drawable.box18,
            R.drawable.box19,
            R.drawable.box20,
            R.drawable.box21,
            R.drawable.box22,
            R.drawable.box23,
            R.drawable.box24,
            R.drawable.box25,
            R.drawable.box26,
            R.drawable.box27,
            R.drawable.box28,
            R.drawable.box29,
            R.drawable.box30,
            R.drawable.box31,
            R.drawable.box32,
            R.drawable.box33,
            R.drawable.box34,
            R.drawable.box35,
            R.drawable.box36,
            R.drawable.box37,
            R.drawable.box38,
            R.drawable.box39,
            R.drawable.box40,
            R.drawable.box41,
            R.drawable.box42};

    private void launchActivity(Intent in) {
        startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        overridePendingTransition(R.anim.trans_left, R.anim.trans_left_out);
        gridView = (GridView) findViewById(R.id.gridView1);
        adView = (AdView) findViewById(R.id.adView);
        // The request registers one test device by its id.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F").build();
        adView.loadAd(adRequest);
        gridView.setAdapter(new ImageAdapter(this, boxDrawables));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectedIndex = position + 1;
                launchActivity(new Intent(SelectActivity.this, secondActivity.class));
            }
        });
    }

    /**
     * Destroys the banner before super.onDestroy so it stops together with the activity.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // Called when returning to the activity
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }
}
