package sydavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mono.android.runtime.MonoIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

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

	List<Intent> broadcasts() {
		return shadowOf(app).getBroadcastIntents();
	}

	/** The broadcasts that MonoIn sent to the package with this action code. */
	List<Intent> sent(int action) {
		return broadcasts().stream().filter(i -> i.getAction().equals(app.getPackageName()) && i.getIntExtra("action", -1) == action)
				.collect(Collectors.toList());
	}

	List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** Lets the main looper and the EventBus background thread run, for a second at most. */
	void settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void post(int actionType) {
		EventBus.getDefault().post(new ActionsEvent(game, actionType));
	}
}
