/*
 * Shows the bundled asset photos as square thumbnails in a grid, opens a detail screen when one is
 * tapped, and offers wallpaper and share actions on long-press. The adapter names each thumbnail
 * from one resource array. The wallpaper and share actions look up the same adapter position in a
 * second array to get the asset path. Wallpaper requests go through a storage-permission check,
 * then copy the asset into the public Pictures folder, register it with MediaStore and hand it to
 * an ACTION_ATTACH_DATA chooser. Failing that, the asset is streamed straight into
 * WallpaperManager. The wallpaperPending flag is shared with a broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, so a success toast appears only after a change this
 * screen started.
 */
package com.mivorio.dev708064.app784361;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery146295 extends MivorioActivity implements PhotoClickListener {

    /**
     * Computed once, when the class loads, from DeviceCheck.isRestricted(). The view holder reads
     * it to decide whether to attach a context menu and which items to add; onContextItemSelected
     * and setAsWallpaper read it again before acting.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    /**
     * Never reassigned in this class, so the share item is always offered, and every thumbnail
     * gets a context menu listener.
     */
    private static boolean shareEnabled = true;
    private static MivorioActivity.ConfigHelper adsHelper = new MivorioActivity.ConfigHelper();
    /**
     * -1 means no session yet; onCreate replaces it with the id returned by
     * MenuItemHandler.createSession.
     */
    int sessionId = -1;

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }
    /**
     * One item per entry of the index-files array. Binding turns an entry into an asset path and
     * asks the shared ImageCache for a drawable.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        String[] photoFiles;
        private ImageCache imageLoader = null;
        /**
         * Thumbnails come from this array, while getAssetPath reads
         * R.array.Gallery146295_photo_files at the same position, so both arrays are addressed by
         * one adapter position.
         */
        int fileArrayResId = R.array.Gallery146295_photo_index_files;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private PhotoClickListener itemClickListener;

        public PhotoAdapter(Context context, int thumbnailSize,
                            PhotoClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.get(context);
            resources = context.getResources();
            // Read once in the constructor, so the item count is fixed for the adapter's life.
            photoFiles = resources.getStringArray(fileArrayResId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            if (thumbnailViewHolder != null) {
                if (thumbnailViewHolder.thumbnail != null) {
                    // Path relative to the assets root, built the same way getAssetPath builds
                    // wallpaper and share paths.
                    String photoFile = "Gallery146295/gallery_784361_708064_146295/" + photoFiles[position];
                    ThumbnailLoadTask thumbnailTask = new ThumbnailLoadTask(thumbnailViewHolder.thumbnail, photoFile);
                    // The view is tagged with the path it is waiting for before the cache is
                    // asked. The tag is cleared only when a drawable comes back at once.
                    thumbnailViewHolder.thumbnail.setTag(photoFile);
                    // A non-null result is a drawable the cache can give right away and is applied
                    // here. On null the view is left as it is, with thumbnailTask handed to the
                    // cache.
                    BitmapDrawable thumbnailImage = imageLoader.loadDrawable(photoFile, thumbnailTask);
                    if (thumbnailImage != null) {
                        thumbnailViewHolder.thumbnail.setImageDrawable(thumbnailImage);
                        thumbnailViewHolder.thumbnail.setTag(null);
                    }
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(v, thumbnailSize, itemClickListener);
        }

        /**
         * Holds the square thumbnail of one grid cell. A tap forwards the cell's position to the
         * listener, and a long-press builds the wallpaper/share menu.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(View itemView, int imageSize,
                                       PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one action is enabled.
                // Without a listener, a long-press shows nothing.
                if (Gallery146295.wallpaperEnabled || Gallery146295.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both imageSize, which is the per-column width computed
                    // in onCreate, so cells are square.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
                    // no longer bound. That value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.openPhotoContent(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id tells the action: 1 for
                // wallpaper, 3 for share. onContextItemSelected decodes both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * -1 is the starting value and means no item has been chosen.
     */
    private int selectedIndex = -1;
    /**
     * Set just before a wallpaper is applied directly and cleared on failure or when
     * WallpaperChangeReceiver reports the change.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both sizes stay 0 until onCreate derives them from the display.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    private static String uniqueFileUri(String base, String file, String extension) {
        String newName = file + extension;
        File newFile = new File(base, newName);
        int i = 0;
        while (newFile.exists()) {
            i++;
            newName = file + i + extension;
            newFile = new File(base, newName);
        }
        return "file://" + base + File.separator + newName;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. An IOException is logged and rethrown to
     * the caller, and the finally block closes whichever streams were opened.
     */
    private static void copyAssetFile(AssetFileDescriptor assetFile, File destFile) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(assetFile.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int read;
            while ((read = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * An empty array entry is returned as the empty string, which every caller treats as "no
     * asset". Any other entry gets the gallery asset folder prefixed. The position must be inside
     * the array's range.
     */
    private String getAssetPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery146295_photo_files);
        String assetPath = photoFiles[position];
        if (!assetPath.isEmpty()) {
            assetPath  = "Gallery146295" + "/" + "gallery_784361_708064_146295" + "/" + photoFiles[position];
        }
        return assetPath;
    }

    private Uri copyAssetToStorage(int position, boolean useStaticTitle) {
        Uri resultUri = null;
        File resultFile = null;
        String assetPath = getAssetPath(position);
        if (!assetPath.isEmpty()) {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                // The last path segment of the asset path is the file name, and the extension is
                // everything from its last dot onward.
                String filename = assetUri.getLastPathSegment();
                String extension = filename.substring(filename.lastIndexOf("."));
                if (useStaticTitle) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
                File generationFolder;
                // From API 8 the system's public Pictures directory is used. Before that, the
                // folder is built by hand under external storage. Both get the same fixed
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    generationFolder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Anime wallpaper for naruto fan");
                } else {
                    generationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Anime wallpaper for naruto fan");
                }
                // Created on demand, because uniqueFileUri and the copy both expect the folder to
                // exist.
                if (!generationFolder.exists()) {
                    generationFolder.mkdirs();
                }
                String baseDir = generationFolder.getAbsolutePath();
                String destUri = null;
                if (baseDir != null) {
                    destUri = uniqueFileUri(baseDir, filename, extension);
                }
                if (destUri != null) {
                    resultUri = Uri.parse(destUri);
                    if (resultUri != null) {
                        // The URI is turned back into a File so copyAssetFile can write to its
                        // path.
                        resultFile = new File(resultUri.getPath());
                    }
                }
                if (resultFile != null) {
                    try {
                        // openFd needs an asset stored uncompressed in the APK; an IOException
                        // here leads to the cleanup below.
                        AssetFileDescriptor assetFile = getResources().getAssets().openFd(assetPath);
                        copyAssetFile(assetFile, resultFile);
                        // Asks the media scanner to index the new file so it shows up in galleries
                        // and in MediaStore.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy leaves no partial file and returns no URI to it.
                        resultFile.delete();
                        resultUri = null;
                    }
                }
            }
        }
        return resultUri;
    }

    /**
     * Takes one of two routes. On older systems where WallpaperHelper reports support, the asset
     * is streamed directly into WallpaperManager. Otherwise, the asset is copied to storage and
     * offered to the user through a "set as" chooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && WallpaperHelper.isSupported()) {
                // Use old method
                String assetPath = getAssetPath(position);
                if (!assetPath.isEmpty()) {
                    InputStream input = null;
                    try {
                        // Set before setStream, so the WALLPAPER_CHANGED broadcast that follows
                        // finds it and shows the success toast; any IOException resets it.
                        wallpaperPending = true;
                        input = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(input);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    // Use new method
                    String assetPath = getAssetPath(position);
                    if (!assetPath.isEmpty()) {
                        // wallpaperEnabled is true on this path, so the copy is always named
                        // "wallpaper" plus the asset's extension.
                        Uri fileUri = copyAssetToStorage(position, wallpaperEnabled);
                        if (fileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File assetFile = new File(fileUri.getPath());
                        Uri mediaUri = null;
                        String filePath = assetFile.getAbsolutePath();
                        ContentResolver resolver = getContentResolver();
                        // Looks for an existing MediaStore row whose DATA column equals the copied
                        // file's absolute path, so repeated requests for the same file reuse that
                        // row instead of adding another.
                        Cursor cursor = resolver
                                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        new String[] { MediaStore.Images.Media._ID },
                                        MediaStore.Images.Media.DATA + "=? ",
                                        new String[] { filePath }, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // For example, id 42 gives EXTERNAL_CONTENT_URI + "/42".
                            mediaUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(imageId));
                        } else {
                            // Inserted only if the copy is really on disk; otherwise mediaUri
                            // stays null and nothing is launched.
                            if (assetFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                mediaUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (mediaUri != null) {
                            // ACTION_ATTACH_DATA with an image type lets the user choose which app
                            // applies the image. The grant flags pass access to the content URI on
                            // to that app.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(mediaUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The NEW_TASK flag starts the chooser in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.hasFallbackPicker()) {
                                    WallpaperHelper.openLiveWallpaperPicker(this);
                                } else {
                                    // Try to use the old method
                                    try {
                                        if (!assetPath.isEmpty()) {
                                            InputStream input = null;
                                            try {
                                                wallpaperPending = true;
                                                input = getResources().getAssets().open(assetPath);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                wm.setStream(input);
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            } finally {
                                                if (input != null) {
                                                    try {
                                                        input.close();
                                                    } catch (IOException e2) {
                                                    }
                                                }
                                            }
                                        }
                                    } catch (NullPointerException e3) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a toast only when wallpaperPending is set, so wallpaper changes made elsewhere pass
     * silently. It then clears the flag, so a single request produces one toast at most.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected final boolean canShowInterstitial() {
        return adsHelper.canShow(this, "none");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // activity leaks the receiver.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (sessionId == -1) {
            // Generate a new session
            sessionId = MenuItemHandler.createSession(this);
        }
        initViews();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Example: a 1000×1800 display gives min(333, 600) = 333, then 1000/333 = 3 columns.
            // Since 3 < 3.003, the count rises to 4, and the thumbnail becomes 1000/4 = 250. A
            // 1080×1920 display divides evenly, giving 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up whenever the width is not an exact multiple of the first
            // size estimate.
            if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
                columnCount++;
            }
            // Recomputed so the columns split the full display width evenly.
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // layoutMode starts at 1 through its field initializer, which runs before onCreate, so
            // the grid branch is taken unless it is changed.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode, where cells sit side by side.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(
                        new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        AdManager.loadBanner(this, (LinearLayout)
                findViewById(R.id.contentAdLayout));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final String getTitleText() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery146295_activity_title);
    }

    /**
     * Looks up the detail activity by name and starts it with the tapped index in the
     * "index_position" extra. CLEAR_TOP removes activities above an existing instance. If the
     * class cannot be found, the tap does nothing.
     */
    @Override
    public final void openPhotoContent(int index) {
        try {
            Class<?> cls = Class.forName("com.mivorio.dev708064.app784361.Gallery146295_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        AdManager.loadBanner(this, (LinearLayout)
                findViewById(R.id.contentAdLayout));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Remembers the chosen position while the permission request is pending, because
     * onRequestPermissionsResult gets no position of its own.
     */
    private int pendingPosition;
    /**
     * Set to 2 before any request, matching the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id carries the adapter position set in onCreateContextMenu. It is
        // RecyclerView.NO_POSITION when the holder was no longer bound, and such items go to the
        // superclass.
        int position = item.getItemId();
        switch (position) {
            case RecyclerView.NO_POSITION:
                return super.onContextItemSelected(item);
        }
        // Group 1 is wallpaper and group 3 is share, as added in onCreateContextMenu. Group 2 is
        // consumed without action, and any other group goes to the superclass.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    // Without storage permission, the wallpaper is set later from
                    // onRequestPermissionsResult using pendingPosition, so this path returns true
                    // at once.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String message = getString(R.string.file_save_permission_request);
                            // The same listener is used for both buttons, but only BUTTON_POSITIVE
                            // triggers a request; Cancel just closes the dialog.
                            DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery146295.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                                    .setPositiveButton(android.R.string.ok, positiveClick)
                                    .setNegativeButton(android.R.string.cancel, positiveClick)
                                    .create().show();
                        } else {
                            // Uses the literal request code 2, the same value stored in
                            // permissionRequestCode.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                        return true;
                    } else {
                        // Permission has already been granted
                        setAsWallpaper(position);
                        return true;
                    }
                }
                // With wallpaper disabled, the item is still reported as handled.
                return true;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent share = null;
                    if (shareEnabled) {
                        share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        String assetPath = getAssetPath(position);
                        if (!assetPath.isEmpty()) {
                            // Can use AssetProvider
                            String contentPath = "content://com.mivorio.dev708064.app784361.provider.FileAssetProvider/" + assetPath;
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(contentPath));
                            share = Intent.createChooser(share, getString(R.string.share_using));
                        } else {
                            // An empty asset entry leaves nothing to share; control then breaks
                            // out and returns true.
                            share = null;
                        }
                    }
                    if (share != null) {
                        startActivity(share);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * 0 gives a vertical list, 1 a grid; any other value falls back to the list in onCreate.
     */
    private int layoutMode = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only code 2, the wallpaper request, is handled here; other codes go to the
            // superclass.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Applies the wallpaper for the position saved when the menu item was chosen.
                    setAsWallpaper(pendingPosition);
                }
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
