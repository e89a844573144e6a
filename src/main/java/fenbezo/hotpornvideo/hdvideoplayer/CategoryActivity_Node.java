/*
 * Shows one category screen: it reads a parcelable track from the launching intent under
 * "EXTRA_TRACK", uses its title as the screen title, and hosts a CategoryFragment built from the
 * track's key. Tapping the title image closes the screen.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenbezo.hotpornvideo.hdvideoplayer.fragment.CategoryFragment;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;

public class CategoryActivity_Node extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private ImageView titleImage;
	private Intent intent;
	private CacheKeyed track;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newvideo_new_window);
		intent = getIntent();
		// Nothing checks this value, so if the extra is absent, track is null and the getTitle
		// call below throws.
		track = intent.getParcelableExtra("EXTRA_TRACK");
		titleView = (TextView) findViewById(R.id.title);
		titleImage = (ImageView) findViewById(R.id.titleImage);
		titleImage.setOnClickListener(this);
		titleView.setText(track.getTitle());
		showFragment(CategoryFragment.newInstance(track.getKey()));
	}

	@Override
	protected void showFragment(Fragment fragment) {
		if (fragment != null) {
			// Replace removes whatever fragment R.id.main holds, so after repeated calls only the
			// last fragment remains; a null fragment is ignored.
			getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titleImage:
				finish();
				break;
		}
	}
}
