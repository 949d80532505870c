/*
 * Broadcast receiver whose handling lives on the managed side. The static block registers the
 * native onReceive with the managed type, and the constructor activates the managed peer for exact
 * instances of this class. Each broadcast goes straight to n_onReceive. refList keeps the objects
 * passed to monodroidAddReference reachable until monodroidClearReferences empties it.
 */
package sydavia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainEventsReceiver extends BroadcastReceiver implements IGCUserPeer {
    public static final String __md_methods = "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n";
    private ArrayList refList;

    static {
        mono.android.Runtime.register("MWorld.MainEventsReceiver, XWorld", MainEventsReceiver.class, __md_methods);
    }

    public MainEventsReceiver() {
        // Subclass instances skip activation here.
        if (getClass() == MainEventsReceiver.class) {
            TypeManager.Activate("MWorld.MainEventsReceiver, XWorld", "", this, new Object[0]);
        }
    }

    @Override
    public void monodroidAddReference(Object o) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

	@Override
    public void onReceive(Context c, Intent i) {
		// handled on the managed side
		n_onReceive(c, i);
    }

    private native void n_onReceive(Context p0, Intent p1);
}
