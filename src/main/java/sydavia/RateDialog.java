package sydavia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import block.craft.world.creative.survival.x.free.R;

/**
 * The rate dialog. DialogManager sets its content; once created, its button goes to the click
 * listener and the stars chosen on its RatingBar to the RatingListener.
 */
public class RateDialog extends Dialog {

	private View.OnClickListener mListener;
	private RatingListener mRatingListener;

	public RateDialog(Activity ac, View.OnClickListener listener, RatingListener rlistener) {
		super(ac);
		mListener = listener;
		mRatingListener = rlistener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.rate_later).setOnClickListener(mListener);
		((RatingBar) findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
				mRatingListener.onRating(rating);
			}
		});
	}
}
