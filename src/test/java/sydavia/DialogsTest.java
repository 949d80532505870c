/*
 * Opens the self-ad and rate dialogs through MonoIn and plays a user's taps on them. Each tap must
 * close its dialog, and only the store path may start an activity on the game activity.
 */
package sydavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RatingBar;

import block.craft.world.creative.survival.x.free.R;

import java.io.File;
import java.io.FileOutputStream;

import mono.android.runtime.MonoIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends AppTest {

	@Test
	public void selfAdShowsPosterAndItsTapsOpenStoreOrClose() throws Exception {
		String poster = new File(app.getFilesDir(), "poster.png").getPath();
		try (FileOutputStream out = new FileOutputStream(poster)) {
			// Writes an 8x4 PNG under the files dir, so the poster shown can be checked by its
			// size.
			Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MonoIn.showOneSelfAd("other.game", poster, "Try it");
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		ImageView adsView = dlg.findViewById(R.id.adsView);
		Bitmap shown = ((BitmapDrawable) adsView.getDrawable()).getBitmap();
		assertEquals(8, shown.getWidth());
		assertEquals(4, shown.getHeight());
		// A tap on the poster closes the dialog and opens the market page of the promoted package.
		adsView.performClick();
		assertFalse(dlg.isShowing());
		assertEquals("market://details?id=other.game", shadowOf(game).getNextStartedActivity().getDataString());

		MonoIn.showOneSelfAd("other.game", poster, "Try it");
		dlg = ShadowDialog.getLatestDialog();
		// The close button dismisses the dialog without starting anything.
		dlg.findViewById(R.id.ads_close).performClick();
		assertFalse(dlg.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void rateDialogRatingOpensStoreAndButtonCloses() {
		MonoIn.showRatingDlg();
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		((RatingBar) dlg.findViewById(R.id.rate_bar)).setRating(5);
		assertFalse(dlg.isShowing());
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(game).getNextStartedActivity().getDataString());

		MonoIn.showRatingDlg();
		dlg = ShadowDialog.getLatestDialog();
		// rate_later gets RateDialog's click listener; it closes with no store visit.
		dlg.findViewById(R.id.rate_later).performClick();
		assertFalse(dlg.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
