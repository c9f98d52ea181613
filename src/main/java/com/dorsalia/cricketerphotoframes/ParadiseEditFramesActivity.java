/*
 * Lets the user place a camera or gallery photo inside a frame image loaded from a URL, tune the
 * photo's brightness, saturation and hue, add one text sticker with a chosen font and colour, and
 * then flatten the result into a JPEG to save or share. onCreate calls init to look up views and
 * wire listeners, then readExtras to decode the intent extras that say which photo path and frame
 * URL to show. onClick routes every button. Changing the background sends the current paths, pos
 * and frame ID to another activity through marker extras, and readExtras decodes those same
 * markers when the user comes back. The static path fields of ParadiseMainActivity are shared
 * across screens and are cleared here on save, done and back. Saving and sharing both render the
 * imagrelate container into a bitmap off the main thread.
 */
package com.dorsalia.cricketerphotoframes;

import static com.dorsalia.cricketerphotoframes.ParadiseMainActivity.camerapath;
import static com.dorsalia.cricketerphotoframes.ParadiseMainActivity.camerapath1;
import static com.dorsalia.cricketerphotoframes.ParadiseMainActivity.doubleFrameID;
import static com.dorsalia.cricketerphotoframes.ParadiseMainActivity.newpicturepath;
import static com.dorsalia.cricketerphotoframes.ParadiseMainActivity.newpicturepath1;
import static com.dorsalia.cricketerphotoframes.ParadiseMainActivity.singleFrameID;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dorsalia.cricketerphotoframes.view.ColorFilterGenerator;
import com.dorsalia.cricketerphotoframes.view.MultiTouchListener;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.adsbase.StartAppAd;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Acts as the single click listener for every button wired in init and as the ColorPickerDialog
 * listener, so a picked colour arrives in onColorSelected.
 */
public class ParadiseEditFramesActivity extends AppCompatActivity implements View.OnClickListener,ColorPickerDialogListener {
    /**
     * URL of the frame drawn into bgimg by Glide. It leaves again in the "image_URL" extra
     * whenever the background changes, and simpleChangeBG uses it to choose a destination.
     */
    private String image_URL;
    /**
     * Non-null only when the incoming intent carried "doublef". When leaving, it selects
     * doubleFrameID and the "doublef" marker rather than singleFrameID and "singleframe".
     */
    private String doublef;
    /**
     * Frame position from the "pos" extra, defaulting to 0. It is never changed here, only passed
     * on to the next activity.
     */
    private int pos;
    /**
     * Gallery picks come back with GALLERY_IMAGE. Camera captures use the literal 2, in both
     * openCamera and onActivityResult.
     */
    public static final int CAMERA_IMAGE = 0;
    private static final int GALLERY_IMAGE = 1;
    private StickerView stickerView;
    /**
     * Text colour given to every new sticker. onColorSelected overwrites it.
     */
    private int currentcolor=Color.RED;
    private TextView sharetxt, donetxt,nexttxt;
    /**
     * Asset paths of the selectable fonts. Fontadapter and onFontSelected both index this array
     * and fontnamarra by the same row position, so the two arrays (25 entries each) must keep the
     * same length and order.
     */
    private final String[] fontarra = {"font/Andina free.ttf", "font/Astereiska.ttf", "font/beauty angelique.ttf", "font/Benza.ttf", "font/Boomerang.ttf", "font/Breakout.ttf",
            "font/Bright Daddy.ttf","font/Chicago.ttf", "font/claudia script.ttf", "font/Congratulation Folding.ttf","font/Connoisseurs.ttf","font/Handsome.ttf", "font/Hello Sarrah.ttf",
            "font/Humble.ttf","font/Hypnotica.ttf","font/imelda.ttf", "font/Komiko.ttf","font/Medinah.ttf","font/Mentega.ttf", "font/RemachineScript_Personal_Use.ttf",
            "font/Salikin.ttf","font/Wildwest.ttf","font/Yakuza Lobster.ttf", "font/yummymummy3d.ttf", "font/Zeuty Demo.ttf"};
    /**
     * Display names shown by Fontadapter, paired by index with fontarra.
     */
    private final String[]fontnamarra={"Andina free", "Astereiska", "beauty angelique", "Benza", "Boomerang", "Breakout", "Bright Daddy","Chicago", "claudia script",
            "Congratulation Folding","Connoisseurs","Handsome", "Hello Sarrah","Humble","Hypnotica","imelda", "Komiko","Medinah","Mentega","RemachineScript_Personal_Use",
            "Salikin","Wildwest","Yakuza Lobster", "yummymummy3d", "Zeuty Demo"};
    /**
     * Font used for stickers until one is picked. onFontSelected replaces it with an entry of
     * fontarra, so it must name an existing asset.
     */
    private String currentfont = "font/Benza.ttf";
    private EditText editText;
    private RelativeLayout editrelate, donerelate,toplayout,imagrelate,nextrealte;
    private ImageView singleimg,bgimg,specialimg;
    private LinearLayout mainlinear, beautylinear, txtlinear, maintextlinear, seeklinear;
    private ProgressBar prog;
    /**
     * Photo path handed back by the previous screen. readExtras fills returnpicturepath when the
     * "extra" marker is present and returncamerapicture when it is absent.
     */
    private String returnpicturepath;
    private String returncamerapicture;
    /**
     * Path resolved from a gallery pick in this session. changeBG prefers it over
     * returnpicturepath, and a camera capture clears it.
     */
    private String picturePath;

    /**
     * Snapshot of imagrelate rendered by the share thread.
     */
    private Bitmap sharebmp;
    /**
     * Subfolder of the app's internal files dir that receives copies of camera photos.
     */
    private static final String SHARED_FOLDER = "shared";
    private ProgressDialog progressDialog;
    /**
     * Internal copy of the latest camera photo. changeBG sends it in preference to
     * returncamerapicture.
     */
    private File sharedFile;
    /**
     * Output stream of SaveImage, kept as a field so its finally block can close it if the write
     * failed part way.
     */
    private FileOutputStream fos;
    private File sharefile;

    /**
     * When WRITE_EXTERNAL_STORAGE is granted, opens a picker over MediaStore images. Otherwise it
     * only requests the permission and nothing opens on this tap. The unused View parameter lets
     * it serve as a click listener through a method reference.
     */
    private void openGallery(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The chooser wraps the pick intent; its result returns to onActivityResult under
            // GALLERY_IMAGE.
            startActivityForResult(Intent.createChooser(i, "Select Image to remove its background"), GALLERY_IMAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        // progressDialog is the picker dialog built in selectimgBox. This method is only reached
        // from that dialog, so the dialog exists here and is closed on both paths.
        progressDialog.dismiss();
    }

    private Uri fileUri;
    /**
     * Asks a camera app to write a full-size photo into a fresh file under the .Save folder.
     */
    private void openCamera(View view) {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
       // createImageFile empties the .Save folder first, so earlier captures and earlier share
       // files are deleted.
       File file= createImageFile();
        // mkdirs creates the .Save folder when it is missing. It also returns false when the
        // folder already exists, so a logged false is not by itself a failure.
        Log.d("", "openCamera: isDirectoryCreated: "+file.getParentFile().mkdirs());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getApplicationContext(), "com.dorsalia.cricketerphotoframes.provider",
                            file));
        } else {
            i.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(
                            file));
        }

        // Request code 2 is the value onActivityResult checks for a camera result.
        startActivityForResult(i, 2);
        progressDialog.dismiss();
    }
    /**
     * Leaves text or adjustment mode without committing. It drops any sticker, hides the edit and
     * done bars, restores both tab colours and anchors imagrelate between toplayout and the tool
     * bar. Without a photo it only shows a toast.
     */
    private void cancel() {
        if (singleimg.getDrawable() != null) {
            seeklinear.setVisibility(View.GONE);
            stickerView.removeAllStickers();
            editrelate.setVisibility(View.GONE);
            donerelate.setVisibility(View.GONE);
            toplayout.setVisibility(View.VISIBLE);
            beautylinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            txtlinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // RelativeLayout.LayoutParams.addRule sets the anchor for that verb, replacing any
            // earlier one. Repeated calls therefore move imagrelate rather than pile up rules.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
            param.addRule(RelativeLayout.ABOVE, maintextlinear.getId());
            imagrelate.setLayoutParams(param);
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
            param1.addRule(RelativeLayout.BELOW, toplayout.getId());
            imagrelate.setLayoutParams(param1);
        } else {
            Toast.makeText(this, "Please Add Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the worker thread started from onClick when a photo is shown, and hands the photo
     * path back to ParadiseLoadFramesActivity. The first branch covers camera photos, meaning no
     * gallery path is known. The second covers gallery paths. If only the static newpicturepath or
     * newpicturepath1 is set, neither branch matches and no activity starts.
     */
    private void changeBG() {
        if (newpicturepath == null && newpicturepath1 == null && picturePath == null && returnpicturepath == null) {
            Intent i = new Intent(this, ParadiseLoadFramesActivity.class);
            if (sharedFile != null)
                i.putExtra("BitmapImage", sharedFile.getAbsolutePath());
            else
                i.putExtra("BitmapImage", returncamerapicture);

            // doublef always travels with doubleFrameID and singleframe with singleFrameID.
            // simpleChangeBG uses the same pairing, so the two places have to stay in step.
            if (doublef != null) {
                i.putExtra("ID", doubleFrameID);
                i.putExtra("doublef", "extra");
            }
            else {
                i.putExtra("ID", singleFrameID);
                i.putExtra("singleframe", "extra");
            }
            // "singlechangeimg" tells readExtras, when this screen is reopened, to reload the
            // photo from BitmapImage as well as the frame.
            i.putExtra("pos", pos);
            i.putExtra("image_URL",image_URL);
            i.putExtra("singlechangeimg", "extra");
            startActivity(i);
            finish();
        } else if (picturePath != null || returnpicturepath != null) {
            Intent i = new Intent(this, ParadiseLoadFramesActivity.class);
            if (picturePath != null) {
                i.putExtra("BitmapImage", picturePath);
                // The "extra" key marks BitmapImage as a gallery path; readExtras reads it back to
                // fill returnpicturepath rather than returncamerapicture.
                i.putExtra("extra", "extra");
            } else {
                i.putExtra("BitmapImage", returnpicturepath);
            }
            if (doublef != null) {
                i.putExtra("ID", doubleFrameID);
                i.putExtra("doublef", "extra");
            }
            else {
                i.putExtra("ID", singleFrameID);
                i.putExtra("singleframe", "extra");
            }
            i.putExtra("pos", pos);
            i.putExtra("image_URL",image_URL);
            i.putExtra("singlechangeimg", "extra");
            startActivity(i);
            finish();
        }
    }

    /**
     * Deletes every file directly inside the .Save folder. That folder is in app-specific external
     * storage from Android Q and at the root of shared external storage before it. When the folder
     * is missing, listFiles returns null; the exception that follows is caught and printed, so a
     * first run simply skips the cleanup.
     */
    private void clearTempImages() {
        try {
            File tempFiles;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                tempFiles = new File(getExternalFilesDir(null), "/.Save");
            } else {

                 tempFiles = new File(Environment.getExternalStorageDirectory(), "/.Save");
            }

            for (File tempFile : tempFiles.listFiles())
                tempFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the camera output File named "IMG_" plus a yyyyMMdd_HHmmss stamp and ".jpg", and
     * records its Uri in fileUri. It does not create the parent folder; openCamera does that with
     * mkdirs.
     */
    private File createImageFile(){
        clearTempImages();
         File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             file = new File(getExternalFilesDir(null), "/.Save");
        } else {
             file = new File(Environment.getExternalStorageDirectory(), "/.Save");
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(file, "IMG_" + timeStamp + ".jpg");
        fileUri = Uri.fromFile(mediaFile);
        return mediaFile;
    }

    /**
     * Path of the MediaStore copy made by shareImage. onResume deletes that file once the user
     * returns from the share chooser.
     */
    public File tempShareFile = null;

    /**
     * Requires tempShareFile to be non-null, which onResume checks before calling.
     */
    private void deleteImage()
    {
        if(tempShareFile.exists())
            tempShareFile.delete();
    }
    /**
     * Broadcasts a media-scanner request for the given path so a JPEG saved by SaveImage shows up
     * in gallery apps.
     */
    private void galleryAddPic(String s) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(s);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
    }


    /**
     * Renders the view into an ARGB_8888 bitmap of its current size, background first. The view
     * must already be laid out: a zero width or height makes createBitmap throw
     * IllegalArgumentException. A 1080 by 1350 view, for example, needs 1080 × 1350 × 4 =
     * 5,832,000 bytes.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }
    /**
     * Reads the stream to the end in 1024-byte chunks (read returns -1 at the end) and returns all
     * bytes in memory. The caller must close the stream.
     */
    private byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
    /**
     * Looks up the MediaStore DATA column for a content Uri. A null cursor, an empty result or a
     * null value all give the text "Not found", so callers never receive null. That text is not a
     * real path, and onActivityResult still wraps it in a File.
     */
    @SuppressLint("ObsoleteSdkInt")
    private static String getPath(final Context context, final Uri uri) {
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        final Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String ret = null;
        if (cursor != null){
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                ret = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        if(ret == null)
        {
            ret = "Not found";
        }
        return ret;
    }




    /**
     * Decodes the extras set by changeBG and simpleChangeBG, or by the screen that opened this
     * one. The four markers are tested in order and only the first one present is used. The two
     * "single" markers reload both the photo and the frame. The two "simple" markers, and the case
     * with no marker but a URL, load only the frame. Every path then anchors imagrelate between
     * nextrealte and mainlinear.
     */
    private void readExtras() {
        String singlechangeimg = getIntent().getStringExtra("singlechangeimg");
        String simplechangeimg = getIntent().getStringExtra("simplechangeimg");
        String singlechangeimgback = getIntent().getStringExtra("singlechangeimgback");
        String simplechangeimgback = getIntent().getStringExtra("simplechangeimgback");
        doublef = getIntent().getStringExtra("doublef");
        image_URL=getIntent().getStringExtra("image_URL");
        if (singlechangeimg != null) {

            // The "extra" marker means BitmapImage is a gallery path. Without it, the path is
            // treated as a camera copy.
            if (getIntent().getStringExtra("extra") != null) {
                returnpicturepath = getIntent().getStringExtra("BitmapImage");
            } else {
                returncamerapicture = getIntent().getStringExtra("BitmapImage");
            }
            // BitmapImage must be present on this path. With neither field set, new File(null)
            // throws NullPointerException.
            File file=null;
            if (returnpicturepath!=null)
            {
                file = new File(returnpicturepath);
            }
            else {
                file = new File(returncamerapicture);
            }

            pos=getIntent().getIntExtra("pos",0);
            // Picasso loads the photo into singleimg asynchronously, so the drawable may still be
            // null right after this call.
            Picasso.get().load(file).into(singleimg);
            if (image_URL!=null) {
                Glide.with(ParadiseEditFramesActivity.this)
                        .load(image_URL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(bgimg);
            }

        }
        else if (simplechangeimg != null) {
            pos=getIntent().getIntExtra("pos",0);
            if (image_URL!=null) {
                Glide.with(ParadiseEditFramesActivity.this)
                        .load(image_URL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(bgimg);

            }
        }
        else if (singlechangeimgback != null){
            if (getIntent().getStringExtra("extra") != null) {
                returnpicturepath = getIntent().getStringExtra("BitmapImage");
            } else {
                returncamerapicture = getIntent().getStringExtra("BitmapImage");
            }
            File file=null;
            if (returnpicturepath!=null)
            {
                file = new File(returnpicturepath);
            }
            else {
                file = new File(returncamerapicture);
            }
            pos=getIntent().getIntExtra("pos",0);
            ///Put the images
            Picasso.get().load(file).into(singleimg);
            if (image_URL!=null) {
                Glide.with(ParadiseEditFramesActivity.this)
                        .load(image_URL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(bgimg);
            }
        }
        else if (simplechangeimgback != null) {
            pos=getIntent().getIntExtra("pos",0);
            if (image_URL!=null) {
                Glide.with(ParadiseEditFramesActivity.this)
                        .load(image_URL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                prog.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(bgimg);
            }
        }
        else if (image_URL!=null) {
            Glide.with(ParadiseEditFramesActivity.this)
                    .load(image_URL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            prog.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            prog.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(bgimg);
        }

        // The photo starts in positioning mode, between the "next" bar on top and mainlinear
        // below.
        toplayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
        param.addRule(RelativeLayout.ABOVE, mainlinear.getId());
        imagrelate.setLayoutParams(param);
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
        param1.addRule(RelativeLayout.BELOW, nextrealte.getId());
        imagrelate.setLayoutParams(param1);
    }

    /**
     * Looks up every view and wires listeners. It must run before anything that reads the view
     * fields. Each seek bar sets a complete new colour filter on singleimg, so moving one slider
     * discards the effect of the other two.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {

        SeekBar brightness = (SeekBar) findViewById(R.id.contrsrtseek);
        brightness.setProgress(0);
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The SeekBar progress value is passed straight to ColorFilterGenerator. Its range
                // comes from the bar's max in the layout.
                singleimg.setColorFilter(ColorFilterGenerator.adjustBrightness(i));
            }
        });

        SeekBar saturation = (SeekBar) findViewById(R.id.sharpseek);
        saturation.setProgress(0);
        saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                singleimg.setColorFilter(ColorFilterGenerator.adjustSaturation(i));
            }
        });

        SeekBar hue = (SeekBar) findViewById(R.id.hueseek);
        hue.setProgress(0);
        hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                singleimg.setColorFilter(ColorFilterGenerator.adjustHue(i));
            }
        });

        prog = findViewById(R.id.prog);
        ImageView shareimg = (ImageView) findViewById(R.id.shareimg);
        shareimg.setOnClickListener(this);
        ImageView save = (ImageView) findViewById(R.id.saveimg);
        save.setOnClickListener(this);
        ImageView next = (ImageView) findViewById(R.id.next);
        next.setOnClickListener(this);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        ImageView done = (ImageView) findViewById(R.id.done);
        done.setOnClickListener(this);
        ImageView cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        seeklinear = (LinearLayout) findViewById(R.id.seeklinear);

        sharetxt = (TextView)findViewById(R.id.sharetxt);
        donetxt = (TextView)findViewById(R.id.donetxt);
        nexttxt= (TextView)findViewById(R.id.nexttxt);
        singleimg = (ImageView) findViewById(R.id.singleimage);
        // Gesture handling on the photo stays active until savechanges or the "next" button sets
        // the listener to null, which fixes the photo in place.
        singleimg.setOnTouchListener(new MultiTouchListener());
        bgimg = (ImageView) findViewById(R.id.bgimg);
        mainlinear = (LinearLayout) findViewById(R.id.linear);
        maintextlinear = (LinearLayout) findViewById(R.id.linear2);

        LinearLayout changebglinear = (LinearLayout) findViewById(R.id.changebglinear);
        changebglinear.setOnClickListener(this);
        LinearLayout addimglinear = (LinearLayout) findViewById(R.id.addimglinear);
        addimglinear.setOnClickListener(this);
        beautylinear = (LinearLayout) findViewById(R.id.beautylinear);
        beautylinear.setOnClickListener(this);
        txtlinear = (LinearLayout) findViewById(R.id.textlinear);
        txtlinear.setOnClickListener(this);
        stickerView=(StickerView) findViewById(R.id.sticker_view);
        toplayout=(RelativeLayout) findViewById(R.id.relate);
        donerelate=(RelativeLayout) findViewById(R.id.donerelate);
        imagrelate=(RelativeLayout) findViewById(R.id.imagrelate);
        nextrealte=(RelativeLayout) findViewById(R.id.nextrelate);
        specialimg = (ImageView) findViewById(R.id.specialimg);
        RelativeLayout mainlayout=(RelativeLayout) findViewById(R.id.mainlayout);
        editText = (EditText) findViewById(R.id.edittxt);
        // Touches on the main layout commit the typed text through onEditTouch. It returns false,
        // so the touch is not consumed.
        mainlayout.setOnTouchListener((view, event) -> {
            return onEditTouch(view, event);
        });
        // Rebuilds the sticker on every keystroke. It removes all stickers and adds a fresh
        // centred one with the current colour and font, so at most one text sticker exists. Blank
        // or whitespace-only text leaves none.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              if (editText.getText().toString().trim().equals("")){
                  stickerView.removeAllStickers();
              }
              else {
                  stickerView.removeAllStickers();
                  TextSticker sticker=new TextSticker(ParadiseEditFramesActivity.this);
                  sticker.setTextColor(currentcolor);
                  sticker.setText(editText.getText().toString());
                  sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                  // The font asset is loaded again from assets on every keystroke.
                  sticker.setTypeface(Typeface.createFromAsset(getAssets(), currentfont));
                  sticker.resizeText();
                  stickerView.addSticker(sticker);
              }
            }
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });

        ImageButton color = (ImageButton) findViewById(R.id.color);
        color.setOnClickListener(this);
        ImageButton chossefont = (ImageButton) findViewById(R.id.chossefont);
        chossefont.setOnClickListener(this);
        editrelate = (RelativeLayout) findViewById(R.id.relativel);
    }

    /**
     * Acts only while editText has focus. It rebuilds the sticker from the text without setting an
     * alignment, then hides the soft keyboard. Focus on editText means getCurrentFocus is non-null
     * here, so requireNonNull does not throw on this path.
     */
    private boolean onEditTouch(View view, MotionEvent event) {
        if (editText.hasFocus()){
            if (editText.getText().toString().trim().equals("")){
                    stickerView.removeAllStickers();
            }
            else {
                TextSticker text = new TextSticker(ParadiseEditFramesActivity.this);
                text.setText(editText.getText().toString());
                text.setTextColor(currentcolor);
                text.setTypeface(Typeface.createFromAsset(getAssets(), currentfont));
                stickerView.removeAllStickers();
                text.resizeText();
                stickerView.addSticker(text);
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);
        }
        return false;

    }

    /**
     * Commits the text: draws specialimg's current content and then the stickers into a new bitmap
     * the size of stickerView, and puts that bitmap back on specialimg. Text therefore accumulates
     * on specialimg across repeated Done taps. After that it clears the stickers, fixes the photo,
     * restores the toolbar and clears the shared static paths. With no sticker, it only hides the
     * adjustment bar.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void savechanges() {

        if (singleimg.getDrawable()!=null) {
            if (stickerView.getStickerCount() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The drawing cache must be built before getDrawingCache returns content.
                // Destroying it afterwards makes the next commit capture the updated image rather
                // than a stale one.
                specialimg.buildDrawingCache();
                canvas.drawBitmap(specialimg.getDrawingCache(), 0, 0, null);
                if (stickerView.getStickerCount() > 0) {
                    stickerView.draw(canvas);
                }
                specialimg.setImageBitmap(bitmap);
                stickerView.removeAllStickers();
                specialimg.destroyDrawingCache();
                singleimg.setOnTouchListener(null);
                editrelate.setVisibility(View.GONE);
                donerelate.setVisibility(View.GONE);
                toplayout.setVisibility(View.VISIBLE);
                // These static paths are shared with ParadiseMainActivity. Clearing them means
                // that screen no longer sees the photo choice as pending.
                newpicturepath=null;
                newpicturepath1=null;
                camerapath=null;
                camerapath1=null;
                beautylinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtlinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                param.addRule(RelativeLayout.ABOVE, maintextlinear.getId());
                imagrelate.setLayoutParams(param);
                RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                param1.addRule(RelativeLayout.BELOW, toplayout.getId());
                imagrelate.setLayoutParams(param1);
            } else {
                if (seeklinear.getVisibility() == View.VISIBLE) {
                    seeklinear.setVisibility(View.GONE);
                }
            }

        }
        else {
            Toast.makeText(this, "Please Add Image", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the camera/gallery picker as a ProgressDialog with a custom layout and a transparent
     * window, dismissing any earlier one first so only one stays open. Cancel is allowed by back
     * press but not by touching outside. The dialog is kept in progressDialog so openCamera and
     * openGallery can dismiss it.
     */
    private void selectimgBox() {
        try{
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(this, "", "",
                    true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressDialog.setContentView(R.layout.pic_dialog);

            RelativeLayout camerarelate = (RelativeLayout) progressDialog.findViewById(R.id.camerarelate);
            camerarelate.setOnClickListener(this::openCamera);
            RelativeLayout gallery = (RelativeLayout) progressDialog.findViewById(R.id.galleryrealte);
            gallery.setOnClickListener(this::openGallery);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On a new thread, renders imagrelate to a JPEG in the .Save folder, copies it into MediaStore
     * and opens a share chooser with the resulting content Uri. The spinner stays visible until
     * onResume hides it after the chooser returns, or until the insert fails.
     */
    private void shareImage() {
        prog.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                sharebmp = getBitmapFromView(imagrelate);
                File file;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    file = new File(getExternalFilesDir(null), "/.Save");
                } else {
                     file = new File(Environment.getExternalStorageDirectory(), "/.Save");
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
                String uri = null;

                // "IMG" plus the millisecond clock gives each share its own name. These files are
                // later removed by clearTempImages when the camera is next opened.
                File f = new File(file, "IMG" + System.currentTimeMillis() + ".jpg");

                OutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(f);
                    sharebmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    outStream.flush();
                    outStream.close();
                } catch (Exception e) {
                    Log.e("imageshare", "Error writing bitmap", e);
                }

                // file1 only supplies the title. The path ends in "/.jpg", so getName() returns
                // ".jpg" whatever app_name says.
                File file1=new File(getExternalFilesDir(null),getResources().getString(R.string.app_name) + "/.jpg");
                try {
                    // insertImage copies the file into MediaStore and returns the new content Uri
                    // as a string, or null on failure.
                    uri = MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), file1.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Without a MediaStore entry there is nothing to share, so it only hides the
                // spinner, on the UI thread.
                if (uri == null) {
                    runOnUiThread(() -> prog.setVisibility(View.GONE));
                    return;
                }
                Uri path = Uri.parse(uri);
                // Records the MediaStore copy's file path so onResume can delete it after sharing.
                tempShareFile = new File(getRealPathFromURI(path));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, path);
                startActivity(Intent.createChooser(intent, "Share it via"));
            }
        }.start();
    }


    /**
     * Used when no photo is shown. Without a frame URL it goes to ParadiseMainActivity. Otherwise
     * it goes to ParadiseLoadFramesActivity with the frame ID paired to doublef. The
     * "simplechangeimg" marker makes readExtras reload only the frame when this screen reopens.
     */
    private void simpleChangeBG() {
        if (image_URL==null) {
            Intent i = new Intent(this, ParadiseMainActivity.class);
            i.putExtra("simplechangeimg", "extra");
            i.putExtra("pos", pos);
            i.putExtra("image_URL",image_URL);
            if (doublef != null) {
                i.putExtra("doublef", "extra");
            }
            else {
                i.putExtra("singleframe", "extra");
            }
            startActivity(i);
            finish();
        }
        else {
            Intent i = new Intent(this, ParadiseLoadFramesActivity.class);
            i.putExtra("pos", pos);
            if (doublef != null) {
                i.putExtra("ID", doubleFrameID);
                i.putExtra("doublef", "extra");
            }
            else {
                i.putExtra("ID", singleFrameID);
                i.putExtra("singleframe", "extra");
            }
            i.putExtra("simplechangeimg", "extra");
            i.putExtra("image_URL",image_URL);
            startActivity(i);
            finish();
        }
    }

    /**
     * Positive button of the exit dialog from onBackPressed. It returns to the main screen and
     * closes this one.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        Intent intent = new Intent(ParadiseEditFramesActivity.this, ParadiseMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Positive button of the back-button dialog. It does the same as onExitConfirmed.
     */
    private void onBackConfirmed(DialogInterface dialog, int which) {
        Intent intent = new Intent(ParadiseEditFramesActivity.this, ParadiseMainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * which is the tapped row, which is also the index into fontarra. The font is stored for later
     * stickers and applied to the current sticker. The cast holds because this class only adds
     * TextSticker instances, and replace makes the view redraw it.
     */
    private void onFontSelected(DialogInterface dialog, int which)
    {
        currentfont=fontarra[which];
        if (stickerView.getStickerCount()>0 && stickerView.getCurrentSticker() != null) {
            ((TextSticker)stickerView.getCurrentSticker()).setTypeface(Typeface.createFromAsset(getAssets(), currentfont));
            stickerView.replace(stickerView.getCurrentSticker());
        }



    }
    /**
     * Returns the DATA column of the first row for a content Uri, or the Uri's own path when the
     * query gives no cursor.
     */
    public String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * A gallery result resolves the picked path and shows it centre-cropped. A camera result (code
     * 2) copies the photo at fileUri into internal storage. Either way imagrelate is re-anchored
     * for positioning between nextrealte and mainlinear. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_IMAGE) {


                if (imageReturnedIntent != null) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    picturePath = getPath(getApplicationContext(), selectedImage);
                    File file = new File(picturePath);
                    Picasso.get().load(file).into(singleimg);
                    singleimg.setAdjustViewBounds(true);
                    singleimg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }

                // Runs even when the intent was null, so the toast and layout change happen
                // without a new image.
                Toast.makeText(this, "Adjust your image", Toast.LENGTH_SHORT).show();
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                param.addRule(RelativeLayout.ABOVE, mainlinear.getId());
                imagrelate.setLayoutParams(param);
                RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                param1.addRule(RelativeLayout.BELOW, nextrealte.getId());
                imagrelate.setLayoutParams(param1);
            }
            else if (requestCode == 2) {
                if (fileUri!=null) {
                    try {
                        // The whole photo is read into memory with getBytes and then written into
                        // the internal copy.
                        InputStream photo = getContentResolver().openInputStream(fileUri);
                        byte[] bytes = getBytes(photo);
                        photo.close();
                        File sharedDir = new File(getFilesDir(), SHARED_FOLDER);
                        sharedDir.mkdir();
                        // createTempFile already creates a unique "IMG_…jpg" file, so the
                        // createNewFile that follows returns false and changes nothing.
                        sharedFile = File.createTempFile("IMG_", ".jpg", sharedDir);
                        sharedFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(sharedFile);
                        fos.write(bytes);
                        // String.valueOf on a File gives its path.
                        camerapath = String.valueOf(sharedFile);
                        // Clearing every gallery path makes changeBG take its first branch, where
                        // sharedFile is sent.
                        newpicturepath=null;
                        newpicturepath1=null;
                        picturePath=null;
                        returnpicturepath=null;
                        Glide.with(this)
                                .load(sharedFile)
                                .into(singleimg);
                        singleimg.setAdjustViewBounds(true);
                        singleimg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        fos.close();
                        Toast.makeText(this, "Adjust your image", Toast.LENGTH_SHORT).show();
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                        param.addRule(RelativeLayout.ABOVE, mainlinear.getId());
                        imagrelate.setLayoutParams(param);
                        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                        param1.addRule(RelativeLayout.BELOW, nextrealte.getId());
                        imagrelate.setLayoutParams(param1);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Without a photo it returns straight to the main screen. With one it asks for confirmation
     * first. The static paths are cleared immediately, even if the user then cancels the dialog.
     */
    @Override
    public void onBackPressed() {
        if (singleimg.getDrawable() == null) {
            Intent intent = new Intent(ParadiseEditFramesActivity.this, ParadiseMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
            alertbox.setMessage(R.string.exitframe);
            alertbox.setPositiveButton("yes",
                    (dialog, which) -> onExitConfirmed(dialog, which))

                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            alertbox.show();
        }
        newpicturepath=null;
        newpicturepath1=null;
        camerapath=null;
        camerapath1=null;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The buttons were registered in init and the ids
        // come from the layout.
        switch (view.getId()) {
            case R.id.addimglinear:
                selectimgBox();
                break;
            case R.id.changebglinear:
                // The spinner is shown and the change runs on a new thread. Both changeBG and
                // simpleChangeBG start another activity and finish this one.
                prog.setVisibility(View.VISIBLE);
                new Thread() {
                    @Override
                    public void run() {
                        if (singleimg.getDrawable()!=null) {
                            changeBG();
                        } else {
                            simpleChangeBG();
                        }
                    }
                }.start();
                break;

            case R.id.done:
                savechanges();
                break;

            case R.id.saveimg:
                // The adjustment bar is hidden before rendering so it is out of the way when
                // imagrelate is captured.
                seeklinear.setVisibility(View.GONE);
                if (singleimg.getDrawable()!=null) {
                    new SaveImage().execute("");
                }
                else {
                    Toast.makeText(this, "Please Add Image", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareimg:
                if (singleimg.getDrawable()!=null) {
                    shareImage();
                }
                else {
                    Toast.makeText(this, "Please Add Image", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.cancel:
                cancel();
                break;

            // Ends positioning: it swaps mainlinear for the text/adjust bar, hides the "next" bar,
            // fixes the photo by removing its touch listener and anchors imagrelate below
            // toplayout.
            case R.id.next:
                if (singleimg.getDrawable()!=null) {
                    mainlinear.setVisibility(View.GONE);
                    maintextlinear.setVisibility(View.VISIBLE);
                    imagrelate.setVisibility(View.VISIBLE);
                    nextrealte.setVisibility(View.GONE);
                    singleimg.setOnTouchListener(null);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                    param.addRule(RelativeLayout.ABOVE, maintextlinear.getId());
                    imagrelate.setLayoutParams(param);
                    RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                    param1.addRule(RelativeLayout.BELOW, toplayout.getId());
                    imagrelate.setLayoutParams(param1);
                }
                else {
                    Toast.makeText(this, "Please Add Image", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.back:
                if (singleimg.getDrawable() != null) {
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
                    alertbox.setMessage(R.string.exitframe);
                    alertbox.setPositiveButton("yes",
                            (dialog, which) -> onBackConfirmed(dialog, which))

                            .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                    alertbox.show();
                } else {
                    Intent intent = new Intent(ParadiseEditFramesActivity.this, ParadiseMainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;

            // Toggles the brightness/saturation/hue bar and closes the text editor. The active tab
            // is shown in colorPrimaryDark and the others in colorPrimary.
            case R.id.beautylinear:
                editrelate.setVisibility(View.GONE);
                if (singleimg.getDrawable() == null) {
                    Toast.makeText(this, "Please Add Image", Toast.LENGTH_SHORT).show();
                } else {
                    if (seeklinear.getVisibility() == View.VISIBLE) {
                        seeklinear.setVisibility(View.GONE);
                        donerelate.setVisibility(View.GONE);
                        toplayout.setVisibility(View.VISIBLE);
                        beautylinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        txtlinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    } else {
                        seeklinear.setVisibility(View.VISIBLE);
                        donerelate.setVisibility(View.GONE);
                        toplayout.setVisibility(View.VISIBLE);
                        beautylinear.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        txtlinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    }
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                    param.addRule(RelativeLayout.ABOVE, maintextlinear.getId());
                    imagrelate.setLayoutParams(param);
                    RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                    param1.addRule(RelativeLayout.BELOW, toplayout.getId());
                    imagrelate.setLayoutParams(param1);
                }
                break;

            // Toggles the text editor. Opening it clears the text field, hides the top bar and
            // shows the done bar, and anchors imagrelate below donerelate because toplayout is
            // gone.
            case R.id.textlinear:
                seeklinear.setVisibility(View.GONE);
                if (singleimg.getDrawable() == null) {
                    Toast.makeText(this, "Please Add Image", Toast.LENGTH_SHORT).show();
                } else {
                    if (editrelate.getVisibility() == View.VISIBLE) {
                        editrelate.setVisibility(View.GONE);
                        donerelate.setVisibility(View.GONE);
                        toplayout.setVisibility(View.VISIBLE);
                        beautylinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        txtlinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                        param.addRule(RelativeLayout.ABOVE, maintextlinear.getId());
                        imagrelate.setLayoutParams(param);
                        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                        param1.addRule(RelativeLayout.BELOW, toplayout.getId());
                        imagrelate.setLayoutParams(param1);
                    } else {
                        editrelate.setVisibility(View.VISIBLE);
                        editText.getText().clear();
                        TextSticker text=new TextSticker(ParadiseEditFramesActivity.this);
                        text.setTextColor(currentcolor);
                        text.setMaxTextSize(70);
                        text.setText(editText.getText().toString());
                        text.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                        text.setTypeface(Typeface.createFromAsset(getAssets(), currentfont));
                        text.resizeText();
                        // The sticker added here is removed on the next line, so the view starts
                        // empty. The TextWatcher adds the visible sticker once the user types.
                        stickerView.addSticker(text);
                        stickerView.removeAllStickers();
                        toplayout.setVisibility(View.GONE);
                        donerelate.setVisibility(View.VISIBLE);
                        beautylinear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        txtlinear.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                        param.addRule(RelativeLayout.ABOVE, maintextlinear.getId());
                        imagrelate.setLayoutParams(param);
                        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) imagrelate.getLayoutParams();
                        param1.addRule(RelativeLayout.BELOW, donerelate.getId());
                        imagrelate.setLayoutParams(param1);
                    }
                }
                break;

            case R.id.chossefont:
                androidx.appcompat.app.AlertDialog.Builder alertbox = new androidx.appcompat.app.AlertDialog.Builder(this);
                alertbox.setTitle("Choose Font");
                // The adapter rows follow fontarra, so the row index passed to onFontSelected is a
                // fontarra index.
                alertbox.setAdapter(new Fontadapter(this), (dialog, which) -> onFontSelected(dialog, which));
                alertbox.show();
                break;
            case R.id.color:
                // Opens a custom-type picker with no presets and an alpha slider, starting from
                // currentcolor. The result returns through onColorSelected.
                ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_CUSTOM).setAllowPresets(false).setColor(currentcolor).setShowAlphaSlider(true).show(ParadiseEditFramesActivity.this);
                break;
        }
    }

    /**
     * Always stores the colour for later stickers. It recolours the current sticker only when the
     * text field holds non-blank text.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        currentcolor=color;
        if (!editText.getText().toString().trim().equals("")) {
            if (stickerView.getStickerCount() > 0 && stickerView.getCurrentSticker() != null) {
                ((TextSticker) stickerView.getCurrentSticker()).setTextColor(currentcolor);
                stickerView.replace(stickerView.getCurrentSticker());
            }
        }
    }

    /**
     * A dismissed picker leaves currentcolor unchanged.
     */
    @Override
    public void onDialogDismissed(int dialogId) {}

    /**
     * Inflates the layout, sets the VM policy, wires the views and applies the intent extras, then
     * sets the labels.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paradise_editframesactivity);
        // Installs a VM policy with no checks enabled, replacing the default one. This turns off
        // process-wide detection such as file Uri exposure.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // init must run before readExtras, because readExtras loads images into singleimg and bgimg
        // and changes the layout params of imagrelate, all of which are looked up in init.
        init();
        readExtras();
        if ((doublef == null)){
            sharetxt.setText(getResources().getString(R.string.app_name));
            donetxt.setText(getResources().getString(R.string.app_name));
            nexttxt.setText(getResources().getString(R.string.app_name));
        }
        else {
            sharetxt.setText(getResources().getString(R.string.app_name));
            donetxt.setText(getResources().getString(R.string.app_name));
            nexttxt.setText(getResources().getString(R.string.app_name));
        }
    }



    /**
     * Runs when the user comes back from the share chooser. It hides the spinner that shareImage
     * left visible, when a photo is shown, and deletes the MediaStore copy made for sharing.
     */
    @Override
    public void onResume() {
        if (singleimg.getDrawable()!=null) {
            prog.setVisibility(View.GONE);
        }

        if(tempShareFile!=null) {
            deleteImage();
        }
        super.onResume();
    }

    /**
     * Saves the composed image. onPreExecute shows the spinner on the UI thread. doInBackground
     * renders imagrelate and writes a JPEG into a folder named after app_name, then returns
     * "done", or null when writing fails. onPostExecute reports the result and, on success,
     * returns to the main screen.
     */
    public class SaveImage extends AsyncTask<String, String, String> {
        public Bitmap bitmap;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            prog.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            bitmap = getBitmapFromView(imagrelate);
            File file=null;
            try {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    file = new File(getExternalFilesDir(null), getResources().getString(R.string.app_name));
                } else {
                     file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
                }
                if(!file.exists()){
                    // mkdir creates only the last folder level. Its parent, the external files dir
                    // or the storage root, already exists.
                    file.mkdir();
                }
                // The name is "IMG_" followed by the millisecond clock, so successive saves do not
                // overwrite each other.
                file=new File(file,"IMG_"+System.currentTimeMillis()+".jpg");

                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Setting fos to null after a clean close keeps the finally block from closing it
                // a second time.
                fos = null;
            }
            catch (IOException e) {
                e.printStackTrace();
                // Nothing was saved: the gallery is not told, and onPostExecute reports the failure.
                return null;
            }
            finally {
                // Reached only when the write threw after the stream was opened. It closes the
                // stream so the file handle is released.
                if (fos != null) {
                    try {
                        fos.close();
                        fos = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after a successful write, so the scanner is always given a complete
            // file.
            galleryAddPic(file.getAbsolutePath());
            return "done";
        }

        @Override
        public void onPostExecute(String s) {
            if (s == null) {
                Toast.makeText(ParadiseEditFramesActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                prog.setVisibility(View.GONE);
                return;
            }
            Toast.makeText(ParadiseEditFramesActivity.this, "Image Successfully Saved in \""+ getResources().getString(R.string.app_name)+ "\" Folder", Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(ParadiseEditFramesActivity.this,ParadiseMainActivity.class);
            startActivity(intent);
            finish();
            prog.setVisibility(View.GONE);
            // The shared static paths are cleared so the main screen starts with no pending photo.
            newpicturepath=null;
            newpicturepath1=null;
            camerapath=null;
            camerapath1=null;
            // The ad is shown through the application context because this activity has already
            // called finish.
            StartAppAd.showAd(getApplicationContext());
        }
    }
    /**
     * Supplies one row per font for the font dialog. getItem and getItemId return placeholders
     * because the dialog callback uses only the row position.
     */
    public class Fontadapter extends BaseAdapter {
        public final Context context;
        public TextView fonttextView;

        public Fontadapter(Context c) {
            context = c;

        }

        @Override
        public int getCount() {
            return fontarra.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only a new row is inflated. Inflating with a null
            // parent means the row's layout params from XML are not applied.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = Objects.requireNonNull(inflater).inflate(R.layout.font_layout, null);
            }
            fonttextView = convertView.findViewById(R.id.fonttext);
            // Each row loads its typeface from assets again whenever it is bound.
            Typeface typeface = Typeface.createFromAsset(getAssets(),fontarra[position]);
            fonttextView.setTypeface(typeface);
            fonttextView.setText(fontnamarra[position]);
            return convertView;
        }
    }
}
