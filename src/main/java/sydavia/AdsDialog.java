package sydavia;

import android.app.Activity;
import android.app.Dialog;

/**
 * The self-promotion dialog; DialogManager.CreateExitDialog sets its content and listeners.
 */
public class AdsDialog extends Dialog {

	public AdsDialog(Activity ac) {
		super(ac);
	}
}
