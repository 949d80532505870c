package sydavia;

/**
 * Posted by MonoIn.showOneSelfAd: the app to promote, its poster and its text.
 */
public class SelfAdEvent {

	private String mPkgName;
	private String mPosterUrl;
	private String mContent;

	public SelfAdEvent(String pkgName, String posterUrl, String content) {
		mPkgName = pkgName;
		mPosterUrl = posterUrl;
		mContent = content;
	}

	public String getmPkgName() {
		return mPkgName;
	}

	public String getmPosterUrl() {
		return mPosterUrl;
	}
}
