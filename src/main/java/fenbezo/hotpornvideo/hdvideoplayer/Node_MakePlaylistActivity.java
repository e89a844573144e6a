/*
 * A dialog-style screen that asks for a playlist name and returns it to the caller. Create returns
 * RESULT_OK with the text under "EXTRA_ALBUM_TITLE" and closes; an empty field shows a toast and
 * the dialog stays open. Cancel closes without setting a result, so the caller gets the default
 * RESULT_CANCELED.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Node_MakePlaylistActivity extends Activity {
    private TextView promptText;
    private EditText playlistInput;
    private Button createButton;

    private View.OnClickListener createClickListener = new View.OnClickListener() {

            public void onClick(View v) {

                final String title = playlistInput.getText().toString();
                // toString never returns null here, so only the length check matters; a name made
                // only of spaces still counts as non-empty.
                if (title != null && title.length() > 0) {

                    final Intent resultIntent = new Intent().putExtra("EXTRA_ALBUM_TITLE", title);
                    setResult(RESULT_OK, resultIntent);
                    finish();

                } else {
                    final Toast toast = Toast.makeText(
                    		Node_MakePlaylistActivity.this, R.string.empty_field, Toast.LENGTH_LONG);

                    toast.show();
                }

            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // While this screen is open, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Must come before setContentView, because window features can't be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newvideo_activity_make_playlist);
        // Full width with height wrapping the content, so the window sits as a dialog sized to its
        // fields.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        promptText = (TextView)findViewById(R.id.prompt);
        playlistInput = (EditText)findViewById(R.id.playlist);

        // The keyboard request is delayed 200 ms so the input field is laid out and attached to
        // the window first.
        playlistInput.postDelayed(new Runnable() {

                public void run() {
                    ((InputMethodManager)getSystemService(
                          Context.INPUT_METHOD_SERVICE)).
                        showSoftInput(playlistInput, 0);
                }

            }, 200);

        createButton = (Button)findViewById(R.id.create);
        createButton.setOnClickListener(createClickListener);

        final Button cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    finish();
                }

            });

        final String fmtString = getString(R.string.create_playlist);
        // The create_playlist format string is filled with an empty string for its argument.
        promptText.setText(String.format(fmtString, ""));
    }
}
