package fenbezo.hotpornvideo.hdvideoplayer.node_more_ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.Node_MainActivity;
import fenbezo.hotpornvideo.hdvideoplayer.R;

/**
 * Launcher screen. Start opens the main screen, back asks on the exit screen, and the exit
 * screen's "ACTION_CLOSE" finishes it.
 */
public class Node_StartActivity extends BaseActivity {

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newvideo_activity_start);
        registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Node_StartActivity.this, Node_MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Node_AdViewExitActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    /**
     * One of the developer's other apps, for the exit screen's grid.
     */
    public static class AppItem {
        /**
         * Filled by the cross-promotion service, which this app does not hold; empty until then.
         */
        public static List<AppItem> allApps = new ArrayList<>();

        private String name;
        private String packageName;
        private String iconUrl;

        public AppItem(String name, String packageName, String iconUrl) {
            this.name = name;
            this.packageName = packageName;
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
