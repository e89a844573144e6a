/*
 * Bottom-anchored action menu for one video; the track and some flags arrive as intent extras.
 * initViews reads those extras and sets every row to call onClick, which picks an action by view
 * ID: browse the track's category, open, share, rename, delete, or show file details. Rename and
 * delete go through MediaDatabase. The info dialog combines media metadata with file attributes,
 * and when the metadata can't be read it falls back to file details alone. Most actions finish the
 * activity, so the menu closes once the chosen action starts.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fenbezo.hotpornvideo.hdvideoplayer.db.MediaDatabase;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.node_app.MyApp;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppRepository;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppUtils;

public class Node_MenuActivitymain extends Activity implements View.OnClickListener {
    /**
     * Track this menu acts on, taken from EXTRA_TRACK. initViews calls getCategory on it straight
     * away, so the extra must be present.
     */
    private CacheKeyed track;
    private Boolean isFavorite;
    private TextView categoryView;
    private String deleteFavoriteMessage;
    /**
     * Playlist name from EXTRA_PLAYLIST_NAME, passed through to renameVideo; it is null when the
     * extra is absent.
     */
    private String playlistName;
    private AppRepository mediaManager;
    private TextView shareView;
    private TextView openView;
    /**
     * Handed to AppUtils.openVideo when the open row is clicked.
     */
    private Boolean fromLastView;
    private TextView deleteView;
    private TextView infoView;
    /**
     * When true, initViews hides the open row.
     */
    private Boolean fromPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is anchored to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.newvideo_menu_main);
        initViews();
    }

    /**
     * Must run after setContentView, because findViewById looks the rows up in that layout.
     * Boolean extras that are absent default to false.
     */
    private void initViews() {
        this.mediaManager = MyApp.getInstance().getDataManager();
        Intent intent = getIntent();
        this.deleteFavoriteMessage = getString(R.string.dialog_delete_from_favorite_body);
        this.track = intent.getParcelableExtra("EXTRA_TRACK");
        this.isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        this.fromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        this.fromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        this.playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");
        this.openView = (TextView) findViewById(R.id.menuOpenVideo);
        this.shareView = (TextView) findViewById(R.id.menuShareLink);
        this.categoryView = (TextView) findViewById(R.id.menuCategory);
        this.deleteView = (TextView) findViewById(R.id.menuDelete);
        this.infoView = (TextView) findViewById(R.id.menuInfo);
        this.shareView.setText(R.string.share);
        this.categoryView.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);
        this.infoView.setOnClickListener(this);
        // The edit row is not kept in a field; clicking it opens the rename dialog.
        findViewById(R.id.menuEditFavorite).setOnClickListener(this);
        this.shareView.setOnClickListener(this);
        this.openView.setOnClickListener(this);
        // A null or empty category hides the category row. Otherwise the row is shown with the
        // category name.
        String cate = this.track.getCategory();
        if (TextUtils.isEmpty(cate)) {
            this.categoryView.setVisibility(View.GONE);
        } else {
            this.categoryView.setVisibility(View.VISIBLE);
            this.categoryView.setText(cate);
        }
        if (this.fromPlayer) {
            this.openView.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 20 together with RESULT_OK broadcasts a request to refresh the main favorites
     * list, then closes the menu. Any other code or result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuCategory:
                // Builds a new CacheKeyed whose ID and title are both the category name, with a
                // fixed type string, and passes it to CategoryActivity_Node as EXTRA_TRACK.
                CacheKeyed t = new CacheKeyed();
                t.setId(this.track.getCategory());
                t.setTitle(this.track.getCategory());
                t.setType("xxvideo");
                startActivity(new Intent(this, CategoryActivity_Node.class).putExtra("EXTRA_TRACK", t));
                finish();
                return;
            case R.id.menuDelete:
                // Delete and rename don't finish here; their dialogs close the menu themselves,
                // delete only on success and rename only for a non-empty name.
                showDeleteDialog(this.track.getDisplayName(), this.track.getPath(), this.track.getId());
                return;
            case R.id.menuEditFavorite:
                showRenameDialog(this.track);
                return;
            case R.id.menuInfo:
                // The main info dialog leaves the menu open. Only the fallback version's close
                // button also finishes the activity.
                showInfoDialog(this.track.getDisplayName(), this.track.getPath());
                return;
            case R.id.menuOpenVideo:
                AppUtils.openVideo(this, this.track, this.fromLastView);
                finish();
                return;
            case R.id.menuShareLink:
                // Shares the video file itself as a stream, not a link, with a generic video MIME
                // type.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + this.track.getPath()));
                // Checks first that some installed app can handle the intent; if none can, a toast
                // is shown instead. The menu finishes in both cases.
                if (AppUtils.canHandleIntent(this, intent)) {
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Shows a dialog pre-filled with the track's title, with the cursor at its end. On OK, a
     * trimmed, non-empty name is written by MediaDatabase.renameVideo on a background thread, and
     * the menu finishes at once without waiting for the write. An empty or whitespace-only name
     * shows a toast and leaves the menu open.
     */
    private void showRenameDialog(final CacheKeyed track) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.newvideo_edit_video, null);
        final EditText input = (EditText) view.findViewById(R.id.titleEdit);
        // A null title leaves the field empty: setText(null) shows nothing, and the following
        // length() call throws into the catch.
        try {
            String str = track.getTitle();
            input.setText(str);
            input.setSelection(str.length());
        } catch (Exception e) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rename);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String newName = input.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    Toast.makeText(Node_MenuActivitymain.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The rename runs on a thread started from another thread, so the click handler
                // returns without waiting for the database. It uses the application context, which
                // stays valid after finish() ends this activity.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MediaDatabase.renameVideo(getApplicationContext(), track, playlistName, newName);
                            }
                        });
                        t.start();
                    }
                });
                thread.start();
                finish();
            }
        });
        // Cancel only closes the dialog; the menu stays open.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setView(view);
        builder.show();
    }

    /**
     * Asks for confirmation, showing the video's title and path. On OK, MediaDatabase.deleteVideo
     * runs on the UI thread with the ID and path. A true result finishes the menu. A false result
     * or any exception shows the same cannot-delete toast and keeps the menu open.
     */
    protected void showDeleteDialog(final String title, final String path, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Activity activity = this;
        // The label gets a trailing space so it can come before the video title in the message.
        // For example, label L and title "clip" give "L clip ?" followed by the path on the next
        // line.
        String dialogTitle = getString(R.string.dialog_delete_from_media_title) + " ";
        builder.setTitle(dialogTitle);
        builder.setMessage(dialogTitle + title + " ?\n" + path);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    boolean isRemoved = MediaDatabase.deleteVideo(activity, id, path);
                    if (isRemoved) {
                        finish();
                    } else {
                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Does nothing when the path is null or empty. Otherwise it builds an HTML string of "label:
     * value<br>" lines and shows it in a dialog. The first attempt reads width, height and
     * duration through MediaMetadataRetriever. If anything in that block throws, for example
     * because the file can't be opened or parsed, the catch shows a dialog with file attributes
     * only. The finally releases the retriever on both paths.
     */
    protected void showInfoDialog(String title, String path) {
        if (!TextUtils.isEmpty(path)) {
            StringBuilder details = new StringBuilder();
            File f = new File(path);
            String fullPath = f.getAbsolutePath();
            MediaMetadataRetriever mRetriever = null;
            try {
                mRetriever = new MediaMetadataRetriever();
                // The stream is closed in a finally right after setDataSource, so it is closed
                // whether or not that call throws.
                FileInputStream fInputStream = new FileInputStream(f);
                try {
                    mRetriever.setDataSource(fInputStream.getFD());
                } finally {
                    fInputStream.close();
                }
                // Each of the width and height lines is added only when the value is present.
                String w = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(w)) {
                    details.append(AppUtils.getLabel(this, R.string.video_width));
                    details.append(": ");
                    details.append(w);
                    details.append("<br>");
                }
                String h = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(h)) {
                    details.append(AppUtils.getLabel(this, R.string.video_height));
                    details.append(": ");
                    details.append(h);
                    details.append("<br>");
                }
                try {
                    // The duration is in milliseconds, and it is formatted in whole seconds:
                    // 125000 ms becomes 125. A missing or non-numeric value throws, and only this
                    // line is skipped.
                    int msec = Integer.valueOf(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    details.append(AppUtils.getLabel(this, R.string.duration));
                    details.append(": ");
                    details.append(AppUtils.formatDuration(msec / 1000));
                    details.append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // File.length() returns 0 for a missing file. Any exception here skips only
                    // the size line and leaves the others.
                    String size = AppUtils.formatFileSize(f.length());
                    details.append(AppUtils.getLabel(this, R.string.size));
                    details.append(": ");
                    details.append(size);
                    details.append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each of the three permission lines reports whether this app can read, write or
                // execute the file, shown as the yes or no string.
                String readable = f.canRead() ? getString(R.string.yes) : getString(R.string.no);
                details.append(AppUtils.getLabel(this, R.string.can_read));
                details.append(": ");
                details.append(readable);
                details.append("<br>");
                String writable = f.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                details.append(AppUtils.getLabel(this, R.string.can_write));
                details.append(": ");
                details.append(writable);
                details.append("<br>");
                String executable = f.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                details.append(AppUtils.getLabel(this, R.string.can_execute));
                details.append(": ");
                details.append(executable);
                details.append("<br>");
                Date time = new Date(f.lastModified());
                // Day, short month name, four-digit year and 24-hour time in brackets, in the
                // device locale. A missing file gives lastModified 0, the start of the epoch.
                SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                details.append(AppUtils.getLabel(this, R.string.modified));
                details.append(": ");
                details.append(df.format(time));
                details.append("<br>");
                if (!TextUtils.isEmpty(fullPath)) {
                    details.append(AppUtils.getLabel(this, R.string.fullPath));
                    details.append(": ");
                    details.append(fullPath);
                    details.append("<br>");
                }
                AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
                infoDialog.setTitle(String.valueOf(title));
                // Html.fromHtml turns each <br> separator into a line break in the message.
                infoDialog.setMessage(Html.fromHtml(details.toString()));
                infoDialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                infoDialog.create().show();
            } catch (Exception e) {
                // Metadata could not be read: show only the file system details
                e.printStackTrace();
                // Same file-attribute lines as the main branch, without width, height and
                // duration.
                try {
                    String total = AppUtils.formatFileSize(f.length());
                    details.append(AppUtils.getLabel(this, R.string.size));
                    details.append(": ");
                    details.append(total);
                    details.append("<br>");
                } catch (Exception sizeError) {
                    sizeError.printStackTrace();
                }
                String readable = f.canRead() ? getString(R.string.yes) : getString(R.string.no);
                details.append(AppUtils.getLabel(this, R.string.can_read));
                details.append(": ");
                details.append(readable);
                details.append("<br>");
                String writable = f.canWrite() ? getString(R.string.yes) : getString(R.string.no);
                details.append(AppUtils.getLabel(this, R.string.can_write));
                details.append(": ");
                details.append(writable);
                details.append("<br>");
                String executable = f.canExecute() ? getString(R.string.yes) : getString(R.string.no);
                details.append(AppUtils.getLabel(this, R.string.can_execute));
                details.append(": ");
                details.append(executable);
                details.append("<br>");
                Date time = new Date(f.lastModified());
                SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                details.append(AppUtils.getLabel(this, R.string.modified));
                details.append(": ");
                details.append(df.format(time));
                details.append("<br>");
                if (!TextUtils.isEmpty(fullPath)) {
                    details.append(AppUtils.getLabel(this, R.string.fullPath));
                    details.append(": ");
                    details.append(fullPath);
                    details.append("<br>");
                }
                AlertDialog.Builder fallbackDialog = new AlertDialog.Builder(this);
                fallbackDialog.setTitle(String.valueOf(title));
                fallbackDialog.setMessage(Html.fromHtml(details.toString()));
                // Unlike the main dialog, closing this one also finishes the menu.
                fallbackDialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                fallbackDialog.create().show();
            } finally {
                // Runs on both branches. An exception from release is only printed, so it cannot
                // replace the dialog that was already shown.
                if (mRetriever != null) {
                    try {
                        mRetriever.release();
                        Log.i("mRetriever", "mRetriever release()");
                    } catch (Exception releaseError) {
                        releaseError.printStackTrace();
                    }
                } else {
                    Log.i("mRetriever", "mRetriever is null");
                }
            }
        }
    }
}
