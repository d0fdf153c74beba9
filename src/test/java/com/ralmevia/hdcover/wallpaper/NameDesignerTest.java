/*
 * Exercises the name designer end to end. It picks a style, checks and composes a name into a 1000
 * by 1000 PNG in the Name Designer folder of external storage, shares or deletes it, and lists
 * saved files in the album. The designer shows inside Main2Activity, so helpers tap a grid row and
 * wait for name_et there. AppUtils.lastFile links the screens: it holds the designer's last save,
 * ShareImageActivity falls back to it, and it names the file last tapped in the album.
 */
package com.ralmevia.hdcover.wallpaper;

import static com.ralmevia.hdcover.wallpaper.AppTestSupport.allowPermissions;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.context;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.idleUntil;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.latestToast;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.nextScreen;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.openNext;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.row;
import static com.ralmevia.hdcover.wallpaper.AppTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevia.hdcover.wallpaper.activity.AlbumActivity;
import com.ralmevia.hdcover.wallpaper.activity.Main2Activity;
import com.ralmevia.hdcover.wallpaper.activity.NameDesignerFragment;
import com.ralmevia.hdcover.wallpaper.activity.ShareImageActivity;
import com.ralmevia.hdcover.wallpaper.task.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Design a name, share it, and the album. */
@RunWith(RobolectricTestRunner.class)
public class NameDesignerTest {
    /**
     * Every save is expected here, and the album lists this same folder.
     */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Name Designer");
    }

    /** Opens the designer for style i from the style grid. */
    static Main2Activity designer(int style) {
        // The ad manager is initialised before the grid opens.
        FbInterstitialManager.getInstance().init(context());
        Main2Activity grid = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The row's image view is what takes the click. Waiting for name_et confirms the designer
        // is now shown in this activity.
        row(grid, style).findViewById(R.id.imagview_view).performClick();
        idleUntil(() -> grid.findViewById(R.id.name_et));
        return grid;
    }

    static void done(Activity designer, String name) {
        // Toasts are reset so latestToast reflects this attempt only. The idle after the click
        // runs whatever the click posted.
        ShadowToast.reset();
        type(designer, R.id.name_et, name);
        designer.findViewById(R.id.done_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void nameFromHomeIsSavedAsPngAndShown() throws Exception {
        MainActivity home = AppTestSupport.launchHome();
        home.findViewById(R.id.ll_start).performClick();
        // Waits until the home screen has asked for permissions with request code 786. Only then
        // is there a request to answer as allowed.
        idleUntil(() -> shadowOf(home).getLastRequestedPermission().requestCode == 786);
        allowPermissions(home);
        Main2Activity grid = openNext(home);
        // Style 1 is the second preview, a1.
        row(grid, 1).findViewById(R.id.imagview_view).performClick();
        idleUntil(() -> grid.findViewById(R.id.name_et));
        done(grid, "Asha");

        Intent share = nextScreen(grid);
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Asha", share.getStringExtra("name"));
        // The saved file must sit directly in folder() and hold a square PNG.
        assertEquals(folder(), AppUtils.lastFile.getParentFile());
        assertSquarePng(AppUtils.lastFile);
    }

    /** A PNG file of 1000 x 1000 pixels. */
    static void assertSquarePng(File file) throws Exception {
        // Only the first eight bytes are compared: the standard PNG file signature.
        byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 8);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
        BitmapFactory.Options png = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without building a bitmap.
        png.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), png);
        assertEquals(1000, png.outWidth);
        assertEquals(1000, png.outHeight);
    }

    @Test
    public void nameRulesRefuseBeforeComposing() {
        Main2Activity designer = designer(0);
        // Digits and spaces are not letters, one letter is too few, and fifteen letters exceed the
        // fourteen allowed. Each refusal must start no screen.
        String[][] cases = {{"ab1", "Please use letters only"}, {"a b", "Please use letters only"},
                {"a", "Please enter more than one letter"}, {"abcdefghijklmno", "Please enter at most 14 letters"}};
        for (String[] c : cases) {
            done(designer, c[0]);
            assertEquals(c[0], c[1], latestToast());
            assertNull(shadowOf(designer).getNextStartedActivity());
        }
    }

    @Test
    public void nameThatCannotBeSavedOpensNoShareScreen() throws Exception {
        // Creates the parent so a plain file can take the folder's name.
        folder().getParentFile().mkdirs();
        new FileOutputStream(folder()).close(); // a file where the folder would go: it can't be made
        Main2Activity designer = designer(0);
        done(designer, "Asha");
        // The failed save shows this toast and opens no share screen.
        assertEquals("Could not save the image", latestToast());
        assertNull(shadowOf(designer).getNextStartedActivity());
    }

    @Test
    public void lettersOfDifferentWidthsSitEdgeToEdge() {
        Bitmap narrow = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        narrow.eraseColor(Color.RED);
        Bitmap wide = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        // Widths 300, 400 and 300 sit edge to edge: red at x 0 to 299, blue at 300 to 699, red at
        // 700 to 999. So x 310 is blue and x 710 is red again.
        Bitmap row = new NameDesignerFragment().combineBitmaps3(narrow, wide, narrow);
        assertEquals(Color.BLUE, row.getPixel(310, 10));
        assertEquals(Color.RED, row.getPixel(710, 10));
    }

    @Test
    public void namesOfElevenToFourteenLettersShrinkToFit() throws Exception {
        Main2Activity designer = designer(0);
        // Eleven to fourteen letters must still give a 1000 by 1000 PNG each time.
        for (String name : new String[]{"abcdefghijk", "abcdefghijkl", "abcdefghijklm", "abcdefghijklmn"}) {
            File before = AppUtils.lastFile;
            done(designer, name);
            assertEquals(name, nextScreen(designer).getStringExtra("name"));
            // Each save must produce a new file rather than reuse the last one.
            assertFalse(AppUtils.lastFile.equals(before));
            assertSquarePng(AppUtils.lastFile);
            // Keeps successive saves at least 2 ms apart.
            Thread.sleep(2);
        }
    }

    @Test
    public void shareScreenSendsTheImageAndDeleteRemovesIt() throws Exception {
        Main2Activity designer = designer(1);
        done(designer, "Ravi");
        File saved = AppUtils.lastFile;
        // Built from the very intent the designer started, so the screen reads the same extras it
        // would in the app.
        ActivityController<ShareImageActivity> controller = Robolectric.buildActivity(ShareImageActivity.class, nextScreen(designer)).setup();
        ShareImageActivity screen = controller.get();

        screen.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI ends in name_designer/ followed by the saved file's name.
        assertEquals("content://com.ralmevia.hdcover.wallpaper.fileprovider/name_designer/" + saved.getName(), image.toString());

        // Delete removes the file, returns RESULT_OK and finishes the screen.
        screen.findViewById(R.id.btn_delete).performClick();
        assertFalse(saved.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    static void savePng(String name) throws Exception {
        folder().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
            // A blank 10 by 10 image is enough for the album to list it.
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
    }

    @Test
    public void albumListsSavedImagesOpensOneAndReloadsAfterDelete() throws Exception {
        // Two files saved before launch give the album two rows.
        savePng("1.png");
        savePng("2.png");
        MainActivity home = AppTestSupport.launchHome();
        home.findViewById(R.id.ll_album).performClick();
        AlbumActivity album = openNext(home);
        RecyclerView list = album.findViewById(R.id.recy_album);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, album.findViewById(R.id.ll_no_foundedd).getVisibility());

        View first = idleUntil(() -> list.findViewHolderForAdapterPosition(0)).itemView;
        float x = first.getX() + first.getWidth() / 2f;
        float y = first.getY() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the centre of row 0, 50 ms apart, make a tap on the list.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent open = nextScreen(album);
        File tapped = new File(open.getStringExtra("image_Uri"));
        // Opening an image from the album also sets AppUtils.lastFile to that file.
        assertEquals(tapped, AppUtils.lastFile);

        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, open).setup().get();
        screen.findViewById(R.id.btn_delete).performClick();
        // The share screen's result is handed back to the album by hand, and the album then
        // reloads to one item.
        shadowOf(album).receiveResult(open, shadowOf(screen).getResultCode(), null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void albumShowsEmptyViewWhenNothingSaved() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // With nothing saved, the not-found view shows and the list is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_no_foundedd).getVisibility());
        assertEquals(View.INVISIBLE, album.findViewById(R.id.recy_album).getVisibility());
    }
}
