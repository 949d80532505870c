/*
 * Activity whose onCreate is split between Java and the Mono runtime: the static block registers
 * the native onCreate with the managed type, and the constructor binds each instance to its
 * managed peer. onCreate builds a full-screen layout, runs the managed side, then calls
 * MonoIn.Init. SetProgressText lets any thread update the progress text. A permission result for
 * request 1088 either continues to MonoIn.StartActivity or closes the activity.
 */
package sydavia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import block.craft.world.creative.survival.x.free.R;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;
import mono.android.runtime.MonoIn;

public class MainActivity extends Activity implements IGCUserPeer {
    /**
     * Names the one native method with its JNI signature and managed handler; Runtime.register
     * pairs this list with the managed type.
     */
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
    TextView mProgressText;
    private ArrayList refList;

    static {
        mono.android.Runtime.register("MWorld.MainActivity, XWorld", MainActivity.class, __md_methods);
    }

    public MainActivity() {
        // Only an exact MainActivity activates the peer here; subclass instances skip this call.
        if (getClass() == MainActivity.class) {
            TypeManager.Activate("MWorld.MainActivity, XWorld", "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flag are set before setContentView, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Assigned before the managed side runs, so a SetProgressText call made from there finds
        // the view.
        mProgressText = findViewById(R.id.splash_progress);


        // the managed side runs the base onCreate
        n_onCreate(savedInstanceState);
        MonoIn.Init(this,this.getApplicationContext());
    }
    
    public void SetProgressText(final String text)
    {
    	// TextView may only be changed on the UI thread, so the update is posted there.
    	runOnUiThread(new Runnable() {
            public void run() {
                mProgressText.setText(text);
            }
        });
    }
    
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionGen passes the result on to the @PermissionSuccess or @PermissionFail method
		// whose requestCode matches.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    
    @PermissionSuccess(requestCode = 1088)
    public void onPermissionsGranted(){    	
    	MonoIn.StartActivity();
    }

    @PermissionFail(requestCode = 1088)
    public void onPermissionsRefused(){
        finish();
    }

    @Override
    public void monodroidAddReference(Object o) {
        // Created lazily on the first reference.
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

    private native void n_onCreate(Bundle p0);
}
