/*
 * Calls MonoIn's static entry points for splash progress, paths and permissions, file access, URL
 * opening and the signing hash. It checks their effects on the splash activity, the game activity
 * and the package manager. The permission tests share hide, which drains the main looper before it
 * reads the request.
 */
package sydavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.widget.TextView;

import block.craft.world.creative.survival.x.free.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import mono.android.runtime.MonoIn;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

public class MonoInTest extends AppTest {

	@Test
	public void showdlgCountsUnpackSteps() {
		MonoIn.showdlg("", "");
		TextView splash = activity.findViewById(R.id.splash_progress);
		// The starting count is not fixed here, so the test reads the number after the prefix and
		// only requires the next call to add one.
		int n = Integer.parseInt(splash.getText().toString().substring("Unpacking Resources ".length()));
		MonoIn.showdlg("", "");
		assertEquals("Unpacking Resources " + (n + 1), splash.getText().toString());
	}

	ShadowActivity.PermissionsRequest hide() {
		// hidedlg keeps both paths; the looper is drained so the storage request is already there
		// when it is read.
		MonoIn.hidedlg("/res", "/world");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("/res", MonoIn.getResPath());
		assertEquals("/world", MonoIn.getExternalStorageDirectory());
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1088, asked.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				asked.requestedPermissions);
		return asked;
	}

	@Test
	public void grantedPermissionsStartTheGame() {
		ShadowActivity.PermissionsRequest asked = hide();
		// With both permissions granted, the splash starts the activity whose action is the
		// package name plus ".act".
		activity.onRequestPermissionsResult(1088, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertEquals(app.getPackageName() + ".act", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void refusedPermissionFinishesSplash() {
		ShadowActivity.PermissionsRequest asked = hide();
		// One denial out of two is enough to finish the splash.
		activity.onRequestPermissionsResult(1088, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		assertTrue(activity.isFinishing());
	}

	@Test
	public void getFileOpensUnderResPathAndNullWhenMissing() throws Exception {
		File dir = app.getFilesDir();
		Files.write(new File(dir, "blocks.dat").toPath(), new byte[] {7});
		// getFile resolves a name under the res path and getFileAbsolute takes a full path; for a
		// missing file both give null rather than throwing.
		MonoIn.hidedlg(dir.getPath(), dir.getPath());
		try (InputStream in = MonoIn.getFile(game, "blocks.dat")) {
			assertEquals(7, in.read());
		}
		try (InputStream in = MonoIn.getFileAbsolute(game, new File(dir, "blocks.dat").getPath())) {
			assertEquals(7, in.read());
		}
		assertNull(MonoIn.getFile(game, "missing.dat"));
		assertNull(MonoIn.getFileAbsolute(game, new File(dir, "missing.dat").getPath()));
	}

	@Test
	public void openUrlPicksStoreActionOrView() {
		MonoIn.OpenUrl(game, "market://details?id=other.game");
		Intent market = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=other.game", market.getDataString());
		assertNull(market.getPackage());
		assertEquals(0, market.getFlags());

		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// Once com.android.vending is installed, the same URL is sent to that package.
		shadowOf(app.getPackageManager()).installPackage(store);
		MonoIn.OpenUrl(game, "market://details?id=other.game");
		assertEquals("com.android.vending", shadowOf(game).getNextStartedActivityForResult().intent.getPackage());

		// A bare string such as more.games is started as an action inside this package, with
		// request code 8 and the new-task and reset-task flags.
		MonoIn.OpenUrl(game, "more.games");
		ShadowActivity.IntentForResult action = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(8, action.requestCode);
		assertEquals("more.games", action.intent.getAction());
		assertEquals(app.getPackageName(), action.intent.getPackage());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, action.intent.getFlags());

		MonoIn.OpenUrl(game, "https://example.org/game");
		Intent view = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/game", view.getDataString());

		// A blank URL, a null URL and an https URL that no activity resolves (checkActivities on)
		// must all start nothing and must not throw.
		MonoIn.OpenUrl(game, " ");
		MonoIn.OpenUrl(game, null);
		shadowOf(app).checkActivities(true);
		MonoIn.OpenUrl(game, "https://example.org/game");
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	/**
	 * MonoIn, the application instance and MineWorldApplication's static method must all agree.
	 */
	void assertHashes(int expected) {
		assertEquals(expected, MonoIn.signatureHash());
		assertEquals(expected, app.signatureHash());
		assertEquals(expected, MineWorldApplication.sigHash());
	}

	@Test
	public void signatureHashIsFirstSignersOrZero() {
		assertHashes(0);
		Signature first = new Signature("0102");
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new Signature[] {first, new Signature("0304")};
		// With only the older signatures array, the hash comes from the first signer.
		assertHashes(first.hashCode());

		info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
		// Once signingInfo is set, its signers take precedence over the older array, and again
		// only the first counts.
		shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("0506"), first});
		assertHashes(new Signature("0506").hashCode());
	}
}
