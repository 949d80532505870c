/*
 * Checks the state right after launch: the application is registered on EventBus and the splash
 * shows fullscreen. Exactly one broadcast, with data "0", tells the package that the activity is
 * up.
 */
package sydavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import block.craft.world.creative.survival.x.free.R;

import java.util.List;

import mono.android.runtime.MonoIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsSplashAndTellsManagedSide() {
		assertTrue(EventBus.getDefault().isRegistered(app));
		assertTrue(activity.findViewById(R.id.splash_progress).isShown());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		List<Intent> sent = broadcasts();
		assertEquals(1, sent.size());
		assertEquals(app.getPackageName(), sent.get(0).getAction());
		assertEquals(app.getPackageName(), sent.get(0).getPackage());
		assertEquals(MonoIn.ACTIVITY_OK_ACTION, sent.get(0).getIntExtra("action", -1));
		assertEquals("0", sent.get(0).getStringExtra("data"));
		shadowOf(Looper.getMainLooper()).idle();
		// After the looper is drained, the receiver's log line must repeat that broadcast's action
		// 0 and data 0.
		assertTrue(logs("MWorld.MainEventsReceiver, XWorld").contains("onReceive " + app.getPackageName() + " action=0 data=0"));
	}
}
