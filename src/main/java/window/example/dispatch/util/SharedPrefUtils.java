/*
 * Static helpers that read and write single typed values in SharedPreferences files opened in
 * private mode. Each type has two overloads: one always uses a fixed default file, the other takes
 * the file name from the caller. A value written through one form is therefore seen only through
 * the matching form, unless the caller passes the default name. Each write opens a fresh Editor
 * and commits synchronously, so nothing is held between calls. Missing strings read as empty; the
 * other types return the caller's default.
 */
package window.example.dispatch.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    /**
     * Reads from the fixed default file, the same one getDefaultEditor writes to.
     */
    public static String readStringFromSP(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences("BiQuGeNovelSP",
                Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * With three arguments the first String is the file: readStringFromSP(ctx, "TimeSet",
     * "CurrentTime") reads CurrentTime from the TimeSet file, not a key named TimeSet from the
     * default file.
     */
    public static String readStringFromSP(Context ctx, String spFileName,
                                          String key) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * A call such as readIntFromSP(ctx, "CountSet", 0) resolves here and reads CountSet from the
     * default file.
     */
    public static int readIntFromSP(Context ctx, String key, int defValue) {
        SharedPreferences settings = ctx.getSharedPreferences("BiQuGeNovelSP",
                Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    /**
     * Four arguments are needed to read an int from a named file; the three-argument form always
     * means the default file.
     */
    public static int readIntFromSP(Context ctx, String spFileName, String key,
                                    int defValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    public static long readLongFromSP(Context ctx, String key, long defValue) {
        SharedPreferences settings = ctx.getSharedPreferences("BiQuGeNovelSP",
                Context.MODE_PRIVATE);
        return settings.getLong(key, defValue);
    }

    public static long readLongFromSP(Context ctx, String spFileName,
                                      String key, long defValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        return settings.getLong(key, defValue);
    }

    public static boolean readBooleanFromSP(Context ctx, String key,
                                            boolean defValue) {
        SharedPreferences settings = ctx.getSharedPreferences("BiQuGeNovelSP",
                Context.MODE_PRIVATE);

        return settings.getBoolean(key, defValue);
    }

    public static boolean readBooleanFromSP(Context ctx, String spFileName,
                                            String key, boolean defValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);

        return settings.getBoolean(key, defValue);
    }

    /**
     * Writes to the default file through getDefaultEditor, so it pairs with the two-argument
     * readStringFromSP.
     */
    public static void writeStringToSP(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * writeStringToSP(ctx, "TimeSet", "CurrentTime", t) stores into the TimeSet file; with one
     * fewer argument the same strings would land in the default file under the key TimeSet.
     */
    public static void writeStringToSP(Context ctx, String spFileName,
                                       String key, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Pairs with readIntFromSP(ctx, key, defValue); both use the default file.
     */
    public static void writeIntToSP(Context ctx, String key, int value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putInt(key, value);
        editor.commit();
    }

    public static void writeIntToSP(Context ctx, String spFileName, String key,
                                    int value) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void writeLongToSP(Context ctx, String key, long value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putLong(key, value);
        editor.commit();
    }

    public static void writeLongToSP(Context ctx, String spFileName,
                                     String key, long value) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void writeBooleanToSP(Context ctx, String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void writeBooleanToSP(Context ctx, String spFileName,
                                        String key, boolean value) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Removes one key from the named file; a key that is not there leaves the file unchanged.
     */
    public static void deleteDataToSP(Context ctx, String spFileName,
                                      String key) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Clears every key in the named file, not just values written by this class.
     */
    public static void deleteAll(Context ctx, String spFileName) {
        SharedPreferences settings = ctx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Used by all default-file write overloads; its file name must match the one in the
     * default-file read overloads, or reads and writes would go to different files.
     */
    private static SharedPreferences.Editor getDefaultEditor(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("BiQuGeNovelSP",
                Context.MODE_PRIVATE);
        return settings.edit();
    }
}
