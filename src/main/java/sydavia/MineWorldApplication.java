/*
 * Application object that runs ads, analytics and two dialogs for the game, driven mostly by
 * EventBus events. onCreate records the first install time and registers with the EventBus.
 * InitAll then starts Firebase, whose SelfActionEvent(0) fetches and stores the app instance id
 * off the main thread, and the ads, which load one interstitial and one banner. ActionsEvent codes
 * arriving on the main thread show the interstitial, move or remove the banner, or start the exit
 * path. The first interstitial load outcome goes to MonoIn.ResponseAd once.
 */
package sydavia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import block.craft.world.creative.survival.x.free.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mono.MonoPackageManager;
import mono.android.runtime.MonoIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineWorldApplication extends Application {


    public static final String TAG = "MineWorld";

	public class EngineActions
	{
		public static final int UNKOWN = 0;
		public static final int CHECK_AD = 1;
		public static final int CHECK_REWARD_AD_STATE = 2;
		public static final int REWARD_AD_FINISHED = 3;
		public static final int REWARD_AD_SKIPED = 4;
		public static final int FIRE_BASE_ID_OK = 5;
		public static final int QUIT_APP = 6;
	}
	/**
	 * True from onCreate until the first interstitial load succeeds or fails; it limits the load
	 * callbacks to a single MonoIn.ResponseAd call.
	 */
	private boolean isNeedResponseAd=false;
	public static boolean isGamePlaying = false;
    /**
     * Static handle to this Application, null until onCreate runs.
     */
    public static Context applicationContext = null;
	private FirebaseAnalytics mFirebaseAnalytics = null;
	private SelfUtils mSelfUtils = null;
	/**
	 * Firebase app instance id, read from SelfUtils storage or fetched by Event(SelfActionEvent);
	 * LogEvent does nothing while it is null.
	 */
	private String mAppInstanceId = null;
	/**
	 * First install time in epoch milliseconds, or 0 if package info was unavailable; at 0,
	 * LogEvent's install span equals the current time.
	 */
	private long mInstallTime = 0;
	public boolean mHasAdmobAds = false;
	public boolean mHasAdmobRectAds = false;
	public boolean mHasAdmobBannerAds = false;
	public  boolean mHasAdmobFreshedAds = false;
	/**
	 * Set from a show request until the interstitial is dismissed or fails to show; only
	 * FULL_EVENT checks it before showing.
	 */
	private boolean mIsAdShowing = false;
    /**
     * The loaded interstitial, or null; it is cleared as soon as it shows, so each loaded ad is
     * shown at most once.
     */
    private InterstitialAd mFull;
    private ArrayList refList;

	
	public MineWorldApplication()
	{	
		// Handed to the Mono package manager in the constructor, before onCreate.
		MonoPackageManager.setContext(this);
	}
	private void InitFirebase()
	{
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Event(SelfActionEvent) handles action 0 on a background thread and reads
		// mFirebaseAnalytics, so the field must be set first.
		EventBus.getDefault().post(new SelfActionEvent(0));
	}
	
	/**
	 * Returns the hash of the first APK signer, or 0 when none is found or the lookup throws. From
	 * Android P it reads signing certificates and falls back to the older signatures field when
	 * signingInfo is null; earlier versions read that field directly. Each loop breaks after one
	 * element.
	 */
	public int signatureHash() {
		int hashCode = 0;
	    try {
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
	    		 SigningInfo sig = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
	    	        if (sig != null) {
	    	            Signature[] arrSignatures = sig.getApkContentsSigners();
	    	            for(Signature sign : arrSignatures) {
	    	            	hashCode=sign.hashCode();
	        	            break;
	    	            }
	    	        }
					else
					{
						PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			            for (Signature signature : pInfo.signatures) {
			            	hashCode=signature.hashCode();
			                break;
			            }
					}
			}
			else
			{
			  PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
	            for (Signature signature : pInfo.signatures) {
	            	hashCode=signature.hashCode();
	                break;
	            }
			}
	    } catch (Exception e) {  }
	    return hashCode;
	}
	
	@Override
    public void onCreate() {
		
		super.onCreate();
    	// Armed before any load can start, so the first load outcome is reported.
    	isNeedResponseAd=true;
		signatureHash();
		// Null package info leaves mInstallTime at 0.
		PackageInfo pInfo = MonoIn.getPackageInfo(this, getPackageName());
		if (pInfo != null)
			mInstallTime = pInfo.firstInstallTime;
	    // Registration routes SelfActionEvent, ActionsEvent, SelfAdEvent and CallRatingEvent posts
	    // to the Event methods below.
	    EventBus.getDefault().register(this);
	    isGamePlaying=false;
	    applicationContext = this;
	    // The key is the package name with 2 appended, so "a.b" becomes "a.b2"; the instance id is
	    // stored under "a.b1".
	    mSelfUtils = new SelfUtils(this,getPackageName()+2);


    }
	/**
	 * Must run after onCreate. Any exception is swallowed, and a failure inside InitFirebase also
	 * skips InitAds.
	 */
	public void InitAll()
	{
		try
		{
			InitFirebase();
			InitAds();
		}
		catch(Exception e){}
	}

	public void monodroidAddReference(Object o)
	{
		if(refList==null)
			refList=new ArrayList<>();
		refList.add(o);
	}

	public void monodroidClearReferences()
	{
		if(refList!=null)
			refList.clear();
	}

	/**
	 * Returns the hash of the first signer, or 0 if there is none, onCreate has not set
	 * applicationContext yet, or the lookup throws.
	 */
	public static int sigHash()
	{
		// Same branching as signatureHash, but goes through the static applicationContext.
		int hashCode=0;
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				SigningInfo sig = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
				if (sig != null) {
					Signature[] arrSignatures = sig.getApkContentsSigners();
					for(Signature sign : arrSignatures) {
						hashCode=sign.hashCode();
						break;
					}
				}
				else
				{
					PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNATURES);
					for (Signature signature : pInfo.signatures) {
						hashCode=signature.hashCode();
						break;
					}
				}
			}
			else
			{
				PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNATURES);
				for (Signature signature : pInfo.signatures) {
					hashCode=signature.hashCode();
					break;
				}
			}
		} catch (Exception e) {  }
		return hashCode;
	}

    /**
     * The exit path broadcasts FULL_SAVING_EVENT with data "1" through SendAction, then calls
     * ReleaseAds.
     */
    private  void ExitGame(Activity ac)
    {
    	SendAction(ActionsEvent.FULL_SAVING_EVENT,"1");
    	ReleaseAds();
    }
  

    
    /**
     * The banner is created with this Application as its context. Among its callbacks, only
     * onAdLoaded changes state, by setting mHasAdmobBannerAds.
     */
    private  void InitBannerAds()
    {
    	mAdmobBannerView=new AdView(this);
    	mAdmobBannerView.setAdUnitId(GetBannerAdsId());
    	mAdmobBannerView.setAdSize(AdSize.LARGE_BANNER);
    	mAdmobBannerView.setAdListener(new AdListener() {
    		
    		@Override
    		public void onAdClosed() {
    			super.onAdClosed();
    		}
    		
    		public void onAdFailedToLoad(int errorCode) {
    		}
    		
    		@Override
    		public void onAdOpened() {
    			super.onAdOpened();
    		}
    		
    		@Override
    		public void onAdLoaded() {
    	
    			mHasAdmobBannerAds=true;
    		}
    		
    		@Override
    		public void onAdClicked() {
    			super.onAdClicked();
    		}
    		
    		@Override
    		public void onAdFailedToLoad(LoadAdError adError) {
    			super.onAdFailedToLoad(adError);
    		}
    		
    		@Override
    		public void onAdImpression() {
    			super.onAdImpression();
    		}
    		
    	});
    }
    
    /**
     * Returns early when no banner exists yet or a load is still running, so repeated calls do not
     * stack requests.
     */
    private  void LoadBannerAds()
    {
    	if(mAdmobBannerView==null)
    		return;
    	
    	if(mAdmobBannerView.isLoading())
    		return;
    
    	mAdmobBannerView.loadAd(AssembleAdRequest());
    }
    
    private void ReleaseBannerAds()
    {
    		// Empties only the last container; mAdmobBannerView itself is kept for the next
    		// ShowBannerAds.
    		if(mCurrentBannerContainer!=null)
    			mCurrentBannerContainer.removeAllViews();
    }
    
    private void ShowBannerAds(Activity ac,RelativeLayout container)
    {
    	if(mAdmobBannerView==null)
    		return;
    	if(container==null)
    		return;
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.CENTER_IN_PARENT);
    	// A view can have only one parent, so the banner is detached from its current container
    	// before addView; the cast assumes that parent is a RelativeLayout.
    	container.removeAllViews();
    	RelativeLayout parent=(RelativeLayout)mAdmobBannerView.getParent();
    	if(parent!=null)
    		parent.removeAllViews();
    	container.addView(mAdmobBannerView,params);
    	mCurrentBannerContainer=container;
    	
    }
    /**
     * Created in InitBannerAds; while it is null, loading and showing return early.
     */
    AdView mAdmobBannerView=null;
    /**
     * The container that last received the banner, which HIDE_BANNER_EVENT empties.
     */
    RelativeLayout mCurrentBannerContainer=null;


	
	/**
	 * Broadcasts an intent with action "<package>.event", an int extra "action" and a String extra
	 * "data", restricted to this package by setPackage. ExitGame, for example, sends action 6 with
	 * data "1".
	 */
	public void SendAction(int actionType,String data)
	{
    	Intent intent = new Intent();
          intent.setAction(getPackageName()+".event");
          intent.putExtra("action", actionType);
          intent.putExtra("data", data);
          intent.setPackage(getPackageName());
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          sendBroadcast(intent);
	}

	/**
	 * Starts the interstitial load first, then creates the banner and loads it at once.
	 */
	public void InitAds()
	{
		InitAdmobFullAd();
		InitBannerAds();
		LoadBannerAds();
	}
	
	/**
	 * GetAdKeywords returns an empty list, so the request carries no keywords.
	 */
	public   AdRequest AssembleAdRequest()
	{
		List<String> keywords=GetAdKeywords();
		AdRequest.Builder builder=new AdRequest.Builder();
		for(int i=0;i<keywords.size();i++)
			builder.addKeyword(keywords.get(i));
		
		return builder.build();
	}

    private void InitAdmobFullAd()
    {
    	LoadAdmobFullAd();
     

    }
    /**
     * Starts an asynchronous interstitial load; it is called from SPLASH_SHOW_EVENT, from
     * DisplayAdmobFullAd when nothing is loaded, and after a dismissal. Nothing stops loads from
     * overlapping, so whichever finishes last sets mFull.
     */
    private  void LoadAdmobFullAd()
    {
         try
         {
        	 // An exception thrown synchronously still calls MonoIn.ResponseAd, whatever
        	 // isNeedResponseAd is.
        	 InterstitialAd.load(this,GetFullAdsId(), AssembleAdRequest(), new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
		        	 mFull=interstitialAd;
		        	 // The flag is cleared right after the call, so only the first completed load
		        	 // reports.
		        	 if(isNeedResponseAd)
		        	 {
		        		 MonoIn.ResponseAd();
		        		 isNeedResponseAd=false;
		        	 }
		        	 mFull.setFullScreenContentCallback(new FullScreenContentCallback() {
						
						@Override
						public void onAdDismissedFullScreenContent() {
							super.onAdDismissedFullScreenContent();
							// Dismissal clears the showing flag and starts the next load, so an ad
							// is ready again for later requests.
							mFull=null;
							mIsAdShowing=false;
							LoadAdmobFullAd();
						}
						
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							super.onAdFailedToShowFullScreenContent(adError);
							// A failed show clears state but loads nothing; the next show request
							// starts a load.
							mFull=null;
							mIsAdShowing=false;
							
						}
						
						@Override
						public void onAdShowedFullScreenContent() {
							super.onAdShowedFullScreenContent();
							// The ad is dropped as soon as it shows, and mIsAdShowing stays true
							// until dismissal.
							mFull=null;
							mIsAdShowing=true;
						}
					});
				}
				
			    @Override
			    public void onAdFailedToLoad(LoadAdError adError) {
			    	if(isNeedResponseAd)
	               	 {
	               		 MonoIn.ResponseAd();
	               		 isNeedResponseAd=false;
	               	 }
			    	mFull=null;
		         }
         });
         }
         catch(Exception e)
         {
        	 MonoIn.ResponseAd();
         }
    }
    public boolean HaveAds()
    {
    	return mHasAdmobRectAds;
    }
    public boolean HaveAdsInv()
    {
    	return mHasAdmobRectAds;
    }
    /**
     * Shows the loaded interstitial on MonoIn.GetGameActivity() when an ad unit id is set. With
     * nothing loaded, it calls MonoIn.CheckSelfAd(true) and starts a load; the load callback does
     * not show the ad, so this request ends there.
     */
    private  void DisplayAdmobFullAd(boolean checkForUserChoice)
    {
    	// A null id, or one that is blank after trim such as "  ", makes the request a no-op.
    	if(GetFullAdsId()==null)
        	return;
        	
        if(!GetFullAdsId().trim().equals(""))
        {              	 
       	 if(mFull!=null)
       	 {
       		mHasAdmobFreshedAds=false;
       		// Set before show, so a FULL_EVENT arriving in the meantime does not show a second
       		// time.
       		mIsAdShowing=true;
       		 mFull.show(MonoIn.GetGameActivity());
       	 	 return;
       	 }
       	 mHasAdmobFreshedAds=false;
       	MonoIn.CheckSelfAd(true);
       	
       	LoadAdmobFullAd();
        }

    }
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}


	public boolean HasRectAds()
	{
		return mHasAdmobRectAds;
	}

    public String GetFullAdsId()
    {
    	return GlobalConst.AD_ID_FULL;
    }
    public String GetBannerAdsId()
    {
    	return GlobalConst.AD_ID_BANNER;
    }
    
    public List<String> GetAdKeywords()
    {
    	List<String> res=new ArrayList<String>();

    	return res;
    }
    
    private  String ReadFirebaseId()
	{
		// Stored under the package name with 1 appended; null when nothing is stored yet.
		return mSelfUtils.getString(getPackageName()+1, null);
	}
	
	private  void WriteFirebaseId(String firebaseId)
	{
		mSelfUtils.put(getPackageName()+1, firebaseId);
	}
	
	/**
	 * Runs on an EventBus background thread, so it may block. For action 0 it uses the stored
	 * instance id, or asks Firebase for one, saves it on success and waits up to 2000 ms. A
	 * timeout or failure is swallowed, and mAppInstanceId stays null until the success listener
	 * fires.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)  
	public  void Event(SelfActionEvent event)
	{
		if(event.getmSelfAction()==0)
		{
			mAppInstanceId=ReadFirebaseId();
			if(mAppInstanceId==null||mAppInstanceId.trim().equals(""))
			{
				
					// Needs mFirebaseAnalytics, which InitFirebase sets before posting this event.
					Task<String> task= mFirebaseAnalytics.getAppInstanceId();
					try
					{
						task.addOnSuccessListener(new OnSuccessListener<String>() {
							@Override
							public void onSuccess(String instanceId) {
								try
								{
									mAppInstanceId=instanceId;
									WriteFirebaseId(instanceId);
								}
								catch(Exception e)
						    	{
									
						    	}
								
							}
						});
						// Tasks.await throws on the main thread; ASYNC mode keeps this call off
						// it.
						Tasks.await(task, 2000, TimeUnit.MILLISECONDS);
					}
					catch(Exception e)
		    	{
					
		    	}
				
			}
		}
	}
	
	
	/**
	 * Nothing is logged until an instance id exists. ITEM_NAME holds the milliseconds since
	 * mInstallTime, the package's first install time that onCreate reads.
	 */
	private void LogEvent(String name)
	{
		if(mAppInstanceId==null)
			mAppInstanceId=ReadFirebaseId();
		if(mAppInstanceId==null)
    		return;
		// For example, install at 1,000,000 and now 1,060,000 gives "60000".
		long installSpan=System.currentTimeMillis() - mInstallTime;
		Bundle bundle = new Bundle();  
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mAppInstanceId);  
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, installSpan+"");  
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "txt");  
		mFirebaseAnalytics.logEvent(name, bundle);
	}
	
	private void LogEvent(String name,String content)
	{
		if(mAppInstanceId==null)
			mAppInstanceId=ReadFirebaseId();
		if(mAppInstanceId==null)
    		return;
		long installSpan=System.currentTimeMillis() - mInstallTime;
		Bundle bundle = new Bundle();  
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mAppInstanceId);  
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, installSpan+"");  
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "txt");  
		bundle.putString("content", content);  
		mFirebaseAnalytics.logEvent(name, bundle);
	}
     
    /**
     * Runs on the main thread, which ad display and view changes need. Only FULL_EVENT checks
     * mIsAdShowing; the inventory and saving variants show whenever an ad is loaded. Each of the
     * three logs its event even when nothing was shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  
	public  void Event(ActionsEvent event)
	{
		if(event.getmActionType()==ActionsEvent.FULL_EVENT)
		{
			if(!mIsAdShowing)
				DisplayAdmobFullAd(false);
			LogEvent("mineworld_show_ad");
		}
		else if(event.getmActionType()==ActionsEvent.FULL_INVETORY_EVENT)
		{
			DisplayAdmobFullAd(false);
			LogEvent("mineworld_show_invetory_ad");
		}
		else if(event.getmActionType()==ActionsEvent.FULL_SAVING_EVENT)
		{
			DisplayAdmobFullAd(false);
			
			LogEvent("mineworld_show_saving_ad");
		}
		else if(event.getmActionType()==ActionsEvent.GAME_ACTIVITY_SHOW_EVENT)
		{
			
		}
		else if(event.getmActionType()==ActionsEvent.GAME_ACTIVITY_HIDE_EVENT)
		{
			
		}

		else if(event.getmActionType()==ActionsEvent.SHOW_BANNER_EVENT)
		{
			ShowBannerAds(event.getmActivity(),event.getmContainer());
		}
		else if(event.getmActionType()==ActionsEvent.HIDE_BANNER_EVENT)
		{
			ReleaseBannerAds();
		}
		else if(event.getmActionType()==ActionsEvent.EXIT_APP)
		{
			ExitGame(event.getmActivity());
		}
		else if(event.getmActionType()==ActionsEvent.SHOW_REWARD_EVENT)
		{
			
		}
		else if(event.getmActionType()==ActionsEvent.SPLASH_SHOW_EVENT)
		{
			// Starting the splash begins an interstitial load early.
			LoadAdmobFullAd();
		}
		else if(event.getmActionType()==ActionsEvent.SPLASH_HIDE_EVENT)
		{
			// LogEvent drops this event if no instance id exists yet.
			LogEvent("mineworld_get_fire_id");
		}
	}

	/**
	 * The self-promotion dialog over the game activity: the poster opens the promoted app's store
	 * page, and either view closes the dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public  void Event(final SelfAdEvent event)
	{
		final Activity ac=MonoIn.GetGameActivity();
		// Kept in a field so the click listener can dismiss the dialog after it is assigned.
		mSelfAdDialog=DialogManager.CreateExitDialog(ac, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.adsView)
					MonoIn.OpenUrl(ac, "market://details?id="+event.getmPkgName());
				mSelfAdDialog.dismiss();
			}
		});
		((ImageView)mSelfAdDialog.findViewById(R.id.adsView)).setImageURI(Uri.parse(event.getmPosterUrl()));
		mSelfAdDialog.show();
	}

	/**
	 * The rate dialog over the game activity: a rating opens this app's store page, and both the
	 * rating and the button close the dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public  void Event(CallRatingEvent event)
	{
		final Activity ac=MonoIn.GetGameActivity();
		// Kept in a field so both listeners can dismiss the dialog.
		mRateDialog=DialogManager.CreateRateDialog(ac, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRateDialog.dismiss();
			}
		}, new RatingListener() {
			@Override
			public void onRating(float rating) {
				MonoIn.OpenUrl(ac, "market://details?id="+getPackageName());
				mRateDialog.dismiss();
			}
		});
		mRateDialog.show();
	}
	/**
	 * Hold the latest dialogs; each new event replaces the reference.
	 */
	Dialog mSelfAdDialog=null;
	RateDialog mRateDialog=null;

	private void ReleaseAds()
	{

	}
	

}
