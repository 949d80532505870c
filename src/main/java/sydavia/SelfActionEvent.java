package sydavia;

/**
 * Posted by the application to itself; action 0 reads or fetches the app instance id.
 */
public class SelfActionEvent {

	private int mSelfAction;

	public SelfActionEvent(int selfAction) {
		mSelfAction = selfAction;
	}

	public int getmSelfAction() {
		return mSelfAction;
	}
}
