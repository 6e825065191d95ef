/*
 * Gathers unrelated static helpers: null-safe equality, edge-effect pulls by API level, HTTP 304
 * response building and logging, SQLite table setup, drawable-to-bitmap conversion, permission and
 * app-op checks, resource-to-file copying, pooled stream reading, lenient string formatting, and a
 * small pool of 8192-byte Segments. The only shared state is that pool: h0 takes from and V
 * returns to the list headed by a, while b counts pooled bytes, both under the class lock. f opens
 * a raw resource and passes the stream to g, and d closes streams for both. Subclasses supply the
 * abstract b that builds ApiClient instances.
 */
package okio;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;

import com.quateto.gsa2.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

import api.ConnectionFailedListener;
import api.ConnectionListener;
import bitmap.BitmapLocks;
import bitmap.BitmapResource;
import bitmap.NullBitmapPool;
import bitmappool.BitmapPool;
import comm.CommunicationType;
import common.ApiClient;
import compat.AppOpsCompat;
import compat.PermissionUtils;
import device.DeviceConfig;
import jvm.Checks;
import jvm.ClassRef;
import app.sds.database.DatabaseConnection;
import app.sds.database.DatabaseLogger;
import net.CacheEntry;
import net.HttpHeader;
import net.NetworkRequest;
import net.NetworkResponse;
import net.VolleyLog;
import reflect.TypedClass;
import result.Failure;
import savedstate.StateRegistryOwner;
import toolbox.ByteArrayPool;
import toolbox.PoolingByteArrayOutputStream;
import widget.EdgeEffectApi21;
import widget.EdgeEffectApi31;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class w_2 {
    /**
     * Null-safe equality: true when both refer to the same object or both are null; otherwise
     * obj.equals decides, so a null obj with a non-null obj2 gives false.
     */
    public static boolean j(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        return obj != null && obj.equals(obj2);
    }

    /**
     * Same null-safe rule as j with a String on the left; o0(null, null) is true through the
     * identity check.
     */
    public static boolean o0(String str, Object obj) {
        return str == obj || (str != null && str.equals(obj));
    }

    /**
     * Stores the owner as a view tag under the saved-state-registry-owner id, so lookups by that
     * id on this view find it; a null owner clears the tag.
     */
    public static final void g0(View view, StateRegistryOwner owner) {
        Checks.requireNonNullParam(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }

    /**
     * From API 31 the returned value is what the platform reports as consumed; before 31 the pull
     * is applied and the full deltaDistance is returned as if all of it were consumed.
     */
    public static float U(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPull(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectApi21.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * Below API 31 there is no stretch distance to query, so 0 is returned.
     */
    public static float s(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * Copies the first entry in insertion order into an immutable one-entry map; an empty map
     * makes next() throw NoSuchElementException, so callers must pass at least one entry.
     */
    public static final Map j0(LinkedHashMap linkedHashMap) {
        Map.Entry entry = (Map.Entry) linkedHashMap.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Checks.checkReturnValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }
    /**
     * Subclasses build the client from the context, looper, settings, extra object and the two
     * listeners passed here.
     */
    public abstract ApiClient b(Context applicationContext, Looper looper, r4.h_2 clientSettings,
                                Object object, ConnectionListener connectionListener, ConnectionFailedListener connectionFailedListener);
    /**
     * Logs a response summary when debug logging is on or the request lived more than 3000 ms,
     * e.g. 3500 ms is logged with debug off while 200 ms is not; a null body is reported as size
     * "null".
     */
    public static void R(long lifetimeMs, NetworkRequest request, byte[] responseContents, int statusCode) {
        if (VolleyLog.DEBUG || lifetimeMs > 3000) {
            Object[] objArr = new Object[5];
            objArr[0] = request;
            objArr[1] = Long.valueOf(lifetimeMs);
            objArr[2] = responseContents != null ? responseContents.length : "null";
            objArr[3] = Integer.valueOf(statusCode);
            objArr[4] = request.retryPolicy.retryCount;
            VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]", objArr);
        }
    }

    /**
     * Builds a 304 response. Without a cache entry the body is null and only the network headers
     * are kept; otherwise the cached body is reused and cached headers are added after the network
     * ones.
     */
    public static NetworkResponse H(NetworkRequest request, long networkTimeMs, List headers) {
        CacheEntry entry = request.cacheEntry;
        if (entry == null) {
            return new NetworkResponse(304, null, true, networkTimeMs, headers);
        }
        // Header names already present in the response, compared case-insensitively
        TreeSet<String> headerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (!headers.isEmpty()) {
            for (HttpHeader header : (List<HttpHeader>) headers) {
                headerNames.add(header.name);
            }
        }
        // Network headers come first and win: a cached header is appended only when no network
        // header shares its name ignoring case, e.g. network "ETag" hides cached "etag" but cached
        // "Date" is added.
        ArrayList combinedHeaders = new ArrayList<>(headers);
        List cachedHeaders = entry.allResponseHeaders;
        if (cachedHeaders != null) {
            if (!cachedHeaders.isEmpty()) {
                for (HttpHeader header : (List<HttpHeader>) entry.allResponseHeaders) {
                    if (!headerNames.contains(header.name)) {
                        combinedHeaders.add(header);
                    }
                }
            }
        } else if (!entry.responseHeaders.isEmpty()) {
            for (Object item : entry.responseHeaders.entrySet()) {
                Map.Entry header = (Map.Entry) item;
                if (!headerNames.contains(header.getKey())) {
                    combinedHeaders.add(new HttpHeader((String) header.getKey(), (String) header.getValue()));
                }
            }
        }
        return new NetworkResponse(304, entry.data, true, networkTimeMs, combinedHeaders);
    }

    // Capacity for a hash map that should hold the given number of entries without resizing
    public static final int S(int expectedSize) {
        // Below 3 the result is size+1; below 2^30 it is size divided by the 0.75 load factor plus
        // one, e.g. 12 gives (int)(16.0+1) = 17; larger sizes saturate at Integer.MAX_VALUE.
        // Negative sizes come back unchanged.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75f + 1.0f);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * A Failure has its stored exception thrown as is, checked or not; any other value returns
     * normally.
     */
    public static final void i0(Object obj) {
        if (obj instanceof Failure) {
            throw rethrow(((Failure) obj).exception);
        }
    }

    /**
     * Swaps each primitive class for its wrapper, e.g. int gives Integer.class and void gives
     * Void.class; non-primitive classes are returned unchanged.
     */
    public static final Class E(TypedClass typedClass) {
        Checks.requireNonNullParam(typedClass, "<this>");
        Class<?> javaClass = ((ClassRef) typedClass).getJavaClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        switch (name) {
            case "int":
                return Integer.class;
            case "long":
                return Long.class;
            case "short":
                return Short.class;
            case "byte":
                return Byte.class;
            case "double":
                return Double.class;
            case "float":
                return Float.class;
            case "char":
                return Character.class;
            case "void":
                return Void.class;
            case "boolean":
                return Boolean.class;
        }
        return javaClass;
    }

    /**
     * Creates the table from createSql when absent, checks each comma-separated required column,
     * runs migration SQL for missing optional columns, and logs any columns left over.
     */
    public static void n0(DatabaseConnection reporter, SQLiteDatabase db, String table, String createSql, String
                          requiredColumns, String[] extraColumnsAndMigrations) {
        Cursor cursor = null;
        DatabaseLogger logger = reporter.logger;
        boolean exists = false;
        try {
            // A failed lookup is logged and treated as absent, so createSql then runs.
            cursor = db.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{table}, null, null, null);
            exists = cursor.moveToFirst();
        } catch (SQLiteException e2) {
            logger.logWithDetails(table, e2, "Error querying for table");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!exists) {
            db.execSQL(createSql);
        }
        // 确保所有必需的列都存在
        try {
            HashSet columns = new HashSet();
            // LIMIT 0 returns no rows, but the cursor still reports the table's column names.
            Cursor infoCursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            try {
                Collections.addAll(columns, infoCursor.getColumnNames());
            } finally {
                infoCursor.close();
            }
            // Each required name is removed from the set so later steps see only the rest; names
            // are split on commas exactly as given.
            for (String requiredColumn : requiredColumns.split(",")) {
                if (columns.remove(requiredColumn)) {
                } else {
                    throw new SQLiteException("Table " + table + " is missing required column: " + requiredColumn);
                }
            }
            // Entries come in pairs: an even index holds a column name and the next index the SQL
            // to run when that column is missing, e.g. {"x", "ALTER TABLE t ADD COLUMN x"}.
            if (extraColumnsAndMigrations != null) {
                for (int i = 0; i < extraColumnsAndMigrations.length; i += 2) {
                    String columnName = extraColumnsAndMigrations[i];
                    if (!columns.remove(columnName)) {
                        db.execSQL(extraColumnsAndMigrations[i + 1]);
                    }
                }
            }
            // Leftover columns are neither required nor listed extras; they are logged and left in
            // place.
            if (!columns.isEmpty()) {
                logger.logWithDetails(table, TextUtils.join(", ", columns), "Table has extra columns. table, columns");
                return;
            }
            return;
        } catch (SQLiteException e) {
            reporter.reporter.report(table, "Failed to verify columns on table that was just created");
            throw e;
        }
    }
    /**
     * Closes quietly: null is ignored, checked exceptions from close are dropped, runtime
     * exceptions still propagate.
     */
    public static void d(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ex) {
                // ignore
            }
        }
    }
    /**
     * Restricts the database file to its owner. Order matters: the first two calls clear read and
     * write for everyone including the owner, and the last two grant them back to the owner only.
     * Each failure is logged and the remaining steps still run.
     */
    public static void p0(DatabaseConnection reporter, SQLiteDatabase supportDb) {
        File file = new File(supportDb.getPath());
        if (!file.setReadable(false, false)) {
            reporter.logger.log("Failed to turn off database read permission");
        }
        if (!file.setWritable(false, false)) {
            reporter.logger.log("Failed to turn off database write permission");
        }
        if (!file.setReadable(true, true)) {
            reporter.logger.log("Failed to turn on database read permission for owner");
        }
        if (!file.setWritable(true, true)) {
            reporter.logger.log("Failed to turn on database write permission for owner");
        }
    }
    /**
     * Throws any Throwable without declaring it, since the cast to T is unchecked; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


    /**
     * Returns a segment to the pool; it must already be unlinked, and shared segments are left out
     * of the pool.
     */
    public static void V(Segment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (segment.shared) {
            return;
        }
        synchronized (w_2.class) {
            // The pool caps at 65536 bytes, i.e. eight 8192-byte segments; a ninth returned
            // segment is dropped instead of pooled.
            long newSize = b + 8192;
            if (newSize > 65536) {
                return;
            }
            b = newSize;
            // Pushes onto the head of the singly linked list and resets pos and limit so the next
            // taker gets an empty segment.
            segment.next = a;
            segment.limit = 0;
            segment.pos = 0;
            a = segment;
        }
    }

    /**
     * Substituted for the caller's pool when the bitmap did not come from that pool.
     */
    public static final NullBitmapPool c = new NullBitmapPool();
    public static final j2.a_2 d = new j2.a_2(21);
    /**
     * Converts a drawable's current state to a bitmap resource: a BitmapDrawable's own bitmap is
     * wrapped directly, an Animatable yields a null bitmap, and any other drawable is drawn into a
     * pooled ARGB_8888 bitmap. Integer.MIN_VALUE as width or height asks for the intrinsic size.
     */
    public static BitmapResource e(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        boolean isRecyclable;
        Drawable current = drawable.getCurrent();
        Bitmap bitmap = null;
        if (current instanceof BitmapDrawable) {
            isRecyclable = false;
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else {
            if (!(current instanceof Animatable)) {
                String str = "DrawableToBitmap";
                if (width != Integer.MIN_VALUE || current.getIntrinsicWidth() > 0) {
                    if (height != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                        // A positive intrinsic size overrides the requested one, e.g. a 48x48
                        // drawable requested at 100x100 is drawn at 48x48.
                        if (current.getIntrinsicWidth() > 0) {
                            width = current.getIntrinsicWidth();
                        }
                        if (current.getIntrinsicHeight() > 0) {
                            height = current.getIntrinsicHeight();
                        }
                        // Drawing happens under the shared bitmap lock, and the canvas is detached
                        // from the bitmap before unlocking.
                        Lock lock = BitmapLocks.lock;
                        lock.lock();
                        bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
                        try {
                            Canvas canvas = new Canvas(bitmap);
                            current.setBounds(0, 0, width, height);
                            current.draw(canvas);
                            canvas.setBitmap(null);
                        } finally {
                            lock.unlock();
                        }
                    } else if (Log.isLoggable(str, 5)) {
                        Log.w(str, "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                    }
                } else if (Log.isLoggable(str, 5)) {
                    Log.w(str, "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                }
                // Only a bitmap drawn here, or a null bitmap after a logged failure, keeps the
                // caller's pool.
                isRecyclable = true;
            } else {
                isRecyclable = false;
            }
        }
        // Bitmaps owned by a drawable, or none at all, get the null pool so the caller's pool is
        // not tied to a bitmap it did not supply.
        if (!isRecyclable) {
            bitmapPool = c;
        }
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    /**
     * Checks a permission for this process, then its app op. Returns the platform result (-1
     * denied) when the permission is denied or has no op, 0 when both pass, and -2 when the
     * permission is granted but the op is not.
     */
    public static int c(Context context, String permission) {
        String op;
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int result = context.checkPermission(permission, pid, uid);
        if (result != -1 && (op = PermissionUtils.permissionToOp(permission)) != null) {
            // Without a package name, the first package for this uid is used; if there is none,
            // the result is denied.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            boolean isSelf = android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName);
            // On API 29+ for this app itself, the op is checked for the calling uid and, if
            // allowed, again for this uid with the op package name; any non-zero mode gives -2.
            if (Build.VERSION.SDK_INT >= 29 && isSelf) {
                AppOpsManager appOpsManager = AppOpsCompat.getAppOpsManager(context);
                int checkOpNoThrow = AppOpsCompat.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
                if (checkOpNoThrow == 0) {
                    checkOpNoThrow = AppOpsCompat.checkOpNoThrow(appOpsManager, op, uid, AppOpsCompat.getOpPackageName(context));
                }
                result = checkOpNoThrow;
            } else {
                result = PermissionUtils.checkOp(PermissionUtils.getSystemService(context, AppOpsManager.class), op, packageName);
            }
            return result != 0 ? -2 : 0;
        }
        return result;
    }
    /**
     * Creates a new empty file in the cache dir named from process id, thread id and an index 0 to
     * 99, returning the first name not yet taken; null when there is no cache dir or all 100
     * attempts fail.
     */
    public static File M(Context context) {
        File rootPath = context.getCacheDir();
        if (rootPath == null) {
            return null;
        }
        String str = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(rootPath, str + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    /**
     * The resource stream is closed by d even when g fails or throws.
     */
    public static boolean f(File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return g(file, is);
        } finally {
            d(is);
        }
    }
    public static boolean g(File file, InputStream resourceInputStream) {
        FileOutputStream fileOutputStream = null;
        // Disk writes are allowed on this thread for the copy, and the previous policy is restored
        // in finally.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskWrites();
        try {
            try {
                // Passing false truncates existing content instead of appending.
                fileOutputStream = new FileOutputStream(file, false);
                byte[] buffer = new byte[1024];
                while (true) {
                    int readLen = resourceInputStream.read(buffer);
                    if (readLen == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, readLen);
                }
                return true;
            } catch (IOException e) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
                return false;
            }
        } finally {
            d(fileOutputStream);
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }
    /**
     * Reads the whole stream into a byte array through pooled buffers, with size as the initial
     * capacity. The stream is always closed and the 1024-byte read buffer returned to the pool,
     * even on error; a failed close is only logged.
     */
    public static byte[] P(InputStream inputStream, int size, ByteArrayPool byteArrayPool) throws IOException {
        byte[] buffer = null;
        PoolingByteArrayOutputStream byteArrayOutputStream = new PoolingByteArrayOutputStream(byteArrayPool, size);
        try {
            buffer = byteArrayPool.getBuf(1024);
            while (true) {
                int readLen = inputStream.read(buffer);
                if (readLen == -1) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, readLen);
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                VolleyLog.v("Error occurred when closing InputStream");
            }
            byteArrayPool.returnBuf(buffer);
            byteArrayOutputStream.close();
        }
    }

    /**
     * Memory-maps the whole content behind the uri read-only; the mapping stays valid after the
     * stream and descriptor close. A null descriptor or any IOException gives null.
     */
    public static MappedByteBuffer T(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (
                ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (
                    FileInputStream inFile = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = inFile.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Throws unless the current thread is the main looper's thread.
     */
    public static void k0() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
    /**
     * Wraps an exception as a failed result, which i0 later rethrows.
     */
    public static final Failure h(Throwable th) {
        Checks.requireNonNullParam(th, "exception");
        return new Failure(th);
    }
    /**
     * Takes the pool head and unlinks it, lowering b by 8192; an empty pool allocates a new
     * segment outside the lock.
     */
    public static Segment h0() {
        synchronized (w_2.class) {
            Segment segment = a;
            if (segment != null) {
                a = segment.next;
                segment.next = null;
                b -= 8192;
                return segment;
            }
        }
        return new Segment();
    }

    /**
     * Formats leniently: each %s takes the next argument's string, null prints as "null", and a
     * throwing toString is replaced by a marker naming the class and the exception. The args array
     * is overwritten with these strings.
     */
    public static String m0(String template, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectToString), e);
                    arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int templateStart = 0;
        int argIndex = 0;
        // Stops at the first missing placeholder, so a %s without an argument stays literal, e.g.
        // ("%s and %s", "a") gives "a and %s".
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in brackets
        if (argIndex < args.length) {
            // e.g. ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Returns the package that owns a known string resource, falling back to the app package when
     * that resource is not found.
     */
    public static String l0(Context context) {
        String resourcePackageName = null;
        try {
            Resources resources = context.getResources();
            resourcePackageName = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            resourcePackageName = context.getPackageName();
        }
        return resourcePackageName;
    }
    // Unmasks a string whose characters, counted from the end, are XOR-ed alternately with 0xc and 0x5b
    public static String i(String s) {
        int length = s.length();
        char[] chars = new char[length];
        // Walking from the last index, indexes at an even distance from the end take 0xc, e.g.
        // length 3 masks indexes 2 and 0 with 0xc and index 1 with 0x5b; running the method twice
        // restores the input.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (s.charAt(index) ^ 0xc);
            int next = index - 1;
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x5b);
        }
        return new String(chars);
    }

    /**
     * Parallel to f: each name pairs with the short name at the same index. Both hold 15 entries
     * and two short names repeat, so ga_session_number and session_number both map to _sno, and
     * ga_session_id and session_id to _sid.
     */
    public static final String[] e = {"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};
    public static final String[] f = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"};
    /**
     * Head of the segment pool, read and changed only under the class lock.
     */
    public static Segment a;
    /**
     * Bytes held in the pool, a multiple of 8192 from 0 to 65536, changed only under the class
     * lock.
     */
    public static long b;
}
