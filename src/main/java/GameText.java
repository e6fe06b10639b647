/**
 * Holds the about and help texts as static strings. GameView copies them into its fields, wraps
 * them into lines and draws them on its scrolling text pages (states 3 and 4).
 */
public final class GameText {

    /**
     * Wrapped by GameView when the menu enters state 3. The page scrolls, so the text's length is
     * not limited by the view height.
     */
    static String aboutText = "Touch Xtreme v1.0.0\nMobile Application\n"
            + "Copyright, 2011\nSample Studio Ltd\nwww.studio.example\n"
            + "All rights reserved.\nFor feedback: feedback@studio.example ";

    /**
     * The headings "Pair Mode", "Carousel Mode" and "Stack Mode" must stay exactly as written.
     * GameView.paintScreen underlines a drawn line only when it equals one of these strings, so
     * renaming a heading here drops its underline.
     */
    static String helpText = "Play this touch pairing game with a difference! Multi Carousel,"
            + " Stack and Pair modes. Signature beautiful graphics with the Dokuyi™ "
            + "characters. Play against the clock or countdown timer. It adds up to "
            + "simple xtreme addictive fun you can’t keep your fingers off!\n"
            + "Instructions:\n"
            + "Select Pair, Carousel or Stack modes, explore and play the various sub-modes. "
            + "Press Start to begin. Play against the clock or countdown timer. "
            + "Best results will be saved.\n"
            + "\n"
            + "Pair Mode\n"
            + "Aim is to open up a pair of same card. Some sub-modes require to pair "
            + "up the different cards displayed on screen. Tap cards to open to pair.\n"
            + "\n"
            + "Carousel Mode\n"
            + "From the moving carousel, drag to pair the same card with the one "
            + "displayed below. Tap the – and + signs to speed up or slow down the carousel.\n"
            + "\n"
            + "Stack Mode\n"
            + "Search amongst the stack for cards to pair. Drag to move the cards. "
            + "Some modes require to open up a pair of same card, others require to "
            + "drag the same card to pair with those moving along the sides.\n"
            + "";
}
