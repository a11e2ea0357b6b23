/*
 * Builds a photo collage from a template chosen on an earlier screen. onCreate reads
 * SelectActivity's layout index, inflates the matching template into a square capture area and
 * wires each slot so that a tap records its number in selectedSlot and opens the system image
 * picker. A picked file with a known image extension goes to PhotoEditor. When the editor returns,
 * onActivityResult copies PhotoEditor's static result bitmap into the recorded slot and counts the
 * slot as filled. Once filledCount equals the template's requiredCount, save and share capture the
 * area's drawing cache as one bitmap: save always writes a JPEG to external storage, while share
 * writes one only if needed and then opens Photoshare. A banner ad follows the activity's
 * lifecycle, and an interstitial may show on back before the activity finishes.
 */
package banana.apps.dev.instaphotogrid;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import banana.apps.dev.instaphotogrid.editor.PhotoEditor;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps collage state in instance fields plus several static ones, so a value set by one callback,
 * such as selectedSlot, can be read by a later one after other activities have run.
 */
public class secondActivity extends android.support.v7.app.AppCompatActivity  {

	/**
	 * Root of activity_collage; the share and save handlers find the capture area through it.
	 */
	RelativeLayout collageRoot;
	/**
	 * Up to nine slot containers. Each template branch assigns only as many as the template has,
	 * and onActivityResult picks one by selectedSlot. shareButton is the share container, not a
	 * slot.
	 */
	LinearLayout slot1,slot2,slot3,slot4,slot5,slot6,slot7,slot8,slot9,shareButton;
	/**
	 * Template index copied from SelectActivity.selectedIndex; the chain in onCreate handles 1
	 * through 42.
	 */
	public static int layoutType;
	/**
	 * Number of the slot tapped last. Its click listener sets it just before the picker opens, and
	 * it is read when PhotoEditor returns, so it decides which container receives the edited
	 * picture.
	 */
	public  static int selectedSlot;
	/**
	 * Display size read once in onCreate. screenWidth sets the capture area's height, its top
	 * margin and maxResolution.
	 */
	public static int screenHeight;
	public static int screenWidth;

	/**
	 * screenView and screenLayout hold the same R.id.screen view. screenLayout is resized and
	 * receives the template; screenView has its drawing cache cleared after Photoshare returns.
	 */
	RelativeLayout screenView;
	public static RelativeLayout screenLayout;
	/**
	 * Request code for the image picker. The editor uses 2 and Photoshare uses 30, and
	 * onActivityResult branches on these three values.
	 */
	private static int PICK_REQUEST_CODE = 1;
	/**
	 * Copy of the editor's result for the latest pick. It is kept because the editor's own bitmap
	 * is recycled right after the copy is made.
	 */
	Bitmap editedBitmap;
	/**
	 * File path of the last picked image, resolved from the picker's content URI and checked for
	 * an image extension.
	 */
	public static String imagePath;
	/**
	 * Bitmap of the capture area's drawing cache, taken each time save or share runs;
	 * clearScreenCache drops the reference after Photoshare returns.
	 */
	public static Bitmap collageBitmap = null;
	/**
	 * Only used to call scanFile, which is static, so the call works through this field whatever
	 * it holds.
	 */
	MediaScannerConnection mediaScanner;
	/**
	 * Folder under the external storage root that receives every saved collage.
	 */
	String folderName = "collageCreatorplus";

	/**
	 * Every edited bitmap placed in a slot, including ones later replaced, so onDestroy can
	 * recycle them all.
	 */
	ArrayList<Bitmap> bitmapList = new  ArrayList<>();
	/**
	 * Slot numbers that currently hold a picture. Replacing a slot's picture adds nothing here, so
	 * filledCount stays equal to the number of distinct slots filled.
	 */
	HashSet<Integer> filledSlots = new HashSet<>();
	/**
	 * Compared with requiredCount by save and share. For example, with requiredCount 4, filling
	 * slots 1, 2, 2 and 3 gives 3, and both buttons still refuse.
	 */
	int filledCount = 0;
	int sdkVersion;


	/**
	 * The banner is loaded in onCreate and is paused, resumed and destroyed with the activity. The
	 * interstitial is recreated by loadInterstitial and shown from onBackPressed.
	 */
	private AdView adView;
	InterstitialAd interstitialAd;




	/**
	 * Writes image as a JPEG at the given quality (0 to 100) to a new file named "<current
	 * millis>.jpg" in folderName. Besides returning the file, it stores savedPath and savedFile
	 * and asks the media scanner to index the file so gallery apps can list it. Callers check
	 * exists() on the result to learn whether the write worked.
	 */
	private File saveImage(int quality, Bitmap image)
	{
		// The path ends with a separator so the file name can be appended directly.
		String path= Environment.getExternalStorageDirectory().toString()+ File.separator +folderName+ File.separator;
		File destDir = new File(path);
		// mkdirs creates any missing folders; its result is ignored, and a failure surfaces when
		// the stream is opened.
		destDir.mkdirs();
		savedPath = path+System.currentTimeMillis()+".jpg";
		savedFile = new File (savedPath);
		FileOutputStream out;

		try
		{

			// If the file can't be created, FileNotFoundException skips both the write and the
			// scan, and the caller's exists() check finds no file.
			out = new FileOutputStream(savedFile);
			BufferedOutputStream bos = new BufferedOutputStream(out);

			try
			{
				// compress encodes the bitmap into the buffered stream, and flush pushes the
				// remaining bytes out before close. A null image throws NullPointerException,
				// which is swallowed here while finally still closes the stream.
				image.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();
			} catch (NullPointerException nnp) {  }
			finally {
				// Closing in finally releases the file even when compress throws.
				bos.close();
			}
			// The scan is requested only after the stream has closed, so the indexer sees the
			// complete file; the completion callback does nothing.
			mediaScanner.scanFile(this,
					new String[] {
					savedPath
			},
			null,
			new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri)
				{

				}
			});

		} catch (FileNotFoundException fileNotFoundException)
		{

		} catch (IOException e) {
			// A failed write leaves no file, so the callers' exists() check fails.
			savedFile.delete();
		}
		// Returns the savedFile field, which is the same object this method just stored.
		return savedFile;
	}

	/**
	 * Turns a picker content URI into a file path by querying the DATA column and reading the
	 * first row. managedQuery ties the cursor to the activity's lifecycle, so it is not closed
	 * here. Any exception raised by the query or the row read reaches the catch in
	 * onActivityResult, and the pick is then dropped.
	 */
	private String getRealPathFromUri(Uri contentUri) 
	{
		Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Path of the most recent file written by saveImage.
	 */
	String savedPath = null;
	/**
	 * When set, its drawing cache is released in the share, save and destroy paths.
	 */
	View previewView = null;
	boolean imageSaved = false;
	/**
	 * Opens Photoshare on the collage file, for result with request code 30; Photoshare's own
	 * share button goes to the system chooser. It writes a file only if the collage has not been
	 * saved since it last changed; otherwise it reuses savedUri from the earlier save.
	 */
	private void shareImage(Bitmap collageBitMap) 
	{

		// imageSaved is set by a successful save or share, and cleared when a slot gets a new
		// picture and in onBackPressed. Until then, every share sends the file from the last save.
		if (!imageSaved) 
		{
			// Writes at full quality 100. savedUri changes only when the file exists afterwards,
			// so after a failed write it keeps the value from any earlier save.
			File savedFile = saveImage(100, collageBitMap);
			if (savedFile.exists()) {
				imageSaved = true;
				savedUri = Uri.fromFile(savedFile);
			}
		}

		// Photoshare receives the file URI as the intent data, with the app name as both subject
		// and message text.
		Intent share = new Intent(this, Photoshare.class);
		if (getString(R.string.app_name) != null) {
			share.putExtra("sms_body", getString(R.string.app_name));
			share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		}
		share.setType("image/png");
		share.setData(savedUri);
		
		// Request code 30 makes onActivityResult drop the captured bitmap when Photoshare
		// finishes, whatever its result.
		startActivityForResult(share, 30);
	}

	/**
	 * Set together with imageSaved after a successful write and reused by later shares until the
	 * collage changes.
	 */
	Uri savedUri = null;
	/**
	 * Assigned by saveImage; shareImage and the save handler read its return value through local
	 * variables of the same name.
	 */
	File savedFile = null;

	// Top margin of the collage area, chosen by screen width
	private int getMarginForWidth(int width) {
		// Worked values: 240 gives 10, 320 gives 40, 480 gives 100, 720 gives 150 and 1080 gives
		// 200.
		int margin = 10;

		if (width <= 240) {
			margin = 10;
		} else if (width > 240 && width <= 320) {
			margin = 40;
		} else if (width > 320 && width <= 480) {
			margin = 100;
		} else if (width > 480 && width <= 720) {
			margin = 150;
		} else if (width > 720) {
			margin = 200;
		}
		return margin;
	}
	
	/**
	 * Builds a new interstitial on each call, because a shown one is not reused. loadAd runs
	 * asynchronously, and isLoaded stays false until loading finishes; onBackPressed relies on
	 * that check.
	 */
	private void loadInterstitial() 
	{

	  // Create the interstitial
	  interstitialAd = new  InterstitialAd(this);
	  interstitialAd.setAdUnitId(getString(R.string.inst_placement));

	  // Create ad request
	  AdRequest request = new AdRequest.Builder()
	  .addTestDevice("YOUR_TEST_DEVICE_ID")                          
	  .build();

	  // Begin loading your interstitial
	  interstitialAd.loadAd(request);

	  }

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the findViewById calls below so the ad view, the capture
		// area and the buttons exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage);

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build();
		// The banner starts loading immediately; onPause and onResume later pause and resume it.
		adView.loadAd(adRequest);
		loadInterstitial();
		
		// Size in pixels, read once here into static fields that the margin, the area height and
		// maxResolution all depend on.
		Display display = getWindowManager().getDefaultDisplay();

		screenHeight = display.getHeight();

		screenWidth = display.getWidth();

		// Passed to PhotoEditor as its size limit; for example, a 720-pixel-wide screen gives 700.
		maxResolution = screenWidth - 20;//Set Max Resolution

		collageRoot = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		screenView=(RelativeLayout) findViewById(R.id.screen);
		// Both lookups return the same view; only screenLayout is resized and given the template.
		screenLayout=(RelativeLayout)findViewById(R.id.screen);

		// The params are changed and set back to make the area square: its height equals the
		// screen width, and it is pushed down by the margin. For example, width 720 gives height
		// 720 and a top margin of 150.
		RelativeLayout.LayoutParams parms = 
				(RelativeLayout.LayoutParams)screenLayout.getLayoutParams();
		parms.topMargin = getMarginForWidth(screenWidth);

		parms.height = screenWidth;
		screenLayout.setLayoutParams(parms);

		sdkVersion = android.os.Build.VERSION.SDK_INT;

		// Read from SelectActivity's static field, so that screen must set it before starting this
		// one. Values outside 1 to 42 match no branch, inflate nothing and leave requiredCount at
		// 0, which already equals the initial filledCount.
		layoutType = SelectActivity.selectedIndex;

		// Every branch follows one pattern: set requiredCount, inflate one template into the
		// capture area, then find each slot container by id and make a tap record its slot number
		// and open the picker. Template 1 uses pic1 with four slots.
		if (layoutType == 1) {
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			// Inflating with a null parent and then adding with explicit params sizes the template
			// to the capture area. This reads the height set just above, so the params change must
			// come first.
			View  view = inflater.inflate(R.layout.pic1, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			// findViewById on the activity searches the whole hierarchy, which now includes the
			// inflated template, so each slot id must be unique within it.
			slot1 = (LinearLayout) findViewById(R.id.pic1_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					// selectedSlot is static and shared, so the number set here is what
					// onActivityResult reads when the edited picture returns; the picture lands in
					// whichever slot was tapped last.
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic1_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic1_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic1_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});		
		}

		else if (layoutType == 2) {
			// Template 2 inflates pic4 and wires seven slots, so all seven must hold a picture
			// before save or share proceed.
			requiredCount = 7;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.pic4, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			// Slot ids carry the pic4 prefix to match the inflated layout, not the template
			// number.
			slot1 = (LinearLayout) findViewById(R.id.pic4_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic4_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic4_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic4_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.pic4_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.pic4_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 6;
					pickImage();
				}
			});
			slot7 = (LinearLayout) findViewById(R.id.pic4_seven);
			slot7.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 7;
					pickImage();
				}
			});
		}

		else if (layoutType == 3) {
			// Template 3 inflates pic3 with five slots, numbered 1 to 5 in the order their
			// listeners are set.
			requiredCount = 5;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.pic3, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.pic3_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic3_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic3_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic3_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.pic3_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 5;
					pickImage();
				}
			});

		}

		else if (layoutType == 4) {
			// Template 4 inflates pic2, a nine-slot template. It is the only branch that assigns
			// slot8 and slot9, so slot numbers 8 and 9 reach onActivityResult only from here.
			requiredCount = 9;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.pic2, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.pic_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.pic_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.pic_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 6;
					pickImage();
				}
			});
			slot7 = (LinearLayout) findViewById(R.id.pic_seven);
			slot7.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 7;
					pickImage();
				}
			});
			slot8 = (LinearLayout) findViewById(R.id.pic_eight);
			slot8.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 8;
					pickImage();
				}
			});
			slot9 = (LinearLayout) findViewById(R.id.pic_nine);
			slot9.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 9;
					pickImage();
				}
			});
		}

		else if (layoutType == 5) {
			// Template 5 inflates pic5 with six slots; its ids use the pic5 prefix.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.pic5, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.pic5_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic5_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic5_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic5_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.pic5_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.pic5_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 6;
					pickImage();
				}
			});
		}

		else if (layoutType == 6) {
			// Template 6 inflates pic6 with six slots, wired the same way as template 5.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.pic6, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.pic6_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic6_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic6_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic6_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.pic6_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.pic6_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 6;
					pickImage();
				}
			});
		}

		else if (layoutType == 7) {
			// Template 7 inflates pic7, also with six slots, so requiredCount is 6.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.pic7, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.pic7_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic7_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic7_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic7_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.pic7_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.pic7_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 6;
					pickImage();
				}
			});
		}

		else if (layoutType == 8) {
			// Template 8 inflates pic8 with five slots; slot6 to slot9 stay unassigned.
			requiredCount = 5;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.pic8, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.pic8_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});

			slot2 = (LinearLayout) findViewById(R.id.pic8_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.pic8_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 3;
					pickImage();
				}
			});
			slot4 = (LinearLayout) findViewById(R.id.pic8_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.pic8_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) {
					selectedSlot = 5;
					pickImage();
				}
			});
			
		}

		else if (layoutType == 9) {
			// Template 9 inflates the single-slot layout "one", so a single edited picture enables
			// save and share.
			requiredCount = 1;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.one, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.imageone);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
		}
		else if (layoutType == 10) {
			// Template 10 inflates "two" with two slots; one pick per slot is enough.
			requiredCount = 2;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.two, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.two_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.two_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
		}
		else if (layoutType == 11) {
			// Template 11 inflates "three", which despite its name has two slots here, so
			// requiredCount is 2.
			requiredCount = 2;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.three, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.three_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.three_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
		}
		else if (layoutType == 12) {
			// Template 12 inflates "five" with three slots.
			requiredCount = 3;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.five, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.five_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.five_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.five_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
		}
		else if (layoutType == 13) {
			// Template 13 inflates "six" with three slots, wired like template 12.
			requiredCount = 3;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.six, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.six_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.six_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.six_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
		}
		else if (layoutType == 14) {
			// Template 14 inflates "seven" with three slots.
			requiredCount = 3;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.seven, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.seven_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.seven_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.seven_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
		}
		else if (layoutType == 15) {
			// Template 15 inflates "eight" with three slots.
			requiredCount = 3;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.eight, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.eight_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.eight_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.eight_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
		}
		else if (layoutType == 16) {
			// Template 16 inflates "nine" with four slots; templates 16 to 26 all require four
			// pictures.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.nine, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.nine_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.nine_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.nine_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.nine_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 17) {
			// Template 17 inflates "ten" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.ten, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.ten_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.ten_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.ten_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.ten_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 18) {
			// Template 18 inflates "eleven" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.eleven, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.eleven_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.eleven_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.eleven_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.eleven_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 19) {
			// Template 19 inflates "twelve" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twelve, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twelve_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twelve_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twelve_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twelve_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 20) {
			// Template 20 inflates "thirteen" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.thirteen, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.thirteen_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.thirteen_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.thirteen_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.thirteen_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 21) {
			// Template 21 inflates "fourteen" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.fourteen, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.fourteen_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.fourteen_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.fourteen_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.fourteen_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 22) {
			// Template 22 inflates "fifteen" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.fifteen, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.fifteen_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.fifteen_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.fifteen_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.fifteen_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 23) {
			// Template 23 inflates "sixteen" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.sixteen, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.sixteen_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.sixteen_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.sixteen_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.sixteen_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 24) {
			// Template 24 inflates "seventeen" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.seventeen, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.seventeen_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.seventeen_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.seventeen_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.seventeen_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 25) {
			// Template 25 inflates "nineteen" with four slots; the third slot's id is
			// nineteen_threee, and it must match the layout file exactly.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.nineteen, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.nineteen_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.nineteen_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.nineteen_threee);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.nineteen_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 26) {
			// Template 26 inflates "twenty" with four slots.
			requiredCount = 4;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twenty, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twenty_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twenty_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twenty_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twenty_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
		}
		else if (layoutType == 27) {
			// Template 27 inflates twenty_one with three slots; its ids drop the underscore and
			// read twentyone_*.
			requiredCount = 3;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twenty_one, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentyone_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentyone_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentyone_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
		}
		else if (layoutType == 28) {
			// Template 28 inflates twenty_two with three slots, found through twentytwo_* ids.
			requiredCount = 3;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twenty_two, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentytwo_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentytwo_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentytwo_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
		}
		else if (layoutType == 29) {
			// Template 29 inflates twenty_three with five slots, so slot5 is wired as well.
			requiredCount = 5;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twenty_three, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentythree_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentythree_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentythree_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twentythree_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.twentythree_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
		}
		else if (layoutType == 30) {
			// Template 30 inflates twentyfour with five slots.
			requiredCount = 5;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twentyfour, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentyfour_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentyfour_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentyfour_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twentyfour_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.twentyfour_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
		}
		else if (layoutType == 31) {
			// Template 31 inflates twentyfive with six slots; templates 31 to 36 all require six
			// pictures.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twentyfive, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentyfive_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentyfive_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentyfive_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twentyfive_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.twentyfive_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.twentyfive_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 32) {
			// Template 32 inflates twentysix with six slots.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twentysix, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentysix_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentysix_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentysix_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twentysix_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.twentysix_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.twentysix_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 33) {
			// Template 33 inflates the layout twnetyseven while its slot ids are spelled
			// twentyseven_*; both names must match their resources as written.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twnetyseven, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentyseven_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentyseven_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentyseven_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twentyseven_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.twentyseven_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.twentyseven_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 34) {
			// Template 34 inflates twentyeight with six slots.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twentyeight, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentyeight_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentyeight_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentyeight_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twentyeight_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.twentyeight_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.twentyeight_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 35) {
			// Template 35 inflates twentynine with six slots.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.twentynine, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.twentynine_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.twentynine_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.twentynine_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.twentynine_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.twentynine_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.twentynine_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 36) {
			// Template 36 inflates layout30 with six slots, ids layout30_*.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.layout30, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.layout30_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.layout30_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.layout30_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.layout30_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.layout30_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.layout30_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 37) {
			// Template 37 inflates layout31 with three slots.
			requiredCount = 3;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.layout31, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.layout31_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.layout31_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.layout31_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
		}
		else if (layoutType == 38) {
			// Template 38 inflates layout32 with five slots.
			requiredCount = 5;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.layout32, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.layout32_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.layout32_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.layout32_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.layout32_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			slot5 = (LinearLayout) findViewById(R.id.layout32_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			
		}
		else if (layoutType == 39) {
			// Template 39 inflates layout33 with six slots; templates 39 to 42 all require six
			// pictures.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.layout33, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.layout33_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.layout33_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.layout33_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.layout33_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.layout33_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.layout33_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 40) {
			// Template 40 inflates layout34 with six slots.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.layout34, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.layout34_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.layout34_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.layout34_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.layout34_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.layout34_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.layout34_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 41) {
			// Template 41 inflates layout35 with six slots.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.layout35, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.layout35_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.layout35_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.layout35_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.layout35_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.layout35_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.layout35_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}
		else if (layoutType == 42) {
			// Template 42, the last index handled, inflates layout36 with six slots.
			requiredCount = 6;

			LayoutInflater inflater = (LayoutInflater)
					getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
			View  view = inflater.inflate(R.layout.layout36, null);
			screenLayout.addView(view, new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));

			slot1 = (LinearLayout) findViewById(R.id.layout36_one);
			slot1.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 1;
					pickImage();
				}
			});
			
			slot2 = (LinearLayout) findViewById(R.id.layout36_two);
			slot2.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 2;
					pickImage();
				}
			});
			slot3 = (LinearLayout) findViewById(R.id.layout36_three);
			slot3.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 3;
					pickImage();
				}
			});
			
			slot4 = (LinearLayout) findViewById(R.id.layout36_four);
			slot4.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 4;
					pickImage();
				}
			});
			
			slot5 = (LinearLayout) findViewById(R.id.layout36_five);
			slot5.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 5;
					pickImage();
				}
			});
			slot6 = (LinearLayout) findViewById(R.id.layout36_six);
			slot6.setOnClickListener(new View.OnClickListener() 
			{ //on click listener for button
				public void onClick(View v) 
				{
					selectedSlot = 6;
					pickImage();
				}
			});
		}

		// Wired after the template chain, so it works the same for every template and for
		// unmatched indexes.
		shareButton=(LinearLayout)findViewById(R.id.share_btn);
		shareButton.setOnClickListener(new View.OnClickListener() { //on click listener for button
			public void onClick(View v) 
			{

				// Share needs every slot of the template filled; for example, a four-slot template
				// with three slots filled only shows the toast.
				if(requiredCount == filledCount) 
				{
					if (previewView != null) 
					{
						previewView.destroyDrawingCache();
					}
					// The capture area is drawn into its drawing cache, and getDrawingCache
					// returns that cached bitmap itself. clearScreenCache destroys it later, after
					// Photoshare returns.
					View screen = collageRoot.findViewById(R.id.screen);
					screen.setDrawingCacheEnabled(true);
					collageBitmap = screen.getDrawingCache();

					// shareImage writes a file only when the collage changed since the last save
					// or share; otherwise it sends the file written before.
					shareImage(collageBitmap);
					
				}
				else {
					Toast.makeText(getApplicationContext(), "Please Fill All Images", Toast.LENGTH_SHORT).show();
				}
			}
		});

		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// The layout's back button takes the same path as the system back key, including
				// the interstitial.
				onBackPressed();

			}
		});
		
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The same fill rule as share: every slot of the template must hold a picture.
				if(requiredCount == filledCount)
				{
					if (previewView != null)
					{
						previewView.destroyDrawingCache();
					}
					View screen = collageRoot.findViewById(R.id.screen);
					screen.setDrawingCacheEnabled(true);
					// The capture is taken the same way as for share, so save and share produce
					// the same pixels for an unchanged collage.
					collageBitmap = screen.getDrawingCache();
					
					// Save always writes a new timestamped file, even when the collage was saved
					// already, and records it as the file that later shares reuse.
					File savedFile = saveImage(100, collageBitmap);
					if (savedFile.exists()) 
					{
						savedUri = Uri.fromFile(savedFile);
						imageSaved = true;
						Toast.makeText(secondActivity.this, "Image Saved successfully."
								, Toast.LENGTH_SHORT).show();
					}
				} 
				else {
					// No capture is taken while slots are empty, so an incomplete collage is never
					// written.
					Toast.makeText(getApplicationContext(), "Please fill all Images", Toast.LENGTH_SHORT).show();
				}	
			}
		});
		
		
		
	}



	/**
	 * Instance field initializers run at construction, before onCreate, so these defaults are
	 * overwritten there and keep onCreate's values.
	 */
	float maxResolution = 0;
	/**
	 * Stays 0 until a template branch in onCreate sets it to that template's slot count.
	 */
	int requiredCount = 0;

	/**
	 * Opens the system picker over external images; the choice arrives in onActivityResult under
	 * PICK_REQUEST_CODE.
	 */
	protected void pickImage()
	{
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB)
		{
			// EXTRA_LOCAL_ONLY asks for images already on the device; it is added only from
			// Honeycomb onward.
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		}
		startActivityForResult(intent, PICK_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or any other request code, goes to the else branch.
		if (resultCode == RESULT_OK && requestCode == PICK_REQUEST_CODE)
		{
			// Only a non-null URI proceeds; otherwise the pick is ignored and nothing changes.
			Uri uri = data.getData();
			if (uri != null) {
				try
				{
					// If resolving the path throws, or it yields null so that endsWith throws, the
					// empty catch below absorbs it and the pick does nothing.
					imagePath = getRealPathFromUri(uri);

					// The suffix check is case-sensitive and accepts only all-lower or all-upper
					// forms: photo.jpg and photo.JPG pass, while photo.Jpg shows the
					// unsupported-format toast.
					if (imagePath.endsWith(".jpeg") || imagePath.endsWith(".jpg") || imagePath.endsWith(".png")
							|| imagePath.endsWith(".bmp") || imagePath.endsWith(".gif") || imagePath.endsWith(".JPEG") || imagePath.endsWith(".JPG") || imagePath.endsWith(".PNG")
							|| imagePath.endsWith(".BMP") || imagePath.endsWith(".GIF")){

						Intent editorActivity = new Intent(this, PhotoEditor.class);
						editorActivity.setData(uri);
						// PhotoEditor gets the original content URI, not the resolved path,
						// together with the size limit computed in onCreate.
						editorActivity.putExtra("MaxResolution", maxResolution);
						// Request code 2 returns through the else branch below, because the branch
						// above accepts only PICK_REQUEST_CODE.
						startActivityForResult(editorActivity, 2);

					} else {
						// An unsupported file leaves every slot and count unchanged.
						Toast.makeText(getApplicationContext(), "Image format not supported", 500).show();

					}
				}
				catch (Exception e) 
				{
				}
			}

		}

		else {
			// The editor's result code is never checked; the outcome is judged only by whether its
			// static resultBitmap is set.
			if (requestCode == 2) {

				Bitmap result = PhotoEditor.resultBitmap;
				if(PhotoEditor.resultBitmap == null) { return; }
				// The copy must be made before recycleBitmaps, which recycles the editor's bitmaps
				// and resultBitmap; without it the slot would hold a recycled bitmap.
				editedBitmap = result.copy(Bitmap.Config.ARGB_8888, result.isMutable());

				recycleBitmaps();

				// Added even when it replaces an earlier picture, so replaced bitmaps stay in the
				// list until onDestroy recycles them.
				bitmapList.add(editedBitmap);

				// A new view is created for each pick and holds the copied bitmap.
				SlotImageView iv = new SlotImageView(getApplicationContext(), editedBitmap);

				// count each slot once, even when its picture is replaced
				if (filledSlots.add(selectedSlot)) {
					// A slot counts only the first time it is filled; for example, picking into
					// slot 2 twice raises filledCount once.
					filledCount++;
				}
				// The collage has changed, so the next share writes it anew.
				imageSaved = false;

				// Chooses the container for the recorded slot. removeAllViews runs first so a
				// replacement doesn't stack on the old picture, and the background turns white
				// before the view is added.
				if (selectedSlot == 1) {
					System.out.println("first");
					slot1.removeAllViews();
					slot1.setBackgroundColor(Color.WHITE);
					slot1.addView(iv);

				}
				else if (selectedSlot == 2) {
					System.out.println("second");
					slot2.removeAllViews();
					slot2.setBackgroundColor(Color.WHITE);
					slot2.addView(iv);
				}
				else if (selectedSlot == 3) {
					System.out.println("three");
					slot3.removeAllViews();
					slot3.setBackgroundColor(Color.WHITE);
					slot3.addView(iv);
				}
				else if (selectedSlot == 4) {
					System.out.println("four");
					slot4.removeAllViews();
					slot4.setBackgroundColor(Color.WHITE);
					slot4.addView(iv);
				}
				else if (selectedSlot == 5) {
					System.out.println("five");
					slot5.removeAllViews();
					slot5.setBackgroundColor(Color.WHITE);
					slot5.addView(iv);
				}
				else if (selectedSlot == 6) {
					System.out.println("six");
					slot6.removeAllViews();
					slot6.setBackgroundColor(Color.WHITE);
					slot6.addView(iv);

				}
				else if (selectedSlot == 7) {
					System.out.println("seven");
					slot7.removeAllViews();
					slot7.setBackgroundColor(Color.WHITE);
					slot7.addView(iv);
				}
				else if (selectedSlot == 8) {
					System.out.println("eight");
					slot8.removeAllViews();
					slot8.setBackgroundColor(Color.WHITE);
					slot8.addView(iv);
				}
				else if (selectedSlot == 9) {
					System.out.println("nine");
					slot9.removeAllViews();
					slot9.setBackgroundColor(Color.WHITE);
					slot9.addView(iv);
				}
			}

			// Photoshare has finished, so the captured bitmap is released. savedUri and imageSaved
			// stay set, so an unchanged collage shared again reuses the same file.
			if (requestCode == 30) {
				clearScreenCache();
			}
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// The interstitial shows only if it has loaded. Finishing then waits for onAdClosed, which
		// also starts loading a fresh ad; otherwise back proceeds at once.
		if (interstitialAd.isLoaded()) {
		    interstitialAd.setAdListener(new AdListener() {
		      @Override
		      public void onAdClosed() {
		        super.onAdClosed();
		        loadInterstitial();
		        // Cleared in both branches, so a later instance starts without a saved file.
		        imageSaved = false;

		        finish();
		      }
		    });
		    interstitialAd.show();
		  } 
		else {
			imageSaved = false;
			// Both branches end by finishing the activity; this one does so without showing an ad.
			super.onBackPressed();
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// The banner is destroyed before super.onDestroy so its resources are released while the
		// activity still exists.
		if(adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
		if (previewView !=null) 
		{
			previewView.destroyDrawingCache();
		}

		// Recycles every bitmap in bitmapList that isn't recycled already, freeing the pixels of
		// all pictures ever placed in slots. editedBitmap is non-null whenever the list has
		// entries, because onActivityResult sets it just before adding.
		int bitmapListSize = bitmapList.size();

		for (int i = 0; i < bitmapListSize; i++) 
		{
			Bitmap b = bitmapList.get(i);
			if (editedBitmap != null && !b.isRecycled()) {
				b.recycle();
				System.gc();
			}
		}
	}

	/**
	 * Drops the static collageBitmap reference and destroys the capture area's drawing cache,
	 * which holds the same pixels, then hints a collection. It does nothing when no capture is
	 * held.
	 */
	private void clearScreenCache() 
	{

		if (collageBitmap != null)
		{

			collageBitmap = null;

			screenView.clearDisappearingChildren();
			screenView.destroyDrawingCache();
			System.gc();

		}

	}

	/**
	 * Frees PhotoEditor's working bitmaps once their result has been copied, skipping null and
	 * already recycled entries. The resultBitmap check sits inside the loop, so it runs on the
	 * first pass and the value is null on later passes. When PhotoEditor.bitmaps is empty, the
	 * loop body never runs and resultBitmap stays set.
	 */
	private void recycleBitmaps() {

		int count = PhotoEditor.bitmaps.size();

		for (int i = 0; i < count; i++) 
		{
			Bitmap b = PhotoEditor.bitmaps.get(i);
			if (b != null )
			{
				if(!b.isRecycled()){
					b.recycle();
					System.gc();
				}
			}

			if(PhotoEditor.resultBitmap != null )
			{
				if(!PhotoEditor.resultBitmap.isRecycled()){
					PhotoEditor.resultBitmap.recycle();
					// Nulling the static field makes the next editor return with no new result hit
					// the early return in onActivityResult.
					PhotoEditor.resultBitmap = null;
					System.gc();
				}
			}
		}
	}

	@Override
	public	void onPause(){
		// The banner is paused before super.onPause and resumed after super.onResume, so it
		// refreshes only while the activity is in front.
		if (adView != null) {
		    adView.pause();}
		super.onPause();
		
	}
	@Override
	public	void onResume(){
		super.onResume();
		if (adView != null) {
		    adView.resume();}
		
	}


}
