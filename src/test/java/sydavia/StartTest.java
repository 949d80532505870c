package sydavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import block.craft.world.creative.survival.x.free.R;

import java.util.List;

import mono.android.runtime.MonoIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
	}

	@Test
	public void startShowsSplashAndTellsManagedSide() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MineWorldApplication);
		assertTrue(EventBus.getDefault().isRegistered(app));
		TextView splash = activity.findViewById(R.id.splash_progress);
		assertTrue(splash.isShown());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(app.getPackageName(), sent.get(0).getAction());
		assertEquals(app.getPackageName(), sent.get(0).getPackage());
		assertEquals(MonoIn.ACTIVITY_OK_ACTION, sent.get(0).getIntExtra("action", -1));
		assertEquals("0", sent.get(0).getStringExtra("data"));

		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("MWorld.MainEventsReceiver, XWorld").stream()
				.anyMatch(log -> log.msg.equals("onReceive " + app.getPackageName() + " action=0 data=0")));
	}
}
