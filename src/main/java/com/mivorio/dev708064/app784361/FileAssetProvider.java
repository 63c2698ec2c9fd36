/*
 * A read-only content provider that serves files from the app's assets, taking the asset path from
 * the URI path. Both open methods map the URI to an asset and turn any failure into
 * FileNotFoundException with a localized message. query returns a single row of file metadata.
 * Write operations do nothing, and every URI is reported as JPEG.
 */
package com.mivorio.dev708064.app784361;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String errorMessageFor(Uri path) {
        // Uses the resources captured in MivorioApplication.onCreate.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, path);
    }

    /**
     * The URI's path without its leading slash, or null when the URI has no path.
     */
    private static String assetPathOf(Uri uri) {
        // Example: a URI whose path is "/images/a.jpg" maps to the asset "images/a.jpg".
        return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The type is fixed, whatever the URI points to.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = assetPathOf(uri);
        if (assetPath == null) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
        try {
            // The descriptor goes to the caller, who must close it.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = assetPathOf(uri);
        if (assetPath == null) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long length;
        String assetPath = assetPathOf(uri);
        // Any failure to open the asset is swallowed and leaves the length at 0, so the query
        // still returns a row.
        length = 0;
        if (assetPath != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = this.assetManager.openFd(assetPath);
                if (assetFileDescriptor != null) {
                    length = assetFileDescriptor.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed
                        // straight away.
                        assetFileDescriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // The size column is only reported when the asset length is known.
        String[] columns;
        if (length == 0) {
            columns = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        Object[] row;
        if (length == 0) {
            row = new Object[3];
            // The display name and _data both use the URI's last path segment, not the full asset
            // path.
            row[0] = uri.getLastPathSegment();
            row[1] = "image/jpeg";
            row[2] = uri.getLastPathSegment();
        } else {
            row = new Object[4];
            row[0] = uri.getLastPathSegment();
            row[1] = Long.valueOf(length);
            row[2] = "image/jpeg";
            row[3] = uri.getLastPathSegment();
        }
        matrixCursor.addRow(row);
        return matrixCursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
