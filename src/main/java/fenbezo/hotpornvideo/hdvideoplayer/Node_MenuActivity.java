/*
 * Shows an action menu for one video passed in the launching Intent, and closes itself once an
 * action completes. initViews reads the video and flags from the Intent, sets the favourite icon,
 * and wires five layouts to actions: open the parent category, show file details, share, rename
 * and delete. Rename and delete go through MediaDatabase. File details come from
 * MediaMetadataRetriever and java.io.File, are built into an HTML string and are shown in an
 * AlertDialog. onActivityResult handles request code 20 by broadcasting a favourite update and
 * closing.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Node_MenuActivity extends Activity {

    /**
     * The video every action works on, read from "EXTRA_TRACK" in initViews; initViews
     * dereferences it straight away, so the launching Intent must carry it.
     */
    private CacheKeyed track;
    /**
     * Read from "EXTRA_IS_FAVORITE" with a default of false; together with MyApp.hasEntry it
     * chooses which favourite icon is shown.
     */
    private Boolean isFavorite;
    private Boolean isFromPlayer;
    private Boolean isFromLastView;
    private String playlistName;

    AppRepository repository;
    LinearLayout renameLayout, shareLayout, deleteLayout, infoLayout, galleryLayout;
    ImageView favouriteImage;

    private String favoriteMessage;
    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newvideo_activity_menu);
        initViews();
    }

    private void initViews() {
        repository = MyApp.getInstance().getDataManager();
        final Intent intent = getIntent();
        favoriteMessage = getString(R.string.dialog_delete_from_favorite_body);
        // getParcelableExtra returns null when the extra is absent, and every listener below reads
        // track without a null check.
        track = intent.getParcelableExtra("EXTRA_TRACK");
        isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        isFromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
        isFromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        // This may be null when the menu is not opened from a playlist. It is passed unchanged to
        // renameVideo.
        playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");

        galleryLayout =(LinearLayout)findViewById(R.id.lingallery);
        infoLayout =(LinearLayout)findViewById(R.id.lininfo);
        shareLayout =(LinearLayout)findViewById(R.id.linshare);
        renameLayout =(LinearLayout)findViewById(R.id.linrename);
        deleteLayout =(LinearLayout)findViewById(R.id.lindelete);
        favouriteImage=(ImageView)findViewById(R.id.imgfavourite);

        track.getPath();
        // The highlighted icon is shown when either the caller's flag or the app-level entry says
        // favourite, so a false flag still gets the highlight if MyApp already holds the track.
        if(isFavorite || MyApp.getInstance().hasEntry(track))
            favouriteImage.setImageResource(R.drawable.menu_favorite_hover);
        else
            favouriteImage.setImageResource(R.drawable.menu_favorite);

        galleryLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = Node_MenuActivity.this;

                // A new CacheKeyed is built whose id and parent id are both the track's parent id,
                // with category "xxvideo", and it is passed to CategoryActivity_Node as
                // EXTRA_TRACK.
                final CacheKeyed i = new CacheKeyed();
                i.setId(track.getParentId());
                i.setParentId(track.getParentId());
                i.setCategory("xxvideo");
                Intent categoryIntent=new Intent(activity,CategoryActivity_Node.class).putExtra("EXTRA_TRACK", i);

                startActivity(categoryIntent);
                // Finishing here means Back from the category screen does not return to this menu.
                finish();
            }
        });

        infoLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileInfo(track.getDisplayName(), track.getPath());
            }
        });
        shareLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.getPath()));
                // The chooser is started only when some activity can handle the send Intent;
                // otherwise a toast is shown. The menu finishes in both cases.
                if (AppUtils.canHandleIntent(Node_MenuActivity.this, intent)) {
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(Node_MenuActivity.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
         renameLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(track);
            }
        });
        deleteLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(track.getDisplayName(), track.getPath(), track.getId());
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 with RESULT_OK acts; any other code or result leaves the menu open.
        if( requestCode == 20){
            if (resultCode == Activity.RESULT_OK) {
                // check from favorite
                sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                finish();
            }
        }
    }
    /**
     * Pre-fills the current title with the cursor at its end. OK trims the input: an empty result
     * shows a toast and keeps the menu open, while a non-empty result starts the rename in the
     * background and finishes at once, without waiting for it or reporting its outcome.
     */
    private void showRenameDialog(final CacheKeyed track) {
        View view = LayoutInflater.from(this).inflate(R.layout.newvideo_edit_video, null);
        final EditText titleEdit = (EditText) view.findViewById(R.id.titleEdit);
        try {
            // If the title is null, setText still runs but title.length() throws, and the catch
            // leaves the field empty.
            String title = track.getTitle();
            titleEdit.setText(title);
            titleEdit.setSelection(title.length());
        } catch (Exception e) {
            // eat all
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.rename);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newFileName = titleEdit.getText().toString().trim();
                if (TextUtils.isEmpty(newFileName)) {
                    Toast.makeText(Node_MenuActivity.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                } else {
                    // The rename runs off the UI thread and is handed the application context
                    // rather than this activity, which finishes right after the thread is started.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    MediaDatabase.renameVideo(getApplicationContext(), track, playlistName, newFileName);
                                }
                            }).start();
                        }
                    }).start();
                    finish();
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
            }
        });
        dialog.setView(view);
        dialog.show();
    }
    /**
     * Shows delete dialog
     *
     * @param name the name
     * @param path the path
     * @param id   the id
     */
    protected void showDeleteDialog(String name, final String path, final String id) {
        final Activity activity = this;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        String title = getString(R.string.dialog_delete_from_media_title) + " ";
        dialog.setTitle(title);
        dialog.setMessage(title + name + " ?" + "\n" + path);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // deleteVideo runs on the UI thread inside the click handler. Only a true
                    // result closes the menu; false or any exception shows the same toast and
                    // leaves the menu open, so the user can retry or cancel.
                    boolean deleted = MediaDatabase.deleteVideo(activity, id, path);
                    if (deleted) {
                        finish();
                    } else {
                        Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Shows file info
     *
     * @param title    the title
     * @param filePath the file path
     */
    protected void showFileInfo(String title, String filePath) {
        // A null or empty path does nothing at all: no dialog is shown and the menu stays open.
        if (!TextUtils.isEmpty(filePath)) {
            StringBuilder sb = new StringBuilder();
            File file = new File(filePath);
            String fullPath = file.getAbsolutePath();
            MediaMetadataRetriever mRetriever = null;
            // If anything in this block throws, such as FileInputStream on a missing file or
            // setDataSource on an unreadable one, the catch builds a shorter report without width,
            // height or duration. It appends to the same sb, so any lines already added here stay
            // in the text.
            try {
                // We use MediaMetadataRetriever to get media data
                mRetriever = new MediaMetadataRetriever();
                FileInputStream fileInputStream = new FileInputStream(file);
                // The retriever reads through the descriptor, and the caller may close it once
                // setDataSource returns, so the stream is closed right after, also when it throws.
                try {
                    mRetriever.setDataSource(fileInputStream.getFD());
                } finally {
                    fileInputStream.close();
                }
                // width
                String widthStr = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // extractMetadata returns null when the key is absent, and TextUtils.isEmpty
                // treats null as empty, so the width line is simply left out.
                if (!TextUtils.isEmpty(widthStr)) {
                    sb.append(AppUtils.getLabel(this, R.string.video_width)).append(": ").append(widthStr).append("<br>");
                }
                // height
                String heightStr = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(heightStr)) {
                    sb.append(AppUtils.getLabel(this, R.string.video_height)).append(": ").append(heightStr).append("<br>");
                }
                // length of the video
                try {
                    String durationStr = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A null or non-numeric duration makes Integer.valueOf throw, and the catch
                    // omits the duration line. The millisecond value is cut down to whole seconds,
                    // so 125999 ms is passed as 125.
                    int durationMs = Integer.valueOf(durationStr);
                    sb.append(AppUtils.getLabel(this, R.string.duration)).append(": ").append(AppUtils.formatDuration(durationMs / 1000)).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // filesize
                try {
                    // File.length returns 0 for a file that does not exist, so the size line is
                    // still written.
                    String sz = AppUtils.formatFileSize(file.length());
                    sb.append(AppUtils.getLabel(this, R.string.size)).append(": ").append(sz).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // check readable
                String canRead = (file.canRead() ? getString(R.string.yes) : getString(R.string.no));
                sb.append(AppUtils.getLabel(this, R.string.can_read)).append(": ").append(canRead).append("<br>");
                // check write
                String canWrite = (file.canWrite() ? getString(R.string.yes) : getString(R.string.no));
                sb.append(AppUtils.getLabel(this, R.string.can_write)).append(": ").append(canWrite).append("<br>");
                // check execute
                String canExecute = (file.canExecute() ? getString(R.string.yes) : getString(R.string.no));
                sb.append(AppUtils.getLabel(this, R.string.can_execute)).append(": ").append(canExecute).append("<br>");
                // last modified
                Date lastModDate = new Date(file.lastModified());
                // The pattern gives the day without padding, the short month name in the default
                // locale and 24-hour time in parentheses.
                SimpleDateFormat formater = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                sb.append(AppUtils.getLabel(this, R.string.modified)).append(": ").append(formater.format(lastModDate)).append("<br>");
                // video path
                if (!TextUtils.isEmpty(fullPath)) {
                    sb.append(AppUtils.getLabel(this, R.string.fullPath)).append(": ").append(fullPath).append("<br>");
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                // Concatenating with "" selects the CharSequence overload of setTitle and turns a
                // null title into the text "null".
                dialog.setTitle("" + title);
                // Html.fromHtml turns the "<br>" separators into line breaks.
                dialog.setMessage(Html.fromHtml(sb.toString()));
                dialog.setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // In the full report, Close also finishes the menu.
                                finish();
                            }
                        });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Same size, permission, date and path lines as the main path, without the
                // metadata lines.
                try {
                    String sz = AppUtils.formatFileSize(file.length());
                    sb.append(AppUtils.getLabel(this, R.string.size)).append(": ").append(sz).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // check readable
                String canRead = (file.canRead() ? getString(R.string.yes) : getString(R.string.no));
                sb.append(AppUtils.getLabel(this, R.string.can_read)).append(": ").append(canRead).append("<br>");
                // check write
                String canWrite = (file.canWrite() ? getString(R.string.yes) : getString(R.string.no));
                sb.append(AppUtils.getLabel(this, R.string.can_write)).append(": ").append(canWrite).append("<br>");
                // check execute
                String canExecute = (file.canExecute() ? getString(R.string.yes) : getString(R.string.no));
                sb.append(AppUtils.getLabel(this, R.string.can_execute)).append(": ").append(canExecute).append("<br>");
                // last modified
                Date lastModDate = new Date(file.lastModified());
                SimpleDateFormat formater = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
                sb.append(AppUtils.getLabel(this, R.string.modified)).append(": ").append(formater.format(lastModDate)).append("<br>");
                // video path
                if (!TextUtils.isEmpty(fullPath)) {
                    sb.append(AppUtils.getLabel(this, R.string.fullPath)).append(": ").append(fullPath).append("<br>");
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("" + title);
                dialog.setMessage(Html.fromHtml(sb.toString()));
                dialog.setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // In the reduced report, Close only dismisses the dialog and the
                                // menu stays open.
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            } finally {
                // Runs after both the main path and the fallback. The retriever is null only when
                // its constructor threw, and release is wrapped in its own try so a failure there
                // is logged rather than thrown.
                if (mRetriever != null) {
                    try {
                        mRetriever.release();
                        Log.i("mRetriever", "mRetriever release()");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Log.i("mRetriever", "mRetriever is null");
                }
            }
        }
    }
}
