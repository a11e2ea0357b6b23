/*
 * Shows an image passed as the launching intent's data Uri and lets the user share it, mark it as
 * kept, or open promoted apps. onCreate stores that Uri in imageUri and starts a media scan whose
 * callback puts the scanner's content Uri in mediaUri; sharing on Android M and later sends
 * mediaUri, older versions send imageUri. The saved flag links the buttons to the exit path:
 * onBackPressed returns RESULT_OK only when it is set, and onDestroy removes the image's media
 * entry when it is not. Promo texts and icons come from the static lists SplashScreen fills, and a
 * banner plus a static interstitial ad follow the activity lifecycle.
 */
package banana.apps.dev.instaphotogrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class Photoshare extends Activity {
    /**
     * Content Uri reported by the media scanner, set later in scanImageUri's callback; it stays
     * null until that scan completes, and it is the stream that the M-and-later share intents
     * send.
     */
    public Uri mediaUri = null;
    public String shareText = null;
    ImageView saveButton;
    private AdView adView;
    String packageName = null;
    ImageView instagramButton, facebookButton, shareButton;
    /**
     * Set only by saveImage; it picks the result code in onBackPressed and stops onDestroy from
     * removing the image.
     */
    public Boolean saved = false;
    /**
     * Data Uri of the launching intent; when it is null, onCreate finishes the activity.
     */
    public Uri imageUri = null;
    /**
     * Assigned this activity in onCreate before scanImageUri runs, because scanImageUri passes it
     * to the media scanner.
     */
    Context context;

    /**
     * Reads the DATA column of the first row. When the resolver gives no cursor, no row or no DATA
     * column, the Uri's own path is used.
     */
    private String getPathFromUri(Uri contentUri) {
        String res = null;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            res = hasRow && column_index != -1 ? cursor.getString(column_index) : contentUri.getPath();
            cursor.close();
        }
        return res;
    }

    /**
     * Captured in onCreate and read in onDestroy to choose how the media entry is removed and how
     * the rescan is requested.
     */
    private int sdkVersion;

    /**
     * Asks the media scanner to index path. With deleteFile true, the completion callback deletes
     * the content Uri the scanner reports, so the scan is used to find and drop the file's media
     * row. Exceptions from starting the scan are only printed.
     */
    private void scanFile(String path, final boolean deleteFile) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (deleteFile && uri != null)
                                getApplicationContext().getContentResolver().delete(uri, null, null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so all instances share it; onCreate replaces it, and onResume, onBackPressed and
     * loadAd expect it to exist already.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Builds a new request on each call; it runs at creation, after an ad closes, and on resume or
     * back press when nothing is loaded.
     */
    public static void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // Called when leaving the activity
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    // Called when returning to the activity
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Reloads only when no interstitial is ready, so a loaded ad is kept for the next back
        // press.
        if (!interstitialAd.isLoaded()) {
            loadAd();
        }
    }

    private void shareToFacebook() {
        // When isFacebookInstalled returns false, the method does nothing and shows no message.
        if (!isFacebookInstalled()) {
        } else {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Setting the package sends the intent straight to that app with no chooser; this path
            // always sends imageUri and adds no read grant.
            shareIntent.setPackage("com.facebook.katana");
            startActivity(shareIntent);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is mapped to false.
     */
    private boolean isFacebookInstalled() {
        boolean installed;
        String facebookPackage = "com.facebook.katana";
        try {
            getPackageManager().getApplicationInfo(facebookPackage, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void shareImage() {
        // From M on, the scanner's content Uri is shared with a read grant; older versions share
        // the original imageUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent i = new Intent(Intent.ACTION_SEND);
            if (shareText != null) {
                // The app name set in onCreate goes into both the SMS body and the subject, so
                // either kind of target can show it.
                i.putExtra("sms_body", shareText);
                i.putExtra(Intent.EXTRA_SUBJECT, shareText);
            }
            i.setType("image/png");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_STREAM, mediaUri);
            startActivity(Intent.createChooser(i, "Share image by..."));
        } else {
            final Intent i = new Intent(android.content.Intent.ACTION_SEND);

            if (shareText != null) {
                i.putExtra("sms_body", shareText);
                i.putExtra(Intent.EXTRA_SUBJECT, shareText);
            }
            i.setType("image/png");
            i.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(i, "Share image by..."));
        }
    }

    /**
     * Writes nothing to storage; it only shows a toast and sets saved. A second call, or a null
     * imageUri, shows the already-present toast instead.
     */
    private void saveImage() {
        if (imageUri != null && !saved) {
            Toast.makeText(getApplicationContext(), "Image Saved successfully.", Toast.LENGTH_SHORT)
                    .show();
            saved = true;
        } else {
            Toast.makeText(getApplicationContext(), "Image already present in SD card.", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    private void shareToInstagram() {
        if (!isInstagramInstalled()) {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Same split as shareImage: from M on, mediaUri is sent with a read grant; before M,
            // imageUri is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);
            } else {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);
            }
        }
    }

    private boolean isInstagramInstalled() {
        boolean installed;
        String instagramPackage = "com.instagram.android";
        try {
            getPackageManager().getApplicationInfo(instagramPackage, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Removes MediaStore rows for the file, not the file itself. The canonical path is tried
     * first. If it matches no row and differs from the absolute path, for example because a
     * symlink in the path resolves elsewhere, the absolute path is tried. When canonicalising
     * throws, both strings are the absolute path and no second try is made.
     */
    @SuppressLint("NewApi")
    public void deleteMediaEntry(ContentResolver cr, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and that case counts as
     * offline.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Turns imageUri into a file path through getPathFromUri, then scans it. The callback runs
     * after the scan and stores the resulting content Uri in mediaUri; until it runs, the
     * M-and-later share paths send a null stream.
     */
    public void scanImageUri() {
        if (imageUri != null) {
            File f = new File(getPathFromUri(imageUri));
            MediaScannerConnection.scanFile(context, new String[]{f.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            System.out.println("------------------------------->" + uri);
                            mediaUri = uri;
                        }
                    });
        }
    }

    // For showing other apps
    private class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Nine fixed slots: slot i+1 holds SplashScreen.iconUrls.get(i) and is shown in the
         * (i+1)th promo image view.
         */
        URL iconUrl1 = null, iconUrl2 = null, iconUrl3 = null, iconUrl4 = null, iconUrl5 = null, iconUrl6 = null, iconUrl7 = null, iconUrl8 = null, iconUrl9 = null;
        Bitmap icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread. It reads indexes 0 to 8 of SplashScreen.iconUrls, so the list
         * needs at least nine entries.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            {
                try {
                    iconUrl1 = new URL(SplashScreen.iconUrls.get(0));
                    iconUrl2 = new URL(SplashScreen.iconUrls.get(1));
                    iconUrl3 = new URL(SplashScreen.iconUrls.get(2));
                    iconUrl4 = new URL(SplashScreen.iconUrls.get(3));
                    iconUrl5 = new URL(SplashScreen.iconUrls.get(4));
                    iconUrl6 = new URL(SplashScreen.iconUrls.get(5));
                    iconUrl7 = new URL(SplashScreen.iconUrls.get(6));
                    iconUrl8 = new URL(SplashScreen.iconUrls.get(7));
                    iconUrl9 = new URL(SplashScreen.iconUrls.get(8));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The first failing download, or a URL left null above, ends this block. Icons
                // after it stay null, and setImageBitmap(null) then shows no image.
                try {
                    icon1 = BitmapFactory.decodeStream(iconUrl1.openConnection().getInputStream());
                    icon2 = BitmapFactory.decodeStream(iconUrl2.openConnection().getInputStream());
                    icon3 = BitmapFactory.decodeStream(iconUrl3.openConnection().getInputStream());
                    icon4 = BitmapFactory.decodeStream(iconUrl4.openConnection().getInputStream());
                    icon5 = BitmapFactory.decodeStream(iconUrl5.openConnection().getInputStream());
                    icon6 = BitmapFactory.decodeStream(iconUrl6.openConnection().getInputStream());
                    icon7 = BitmapFactory.decodeStream(iconUrl7.openConnection().getInputStream());
                    icon8 = BitmapFactory.decodeStream(iconUrl8.openConnection().getInputStream());
                    icon9 = BitmapFactory.decodeStream(iconUrl9.openConnection().getInputStream());
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        /**
         * Runs on the UI thread after the downloads, so views can be updated here; the three menu
         * layouts become visible only at this point.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            add1Img.setImageBitmap(icon1);
            add2Img.setImageBitmap(icon2);
            add3Img.setImageBitmap(icon3);
            add4Img.setImageBitmap(icon4);
            add5Img.setImageBitmap(icon5);
            add6Img.setImageBitmap(icon6);
            add7Img.setImageBitmap(icon7);
            add8Img.setImageBitmap(icon8);
            add9Img.setImageBitmap(icon9);
            menuLayout3.setVisibility(View.VISIBLE);
            menuLayout4.setVisibility(View.VISIBLE);
            menuLayout5.setVisibility(View.VISIBLE);
        }
    }

    // On clicking other apps
    public void maddClick(View v) {
        // Maps the tapped view to its list slot: for example, add3_img gives index 2. An id not
        // listed keeps index 0.
        int index = 0;
        if (v.getId() == R.id.add1_img) {
            index = 0;
        } else if (v.getId() == R.id.add2_img) {
            index = 1;
        } else if (v.getId() == R.id.add3_img) {
            index = 2;
        } else if (v.getId() == R.id.add4_img) {
            index = 3;
        } else if (v.getId() == R.id.add5_img) {
            index = 4;
        } else if (v.getId() == R.id.add6_img) {
            index = 5;
        } else if (v.getId() == R.id.add7_img) {
            index = 6;
        } else if (v.getId() == R.id.add8_img) {
            index = 7;
        } else if (v.getId() == R.id.add9_img) {
            index = 8;
        }
        try {
            // The market: scheme needs an installed store app; when none handles it,
            // ActivityNotFoundException falls back to the store's https details page for the same
            // package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + SplashScreen.packageNames.get(index))));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + SplashScreen.packageNames.get(index))));
        }
    }

    @Override
    public void onBackPressed() {
        // A ready interstitial is shown as the activity leaves; otherwise a new one is requested
        // for later.
        if (!Photoshare.interstitialAd.isLoaded()) {
            Photoshare.loadAd();
        } else {
            Photoshare.interstitialAd.show();
        }
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        Intent in = new Intent();
        // Tells the caller whether the image was kept: RESULT_OK after saveImage, RESULT_CANCELED
        // otherwise.
        if (saved) {
            setResult(Activity.RESULT_OK, in);
        } else {
            setResult(Activity.RESULT_CANCELED, in);

        }
        super.onBackPressed();

        finish();
        System.gc();
    }

    /**
     * Promo slot views, numbered to match indexes 0 to 8 of SplashScreen's lists.
     */
    AddImageView add1Img, add2Img, add3Img, add4Img, add5Img, add6Img, add7Img, add8Img, add9Img;
    TextView add1Text, add2Text, add3Text, add4Text, add5Text, add6Text, add7Text, add8Text, add9Text;
    /**
     * Made visible by LoadImagesTask.onPostExecute once the icons are set.
     */
    LinearLayout menuLayout3, menuLayout4, menuLayout5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshare_activity);
        adView = (AdView) findViewById(R.id.adView); // For banner
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.test_interstitial_ad_unit_id));

        // Loads a new ad after one closes, so the next back press can show one.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                loadAd();
            }
        });
        loadAd();

        menuLayout3 = (LinearLayout) findViewById(R.id.menu_layout3);
        menuLayout4 = (LinearLayout) findViewById(R.id.menu_layout4);
        menuLayout5 = (LinearLayout) findViewById(R.id.menu_layout5);
        add1Img = (AddImageView) findViewById(R.id.add1_img);
        add2Img = (AddImageView) findViewById(R.id.add2_img);
        add3Img = (AddImageView) findViewById(R.id.add3_img);
        add4Img = (AddImageView) findViewById(R.id.add4_img);
        add5Img = (AddImageView) findViewById(R.id.add5_img);
        add6Img = (AddImageView) findViewById(R.id.add6_img);
        add7Img = (AddImageView) findViewById(R.id.add7_img);
        add8Img = (AddImageView) findViewById(R.id.add8_img);
        add9Img = (AddImageView) findViewById(R.id.add9_img);
        add1Text = (TextView) findViewById(R.id.add1_text);
        add2Text = (TextView) findViewById(R.id.add2_text);
        add3Text = (TextView) findViewById(R.id.add3_text);
        add4Text = (TextView) findViewById(R.id.add4_text);
        add5Text = (TextView) findViewById(R.id.add5_text);
        add6Text = (TextView) findViewById(R.id.add6_text);
        add7Text = (TextView) findViewById(R.id.add7_text);
        add8Text = (TextView) findViewById(R.id.add8_text);
        add9Text = (TextView) findViewById(R.id.add9_text);
        // Promo slots are filled only when the device is online and SplashScreen found apps;
        // appNames indexes 0 to 8 are read, so that list needs nine entries.
        if (isNetworkAvailable() && SplashScreen.packageNames.size() != 0) {
            if (SplashScreen.appNames != null) {
                add1Text.setText(SplashScreen.appNames.get(0));
                add2Text.setText(SplashScreen.appNames.get(1));
                add3Text.setText(SplashScreen.appNames.get(2));
                add4Text.setText(SplashScreen.appNames.get(3));
                add5Text.setText(SplashScreen.appNames.get(4));
                add6Text.setText(SplashScreen.appNames.get(5));
                add7Text.setText(SplashScreen.appNames.get(6));
                add8Text.setText(SplashScreen.appNames.get(7));
                add9Text.setText(SplashScreen.appNames.get(8));
            }
            new LoadImagesTask().execute();
        }

        sdkVersion = android.os.Build.VERSION.SDK_INT;

        packageName = getApplicationContext().getPackageName();

        shareButton = (ImageView) findViewById(R.id.sharebtn);
        saveButton = (ImageView) findViewById(R.id.savebtn);
        instagramButton = (ImageView) findViewById(R.id.instagram_btn);
        facebookButton = (ImageView) findViewById(R.id.fb_btn);
        // Set before any click listener exists, so every share intent built below carries the app
        // name.
        shareText = getString(R.string.app_name);
        context = this;
        imageUri = getIntent().getData();
        // finish does not return from onCreate, so the click listeners below are still attached
        // before the activity closes.
        if (imageUri == null) {
            Log.e("wrong Uri:", "Please send the image uri.");
            finish();
        } else {
            scanImageUri();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToInstagram();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFacebook();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Skipped once saveImage has run, so a kept image keeps its media entry.
        if (!saved) {
            try {

                if (imageUri == null) {

                } else {
                    // imageUri.getPath() is used directly as a file path here, unlike
                    // scanImageUri, which goes through getPathFromUri.
                    File file = new File(imageUri.getPath());
                    if (file.exists()) {
                        // From Honeycomb on, only the media row is removed, through
                        // deleteMediaEntry; older versions delete the file itself.
                        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
                            deleteMediaEntry(getApplicationContext().getContentResolver(), file);
                        else
                            file.delete();
                    }
                    if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // The scan's callback deletes whatever content Uri the scanner reports for
                        // this path.
                        scanFile(imageUri.getPath(), true);

                    }
                    // Before JELLY_BEAN_MR2, a mount broadcast for the external storage root asks
                    // for a rescan; later versions ask for a scan of this one file.
                    if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));

                    } else {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(new File(imageUri.getPath()));
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);


                    }

                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        super.onDestroy();
    }
}
