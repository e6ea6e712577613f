/*
 * Tests call install to register the provider with Robolectric under the MediaStore authority,
 * then add rows, then query. Each row is an Object array in COLUMNS order, and rows keeps them in
 * insertion order. Query keeps the rows the like selection accepts, sorts them if asked, and
 * copies the requested columns into a MatrixCursor. Unknown columns and selections or sort orders
 * that don't parse throw IllegalArgumentException, and every write method throws.
 */
package testutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's media store for tests: image rows over files the test writes. It answers the
 * projection, a selection "column like ?" and a sort order "column DESC|ASC".
 */
public final class FakeMediaStore extends ContentProvider {
    /**
     * Row arrays follow this order and index looks names up here, so add must change along with
     * it.
     */
    public static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "bucket_display_name",
            "bucket_id", "datetaken", "date_added", "mime_type"};
    private static final Pattern LIKE = Pattern.compile("\\s*(\\w+)\\s+like\\s+\\?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern ORDER = Pattern.compile("\\s*(\\w+)(?:\\s+(ASC|DESC))?\\s*", Pattern.CASE_INSENSITIVE);

    private final List<Object[]> rows = new ArrayList<>();

    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * _id is the 1-based insertion position, bucket_id is the bucket name's hashCode as a long,
     * and date_added is dateTaken/1000 (1500 gives 1). The file's length is read now, so write the
     * file before adding it.
     */
    public void add(File file, String bucketName, long dateTaken) {
        rows.add(new Object[]{(long) rows.size() + 1, file.getAbsolutePath(), file.getName(), file.length(),
                bucketName, (long) bucketName.hashCode(), dateTaken, dateTaken / 1000, "image/png"});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        List<Object[]> result = new ArrayList<>();
        Matcher like = selection == null ? null : LIKE.matcher(selection);
        if (like != null && !like.matches()) {
            throw new IllegalArgumentException("unsupported selection: " + selection);
        }
        for (Object[] row : rows) {
            // A selection needs at least one argument, and only the first is read; row values are
            // compared as their String.valueOf text.
            if (like == null || matchesLike(String.valueOf(row[index(like.group(1))]), selectionArgs[0])) {
                result.add(row);
            }
        }
        if (sortOrder != null) {
            Matcher order = ORDER.matcher(sortOrder);
            if (!order.matches()) {
                throw new IllegalArgumentException("unsupported sort order: " + sortOrder);
            }
            int column = index(order.group(1));
            // Rows from add hold one type per column (Long or String), so the raw compareTo works;
            // List.sort is stable, so ties keep insertion order.
            @SuppressWarnings({"unchecked", "rawtypes"})
            Comparator<Object[]> comparator = (a, b) -> ((Comparable) a[column]).compareTo(b[column]);
            // With no direction, group(2) is null, which sorts ascending.
            result.sort("DESC".equalsIgnoreCase(order.group(2)) ? comparator.reversed() : comparator);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : result) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[index(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int index(String column) {
        int i = Arrays.asList(COLUMNS).indexOf(column);
        if (i < 0) {
            throw new IllegalArgumentException("no column " + column);
        }
        return i;
    }

    private static boolean matchesLike(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        // Each % becomes .* and the rest is quoted literally, so _ is not a wildcard and matching
        // is case-sensitive over the whole value: "IMG%" matches any value starting with IMG. The
        // -1 limit keeps empty parts at the ends.
        for (String part : pattern.split("%", -1)) {
            regex.append(Pattern.quote(part)).append(".*");
        }
        // Drops the .* added after the last part.
        regex.setLength(regex.length() - 2);
        return value.matches(regex.toString());
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
