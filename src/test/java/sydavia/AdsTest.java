/*
 * Starts ads through MonoIn.initAds and posts ActionsEvent codes on EventBus, then checks the
 * broadcasts back to the package, GlobalConst's unit ids, the stored instance id and the Ads and
 * FirebaseAnalytics log lines. Where the work lands on the main looper or another thread, settle
 * waits for it first.
 */
package sydavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

import mono.android.runtime.MonoIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class AdsTest extends AppTest {

	/**
	 * This is the same preferences file and key that SelfUtils writes in the third test: the file
	 * is the package name plus "2" and the key the package name plus "1". It gives null until an
	 * id is stored.
	 */
	String storedId() {
		return app.getSharedPreferences(app.getPackageName() + "2", 0).getString(app.getPackageName() + "1", null);
	}

	@Test
	public void initAdsStoresIdsFetchesInstanceIdAndAnswersOnce() throws Exception {
		MonoIn.initAds("full-unit", "banner-unit");
		assertEquals("full-unit", GlobalConst.AD_ID_FULL);
		assertEquals("banner-unit", GlobalConst.AD_ID_BANNER);
		assertEquals(1, sent(MonoIn.AD_FINISH_ACTION).size());
		assertEquals("1", sent(MonoIn.AD_FINISH_ACTION).get(0).getStringExtra("data"));
		// A later splash-show post must not send a second finish broadcast, so the count stays at
		// 1.
		post(ActionsEvent.SPLASH_SHOW_EVENT);
		assertEquals(1, sent(MonoIn.AD_FINISH_ACTION).size());

		// The id is read or fetched off the test thread, so this polls for up to a second until it
		// is stored.
		settle(() -> storedId() != null);
		String id = FirebaseAnalytics.getInstance(app).getAppInstanceId().getResult();
		assertEquals(id, storedId());
		post(ActionsEvent.SPLASH_HIDE_EVENT);
		assertTrue(logs("FirebaseAnalytics").get(0).matches("mineworld_get_fire_id .*item_id=" + id + ".*"));
	}

	@Test
	public void failedFirstLoadAnswersToo() {
		// Blank unit ids fail to load, yet exactly one finish broadcast is still expected.
		MonoIn.initAds("", "");
		assertEquals(1, sent(MonoIn.AD_FINISH_ACTION).size());
	}

	@Test
	public void gameEventsShowInterstitialOrAskForSelfAdAndLogWithStoredId() throws Exception {
		new SelfUtils(app, app.getPackageName() + "2").put(app.getPackageName() + "1", "stored-id");
		MonoIn.initAds("full-unit", "banner-unit");
		post(ActionsEvent.FULL_EVENT);
		post(ActionsEvent.FULL_EVENT);
		assertEquals(Arrays.asList("interstitial full-unit shown over " + game), logs("Ads"));
		assertEquals(0, sent(MonoIn.PICK_ONE_AD).size());

		// The inventory event asks for a self ad instead: one PICK_ONE_AD broadcast with data "1"
		// and no interstitial.
		post(ActionsEvent.FULL_INVETORY_EVENT);
		assertEquals(1, sent(MonoIn.PICK_ONE_AD).size());
		assertEquals("1", sent(MonoIn.PICK_ONE_AD).get(0).getStringExtra("data"));
		post(ActionsEvent.FULL_SAVING_EVENT);
		assertEquals(2, logs("Ads").size());

		// The condition is never met, so settle runs all hundred rounds and every queued analytics
		// line can arrive.
		settle(() -> false);
		assertEquals("stored-id", storedId());
		String[] names = {"mineworld_show_ad", "mineworld_show_ad", "mineworld_show_invetory_ad", "mineworld_show_saving_ad"};
		List<String> events = logs("FirebaseAnalytics");
		assertEquals(names.length, events.size());
		for (int i = 0; i < names.length; i++)
			assertTrue(events.get(i).matches(names[i] + " .*item_id=stored-id.*"));
	}

	@Test
	public void bannerLandsCentredInContainerAndLeavesOnHide() {
		MonoIn.initAds("full-unit", "banner-unit");
		RelativeLayout container = new RelativeLayout(game);
		// The banner is added, centred, to the container that the event carries.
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
		// The launch already sent one broadcast, so the last one is the one checked.
		post(ActionsEvent.EXIT_APP);
		Intent sent = broadcasts().get(broadcasts().size() - 1);
		assertEquals(app.getPackageName() + ".event", sent.getAction());
		assertEquals(ActionsEvent.FULL_SAVING_EVENT, sent.getIntExtra("action", -1));
		assertEquals("1", sent.getStringExtra("data"));
	}
}
