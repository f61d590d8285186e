package renvetro.videoapps.slowmotionvideomaker;

/**
 * Text placement codes: SIDES (0) or BOTTOM (1).
 */
public interface TextPosition {

    /**
     * Sets the text to display at the left and right sides.
     */
    final static int SIDES = 0;

    /**
     * Sets the text to display at the bottom.
     */
    final static int BOTTOM = 1;

}
