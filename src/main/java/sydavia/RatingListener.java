package sydavia;

/**
 * Told the stars that the user chose in the rate dialog.
 */
public interface RatingListener {
	void onRating(float rating);
}
