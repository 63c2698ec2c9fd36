/*
 * Shows photos bundled as app assets in a swipeable pager and lets the user share the current
 * photo or set it as wallpaper. The photo list comes from string-array resources.
 * PhotoPagerAdapter builds one PhotoViewerFragment per array entry and keeps weak references to
 * them by position, so a caption toggle can reach every live page. Setting a wallpaper first
 * checks the storage permission, then copies the asset into the public Pictures folder and
 * registers it with MediaStore. It then offers a "set as" chooser, falling back to
 * WallpaperManager if no app can take it. The captionVisible flag is read by each new fragment and
 * survives activity recreation through the saved-state bundle.
 */
package com.mivorio.dev708064.app784361;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is also its pager's OnPageChangeListener, so scroll and selection events push the
 * current caption flag into the pages that are on screen.
 */
public class Gallery146295_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

  /**
   * Static, so one helper is shared by every instance of this activity; canShowInterstitial asks
   * it with the key "none".
   */
  private static MivorioActivity.ConfigHelper adsHelper = new MivorioActivity.ConfigHelper();

  /**
   * Request code for the storage-permission prompt; onRequestPermissionsResult matches on it to
   * resume setting the wallpaper for the current page.
   */
  private final static int PERMISSION_REQUEST_CODE = 2;

  PhotoPagerAdapter photoAdapter;
  PhotoViewPager pager;
  int sessionId = -1;

  /**
   * When true, onCreate opens the pager at the "index_position" intent extra instead of the first
   * page.
   */
  private boolean startAtIndexPosition = true;
  private int permissionRequestCode;
  /**
   * Computed once, when the activity is constructed, from DeviceCheck.isRestricted(). It gates the
   * context-menu entry, the options-menu item and setAsWallpaper itself.
   */
  private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = false;
  /**
   * One instance is kept so that onDestroy can unregister the same object that onCreate
   * registered.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

  /**
   * Listens for ACTION_WALLPAPER_CHANGED. It shows the success toast only while wallpaperPending
   * is set, then clears the flag, so wallpaper changes made elsewhere later stay silent.
   */
  private final class WallpaperChangeReceiver extends BroadcastReceiver {
    private WallpaperChangeReceiver() {
    }

    @Override public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context,
                com.mivorio.dev708064.app784361.R.string.wallpaper_set_successfully,
                Toast.LENGTH_LONG
        ).show();

        wallpaperPending = false;
      }
    }
  }

  /**
   * Set true just before WallpaperManager.setStream and back to false if that throws; the receiver
   * reads and clears it.
   */
  private boolean wallpaperPending = false;
  /**
   * Caption visibility handed to every page; it starts as captionsEnabled and is restored as true
   * when saved state lacks the key.
   */
  private boolean captionVisible = captionsEnabled;
  /**
   * Fetched in onCreate before the adapter is created, so every fragment built by getItem receives
   * this same cache.
   */
  private ImageCache imageCache = null;

  private Uri copyAssetToStorage(int selection, boolean wallpaper) {

    File destFile;

    Uri result = null;

    String sourceItem = getAssetPath(selection);
    if (!sourceItem.isEmpty()) {
      Uri source = Uri.parse(sourceItem);
      if (source != null) {

        String filename = source.getLastPathSegment();
        // The extension starts at the last dot of the last path segment, e.g. "photo1.jpg" gives
        // ".jpg".
        String ext = filename.substring(filename.lastIndexOf("."));

        if (wallpaper) {
          if ((filename == null) || ("".equals(filename))) {
            filename = "wallpaper";
            ext = ".jpg";
          } else {
            ext =  filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          }
        } else {
          if ((filename == null) || ("".equals(filename))) {
            filename = "image";
            ext = ".jpg";
          }
        }

        File saveDir;

        // getExternalStoragePublicDirectory exists from API 8 (Froyo); older builds assemble the
        // same Pictures path by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
              File.separator + "Anime wallpaper for naruto fan");
        } else {
          saveDir = new File(Environment.getExternalStorageDirectory()
              + File.separator
              + Environment.DIRECTORY_PICTURES
              + File.separator
              + "Anime wallpaper for naruto fan");
        }

        // Make sure the directory exists
        if(!saveDir.exists()) {
          saveDir.mkdirs();
        }

        String baseDir = saveDir.getAbsolutePath();
        if (baseDir != null) {
          final String uri = uniqueFileUri(baseDir, filename, ext);

          if (uri != null) {
            destFile = null;

            result = Uri.parse(uri);
            if (result != null) {
              destFile = new File(result.getPath());
            }
          } else {
            destFile = null;
          }

          if (destFile != null) {

              try {
                final AssetManager assetMgr = getResources().getAssets();
                final AssetFileDescriptor fd = assetMgr.openFd(sourceItem);

                copyAssetFile(fd, destFile);

                    // The media-scanner broadcast makes the new file visible to galleries. The
                    // scan runs asynchronously, so setAsWallpaper inserts the MediaStore row
                    // itself when its query finds none yet.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(result);
                    sendBroadcast(mediaScanIntent);
              } catch (IOException e) {
                  e.printStackTrace();
                  // A failed copy leaves no partial file and returns no URI to it.
                  destFile.delete();
                  result = null;
              }
          }
        }
      }
    }

    return result;
  }

  private static String uniqueFileUri(String dir, String filename, String ext) {
    //Use this method to get unique name for saving file
    String name = filename + ext;

    File file = new File(dir,name);

    int n = 0;
    while (file.exists()) {
      n++;
      name = filename  + n + ext;
      file = new File(dir,name);
    }

    final String uri = "file://" + dir + File.separator + name;
    return uri;
  }

  /**
   * Streams the asset through an 8 KB buffer until read returns -1. IOExceptions from the copy or
   * from closing are logged and rethrown, so copyAssetToStorage can delete the destination and
   * return null.
   */
  private static void copyAssetFile(AssetFileDescriptor file, File out) throws IOException {

    InputStream in = null;
    OutputStream outStream = null;

    try {
      byte[] buffer = new byte[8192];
      int read;

      in = new BufferedInputStream(file.createInputStream());
      outStream = new BufferedOutputStream(new FileOutputStream(out));

      while((read = in.read(buffer)) != -1){
        outStream.write(buffer, 0, read);
      }

    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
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

  private Intent shareIntent(int position) {
    if (shareEnabled) {
      Intent shareIntent = null;

      if (shareEnabled) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        String sourceItem = getAssetPath(position);
        if (!sourceItem.isEmpty()) {
          Uri result = Uri.parse("content://com.mivorio.dev708064.app784361.provider.FileAssetProvider/" + sourceItem);
          shareIntent.putExtra(Intent.EXTRA_STREAM, result);
        } else {
          shareIntent = null;
        }
      }

      if (shareIntent != null) {
        return Intent.createChooser(shareIntent,
            getString(com.mivorio.dev708064.app784361.R.string.share_using));
      }
    }
    return null;
  }

  /**
   * Maps a pager index to its asset path through the photo_files array; e.g. an entry "a.jpg"
   * gives "Gallery146295/gallery_784361_708064_146295/a.jpg". An out-of-range index or an empty
   * entry gives "", which every caller treats as "no image".
   */
  private String getAssetPath(int selection){
    String result = "";

    final Resources r = getResources();
    final String[] itemFiles = r.getStringArray(com.mivorio.dev708064.app784361.R.array.Gallery146295_photo_files);
    if ((selection >= 0) && (selection < itemFiles.length)) {
      final String item = itemFiles[selection];

      if (!item.isEmpty()) {
        result = "Gallery146295/gallery_784361_708064_146295/" + item;
      }
    }

    return result;
  }

  /**
   * Has two routes. On Gingerbread or later, or when WallpaperHelper.isSupported(), it copies the
   * asset to storage, finds or creates its MediaStore row and hands the content URI to an
   * ATTACH_DATA "set as" chooser. Only if no activity can take that chooser does it open
   * WallpaperHelper's picker, or else stream the asset into WallpaperManager. On older builds it
   * streams the asset directly.
   */
  private void setAsWallpaper(int selection) {
    if (wallpaperEnabled) {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.isSupported())) {
        // Gingerbread or greater, or the wallpaper helper is supported
        if (wallpaperEnabled) {
          String sourceItem = getAssetPath(selection);

          if (!sourceItem.isEmpty()) {

            // wallpaperEnabled is true on this path, so the copy is always saved under the
            // "wallpaper" name.
            Uri fileUri = copyAssetToStorage(selection, wallpaperEnabled);
            // A failed copy (no asset path, or an IOException) stops here with a failure toast.
            if (fileUri == null) {
              Toast.makeText(Gallery146295_Content.this,
                      R.string.failed_to_set_wallpaper,
                      Toast.LENGTH_LONG
              ).show();
              return;
            }

            final File wallpaperImage = new File(fileUri.getPath());
            final String filePath = wallpaperImage.getAbsolutePath();

            final Cursor imageCursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            final Uri uri;
            if (imageCursor != null && imageCursor.moveToFirst()) {
              final int id = imageCursor.getInt(imageCursor
                      .getColumnIndex(MediaStore.MediaColumns._ID));
              uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (wallpaperImage.exists()) {
              final ContentValues values = new ContentValues();
              values.put(MediaStore.MediaColumns.DATA, filePath);
              uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
              uri = null;
            }
            // The cursor is closed on every branch, after any _ID has been read from it.
            if (imageCursor != null) {
              imageCursor.close();
            }

            if (uri != null) {
              Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
              intent.setDataAndType(uri, "image/*");
              intent.putExtra("mimeType", "image/*");

              // The grant flags let whichever app the user picks open the MediaStore URI.
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                      | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

              Intent chooser = Intent.createChooser(intent,
                      getString(com.mivorio.dev708064.app784361.R.string.set_as_chooser_title));
              chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

              try {
                startActivity(chooser);
              } catch (ActivityNotFoundException activityNotFound) {

                // Try wallpaper helper if present
                if (WallpaperHelper.hasFallbackPicker()) {
                  WallpaperHelper.openLiveWallpaperPicker(this);
                  return;
                }

                try {
                  if (!sourceItem.isEmpty()) {
                    InputStream is = null;
                    try {
                      // The flag is raised before setStream, so the ACTION_WALLPAPER_CHANGED
                      // broadcast it causes shows the success toast. The catch lowers it again so
                      // a later unrelated change does not.
                      wallpaperPending = true;

                      is = getResources().getAssets().open(sourceItem);
                      WallpaperManager wm = WallpaperManager.getInstance(this);
                      wm.setStream(is);
                    } catch (IOException e) {
                      wallpaperPending = false;
                      Toast.makeText(Gallery146295_Content.this,
                              com.mivorio.dev708064.app784361.R.string.failed_to_set_wallpaper,
                              Toast.LENGTH_LONG
                      ).show();
                    } finally {
                      if (is != null) {
                        try {
                          is.close();
                        } catch (IOException e) {
                        }
                      }
                    }
                  }
                } catch (NullPointerException noImage) {
                  // Possibility of the null
                }
              }
            }
          }
        }
      } else {
        // Set the wallpaper directly from the asset
        String sourceItem = getAssetPath(selection);
        if (!sourceItem.isEmpty()) {
          InputStream is = null;
          try {
            // Uses the same pending-flag protocol as the fallback branch above.
            wallpaperPending = true;

            is = getResources().getAssets().open(sourceItem);
            WallpaperManager wm = WallpaperManager.getInstance(Gallery146295_Content.this);
            wm.setStream(is);
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(Gallery146295_Content.this,
                    com.mivorio.dev708064.app784361.R.string.failed_to_set_wallpaper,
                    Toast.LENGTH_LONG
            ).show();
          } finally {
            if (is != null) {
              try {
                is.close();
              } catch (IOException e) {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Always acts on the pager's current item. If storage permission is already granted, it sets the
   * wallpaper at once. Otherwise it either shows a rationale dialog whose OK button requests the
   * permission, or requests it directly. The answer arrives in onRequestPermissionsResult.
   */
  private void checkPermissionAndSetWallpaper() {
    // The rationale path passes permissionRequestCode as its request code, and it equals
    // PERMISSION_REQUEST_CODE, so onRequestPermissionsResult handles both paths.
    permissionRequestCode = PERMISSION_REQUEST_CODE;
    // Check whether writing to external storage is permitted
    int permissionCheck = ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
      // The permission is granted
      setAsWallpaper(pager.getCurrentItem());
    } else {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        String rationale = getString(com.mivorio.dev708064.app784361.R.string.file_save_permission_request);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              // Any other button closes the dialog without a request, and nothing else happens.
              case DialogInterface.BUTTON_POSITIVE:
                // Request the permission once the user has accepted the rationale
                ActivityCompat.requestPermissions(Gallery146295_Content.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
                break;
              default:
                break;
            }
          }
        };

        new android.support.v7.app.AlertDialog.Builder(this)
            .setMessage(rationale)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .create()
            .show();
      } else {
        // Request the permission directly
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            PERMISSION_REQUEST_CODE);
      }
    }
  }

  /**
   * Only one permission is requested, so only grantResults[0] matters. A denial or a cancelled
   * prompt (empty arrays) does nothing, and the wallpaper is set for whatever page is current when
   * the grant arrives. Other request codes go to the superclass.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setAsWallpaper(pager.getCurrentItem());
        }
        return;
      }
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected final boolean canShowInterstitial() {
    return adsHelper.canShow(this, "none");
  }

  @Override
  protected final boolean shouldShowAds() {
    return true;
  }

  @Override
  protected final void setupLayout() {
    setContentView(com.mivorio.dev708064.app784361.R.layout.photo_main);
  }

  /**
   * The order matters: the caption flag and the image cache are set before the adapter is created,
   * so the first pages built by getItem pick them up. The receiver registered here is matched by
   * the unregister call in onDestroy.
   */
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    initViews();

    // Read the caption flag and restore previous values
    if (icicle != null) {
      captionVisible = icicle.getBoolean("CaptionState", true);
    }

    imageCache = ImageCache.get(this);

    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

    pager = (PhotoViewPager) findViewById(R.id.pager);
    // A 16 dp gap between pages, converted to pixels, e.g. 32 px on a screen with density 2.0.
    pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    pager.setAdapter(photoAdapter);
    pager.setOnPageChangeListener(this);

    // Set current item
    if (startAtIndexPosition) {
      Bundle extras = getIntent().getExtras();
      int pos = -1;
      if (extras != null) {
        // -1 means no position was passed and the pager stays on page 0; setCurrentItem with false
        // jumps without a scroll animation.
        pos = extras.getInt("index_position", -1);
      }

      if (pos != -1) {
        pager.setCurrentItem(pos, false);
      }
    }

    // loadContentAd later reloads an ad into this same container.
    AdManager.loadAd(this, ((LinearLayout) findViewById(com.mivorio.dev708064.app784361.R.id.contentAdLayout)), AdConfig.AdSize.CONTENT);
  }

  @Override
  public final String[] getClassNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery146295_activity_title);
  }

  @Override
  protected final String getTitleText() {
    return "Photo";
  }

  /**
   * Creates one PhotoViewerFragment per entry of the photo_files array. The fragments map holds
   * weak references, keyed by position, to the fragments returned from instantiateItem, so the
   * caption toggle can reach live pages without keeping destroyed ones in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> wr = fragments.get(position);
      if (wr != null) {
        wr.clear();
      }
    }

    @Override
    public Fragment getItem(int index) {

      Fragment frag = null;
      final Resources r = Gallery146295_Content.this.getResources();
      if (r != null) {
        final String[] itemFiles = r.getStringArray(com.mivorio.dev708064.app784361.R.array.Gallery146295_photo_files);
        final String[] itemTitles = r.getStringArray(com.mivorio.dev708064.app784361.R.array.Gallery146295_photo_titles);
        final String[] itemCaptions = r.getStringArray(com.mivorio.dev708064.app784361.R.array.Gallery146295_photo_captions);

        if ((itemFiles != null) && (itemTitles != null) && (itemCaptions != null)) {

          final String assetSource = "Gallery146295/gallery_784361_708064_146295/" + itemFiles[index];
          final String title = itemTitles[index];
          final String caption = itemCaptions[index];

          frag = PhotoViewerFragment.newInstance(assetSource,
              title,
              caption,
              Gallery146295_Content.this.captionVisible,
              Gallery146295_Content.this.imageCache);
        }
      }

      return frag;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Object result = super.instantiateItem(container, position);
      if (result != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) result;
        WeakReference<Fragment> wr = fragments.get(position);
        if (wr != null) {
          wr.clear();
        }
        fragments.put(position, new WeakReference<Fragment>(fragment));
      }
      return result;
    }

    @Override
    public int getCount() {
      final Resources r = Gallery146295_Content.this.getResources();
      final String[] itemFiles = r.getStringArray(R.array.Gallery146295_photo_files);
      return itemFiles.length;
    }
  }


  /**
   * The bounds check makes the position + 1 call from onPageScrolled harmless on the last page.
   * instantiateItem returns the page's existing fragment, or builds it if the adapter holds none.
   */
  private void updateFragment(int index, boolean captionVisible, boolean animate) {
    if ((index >= 0) && (index < this.photoAdapter.getCount())) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) photoAdapter.instantiateItem(pager, index);
      if (fragment != null) {
        fragment.setCaptionVisible(captionVisible, animate);
      }
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    menu.setHeaderTitle(com.mivorio.dev708064.app784361.R.string.photo_context_menu_title);

    if (wallpaperEnabled) {
      menu.add(1, 0, 0, com.mivorio.dev708064.app784361.R.string.photo_context_menu_wallpaper);
    }

    if (shareEnabled) {
      menu.add(3, 0, 0, com.mivorio.dev708064.app784361.R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int selfPosition = pager.getCurrentItem();

    if (selfPosition != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            checkPermissionAndSetWallpaper();
          }
          return true;

        case 2:
          return true;

        case 3:
          if (shareEnabled) {
            Intent intent = shareIntent(selfPosition);
            if (intent != null) {
              startActivity(intent);
            }
          }
          return true;
      }
    }

    return super.onContextItemSelected(item);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    updateFragment(position, captionVisible, false);
    updateFragment(position + 1, captionVisible, false);

  }

  @Override
  public void onPageSelected(int position) {
    pager.touchError = null;
    updateFragment(position, captionVisible, false);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the options menu
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(com.mivorio.dev708064.app784361.R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {

      if (!captionsEnabled) {
        menu.removeItem(com.mivorio.dev708064.app784361.R.id.captions);
      }

      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareEnabled) {
      MenuItem shareItem = menu.add(Menu.NONE,
          R.id.share, Menu.NONE,
          R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (shareItem != null) {
          shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareItem.setIcon(com.mivorio.dev708064.app784361.R.drawable.ic_share_black_24dp);
        }
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        startActivity(shareIntent(pager.getCurrentItem()));
        return true;

      case R.id.set_as_wallpaper:
        checkPermissionAndSetWallpaper();
        return true;

      case com.mivorio.dev708064.app784361.R.id.captions:

        captionVisible = !captionVisible;

        // Update the current page first
        int selected = pager.getCurrentItem();
        updateFragment(selected, captionVisible, true);

        final int count = photoAdapter.getCount();
        for (int f = 0; f < count; f++) {

          Fragment found = null;
          WeakReference<Fragment> wr = photoAdapter.fragments.get(f);
          if (wr != null) {
            found = wr.get();
          }
          PhotoViewerFragment fragment = (PhotoViewerFragment) found;
          // Update all other pages
          if ((f != selected) && (fragment != null)) {
            fragment.setCaptionVisible(captionVisible, false);
          }
        }

        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);

    // Save the current caption state to bundle
    if (bundle != null) {
      bundle.putBoolean("CaptionState", captionVisible);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Read the caption flag and restore previous values
    if (savedInstanceState != null) {
      captionVisible = savedInstanceState.getBoolean("CaptionState", true);
    }

    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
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
  public final void loadContentAd() {
    super.loadContentAd();

    final LinearLayout containerView = ((LinearLayout) this.findViewById(R.id.contentAdLayout));
    AdManager.loadAd(this, containerView, AdConfig.AdSize.CONTENT);
  }

  @Override
  protected final int getDetailTheme() {
    int result = super.getDetailTheme();

    if(result == com.mivorio.dev708064.app784361.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      result = com.mivorio.dev708064.app784361.R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else {
      if(result == com.mivorio.dev708064.app784361.R.style.DetailOverrides_UnpinnedNoImage) {
        result = com.mivorio.dev708064.app784361.R.style.DetailOverrides_PinnedNoImage;
      }
    }

    return result;
  }
}
