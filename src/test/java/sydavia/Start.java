/*
 * Runs the whole start-up once and prints what happened instead of asserting. The splash gets two
 * progress steps and hides with res and world folders under the files dir, the user grants the
 * storage permissions it asks for, and then the ads start.
 */
package sydavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import block.craft.world.creative.survival.x.free.R;

import java.io.File;

import mono.android.runtime.MonoIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (the README's start command, not a test): Robolectric plays Android and this plays the
 * managed game and a user who grants the storage permissions; it prints what the program does.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		// Every Log line goes to standard output, so the run can be read in the console.
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		MonoIn.showdlg("", "");
		MonoIn.showdlg("", "");
		MonoIn.hidedlg(new File(app.getFilesDir(), "res").getPath(), new File(app.getFilesDir(), "world").getPath());
		shadowOf(Looper.getMainLooper()).idle();
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		// The grant is recorded in the shadow application before the result arrives, so later
		// permission checks pass.
		shadowOf(app).grantPermissions(asked);
		activity.onRequestPermissionsResult(1088, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		MonoIn.initAds("full-ad-unit", "banner-ad-unit");
		// Drains the main looper so that what initAds and the permission result queued runs before
		// anything is printed.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("splash: " + ((TextView) activity.findViewById(R.id.splash_progress)).getText());
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			System.out.println("broadcast: " + sent.getAction() + " action=" + sent.getIntExtra("action", -1) + " data=" + sent.getStringExtra("data"));
		// Takes started activities until the queue is empty and prints each one once.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
			System.out.println("started: " + started);
	}
}
