/*
 * Describes one request handled by MineWorldApplication's Event(ActionsEvent): an action code from
 * the constants below, the activity it came from, and, depending on the constructor, an ad point,
 * a banner container or a text payload. The handler runs on the EventBus main thread and branches
 * only on the action code. Fields a constructor does not set keep their defaults of 0, null or the
 * empty string, and codes with no branch in the handler are ignored.
 */
package sydavia;

import android.app.Activity;
import android.widget.RelativeLayout;

public class ActionsEvent {
	
	/**
	 * Action codes compared against getmActionType(); FULL_SAVING_EVENT (6) is also the code that
	 * ExitGame broadcasts.
	 */
	public static final int SPLASH_SHOW_EVENT = 0;
	public static final int SPLASH_HIDE_EVENT = 1;
	
	public static final int GAME_ACTIVITY_SHOW_EVENT = 2;
	public static final int GAME_ACTIVITY_HIDE_EVENT = 3;
	
	public static final int FULL_EVENT = 4;
	public static final int FULL_INVETORY_EVENT = 5;
	public static final int FULL_SAVING_EVENT = 6;
	
	public static final int SHOW_BANNER_EVENT = 7;
	public static final int HIDE_BANNER_EVENT = 8;
	public static final int EXIT_APP = 9;
	public static final int SHOW_REWARD_EVENT = 10;
	public static final int LOG_EVENT = 11;
	public static final int INIT_ALL_EVENT = 12;
	public static final int GET_FIREBASE_ID = 13;
	
	private Activity mActivity;
	private int mActionType;
	/**
	 * Set only by the int constructor, so it is 0 otherwise.
	 */
	private int mAdpoint;
	/**
	 * Set only by the RelativeLayout constructor; SHOW_BANNER_EVENT needs it, because
	 * ShowBannerAds returns early on a null container.
	 */
	private RelativeLayout mContainer;
	/**
	 * Starts empty rather than null, so getEventData returns null only if setEventData or the
	 * String constructor was given null.
	 */
	private String eventData = "";
	public Activity getmActivity() {
		return mActivity;
	}
	public int getmActionType() {
		return mActionType;
	}
	
	
	public int getmAdpoint() {
		return mAdpoint;
	}
	public RelativeLayout getmContainer() {
		return mContainer;
	}

	public String getEventData() {
		return this.eventData;
	}
	
	public void setEventData(String data) {
		eventData = data;
	}
	
	public ActionsEvent(Activity ac, int actionType) {
		mActivity = ac;
		mActionType = actionType;
	}
	
	public ActionsEvent(Activity ac, int actionType, int adpoint) {
		mActivity = ac;
		mActionType = actionType;
		mAdpoint = adpoint;
	}
	
	public ActionsEvent(Activity ac, int actionType, RelativeLayout container) {
		mActivity = ac;
		mActionType = actionType;
		mContainer = container;
	}
	
	public ActionsEvent(Activity ac, int actionType, String edata) {
		mActivity = ac;
		mActionType = actionType;
		eventData = edata;
	}
}
