package sydavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import mono.android.runtime.MonoIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Android launches the app and its splash; game stands for the managed game's own activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	MainActivity activity;
	MineWorldApplication app;
	Activity game;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		app = (MineWorldApplication) RuntimeEnvironment.getApplication();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		MonoIn.SetGameActivity(game);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(app);
		MonoIn.SetGameActivity(null);
		GlobalConst.AD_ID_FULL = "";
		GlobalConst.AD_ID_BANNER = "";
	}

	/** The broadcasts sent so far, after the main looper has run what it holds. */
	List<Intent> broadcasts() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getBroadcastIntents();
	}

	Intent lastBroadcast() {
		List<Intent> sent = broadcasts();
		return sent.get(sent.size() - 1);
	}

	void post(int actionType) {
		EventBus.getDefault().post(new ActionsEvent(game, actionType));
	}
}
