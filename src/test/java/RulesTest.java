/*
 * Checks single rules of the game rather than whole jobs. GameUtils text wrapping and random
 * ranges are called directly, while timeouts, mismatches, drops, face-down cards, panning, the
 * pick round and best-result updates are driven through play in the running game. The class setup
 * brings the game to the main menu once, before any test, and each play test then starts from
 * there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules, branches and error paths that the game's jobs rest on.
 */
public class RulesTest extends GameHost {

	@BeforeClass
	public static void startTheHost() throws Exception {
		toMainMenu();
	}

	@Test
	public void wrapTextBreaksAtNewLinesAndSpacesCutsLongWordsAndGivesNoLinesForNoText() {
		Font font = Font.getFont(0, 0, 8);
		// A new line forces a break, and at 200 pixels each part stays whole.
		assertEquals(Arrays.asList("one two", "three"), GameUtils.wrapText("one two\nthree", font, 200, " "));
		// A width just short of "aa b" breaks at every space, and each space stays at the end of
		// its line.
		Vector<?> spaced = GameUtils.wrapText("aa bb cc", font, font.stringWidth("aa b"), " ");
		assertEquals(Arrays.asList("aa ", "bb ", "cc"), spaced);
		// A word wider than the line is cut at the width, here four letters to a line.
		Vector<?> cut = GameUtils.wrapText("abcdefghij", font, font.stringWidth("abcd"), " ");
		assertEquals(Arrays.asList("abcd", "efgh", "ij"), cut);
		assertEquals(0, GameUtils.wrapText("", font, 100, " ").size());
	}

	@Test
	public void randomInRangeReachesBothBoundsAndGivesZeroForAnEmptyRange() {
		boolean low = false, high = false;
		for (int i = 0; i < 300; i++) {
			// Both bounds are inclusive; 300 draws over three values make it all but certain that
			// both ends come up.
			int value = GameUtils.randomInRange(3, 5);
			assertTrue(value >= 3 && value <= 5);
			low |= value == 3;
			high |= value == 5;
		}
		assertTrue(low && high);
		// A reversed range gives 0 rather than throwing.
		assertEquals(0, GameUtils.randomInRange(5, 3));
	}

	@Test
	public void countdownReachingZeroLocksTheBoardStopsTheMusicAndKeepsTheTime() throws Exception {
		play(1, 2);
		Player player = (Player) get(get(cls("GameScreen"), "music"), "player");
		waitUntilRunning();
		pause();
		// Highlights item 3 before resuming, so the reset of the highlight to restart, 0, at time
		// out can be seen.
		tap(120, 215);
		assertEquals(3, num("GameScreen", "menuSelection"));
		rightTile();
		startClock();
		// Two seconds left instead of two minutes, so the test waits for the end alone.
		((int[]) get(cls("GameScreen"), "timeLeft"))[0] = 2;
		// Running out locks input and the board, drops the music and stops its player.
		waitFor("the time runs out", () -> flag("GameScreen", "inputLocked"), 6000);
		assertTrue(flag("GameScreen", "locked"));
		assertEquals("restart is highlighted", 0, num("GameScreen", "menuSelection"));
		assertNull(get(cls("GameScreen"), "music"));
		assertEquals(Player.PREFETCHED, player.getState());
		// Level 2's time slot keeps the full 120 s limit.
		assertEquals("the whole 2:00 is kept as the time", 120, highScores()[2]);
		Object card = cards("gridCards").get(0);
		tapCard("gridCards", card);
		assertFalse("a locked board opens no card", flag(card, "faceUp"));
	}

	@Test
	public void aWrongPairClosesAgain() throws Exception {
		play(1, 1);
		waitUntilRunning();
		startClock();
		List<Object> cards = cards("gridCards");
		Object first = cards.get(0);
		Object other = null;
		for (Object card : cards) {
			// Takes the last card of another group, so the two cannot match.
			if (num(card, "group") != num(first, "group")) {
				other = card;
			}
		}
		tapCard("gridCards", first);
		tapCard("gridCards", other);
		assertTrue(flag(first, "faceUp") && flag(other, "faceUp"));
		Object second = other;
		// The mismatched pair shows face up, then both close again within 3 s.
		waitFor("the pair closes", () -> !flag(first, "faceUp") && !flag(second, "faceUp"), 3000);
		assertFalse(flag(first, "matched") || flag(second, "matched"));
	}

	@Test
	public void aCardDroppedOffTargetGoesBackToItsRow() throws Exception {
		play(2, 1);
		startClock();
		waitUntilRunning();
		Object card = rowCardInView(-1);
		int y = num(card, "posY");
		// Drops the card at (120,200), away from any target.
		dragCard(card, 120, 200);
		assertFalse(flag(card, "matched"));
		assertFalse(flag(card, "locked"));
		waitFor("the card is back in its row", () -> num(card, "posY") == y, 2000);
	}

	@Test
	public void aTurnedCarouselCardMatchesAndAFaceDownOneDoesNot() throws Exception {
		play(2, 3);
		assertEquals(54, num(board(), "stage"));
		startClock();
		waitUntilRunning();
		Object target = cards("pairCards").get(0);
		Object twin = rowCardInView(num(target, "group"));
		// Carousel level 3, stage 54, deals its row cards with settled true, which marks them face
		// down.
		assertTrue("rows start face down", flag(twin, "settled"));
		int y = num(twin, "posY");
		dragCard(twin, num(target, "posX"), num(target, "posY"));
		assertFalse(flag(twin, "matched"));
		waitFor("the card is back in its row", () -> num(twin, "posY") == y, 2000);
		// A tap turns the row card face up, after which the same drop matches.
		tap(num(twin, "posX"), y);
		assertFalse("a tap turns the card", flag(twin, "settled"));
		dragCard(twin, num(target, "posX"), num(target, "posY"));
		assertTrue(flag(twin, "matched"));
	}

	@Test
	public void aTapOpensTheCardUnderTheFingerInEitherHalfOfTheWideBoard() throws Exception {
		play(1, 3);
		waitUntilRunning();
		// The wide board starts panned 240 pixels right, so tapCard subtracts progress to reach
		// board points.
		assertEquals("the right half shows", 240, num("MemoryGame", "progress"));
		startClock();
		tapVisibleCard(240);
		// A swipe to the right through three points pans to the left half.
		drag(20, 150, 80, 150, 200, 150);
		waitFor("a swipe pans to the left half", () -> num("MemoryGame", "progress") == 0, 3000);
		tapVisibleCard(0);
	}

	/**
	 * Opens the first closed card that lies between x=20 and x=220 on screen at this pan and has
	 * an uncovered point.
	 */
	private static void tapVisibleCard(int progress) throws Exception {
		for (Object card : cards("topCards")) {
			int x = num(card, "posX") - progress;
			if (x > 20 && x < 220 && !flag(card, "faceUp") && !flag(card, "matched") && tapCard("topCards", card)) {
				assertTrue("the card under the finger opens", flag(card, "faceUp"));
				return;
			}
		}
		throw new AssertionError("no card in view");
	}

	@Test
	public void pickingTheTwoShownCardsCompletesThePickRound() throws Exception {
		// Pair level 7, stage 46, shows cards in pairCards and offers the cards to pick from in
		// groupBCards.
		play(1, 7);
		assertEquals(46, num(board(), "stage"));
		waitUntilRunning();
		startClock();
		int score = num("GameScreen", "score");
		for (Object shown : cards("pairCards").subList(0, 2)) {
			for (Object card : cards("groupBCards")) {
				if (num(card, "group") == num(shown, "group")) {
					tapCard("groupBCards", card);
				}
			}
		}
		// After the picks, this tap finishes the round and the score rises by one.
		tap(120, 200);
		waitFor("the round scores", () -> num("GameScreen", "score") == score + 1, 3000);
	}

	@Test
	public void bestResultsAreReplacedOnlyWhenBetter() throws Exception {
		play(1, 1);
		// Field.get returns the game's own array, so writes to it change the bests the game
		// compares against.
		int[] best = highScores();
		best[25] = 1;
		// A score of 1 with a time of 5999 makes clearing one board an equal score, so the shorter
		// time must replace the stored one.
		best[1] = 5999;
		clearGridBoard();
		assertTrue("an equal score in a shorter time keeps the time", best[1] < 5999);
		assertEquals(1, best[25]);
		// A best of 5 beats the 1 that one clearing earns, so it must stay.
		best[25] = 5;
		clearGridBoard();
		assertEquals("a lower score is not kept", 5, best[25]);
	}
}
