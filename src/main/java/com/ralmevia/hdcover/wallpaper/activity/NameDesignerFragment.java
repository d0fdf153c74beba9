/*
 * Turns a typed name into a square 1000 × 1000 picture built from per-letter drawables, then hands
 * it to a share screen. onCreateView reads a style number from the fragment arguments, wires the
 * done button and loads a banner. A click shows an interstitial. Only when its dismissal callback
 * runs is the name lowercased and checked, and each of its letters mapped to a drawable named
 * letter plus style number. The combineBitmapsN method for that letter count joins the bitmaps
 * left to right; the result is padded square, scaled, written as a PNG, and the share activity is
 * started. The latest image and file are kept in static AppUtils fields.
 */
package com.ralmevia.hdcover.wallpaper.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralmevia.hdcover.wallpaper.AppPrefs;
import com.ralmevia.hdcover.wallpaper.FbInterstitialManager;
import com.ralmevia.hdcover.wallpaper.R;
import com.ralmevia.hdcover.wallpaper.task.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Holds per-view state that onCreateView fills in: the inflated root, its Context, the style
 * number and the two input widgets. The rest of the class reads these fields, so any method that
 * touches context, nameEditText or adConfig needs onCreateView to have run first, or it meets a
 * null field.
 */
public class NameDesignerFragment extends Fragment {

    // Folder where the generated name images are saved.
    String outputDir = Environment.getExternalStorageDirectory().getPath() + "/Name Designer";

    /**
     * The view inflated in onCreateView and returned to the fragment framework; its Context is
     * copied into context, and loadBannerAd searches it for the banner container.
     */
    View rootView;

    /**
     * Style number read from the fragment arguments under key "p". Each letter's drawable name is
     * the letter followed by this number, so style 3 and letter k look up a drawable called k3;
     * when no drawable has that name, getIdentifier gives 0 for it.
     */
    int styleIndex;
    /**
     * The button whose click starts the whole build through DoneClickListener.
     */
    Button doneButton;

    /**
     * Context of the inflated view, taken in onCreateView and used for resource lookups, dialogs,
     * toasts and the banner; it stays null until onCreateView runs.
     */
    Context context;

    /**
     * Source of the name, read twice: once in onDismissed for validation, and again in shareBitmap
     * for the raw text sent to the share screen.
     */
    EditText nameEditText;

    /**
     * Preference wrapper built from context in onCreateView; loadBannerAd reads the banner
     * placement key through it, so it must exist before that call.
     */
    AppPrefs adConfig;

    // Scales a bitmap to the given width/height.
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        // Logs the source width at error level under tag BitMap on every call. Because getWidth is
        // read here first, a null bitmap throws NullPointerException before anything is allocated.
        Log.e("BitMap", "==" + String.valueOf(bitmap.getWidth()));
        // The target is exactly wantedWidth × wantedHeight whatever the source's shape, so the
        // aspect ratio is not kept. Bitmap.createBitmap throws IllegalArgumentException when
        // either size is zero or negative, which matters for the long-name branches that subtract
        // 250 from the first letter's size.
        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix();
        // Independent x and y factors map the source onto the target, pivoting at the origin.
        // Example: a 900 × 900 square scaled to 1000 × 1000 gets 1000/900 ≈ 1.111 on both axes,
        // while a 500 × 600 letter scaled to 250 × 350 gets 0.5 and about 0.583. The float casts
        // keep the division from truncating to a whole number.
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight(), 0, 0);
        Canvas canvas = new Canvas(output);
        // The matrix is set on the canvas, so drawing the source at 0,0 below lands stretched over
        // the whole output.
        canvas.setMatrix(m);
        // FILTER_BITMAP_FLAG turns on bilinear filtering, which smooths the result when the source
        // is shrunk or enlarged instead of picking nearest pixels.
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    // Pads bitmap to a square with a transparent background, centring the source.
    public static Bitmap squareBitmap(Bitmap srcBmp) {
        // The square's side is the longer of the two sides, so the source is never cropped, only
        // padded along its shorter axis.
        int dim = Math.max(srcBmp.getWidth(), srcBmp.getHeight());
        // ARGB_8888 keeps an alpha channel, so the padding can stay transparent in the PNG written
        // later.
        Bitmap dstBmp = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(Color.TRANSPARENT);

        int left, top;
        // Integer division splits the padding between both sides; when the difference is odd, the
        // extra pixel goes after the source. Example: a 900 × 400 strip gives dim 900, left 0 and
        // top (900 − 400) / 2 = 250, so 250 rows sit above it and 250 below.
        left = (dim - srcBmp.getWidth()) / 2;
        top = (dim - srcBmp.getHeight()) / 2;

        // Drawn unscaled with no Paint, one source pixel per target pixel, at the offsets just
        // computed.
        canvas.drawBitmap(srcBmp, left, top, null);
        return dstBmp;
    }

    // Places letter bitmaps side by side; combineBitmaps2 through combineBitmaps14
    // cover names from 2 to 14 letters. Each letter starts where the one before it ends.

    // The height of the tallest letter, so that no letter is cut off at the bottom.
    static int tallest(Bitmap... letters) {
        // Starts at 0, so with no arguments the result is 0, a height Bitmap.createBitmap would
        // reject; each caller in this class passes three or more letters.
        int height = 0;
        for (Bitmap letter : letters) {
            // Example: letters 400, 380 and 420 px high give 420, which becomes the canvas height
            // in combineBitmaps3.
            height = Math.max(height, letter.getHeight());
        }
        return height;
    }

    /**
     * Joins two letter bitmaps. Unlike the larger versions, it picks the height with an inline
     * comparison, which gives the same value as tallest. Both bitmaps must be non-null, since
     * their getWidth calls come first.
     */
    public Bitmap combineBitmaps2(Bitmap background, Bitmap foreground) {
        // Width is the sum of both widths, and height is the taller of the two. Example: a 300 ×
        // 400 letter and a 250 × 420 letter give a 550 × 420 canvas.
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth(), background.getHeight() > foreground.getHeight() ? background.getHeight() : foreground.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        // Each letter is drawn at y = 0, so the letters line up along their top edges and a
        // shorter one leaves the canvas rows beneath it unpainted.
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        // The compound assignment both advances x and yields the new value, so the second letter
        // starts at the first letter's width: 300 in the example above.
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Three letters, each after the one before it. Example: three 300 px letters give a 900 px
     * wide canvas.
     */
    public Bitmap combineBitmaps3(Bitmap background, Bitmap foreground, Bitmap foreground2) {
        // Same layout as combineBitmaps2, with the height taken from tallest. A null argument
        // throws NullPointerException at its getWidth call in this sum, before any canvas exists.
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth(), tallest(background, foreground, foreground2),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        // Example trace with widths 300, 250 and 280: x becomes 300 for the second letter and 550
        // for the third. The canvas is 830 wide, so the last letter ends exactly at the right
        // edge.
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Four letters. Same placement rule: letter k (counting from 0) sits at the sum of the widths
     * of the letters before it.
     */
    public Bitmap combineBitmaps4(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3) {
        // Four widths are summed; no spare room is needed, because the last x plus the last width
        // equals this sum.
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth(), tallest(background, foreground, foreground2, foreground3),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        // The offset for the fourth letter is the first three widths added up; with four 300 px
        // letters that puts it at 900 of 1200.
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Five letters, used for five-letter names at their decoded size. Memory grows with the
     * canvas: ARGB_8888 takes 4 bytes per pixel, so five 300 × 400 letters make a 1500 × 400
     * canvas of 2,400,000 bytes, on top of the decoded letters themselves.
     */
    public Bitmap combineBitmaps5(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Six letters. The height is the tallest letter's, so no letter is clipped.
     */
    public Bitmap combineBitmaps6(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5) {
        // The height passed to createBitmap comes from tallest, so a tall later letter still fits
        // even when the first one is short.
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Seven letters in name order. The argument order, not the order of the lookups in the caller,
     * decides where each letter lands.
     */
    public Bitmap combineBitmaps7(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Eight letters. The canvas width sums all eight widths, and each letter follows the one
     * before it.
     */
    public Bitmap combineBitmaps8(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6, Bitmap foreground7) {
        // With eight 300 px letters the canvas is 2400 wide, and the square the caller builds from
        // it is 2400 × 2400 before being scaled down.
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth() + foreground7.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6, foreground7),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        canvas.drawBitmap(foreground7, x += foreground6.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Nine letters placed the same way. No gap or kerning is added, so the letters touch, and any
     * spacing must already be inside each drawable.
     */
    public Bitmap combineBitmaps9(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6, Bitmap foreground7, Bitmap foreground8) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth() + foreground7.getWidth() + foreground8.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6, foreground7, foreground8),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        canvas.drawBitmap(foreground7, x += foreground6.getWidth(), 0f, null);
        canvas.drawBitmap(foreground8, x += foreground7.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Ten letters, the longest name joined at the letters' decoded size; from eleven letters on,
     * the caller shrinks each letter before calling the combiner.
     */
    public Bitmap combineBitmaps10(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6, Bitmap foreground7, Bitmap foreground8, Bitmap foreground9) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth() + foreground7.getWidth() + foreground8.getWidth() + foreground9.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6, foreground7, foreground8, foreground9),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        canvas.drawBitmap(foreground7, x += foreground6.getWidth(), 0f, null);
        canvas.drawBitmap(foreground8, x += foreground7.getWidth(), 0f, null);
        canvas.drawBitmap(foreground9, x += foreground8.getWidth(), 0f, null);
        return combined;
    }

    /**
     * In this class it is called with letters already scaled to one common size, so every width
     * here is the same and the canvas is eleven letters wide. Example: 250 px letters give 2750
     * px.
     */
    public Bitmap combineBitmaps11(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6, Bitmap foreground7, Bitmap foreground8, Bitmap foreground9, Bitmap foreground10) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth() + foreground7.getWidth() + foreground8.getWidth() + foreground9.getWidth() + foreground10.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6, foreground7, foreground8, foreground9, foreground10),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        canvas.drawBitmap(foreground7, x += foreground6.getWidth(), 0f, null);
        canvas.drawBitmap(foreground8, x += foreground7.getWidth(), 0f, null);
        canvas.drawBitmap(foreground9, x += foreground8.getWidth(), 0f, null);
        canvas.drawBitmap(foreground10, x += foreground9.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Its inputs in this class all share one size, so placement reduces to x = k × letter width.
     * With 250 px letters, the twelfth starts at 2750 and the canvas is 3000 wide.
     */
    public Bitmap combineBitmaps12(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6, Bitmap foreground7, Bitmap foreground8, Bitmap foreground9, Bitmap foreground10, Bitmap foreground11) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth() + foreground7.getWidth() + foreground8.getWidth() + foreground9.getWidth() + foreground10.getWidth() + foreground11.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6, foreground7, foreground8, foreground9, foreground10, foreground11),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        canvas.drawBitmap(foreground7, x += foreground6.getWidth(), 0f, null);
        canvas.drawBitmap(foreground8, x += foreground7.getWidth(), 0f, null);
        canvas.drawBitmap(foreground9, x += foreground8.getWidth(), 0f, null);
        canvas.drawBitmap(foreground10, x += foreground9.getWidth(), 0f, null);
        canvas.drawBitmap(foreground11, x += foreground10.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Thirteen equal letters of 250 px give a 3250 px strip. The height is the common scaled
     * height, so tallest returns that value.
     */
    public Bitmap combineBitmaps13(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6, Bitmap foreground7, Bitmap foreground8, Bitmap foreground9, Bitmap foreground10, Bitmap foreground11, Bitmap foreground12) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth() + foreground7.getWidth() + foreground8.getWidth() + foreground9.getWidth() + foreground10.getWidth() + foreground11.getWidth() + foreground12.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6, foreground7, foreground8, foreground9, foreground10, foreground11, foreground12),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        canvas.drawBitmap(foreground7, x += foreground6.getWidth(), 0f, null);
        canvas.drawBitmap(foreground8, x += foreground7.getWidth(), 0f, null);
        canvas.drawBitmap(foreground9, x += foreground8.getWidth(), 0f, null);
        canvas.drawBitmap(foreground10, x += foreground9.getWidth(), 0f, null);
        canvas.drawBitmap(foreground11, x += foreground10.getWidth(), 0f, null);
        canvas.drawBitmap(foreground12, x += foreground11.getWidth(), 0f, null);
        return combined;
    }

    /**
     * The widest combiner: fourteen 250 px letters give 3500 px, which squareBitmap turns into a
     * 3500 × 3500 bitmap of 49,000,000 bytes at 4 bytes per pixel before it is scaled to 1000 ×
     * 1000.
     */
    public Bitmap combineBitmaps14(Bitmap background, Bitmap foreground, Bitmap foreground2, Bitmap foreground3, Bitmap foreground4, Bitmap foreground5, Bitmap foreground6, Bitmap foreground7, Bitmap foreground8, Bitmap foreground9, Bitmap foreground10, Bitmap foreground11, Bitmap foreground12, Bitmap foreground13) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth() + foreground.getWidth() + foreground2.getWidth() + foreground3.getWidth() + foreground4.getWidth() + foreground5.getWidth() + foreground6.getWidth() + foreground7.getWidth() + foreground8.getWidth() + foreground9.getWidth() + foreground10.getWidth() + foreground11.getWidth() + foreground12.getWidth() + foreground13.getWidth(), tallest(background, foreground, foreground2, foreground3, foreground4, foreground5, foreground6, foreground7, foreground8, foreground9, foreground10, foreground11, foreground12, foreground13),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(background, 0f, 0f, null);
        // Each letter starts where the one before it ends.
        float x = 0f;
        canvas.drawBitmap(foreground, x += background.getWidth(), 0f, null);
        canvas.drawBitmap(foreground2, x += foreground.getWidth(), 0f, null);
        canvas.drawBitmap(foreground3, x += foreground2.getWidth(), 0f, null);
        canvas.drawBitmap(foreground4, x += foreground3.getWidth(), 0f, null);
        canvas.drawBitmap(foreground5, x += foreground4.getWidth(), 0f, null);
        canvas.drawBitmap(foreground6, x += foreground5.getWidth(), 0f, null);
        canvas.drawBitmap(foreground7, x += foreground6.getWidth(), 0f, null);
        canvas.drawBitmap(foreground8, x += foreground7.getWidth(), 0f, null);
        canvas.drawBitmap(foreground9, x += foreground8.getWidth(), 0f, null);
        canvas.drawBitmap(foreground10, x += foreground9.getWidth(), 0f, null);
        canvas.drawBitmap(foreground11, x += foreground10.getWidth(), 0f, null);
        canvas.drawBitmap(foreground12, x += foreground11.getWidth(), 0f, null);
        canvas.drawBitmap(foreground13, x += foreground12.getWidth(), 0f, null);
        return combined;
    }

    /**
     * Builds the view and wires it. The order matters because later steps read fields set by
     * earlier ones: context comes from the inflated view, adConfig from context, and loadBannerAd
     * uses both plus the view. The fragment must be created with an arguments Bundle, since
     * getArguments is dereferenced without a check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.main_fragment_layout, container, false);
        context = rootView.getContext();

        // Bundle.getInt returns 0 when key "p" is absent, so a missing style becomes style 0 and
        // letters are looked up as a0, b0 and so on.
        styleIndex = getArguments().getInt("p");
        doneButton = rootView.findViewById(R.id.done_btn);
        nameEditText = rootView.findViewById(R.id.name_et);

        // Created before loadBannerAd, which reads the banner key through it.
        adConfig = new AppPrefs(context);
        loadBannerAd(rootView);

        // The listener reaches this fragment's fields through its implicit reference to the outer
        // instance.
        doneButton.setOnClickListener(new DoneClickListener());

        return rootView;
    }

    // Called after the generated name bitmap was handed to shareBitmap.
    public void onBitmapReady(Bitmap b) {
    }

    // Called once the entered name has passed validation.
    public void onInputValid() {
    }

    // Returns the path to the file saved by saveBitmap (used by the share flow), or null when the
    // PNG could not be written.
    public String saveBitmap(Bitmap bitmap) {
        // Stored in a static field before anything else, so AppUtils holds the latest bitmap even
        // if the write below fails.
        AppUtils.lastBitmap = bitmap;
        // Use the folder to save files
        File file = new File(outputDir);

        // If no folders
        if (!file.exists()) {
            // The result of mkdirs is not checked; if the folder still does not exist, the
            // FileOutputStream below throws and the method returns null.
            file.mkdirs();
        }

        // The name is the current time in milliseconds plus .png, so two saves in the same
        // millisecond get the same name and the second replaces the first. AppUtils.lastFile is
        // set before the write, so it names this file even when writing fails.
        AppUtils.lastFile = new File(outputDir, System.currentTimeMillis() + ".png");
        try {
            // Opening the stream creates or truncates the file; errors from here up to close all
            // land in the catch.
            FileOutputStream outs = new FileOutputStream(AppUtils.lastFile);
            // Compress into png format image
            AppUtils.lastBitmap.compress(Bitmap.CompressFormat.PNG, 90, outs);
            outs.flush();
            // The stream is closed before the path is returned, so the file is complete on disk
            // when shareBitmap goes on to start the share screen.
            outs.close();
        } catch (Exception e) {
            // A failed write returns null instead of the path, so the caller can tell.
            e.printStackTrace();
            return null;
        }

        // String.valueOf on a File gives its path, for example outputDir + "/<millis>.png".
        return String.valueOf(AppUtils.lastFile);
    }

    /**
     * Shows a wait dialog, saves the bitmap through saveBitmap on the calling thread and, if that
     * worked, starts ShareImageActivity with the typed name. The bitmap is not put in the intent;
     * only what saveBitmap leaves behind, the file and the AppUtils fields, outlasts this call.
     */
    public void shareBitmap(Bitmap b) {

        // Built on the stored context field, so shareBitmap needs onCreateView to have run.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setTitle(context.getResources().getString(R.string.wait));
        progressDialog.show();

        // A Handler made with no looper argument binds to the looper of the thread that calls
        // shareBitmap. The dialog is cancelled 2000 ms after it appears, a fixed delay unrelated
        // to how long the save takes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // To dismiss the dialog
                progressDialog.cancel();
            }
        }, 2000);

        Intent shareImage = new Intent(getContext(), ShareImageActivity.class);
        // The save runs synchronously on this thread, so the PNG is written before the share
        // screen starts. A PNG that could not be written opens no share screen.
        if (saveBitmap(b) == null) {
            Toast.makeText(context, R.string.save_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the EditText again instead of using the validated name, so the extra keeps the
        // user's capitals and surrounding spaces: typing " Anna " sends " Anna ", while the image
        // was built from "anna".
        shareImage.putExtra("name", nameEditText.getText().toString());
        // Reached only when saveBitmap returned a path, so the PNG is on disk before the activity
        // starts.
        startActivity(shareImage);
    }

    // Shows the interstitial, then builds the name image from the letter drawables
    // of the chosen style and opens the share screen.
    class DoneClickListener implements View.OnClickListener {
        /**
         * Does no work itself beyond asking FbInterstitialManager to show an ad. The name is read
         * and the image built inside onDismissed, so nothing happens until the manager invokes
         * that callback, and the text is read at that moment rather than at the click.
         */
        @Override
        public void onClick(View v) {
            FbInterstitialManager.getInstance().showAd(new FbInterstitialManager.FbAdCallback() {
                @Override
                public void onDismissed() {
                    // trim() removes only leading and trailing whitespace, so inner spaces stay
                    // and cause the check below to fail. Locale.ROOT keeps an uppercase I an
                    // ASCII i whatever the device's language.
                    String name = nameEditText.getText().toString().trim().toLowerCase(Locale.ROOT);
                    // matches tests the whole string, and after lowercasing only ASCII a to z can
                    // pass. Examples: "anna" passes; "" fails because + needs at least one letter;
                    // "anna marie" fails on the space; "josé" and "anna2" fail on é and 2. A
                    // failing name shows error4 and builds nothing.
                    if (!name.matches("[a-zA-Z]+")) {
                        Toast.makeText(getContext(), R.string.error4, Toast.LENGTH_SHORT).show();
                    } else {
                        // Runs before the length switch, so it fires for every all-letter name,
                        // including ones that then get an error toast instead of an image, such as
                        // one letter or more than 14.
                        onInputValid();

                        // The length picks the branch: names of 2 to 10 letters are joined at
                        // their decoded size, 11 to 14 are first shrunk to a common size, and
                        // longer names fall to default.
                        switch (name.length()) {
                            case 0:
                                Toast.makeText(getContext(), R.string.error1, Toast.LENGTH_SHORT).show();
                                break;
                            // A single letter is refused with error2, and no drawable is looked
                            // up.
                            case 1:
                                Toast.makeText(getContext(), R.string.error2, Toast.LENGTH_SHORT).show();
                                break;
                            // Two letters. This is the only branch that wraps its lookups,
                            // decoding and saving in a try, so any exception raised there ends in
                            // a "not found" toast rather than propagating out of the callback.
                            case 2: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));

                                // getIdentifier returns 0 when no drawable has the built name.
                                // Example: name "jo" at style 4 looks up j4 and o4.
                                int id1 = context.getResources().getIdentifier(letter1.toLowerCase() + String.valueOf(styleIndex), "drawable", context.getPackageName());
                                Resources resources = context.getResources();

                                // Exceptions from the second lookup, decoding, combining, scaling
                                // and shareBitmap all reach the catch below. decodeResource
                                // returns null for an image it cannot decode, and that null then
                                // throws NullPointerException inside combineBitmaps2 and ends up
                                // there too.
                                try {
                                    int id2 = resources.getIdentifier(
                                            letter2 + String.valueOf(styleIndex),
                                            "drawable", context.getPackageName());
                                    Bitmap letterBmp1 = BitmapFactory.decodeResource(context.getResources(), id1);
                                    Bitmap letterBmp2 = BitmapFactory.decodeResource(context.getResources(), id2);
                                    Bitmap combinedLetters = combineBitmaps2(letterBmp1, letterBmp2);

                                    // Example: letters 300 × 400 and 250 × 420 combine to 550 ×
                                    // 420. squareBitmap pads that to 550 × 550 with 65 transparent
                                    // rows above, and scaleBitmap stretches it by 1000/550 ≈ 1.82
                                    // to 1000 × 1000.
                                    Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                    // Saving and starting the share screen come before
                                    // onBitmapReady, so the hook runs after the file is written or
                                    // after the save-error toast has been shown.
                                    shareBitmap(bitmap);
                                    onBitmapReady(bitmap);
                                } catch (Exception e) {
                                    Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            // Three letters, joined at their decoded size.
                            case 3: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));

                                // Each lookup builds letter plus styleIndex; for name "amy" at
                                // style 2 these are a2, m2 and y2.
                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                Resources resources = context.getResources();
                                int id2 = resources.getIdentifier(
                                        letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Decoded inline and passed first to last, so the image reads left
                                // to right in the name's order.
                                Bitmap combinedLetters = combineBitmaps3(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3));

                                // Example: three 300 × 400 letters give a 900 × 400 strip, padded
                                // to 900 × 900 with top offset 250, then scaled by about 1.111 to
                                // 1000 × 1000.
                                Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                shareBitmap(bitmap);
                                onBitmapReady(bitmap);
                                break;
                            }
                            // Four letters, joined at their decoded size.
                            case 4: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));

                                // The idN values are computed out of order (1, 4, 3, 2), but each
                                // holds the drawable for its own position, since letterN and idN
                                // share a number.
                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                Resources resources = context.getResources();
                                int id2 = resources.getIdentifier(
                                        letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                Bitmap combinedLetters = combineBitmaps4(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3),
                                        BitmapFactory.decodeResource(context.getResources(), id4));

                                // Four 300 × 400 letters make 1200 × 400, padded to 1200 × 1200
                                // with top offset 400, then scaled by 1000/1200 ≈ 0.833.
                                shareBitmap(scaleBitmap(squareBitmap(combinedLetters), 1000, 1000));
                                break;
                            }
                            // Five letters, through the same pipeline as the shorter names.
                            case 5: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));

                                // Most lookups call context.getResources() each time, while id2
                                // goes through the local resources variable; both come from
                                // context.getResources().
                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                Resources resources = context.getResources();
                                int id2 = resources.getIdentifier(
                                        letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Five 300 px letters give a 1500 px wide strip; when the letters
                                // are shorter than that, the square side is 1500.
                                Bitmap combinedLetters = combineBitmaps5(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3),
                                        BitmapFactory.decodeResource(context.getResources(), id4),
                                        BitmapFactory.decodeResource(context.getResources(), id5));

                                // scaleBitmap applies 1000 divided by the square side, so the more
                                // letters there are, the smaller each appears: about 0.667 here.
                                Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                shareBitmap(bitmap);
                                onBitmapReady(bitmap);
                                break;
                            }
                            // Six letters, joined at their decoded size.
                            case 6: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                Resources resources = context.getResources();
                                int id2 = resources.getIdentifier(
                                        letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Letters keep their own widths, so wide and narrow letters sit
                                // side by side with no gaps between them.
                                Bitmap combinedLetters = combineBitmaps6(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3),
                                        BitmapFactory.decodeResource(context.getResources(), id4),
                                        BitmapFactory.decodeResource(context.getResources(), id5),
                                        BitmapFactory.decodeResource(context.getResources(), id6));

                                // Example: six 300 × 400 letters make 1800 × 400, padded with 700
                                // rows above and below to 1800 × 1800, then scaled by about 0.556.
                                Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                shareBitmap(bitmap);
                                onBitmapReady(bitmap);
                                break;
                            }
                            // Seven letters, joined at their decoded size.
                            case 7: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                // Here id2 is looked up with the others, and the local resources
                                // variable serves id7 instead; either way the lookup goes through
                                // context.getResources().
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                Resources resources = context.getResources();
                                int id7 = resources.getIdentifier(
                                        letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                Bitmap combinedLetters = combineBitmaps7(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3),
                                        BitmapFactory.decodeResource(context.getResources(), id4),
                                        BitmapFactory.decodeResource(context.getResources(), id5),
                                        BitmapFactory.decodeResource(context.getResources(), id6),
                                        BitmapFactory.decodeResource(context.getResources(), id7));

                                // Seven 300 × 400 letters give a 2100 × 400 strip with top offset
                                // 850 in a 2100 square, scaled by about 0.476.
                                Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                shareBitmap(bitmap);
                                onBitmapReady(bitmap);
                                break;
                            }
                            // Eight letters, joined at their decoded size.
                            case 8: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));
                                String letter8 = Character.toString(name.charAt(7));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id7 = context.getResources().getIdentifier(letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id8 = context.getResources().getIdentifier(letter8 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Eight decoded bitmaps are held at once, along with the combined
                                // strip, the square and the scaled result, so peak memory rises
                                // with each extra letter.
                                Bitmap combinedLetters = combineBitmaps8(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3),
                                        BitmapFactory.decodeResource(context.getResources(), id4),
                                        BitmapFactory.decodeResource(context.getResources(), id5),
                                        BitmapFactory.decodeResource(context.getResources(), id6),
                                        BitmapFactory.decodeResource(context.getResources(), id7),
                                        BitmapFactory.decodeResource(context.getResources(), id8));

                                // Eight 300 × 400 letters give a 2400 × 400 strip with top offset
                                // 1000, scaled by about 0.417.
                                Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                shareBitmap(bitmap);
                                onBitmapReady(bitmap);
                                break;
                            }
                            // Nine letters, built like the shorter names.
                            case 9: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));
                                String letter8 = Character.toString(name.charAt(7));
                                String letter9 = Character.toString(name.charAt(8));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id7 = context.getResources().getIdentifier(letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id8 = context.getResources().getIdentifier(letter8 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id9 = context.getResources().getIdentifier(letter9 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Each decode reads its drawable afresh, so a letter that appears
                                // twice, such as the two n's in "annabelle", is decoded twice.
                                Bitmap combinedLetters = combineBitmaps9(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3),
                                        BitmapFactory.decodeResource(context.getResources(), id4),
                                        BitmapFactory.decodeResource(context.getResources(), id5),
                                        BitmapFactory.decodeResource(context.getResources(), id6),
                                        BitmapFactory.decodeResource(context.getResources(), id7),
                                        BitmapFactory.decodeResource(context.getResources(), id8),
                                        BitmapFactory.decodeResource(context.getResources(), id9));

                                // Nine 300 × 400 letters give 2700 × 400 with top offset 1150,
                                // scaled by about 0.370.
                                Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                shareBitmap(bitmap);
                                onBitmapReady(bitmap);
                                break;
                            }
                            // Ten letters, built like the shorter names.
                            case 10: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));
                                String letter8 = Character.toString(name.charAt(7));
                                String letter9 = Character.toString(name.charAt(8));
                                String letter10 = Character.toString(name.charAt(9));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id7 = context.getResources().getIdentifier(letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id8 = context.getResources().getIdentifier(letter8 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id9 = context.getResources().getIdentifier(letter9 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id10 = context.getResources().getIdentifier(letter10 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Ten letters is the longest name joined with no shrinking first;
                                // the strip is simply the sum of the decoded widths.
                                Bitmap combinedLetters = combineBitmaps10(
                                        BitmapFactory.decodeResource(context.getResources(), id1),
                                        BitmapFactory.decodeResource(context.getResources(), id2),
                                        BitmapFactory.decodeResource(context.getResources(), id3),
                                        BitmapFactory.decodeResource(context.getResources(), id4),
                                        BitmapFactory.decodeResource(context.getResources(), id5),
                                        BitmapFactory.decodeResource(context.getResources(), id6),
                                        BitmapFactory.decodeResource(context.getResources(), id7),
                                        BitmapFactory.decodeResource(context.getResources(), id8),
                                        BitmapFactory.decodeResource(context.getResources(), id9),
                                        BitmapFactory.decodeResource(context.getResources(), id10));

                                // Ten 300 × 400 letters give 3000 × 400 with top offset 1300,
                                // scaled by about 0.333.
                                Bitmap bitmap = scaleBitmap(squareBitmap(combinedLetters), 1000, 1000);
                                shareBitmap(bitmap);
                                onBitmapReady(bitmap);
                                break;
                            }
                            // From eleven letters on, each letter is rescaled before joining, to a
                            // size taken from the first letter alone.
                            case 11: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));
                                String letter8 = Character.toString(name.charAt(7));
                                String letter9 = Character.toString(name.charAt(8));
                                String letter10 = Character.toString(name.charAt(9));
                                String letter11 = Character.toString(name.charAt(10));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id7 = context.getResources().getIdentifier(letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id8 = context.getResources().getIdentifier(letter8 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id9 = context.getResources().getIdentifier(letter9 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id10 = context.getResources().getIdentifier(letter10 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id11 = context.getResources().getIdentifier(letter11 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Decoded once and kept, because its width and height set the
                                // target size for every letter, itself included. The first
                                // drawable must be more than 250 px in both directions, or
                                // scaleBitmap's createBitmap throws IllegalArgumentException.
                                Bitmap firstLetter = BitmapFactory.decodeResource(context.getResources(), id1);
                                // Long names: every letter is shrunk to the first letter's size minus 250 px.
                                Bitmap innerCombined11 = combineBitmaps11(
                                        scaleBitmap(firstLetter, firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id2), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id3), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id4), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id5), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id6), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id7), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id8), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id9), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id10), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id11), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250));

                                // Example: a 500 × 600 first letter makes every letter 250 × 350,
                                // whatever its own drawable's proportions. Eleven of them make
                                // 2750 × 350, padded with 1200 rows above to 2750 × 2750, then
                                // scaled by about 0.364.
                                Bitmap combinedLetters11 = scaleBitmap(squareBitmap(innerCombined11), 1000, 1000);
                                shareBitmap(combinedLetters11);
                                onBitmapReady(combinedLetters11);
                                break;
                            }
                            // Twelve letters, rescaled the same way as eleven.
                            case 12: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));
                                String letter8 = Character.toString(name.charAt(7));
                                String letter9 = Character.toString(name.charAt(8));
                                String letter10 = Character.toString(name.charAt(9));
                                String letter11 = Character.toString(name.charAt(10));
                                String letter12 = Character.toString(name.charAt(11));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id7 = context.getResources().getIdentifier(letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id8 = context.getResources().getIdentifier(letter8 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id9 = context.getResources().getIdentifier(letter9 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id10 = context.getResources().getIdentifier(letter10 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id11 = context.getResources().getIdentifier(letter11 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id12 = context.getResources().getIdentifier(letter12 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Every letter is forced to one size from this first letter, so
                                // letters whose drawables differ in width all end up equally wide.
                                Bitmap firstLetter = BitmapFactory.decodeResource(context.getResources(), id1);
                                Bitmap innerCombined12 = combineBitmaps12(
                                        scaleBitmap(firstLetter, firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id2), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id3), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id4), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id5), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id6), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id7), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id8), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id9), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id10), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id11), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id12), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250));

                                // With 250 × 350 letters: a 3000 × 350 strip with top offset 1325
                                // in a 3000 square, scaled by about 0.333.
                                Bitmap combinedLetters12 = scaleBitmap(squareBitmap(innerCombined12), 1000, 1000);
                                shareBitmap(combinedLetters12);
                                onBitmapReady(combinedLetters12);
                                break;
                            }
                            // Thirteen letters, rescaled the same way as eleven.
                            case 13: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));
                                String letter8 = Character.toString(name.charAt(7));
                                String letter9 = Character.toString(name.charAt(8));
                                String letter10 = Character.toString(name.charAt(9));
                                String letter11 = Character.toString(name.charAt(10));
                                String letter12 = Character.toString(name.charAt(11));
                                String letter13 = Character.toString(name.charAt(12));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id7 = context.getResources().getIdentifier(letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id8 = context.getResources().getIdentifier(letter8 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id9 = context.getResources().getIdentifier(letter9 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id10 = context.getResources().getIdentifier(letter10 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id11 = context.getResources().getIdentifier(letter11 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id12 = context.getResources().getIdentifier(letter12 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id13 = context.getResources().getIdentifier(letter13 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Decoded once; its size minus 250 in each direction is the target
                                // for all thirteen letters.
                                Bitmap firstLetter = BitmapFactory.decodeResource(context.getResources(), id1);
                                Bitmap innerCombined13 = combineBitmaps13(
                                        scaleBitmap(firstLetter, firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id2), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id3), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id4), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id5), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id6), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id7), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id8), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id9), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id10), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id11), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id12), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id13), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250));

                                // With 250 × 350 letters: a 3250 × 350 strip with top offset 1450,
                                // scaled by about 0.308.
                                Bitmap combinedLetters13 = scaleBitmap(squareBitmap(innerCombined13), 1000, 1000);
                                shareBitmap(combinedLetters13);
                                onBitmapReady(combinedLetters13);
                                break;
                            }
                            // Fourteen letters, the longest name that yields an image.
                            case 14: {
                                String letter1 = Character.toString(name.charAt(0));
                                String letter2 = Character.toString(name.charAt(1));
                                String letter3 = Character.toString(name.charAt(2));
                                String letter4 = Character.toString(name.charAt(3));
                                String letter5 = Character.toString(name.charAt(4));
                                String letter6 = Character.toString(name.charAt(5));
                                String letter7 = Character.toString(name.charAt(6));
                                String letter8 = Character.toString(name.charAt(7));
                                String letter9 = Character.toString(name.charAt(8));
                                String letter10 = Character.toString(name.charAt(9));
                                String letter11 = Character.toString(name.charAt(10));
                                String letter12 = Character.toString(name.charAt(11));
                                String letter13 = Character.toString(name.charAt(12));
                                String letter14 = Character.toString(name.charAt(13));

                                int id1 = context.getResources().getIdentifier(letter1 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id4 = context.getResources().getIdentifier(letter4 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id3 = context.getResources().getIdentifier(letter3 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id5 = context.getResources().getIdentifier(letter5 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id2 = context.getResources().getIdentifier(letter2 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id6 = context.getResources().getIdentifier(letter6 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id7 = context.getResources().getIdentifier(letter7 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id8 = context.getResources().getIdentifier(letter8 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id9 = context.getResources().getIdentifier(letter9 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id10 = context.getResources().getIdentifier(letter10 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id11 = context.getResources().getIdentifier(letter11 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id12 = context.getResources().getIdentifier(letter12 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id13 = context.getResources().getIdentifier(letter13 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());
                                int id14 = context.getResources().getIdentifier(letter14 + String.valueOf(styleIndex),
                                        "drawable", context.getPackageName());

                                // Decoded first and reused for the size of all fourteen targets.
                                Bitmap firstLetter = BitmapFactory.decodeResource(context.getResources(), id1);
                                // Every letter is shrunk to the first one's size minus 250.
                                Bitmap scaledFirst = scaleBitmap(firstLetter, firstLetter.getWidth() - 250, firstLetter.getHeight() - 250);
                                Bitmap scaledSecond = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id2), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250);
                                // The third letter is decoded into a variable here and scaled in
                                // the argument list below, which gives the same result as decoding
                                // and scaling it inline like the others.
                                Bitmap thirdLetter = BitmapFactory.decodeResource(context.getResources(), id3);

                                Bitmap innerCombined14 = combineBitmaps14(
                                        scaledFirst,
                                        scaledSecond,
                                        scaleBitmap(thirdLetter, firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id4), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id5), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id6), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id7), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id8), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id9), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id10), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id11), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id12), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id13), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250),
                                        scaleBitmap(BitmapFactory.decodeResource(context.getResources(), id14), firstLetter.getWidth() - 250, firstLetter.getHeight() - 250));

                                // With 250 × 350 letters: a 3500 × 350 strip padded with 1575 rows
                                // above to 3500 × 3500, then scaled by about 0.286.
                                Bitmap combinedLetters14 = scaleBitmap(squareBitmap(innerCombined14), 1000, 1000);
                                shareBitmap(combinedLetters14);
                                onBitmapReady(combinedLetters14);
                                break;
                            }
                            // Names longer than 14 letters get error3, and no lookups are made.
                            default:
                                Toast.makeText(getContext(), R.string.error3, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates a Facebook Audience Network banner for the placement stored in preferences and puts
     * it into the banner container of the given view. It reads context and adConfig, so
     * onCreateView calls it only after both are set.
     */
    public void loadBannerAd(View v) {
        // AdSize.BANNER_HEIGHT_50 asks for a banner 50 dp tall that fills the available width.
        AdView adView = new AdView(context, adConfig.getStringOrNo(AppPrefs.fbBannerKey), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = v.findViewById(R.id.banner_container);
        // Added to the container before loadAd, so the view is in the layout while the ad loads.
        adContainer.addView(adView);
        // loadAd only starts the load; no ad listener is attached here.
        adView.loadAd();
    }
}
