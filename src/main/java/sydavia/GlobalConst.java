/*
 * Settable ad unit ids that MineWorldApplication reads for interstitial and banner ads.
 */
package sydavia;

public class GlobalConst {
	public static String AD_ID_BANNER="";
	public static String AD_ID_FULL="";
}
