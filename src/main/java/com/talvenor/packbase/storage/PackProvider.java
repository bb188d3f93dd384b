/*
 * Serves one pack file bundled in the app's assets through a ContentProvider. Subclasses supply
 * the authority, pack id and display name. onCreate loads asset pack<id>.data into memory, and
 * query wraps those bytes in a PackCursor whatever the URI or arguments. No write changes
 * anything: insert returns the content URI, update reports one row and delete throws.
 */
package com.talvenor.packbase.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;

public abstract class PackProvider extends ContentProvider {

    public enum Operation {
        GET_PACK_DATA("pack.data");

        private final String contentPath;
        private final int code;

        private Operation(String contentPath) {
            this.contentPath = contentPath;
            // Every operation gets code 1, so a second constant would share its code with
            // GET_PACK_DATA.
            this.code = 1;
        }

        public final String getContentPath() {
            return contentPath;
        }

        public final int getCode() {
            return code;
        }
    }

    private static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.talvenor.pack";

    private byte[] packData;

    /**
     * Builds a new matcher on each call and registers only the pack.data path under this
     * provider's authority.
     */
    public UriMatcher getUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(getAuthority(), Operation.GET_PACK_DATA.getContentPath(),
                Operation.GET_PACK_DATA.getCode());
        return matcher;
    }

    public abstract String getAuthority();

    public abstract int getPackId();

    public final String getPackFileName() {
        // For pack id 3 this gives pack3.data.
        return "pack" + getPackId() + ".data";
    }

    public abstract String getPackDisplayName();

    protected Uri getContentUri() {
        // This literal path must stay equal to GET_PACK_DATA's content path for the URI to match.
        return Uri.parse("content://" + getAuthority() + "/pack.data");
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same type, matched or not
        if (getUriMatcher().match(uri) == Operation.GET_PACK_DATA.getCode()) {
            return CONTENT_TYPE;
        }
        return CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return getContentUri();
    }

    @Override
    public boolean onCreate() {
        // If the asset fails to load, onCreate returns false and packData stays null, so later
        // queries return a cursor with no data.
        PackReaderAsset packReader = new PackReaderAsset(getContext().getAssets(), getPackFileName());
        try {
            this.packData = packReader.loadBytes();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String orderBy) {
        return new PackCursor(getPackDisplayName(), packData);
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // Nothing is updated; one row is always reported
        return 1;
    }
}
