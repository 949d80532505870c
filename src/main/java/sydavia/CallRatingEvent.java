/*
 * Empty marker type: posting one makes MineWorldApplication show the rate dialog.
 */
package sydavia;

public class CallRatingEvent {
}
