/*
 * Builds the two dialogs MineWorldApplication shows: a title-less promotion dialog from dlg_ads
 * and a title-less rate dialog from dlg_rate on a transparent window background. Callers supply
 * the click listeners and must call show() themselves.
 */
package sydavia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import block.craft.world.creative.survival.x.free.R;

public class DialogManager {
	
	public static Dialog CreateExitDialog(Activity ac,View.OnClickListener listener) {
		// Neither Back nor a touch outside can close this dialog, so only the listeners on adsView
		// and ads_close can dismiss it.
		Dialog dlg = new AdsDialog(ac);
		
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dlg_ads);
        
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        // If adsView is missing, findViewById returns null and the exception is printed before the
        // ads_close listener is set, leaving the dialog with no way to close.
        try {
            dlg.findViewById(R.id.adsView).setOnClickListener(listener);
            dlg.findViewById(R.id.ads_close).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		return dlg;
	}
	
	public static RateDialog CreateRateDialog(Activity ac, View.OnClickListener listener,RatingListener rlistener) {
		RateDialog dlg = new RateDialog(ac,listener,rlistener);
		
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dlg_rate);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Back closes the rate dialog, but a touch outside does not.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);

		
		return dlg;
	}
}
