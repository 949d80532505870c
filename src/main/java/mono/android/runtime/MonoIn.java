/*
 * Acts as a static bridge between a host runtime and the Android app. Init stores the entry
 * activity and the application context. Events then go back as broadcasts that carry an action
 * code and string data and are limited to the entry activity's own package. The class also keeps
 * the resource and world directory paths, asks for storage permissions, opens files, builds
 * intents for market links, in-package actions or URLs, and posts ad and rating events on the
 * default EventBus. Until Init runs, the activity and context fields are null, so calls that use
 * them do nothing or return 0 or null.
 */
package mono.android.runtime;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;

import sydavia.CallRatingEvent;
import sydavia.GlobalConst;
import sydavia.MainActivity;
import sydavia.MineWorldApplication;
import sydavia.SelfAdEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;

public class MonoIn {


	/**
	 * Action codes sent as the "action" extra by SendAction.
	 */
	public static int ACTIVITY_OK_ACTION = 0;
	public static int AD_FINISH_ACTION = 1;
	public static int PICK_ONE_AD = 2;
	public static int ADD_RATING_COUNT = 3;

	private static String TAG = "MonoIn";

	
	private static String mResPath;
	private static String mWorldPath;
	private static Activity mEntryActivity = null;
	private static Activity mGameActivity = null;
	private static Context mGlobalContext=null;
	/**
	 * Counter for the progress text. It starts at 1 and goes up by one on each showdlg call.
	 */
	private static int count = 1;
	
	public static String getExternalStorageDirectory()
	{
		return mWorldPath;
	}
	
	/**
	 * The fields must be set before SendAction runs, because SendAction does nothing while
	 * mEntryActivity is null.
	 */
	public static void Init(Activity entryActivity, Context globalContext) {
		mEntryActivity = entryActivity;
		mGlobalContext = globalContext;
		SendAction(ACTIVITY_OK_ACTION, "0");
	}

	/**
	 * Both e overloads ignore their arguments, so the error messages passed in by getFile,
	 * getFileAbsolute and OpenUrl are dropped.
	 */
	public static void e(String tag)
	{
	}
	
	public static void e(String tag, String str)
	{
	}
	
	private static void requestPermission()
	{
		// 1088 is the request code that the permission result will carry.
		PermissionGen.with(mEntryActivity)
				.addRequestCode(1088)
				.permissions(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.request();	
	}

	/**
	 * The IDs are stored in GlobalConst before InitAll so they are in place when it runs. The cast
	 * requires the context to be a MineWorldApplication.
	 */
	public static void initAds(String fullVideoAds, String bannerAds) {
		GlobalConst.AD_ID_FULL = fullVideoAds;
        GlobalConst.AD_ID_BANNER = bannerAds;
		if (mGlobalContext != null) {
			((MineWorldApplication)mGlobalContext).InitAll();
		}
	}

	public static void isAdReady() {
	}

	public static void ResponseAd()
	{
		SendAction(AD_FINISH_ACTION, "1");
	}

	/**
	 * Returns the hashCode of the first signing certificate. On API 28 and later it uses
	 * signingInfo and falls back to GET_SIGNATURES when signingInfo is null. Any exception, such
	 * as an empty signer array, leaves the result at 0, as does a call before Init.
	 */
	public static int signatureHash() {
		int hashCode=0;
		if (mGlobalContext != null) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					SigningInfo info = mGlobalContext.getPackageManager().getPackageInfo(mGlobalContext.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
					if (info!=null) {
						Signature[] signatures = info.getApkContentsSigners();
						hashCode = signatures[0].hashCode();
					}
					else {
						Signature[] signatures =  mGlobalContext.getPackageManager().getPackageInfo(mGlobalContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
						hashCode = signatures[0].hashCode();
					}
				}
				else {
					Signature[] signatures =  mGlobalContext.getPackageManager().getPackageInfo(mGlobalContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
					hashCode = signatures[0].hashCode();
				}
			}
			catch (Exception e) {
			}
		}
		return hashCode;
	}


	public static void hidedlg(String resPath, String worldPath)
	{
		mResPath = resPath;
		mWorldPath = worldPath;
		if (mEntryActivity != null) {
			// The permission request is posted to the UI thread so that it runs there whichever
			// thread called hidedlg.
			mEntryActivity.runOnUiThread(() -> requestPermission());
		}
	}

	public static void StartActivity()
	{
		if (mEntryActivity != null){
			// Implicit intent whose action is the package name plus ".act", for example
			// "com.example.app.act".
			Intent toStart = new Intent(mEntryActivity.getPackageName()+".act");
			mEntryActivity.startActivity(toStart);
		}
	}

	private static void FinishActivity()
	{
		if (mEntryActivity != null)
		{
			mEntryActivity.finish();
		}
	}
	
	public static String getResPath()
	{
		return mResPath;
	}

	/**
	 * Both parameters are ignored. Each call shows the next count: "Unpacking Resources 1", then
	 * "... 2", and so on.
	 */
	public static void showdlg(String path, String res){
		if (mEntryActivity != null) {
			((MainActivity)mEntryActivity).SetProgressText("Unpacking Resources "+(count++));
		}
	}
	
	public static void showOneSelfAd(String pkgName,String posterUrl,String content)
	{
		EventBus.getDefault().post(new SelfAdEvent(pkgName,posterUrl,content));
	}
	
	public static void CheckSelfAd()
	{
		CheckSelfAd(false);
	}


	public static void CheckSelfAd(boolean isReply)
	{
		if (isReply)
			SendAction(PICK_ONE_AD, "1");
		else
			SendAction(PICK_ONE_AD, "0");
	}

	/**
	 * Joins mResPath and fileName with "/". For example, "/data/res" and "a.png" give
	 * "/data/res/a.png". Returns null if the open fails, and the caller must close the stream.
	 */
	public static InputStream getFile(Activity ctx, String fileName)
	{
		InputStream is = null;
		try {
			is= new FileInputStream(
					new  File(mResPath+"/"+fileName));
		} catch (Exception e) {
			e(TAG, fileName+"-"+ e.getMessage());
		}
		return is;
	}
	
	public static PackageInfo getPackageInfo(Context cx, String packageName) {
		PackageInfo pi = null;
		try {
			pi = cx.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	public static Intent AssembleIntent(Context cx, String extra) {
		Intent intent = new Intent();
		if (extra.trim().startsWith("market://")) {
			if (getPackageInfo(cx, "com.android.vending") != null) {
				intent.setPackage("com.android.vending");
			}
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(extra));

			if (!(cx instanceof Activity))
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		else if (extra.indexOf("/")<0) {
			// No slash: treat the string as an action handled inside this package
			intent.setAction(extra);
			intent.setPackage(cx.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		else {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(extra));
			if (!(cx instanceof Activity))
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	
	public static void OpenUrl(Activity cx, String extra) {
		// A null or blank string is ignored. Only ActivityNotFoundException is caught, so other
		// exceptions reach the caller.
		if (extra == null || extra.trim().equals(""))
			return;
		
		try {
			cx.startActivityForResult(AssembleIntent(cx, extra), 8);
		} catch (ActivityNotFoundException e) {
			e(TAG, extra+"-"+ e.getMessage());
		}
	}
	
	public static InputStream getFileAbsolute(Activity ctx, String fileName)
	{
		InputStream is = null;
		try {
			// Unlike getFile, the name is used as given, with no resource-path prefix.
			is= new FileInputStream(
					new  File(fileName));
		} catch (Exception e) {
			e(TAG, fileName+"-"+ e.getMessage());
		}
		return is;
	}
	
	public static void CheckRating()
	{
		SendAction(ADD_RATING_COUNT, "0");
	}
	
	public static void showRatingDlg()
	{
		EventBus.getDefault().post(new CallRatingEvent());
	}
	
	// Broadcasts an action code and its data to the entry activity's package
	public static void  SendAction(int action, String value)
	{
		// The broadcast action is the package name, and setPackage keeps it inside that package.
		// The expression ""+value turns a null value into the text "null".
		if (mEntryActivity != null) {
			Intent intent = new Intent();  
			intent.setAction(mEntryActivity.getPackageName());
		    intent.putExtra("action",action);
		    intent.putExtra("data",""+value);
		    intent.setPackage(mEntryActivity.getPackageName());
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    mEntryActivity.sendBroadcast(intent);  
		}
	}

	public static void SetGameActivity(Activity gameActivity)
	{
		// The game activity is stored separately from the entry activity, and only GetGameActivity
		// reads it.
		mGameActivity = gameActivity;
	}

	public static Activity GetGameActivity()
	{
		return mGameActivity;
	}
}
