package sydavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import mono.android.runtime.MonoIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class AdsTest extends AppTest {

	@Test
	public void bannerLandsCentredInContainerAndLeavesOnHide() {
		MonoIn.initAds("full-unit", "banner-unit");
		RelativeLayout container = new RelativeLayout(game);
		EventBus.getDefault().post(new ActionsEvent(game, ActionsEvent.SHOW_BANNER_EVENT, container));
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof AdView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
		assertTrue(app.mHasAdmobBannerAds);

		post(ActionsEvent.HIDE_BANNER_EVENT);
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void exitAppBroadcastsSaving() {
		post(ActionsEvent.EXIT_APP);
		Intent sent = lastBroadcast();
		assertEquals(app.getPackageName() + ".event", sent.getAction());
		assertEquals(ActionsEvent.FULL_SAVING_EVENT, sent.getIntExtra("action", -1));
		assertEquals("1", sent.getStringExtra("data"));
	}
}
