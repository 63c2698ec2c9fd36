/*
 * Tests for the photo index screen, reached the way a user reaches it: the launcher, then the
 * dashboard's first section. Static helpers hold the steps and checks shared by several tests; the
 * wallpaper checks take a Runnable, so they wrap whatever action sets the wallpaper. The wallpaper
 * tests follow one decision path: without the storage permission, the permission is asked for
 * first; with it, the photo is copied under public Pictures and offered to a set-as chooser, then
 * to the live wallpaper picker, and is otherwise set directly. The provider tests go through the
 * ContentResolver and the provider's authority.
 */
package com.mivorio.dev708064.app784361;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The photo index, opened from the dashboard's Gallery section, and the provider its Share uses.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * The asset folder of this gallery's photos; both the provider URIs and the asset reads append
     * a file name to it.
     */
    static final String FOLDER = "Gallery146295/gallery_784361_708064_146295/";
    /**
     * The base of the app's provider URIs: the authority, after which comes the asset path, as the
     * share test expects.
     */
    static final String PROVIDER = "content://com.mivorio.dev708064.app784361.provider.FileAssetProvider/";
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static Gallery146295 openIndex() throws Exception {
        Activity dashboard = LauncherTest.startLauncher();
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        return DashboardTest.startNext(dashboard, Gallery146295.class);
    }

    /** Long-presses the tile and picks the context menu's item at that index. */
    static void longPressAndPick(Gallery146295 index, int position, int item) {
        RecyclerView grid = index.findViewById(R.id.recycler);
        // performLongClick returns true only if a listener consumed the event, so this asserts
        // that the tile has one; the menu then appears as the latest AlertDialog.
        assertTrue(grid.getChildAt(position).performLongClick());
        // Item 0 is "Set as wallpaper" and item 1 is "Share", as longPressOffersWallpaperAndShare
        // checks.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    static byte[] read(InputStream in) throws Exception {
        // The try-with-resources closes the stream the caller passed in, so the caller hands over
        // ownership of it.
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop reads until read returns -1 at the end of the stream; a read may fill less
            // than the buffer, so only n bytes are copied each time.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static File wallpaperCopy(String name) {
        // The copies go to a fixed folder under the public Pictures directory; the first is
        // wallpaper.jpg, and later copies get a number, as the copy test shows.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Anime wallpaper for naruto fan/" + name);
    }

    /** Checks that the "set as" chooser was started for the MediaStore row of a copy. */
    static void assertSetAsChooserStarted(Activity activity) {
        // The started intent is the chooser. The set-as intent it wraps must carry a MediaStore
        // images URI, which shows the copy was inserted there first.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    /** Checks that a chooser was started to send the photo as a JPEG through the app's provider. */
    static void assertSharedThroughProvider(Activity activity, String photo) {
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The stream URI is the provider base plus the asset folder and the photo's file name, so
        // the receiving app reads the asset through the provider.
        assertEquals(Uri.parse(PROVIDER + FOLDER + photo), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** With no app for the "set as" chooser: the live wallpaper picker when there is one. */
    static void assertFallbackWhenNoChooser(Activity activity, Runnable setAsWallpaper) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // checkActivities(true) makes Robolectric's startActivity throw for intents that no
        // registered activity handles, as a device would; that is what moves the code past the
        // set-as chooser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.wallpapers", "com.example.wallpapers.Picker");
        // A made-up picker is registered for the live wallpaper action with the DEFAULT category,
        // which an implicit startActivity intent needs in order to match.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, filter);

        setAsWallpaper.run();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Without picker or chooser the photo is set directly, and the change is told once. */
    static void assertSetDirectlyWithOneToast(Activity activity, Runnable setAsWallpaper) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        setAsWallpaper.run();
        // Nothing was started: with no handler for either intent, the photo goes straight to
        // WallpaperManager.
        assertNull(shadowOf(activity).getNextStartedActivity());
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The change is announced twice, yet exactly one toast must appear.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling the main looper delivers both broadcasts and shows the toast before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the image view shows a drawable that a load task set. */
    static BitmapDrawable awaitDrawable(ImageView view) throws Exception {
        // The loop runs at most 500 rounds of 10 ms, about five seconds, because the decode runs
        // off the main thread; idling the looper lets the result be set. If time runs out, null is
        // returned.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void gridShowsASquareThumbnailForEachPhoto() throws Exception {
        Gallery146295 index = openIndex();
        RecyclerView grid = index.findViewById(R.id.recycler);
        int width = index.getWindowManager().getDefaultDisplay().getWidth();
        int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();

        assertEquals("Gallery", index.getSupportActionBar().getTitle());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        assertEquals(1, grid.getItemDecorationCount());
        assertTrue(columns >= 3);
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Each tile is width / columns pixels square; for example, at a width of 480 with 3
            // columns each side is 160.
            assertEquals(width / columns, thumbnail.getLayoutParams().width);
            assertEquals(width / columns, thumbnail.getLayoutParams().height);
            // The bitmap width, 96, does not depend on the tile size above, so the decoded image
            // and the layout are checked separately.
            assertEquals(96, awaitDrawable(thumbnail).getBitmap().getWidth());
        }
    }

    @Test
    public void tappingATileOpensTheViewerOnThatPhoto() throws Exception {
        Gallery146295 index = openIndex();
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1).performClick();

        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery146295_Content.class.getName(), viewer.getComponent().getClassName());
        // A default of -1 makes a missing extra fail; otherwise the extra must be the tapped
        // tile's position, 1.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShare() throws Exception {
        Gallery146295 index = openIndex();
        assertTrue(((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0).performLongClick());

        android.widget.Adapter menu = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getAdapter();
        assertEquals(2, menu.getCount());
        assertEquals("Set as wallpaper", menu.getItem(0).toString());
        assertEquals("Share", menu.getItem(1).toString());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoUnderAFreeNameAndOffersSetAs() throws Exception {
        // The permission is granted before the screen opens, so the first pick copies without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Gallery146295 index = openIndex();

        longPressAndPick(index, 1, 0);
        assertArrayEquals(asset(FOLDER + "photo_2.jpg"), read(new java.io.FileInputStream(wallpaperCopy("wallpaper.jpg"))));
        ContentResolver resolver = index.getContentResolver();
        assertEquals(wallpaperCopy("wallpaper.jpg").getAbsolutePath(),
                shadowOf(resolver).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertSetAsChooserStarted(index);

        // Picking again finds wallpaper.jpg taken and writes wallpaper1.jpg, the next free name,
        // instead of overwriting.
        longPressAndPick(index, 1, 0);
        assertTrue(wallpaperCopy("wallpaper1.jpg").exists());
        assertSetAsChooserStarted(index);
    }

    @Test
    public void withoutPermissionItIsRequestedAndTheResultDecides() throws Exception {
        Gallery146295 index = openIndex();

        longPressAndPick(index, 0, 0);
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // The shadow records the permission dialog as a started ACTION_REQUEST_PERMISSIONS intent;
        // consuming it here keeps the assertNull after the denial valid.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        assertFalse(wallpaperCopy("wallpaper.jpg").exists());

        // Results are fed by hand with the same request code 2. A denial starts nothing, while the
        // later grant completes the pending copy without a second pick.
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());

        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(wallpaperCopy("wallpaper.jpg").exists());
        assertSetAsChooserStarted(index);
    }

    @Test
    public void theRationaleAsksBeforeRequesting() throws Exception {
        Gallery146295 index = openIndex();
        // With the rationale flag set, the screen must explain first and request the permission
        // only after the positive button.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);

        longPressAndPick(index, 0, 0);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(index.getString(R.string.file_save_permission_request),
                ((android.widget.TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(index).getLastRequestedPermission());

        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets anything the click posted to the main thread run before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppTheLiveWallpaperPickerOpens() throws Exception {
        Gallery146295 index = openIndex();
        // The Runnable performs this screen's own wallpaper action inside the shared setup.
        assertFallbackWhenNoChooser(index, () -> longPressAndPick(index, 0, 0));
    }

    @Test
    public void withNoSetAsAppNorPickerThePhotoIsSetDirectly() throws Exception {
        Gallery146295 index = openIndex();
        assertSetDirectlyWithOneToast(index, () -> longPressAndPick(index, 2, 0));
    }

    @Test
    public void shareOffersThePhotoThroughTheAppsProvider() throws Exception {
        Gallery146295 index = openIndex();
        longPressAndPick(index, 2, 1);
        assertSharedThroughProvider(index, "photo_3.jpg");
    }

    @Test
    public void providerServesTheSharedPhoto() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(PROVIDER + FOLDER + "photo_3.jpg");
        byte[] bytes = asset(FOLDER + "photo_3.jpg");

        // Opened with mode "r", the descriptor must stream exactly the asset's bytes.
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(photo, "r")) {
            assertArrayEquals(bytes, read(file.createInputStream()));
        }
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(bytes.length, file.getLength());
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        // The row uses the OpenableColumns names _display_name and _size, plus mime_type, which a
        // receiving app reads for the file's name, size and type.
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_3.jpg", row.getString(row.getColumnIndex("_display_name")));
            assertEquals(bytes.length, row.getLong(row.getColumnIndex("_size")));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void providerReportsAMissingAsset() {
        Uri missing = Uri.parse(PROVIDER + FOLDER + "missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Both the exception type and its message, "Unable to open" followed by the URI, are
            // checked.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
