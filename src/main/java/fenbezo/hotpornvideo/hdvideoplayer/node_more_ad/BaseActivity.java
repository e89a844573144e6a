/*
 * Empty AppCompatActivity base for this package; adds no behavior.
 */
package fenbezo.hotpornvideo.hdvideoplayer.node_more_ad;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
