package fenbezo.hotpornvideo.hdvideoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Locale;

import fenbezo.hotpornvideo.hdvideoplayer.Node_MainActivity;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;

/**
 * Helpers that the screens share: int preferences, playback, labels and formatting.
 */
public class AppUtils {

    public static void saveInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Asks Android to play the track's file.
     */
    public static void openVideo(Activity activity, CacheKeyed track, boolean fromLastView) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(track.getPath())), "video/*");
        intent.putExtra("EXTRA_FROM_LAST_VIEW", fromLastView);
        activity.startActivity(intent);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static String getLabel(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * Bytes as B, KB, MB or GB, the last three with one decimal.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /**
     * Re-creates the main screen, so that the settings read at creation take effect.
     */
    public static void applySettings(Context context) {
        context.startActivity(new Intent(context, Node_MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
