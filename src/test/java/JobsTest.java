/*
 * Runs the game through each of its jobs in turn, one test per job, with taps, drags and keys sent
 * through GameHost and the game's state read back by field name. The tests run in name order. Most
 * begin with toMainMenu or play, which reuse the running game or launch a new one when none is
 * current, as after job06 quits. Record checks read the game's own open RecordStore, so they see
 * exactly the four-byte ints that SaveData writes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * One test for each job of the game, driven by a player's taps and keys in the running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest extends GameHost {

	/** The record store the running game opened. */
	private static RecordStore store() throws Exception {
		// Reaches through GameView's static saveStore to that SaveData's private store field, so
		// the checks read the store the game itself has open.
		return (RecordStore) get(get(cls("GameView"), "saveStore"), "store");
	}

	private static int record(int id) throws Exception {
		// Decodes a record the way SaveData encodes it. Unlike SaveData.getRecord, a missing id
		// throws here and fails the test instead of reading as 0.
		return new DataInputStream(new ByteArrayInputStream(store().getRecord(id))).readInt();
	}

	@Test
	public void job01StartShowsTwoSplashesOpensTheRecordStoreAndAsksForSound() throws Exception {
		// Fresh records make this a first run, so the launch must create all 48 slot records.
		launch(240, 320, true);
		// The list ends with 10, the sound prompt the launch loop waits for. The two splash states
		// come before it, each listed once because the loop adds a state only when it changes.
		assertEquals(Arrays.asList(21, 22, 10), startStates);
		assertEquals(48, store().getNumRecords());
		assertEquals(0, record(48));
		// The right prompt button, at x=160, answers no sound, which shows as selectedOption 0.
		tap(160, 190);
		assertEquals(0, menuState());
		assertEquals("sound off", 0, num(menu(), "selectedOption"));

		// A restart without fresh records reopens the same file store, so the record count must
		// stay at 48.
		launch(240, 320, false);
		assertEquals("a later run adds no records", 48, store().getNumRecords());
		tap(80, 190);
		assertEquals(0, menuState());
		assertEquals("sound on", 2, num(menu(), "selectedOption"));
	}

	@Test
	public void job02MainMenuCarouselWrapsAndOpensItems() throws Exception {
		toMainMenu();
		assertEquals(1, num(menu(), "menuIndex"));
		// From item 1, LEFT wraps round to the last item, 5.
		key(LEFT);
		assertEquals(5, num(menu(), "menuIndex"));
		// Key code 54 is the MIDP 6 key; it steps right as RIGHT does and wraps 5 back to 1.
		key(54);
		assertEquals(1, num(menu(), "menuIndex"));
		// Taps along the bottom: x=210 steps the carousel right, x=30 steps it left, and x=120
		// opens the current item.
		tap(210, 295);
		assertEquals(2, num(menu(), "menuIndex"));
		// Code 53, the 5 key, opens the current item as FIRE does; item 2 leads to menu state 2.
		key(53);
		assertEquals("volume opened", 2, menuState());
		key(LEFT_SOFT);
		tap(30, 295);
		assertEquals(1, num(menu(), "menuIndex"));
		tap(120, 295);
		assertEquals("start opened", 1, num(screen(), "state"));
	}

	@Test
	public void job03VolumeClampsKeysTakesSlotTapsAndConfirms() throws Exception {
		toMainMenu();
		openMenuItem(2);
		// Seven presses overshoot the top whatever the start, so the value must stop at 5 rather
		// than wrap.
		for (int i = 0; i < 7; i++) {
			key(RIGHT);
		}
		assertEquals(5, num(menu(), "selectedOption"));
		// Code 52, the 4 key, lowers the value, and seven presses stop it at 0.
		for (int i = 0; i < 7; i++) {
			key(52);
		}
		assertEquals(0, num(menu(), "selectedOption"));
		// A tap on a slot sets the value directly; x=120 lands on slot 3.
		tap(120, 175);
		assertEquals("third slot", 3, num(menu(), "selectedOption"));
		tap(30, 310);
		assertEquals(0, menuState());
		assertEquals(3, num(menu(), "selectedOption"));
	}

	/**
	 * Full height of the wrapped text: the line count times the height of the small plain system
	 * font, Font.getFont(0, 0, 8).
	 */
	private static int textHeight() throws Exception {
		return ((Vector<?>) get(menu(), "lines")).size() * Font.getFont(0, 0, 8).getHeight();
	}

	@Test
	public void job04AboutWrapsToTheViewAndScrollsWithinItsLimits() throws Exception {
		toMainMenu();
		openMenuItem(3);
		assertEquals(3, menuState());
		Vector<?> lines = (Vector<?>) get(menu(), "lines");
		StringBuilder joined = new StringBuilder();
		for (Object line : lines) {
			// Each wrapped line must fit a 130-pixel column.
			assertTrue(line + " fits", Font.getFont(0, 0, 8).stringWidth((String) line) <= 130);
			joined.append(line);
		}
		// Joining the lines must give back aboutText less its new lines, so wrapping neither drops
		// nor repeats characters.
		assertEquals(((String) get(cls("GameText"), "aboutText")).replace("\n", ""), joined.toString());
		// Key scrolling stops at 1.5 times the text height less the 165-pixel view, and never
		// below 0. For example, 20 lines of 15 pixels give 300*3/2-165 = 285.
		int keyLimit = Math.max(0, textHeight() * 3 / 2 - 165);
		for (int i = 0; i < 12; i++) {
			key(DOWN);
			Thread.sleep(60);
		}
		assertEquals(keyLimit, num(menu(), "scrollOffset"));
		// A drag is held to the lower drag limit, the text height less 165, so the offset falls
		// back from the key limit.
		drag(120, 200, 120, 150);
		assertEquals("a drag keeps to the text's own limit", Math.max(0, textHeight() - 165), num(menu(), "scrollOffset"));
		tap(210, 310);
		assertEquals(0, menuState());
	}

	@Test
	public void job05HelpScrollsByDragAndUnderlinesTheModeHeadings() throws Exception {
		toMainMenu();
		openMenuItem(4);
		assertEquals(4, menuState());
		List<?> lines = (Vector<?>) get(menu(), "lines");
		Font font = Font.getFont(0, 0, 8);
		for (String heading : new String[] { "Pair Mode", "Carousel Mode", "Stack Mode" }) {
			int index = lines.indexOf(heading);
			assertTrue(heading + " stands on its own line", index >= 0);
			// The underline row lies one line below the heading in text space, which starts at
			// y=95. For example, index 4 with 15-pixel lines gives 95+5*15 = 170.
			int underline = 95 + (index + 1) * font.getHeight();
			// Drags up until the underline is above y=250 on screen, at most 40 times.
			for (int i = 0; i < 40 && underline - num(menu(), "scrollOffset") > 250; i++) {
				drag(120, 200, 120, 200 - font.getHeight() - 4);
			}
			final int y = underline - num(menu(), "scrollOffset");
			// The heading is centred across the 240-pixel width and shifted 8 pixels right.
			final int x = (240 - font.stringWidth(heading)) / 2 + 8;
			// Every pixel of that row across the heading's width must have the underline colour.
			// The check is retried until a redrawn frame shows it.
			waitFor(heading + " is underlined", () -> {
				int[] frame = frame();
				for (int px = x; px <= x + font.stringWidth(heading); px++) {
					if (frame[y * 240 + px] != 0x8B8B7A) {
						return false;
					}
				}
				return true;
			}, 2000);
		}
		// Help's drag limit is 8/7 of the text height less the view, unlike About's plain text
		// height.
		int dragLimit = textHeight() * 8 / 7 - 165;
		for (int i = 0; i < 60; i++) {
			drag(120, 200, 120, 200 - font.getHeight() - 4);
		}
		assertEquals(dragLimit, num(menu(), "scrollOffset"));
		// A downward drag from the limit steps back by 25.
		drag(120, 100, 120, 100 + font.getHeight() + 4);
		assertEquals(dragLimit - 25, num(menu(), "scrollOffset"));
		// UP steps back a further 25, but not at once, so the test waits for it.
		key(UP);
		waitFor("the up key scrolls back", () -> num(menu(), "scrollOffset") == dragLimit - 50, 2000);
		key(RIGHT_SOFT);
		assertEquals(0, menuState());
	}

	@Test
	public void job06ExitBacksOutWithTheRightKeyAndQuitsWithTheLeft() throws Exception {
		toMainMenu();
		openMenuItem(5);
		assertEquals(5, menuState());
		// The bottom-right tap backs out of Exit to the main menu.
		tap(210, 310);
		assertEquals(0, menuState());
		openMenuItem(5);
		Object quitting = game;
		// The key is pressed directly rather than through key(), because key()'s sync would wait
		// on the display of a game that has quit.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(LEFT_SOFT);
		waitFor("the game quits", () -> MIDletBridge.getCurrentMIDlet() != quitting, 5000);
	}

	@Test
	public void job07ModeSelectOpensEachModesLevelGridAndReturns() throws Exception {
		toMainMenu();
		openMenuItem(1);
		// The pair and carousel buttons sit side by side, with stack below them.
		int[][] buttons = { { 60, 120 }, { 150, 120 }, { 60, 215 } };
		for (int mode = 1; mode <= 3; mode++) {
			tap(buttons[mode - 1][0], buttons[mode - 1][1]);
			assertEquals(3, num(screen(), "state"));
			assertEquals(mode, num(screen(), "gameMode"));
			// The bottom-right tap leaves the level grid (state 3) for mode select (state 1);
			// after the loop, one more tap leaves for the main menu.
			tap(210, 305);
			assertEquals(1, num(screen(), "state"));
		}
		tap(210, 305);
		assertEquals(0, num(screen(), "state"));
		assertEquals(0, menuState());
	}

	@Test
	public void job08LevelGridLoadsTheTappedLevel() throws Exception {
		toMainMenu();
		openMenuItem(1);
		tap(60, 120);
		tapLevel(3);
		// A tapped level first shows the loading bar, state 12, then moves to play, state 2.
		assertEquals("loading bar", 12, num(screen(), "state"));
		waitFor("level 3 starts", () -> num(screen(), "state") == 2, 10000);
		assertEquals(3, num(screen(), "level"));
		// Pair level 3 deals board stage 1, while level 1 deals stage 10.
		assertEquals(1, num(board(), "stage"));
		key(LEFT_SOFT);
		// Besides state 3, this waits for the pixel at (50,100), inside level 1's tile, so the
		// grid has really been drawn again.
		waitFor("the level grid is drawn again", () -> num(screen(), "state") == 3 && frame()[100 * 240 + 50] == 0x3c78b4, 5000);
		tapLevel(1);
		waitFor("another level starts", () -> num(screen(), "state") == 2, 10000);
		assertEquals(10, num(board(), "stage"));
		key(LEFT_SOFT);
		waitFor("back on the level grid", () -> num(screen(), "state") == 3, 5000);
		tap(210, 305);
		assertEquals(1, num(screen(), "state"));
	}

	@Test
	public void job09PairBoardOpensPairsByTapsAndScoresWhenCleared() throws Exception {
		play(1, 1);
		assertEquals(10, num(board(), "stage"));
		List<Object> dealt = cards("gridCards");
		assertEquals(16, dealt.size());
		clearGridBoard();
		// The new deal after a cleared board must start with no card matched.
		for (Object card : cards("gridCards")) {
			assertFalse(flag(card, "matched"));
		}
	}

	@Test
	public void job10CarouselMatchesDraggedCardsAndTakesSpeedAndTimerTaps() throws Exception {
		play(2, 1);
		startClock();
		waitUntilRunning();
		List<Object> targets = cards("pairCards");
		assertEquals(2, targets.size());
		// Each target is matched by dragging its row twin onto it, using a twin well inside the
		// view.
		for (Object target : targets) {
			dragCard(rowCardInView(num(target, "group")), num(target, "posX"), num(target, "posY"));
			assertTrue(flag(target, "matched"));
		}
		waitFor("both targets matched score", () -> num("GameScreen", "score") == 1, 5000);
		// Seven taps at the left edge take the speed down to its floor of 1; one tap at the right
		// edge raises it to 2.
		for (int i = 0; i < 7; i++) {
			tap(10, 148);
		}
		assertEquals("slowest", 1, num("GameConstants", "carouselSpeed"));
		tap(230, 148);
		assertEquals(2, num("GameConstants", "carouselSpeed"));
		// Waits for at least 2 s on the clock with input free, so that a reset below 2 can be
		// seen.
		waitFor("the clock runs", () -> num("GameScreen", "elapsed") >= 2 && !flag("GameScreen", "inputLocked"), 5000);
		tap(120, 260);
		assertTrue("a tap on the timer resets the count-up", num("GameScreen", "elapsed") < 2);
	}

	@Test
	public void job11StackPileOpensPairsByTaps() throws Exception {
		play(3, 1);
		assertEquals(21, num(board(), "stage"));
		waitUntilRunning();
		startClock();
		// The pile deals 32 cards, and later cards in the array lie on top of earlier ones.
		List<Object> pile = cards("topCards");
		assertEquals(32, pile.size());
		for (Object card : pile) {
			for (Object twin : pile) {
				// Only a pair whose two cards each have an uncovered point can be opened by taps;
				// the first such pair is enough.
				if (card != twin && num(card, "group") == num(twin, "group")
						&& openPoint("topCards", card) != null && openPoint("topCards", twin) != null) {
					tapCard("topCards", card);
					tapCard("topCards", twin);
					assertTrue(flag(card, "faceUp") && flag(twin, "faceUp"));
					waitFor("the open pair leaves the pile", () -> flag(card, "matched") && flag(twin, "matched"), 5000);
					return;
				}
			}
		}
		throw new AssertionError("no pair could be opened");
	}

	@Test
	public void job12RightTileStartsAndPausesTheClockAndTheTimerStepsTheCountdown() throws Exception {
		play(1, 1);
		waitUntilRunning();
		assertTrue(flag("GameScreen", "wheelVisible"));
		startClock();
		assertFalse("the ready wheel hides", flag("GameScreen", "wheelVisible"));
		waitFor("the count-up ticks", () -> num("GameScreen", "elapsed") >= 1, 3000);
		rightTile();
		assertTrue(flag("GameScreen", "wheelVisible"));
		int paused = num("GameScreen", "elapsed");
		// The count must stand still for 1.5 s while paused.
		Thread.sleep(1500);
		assertEquals("the clock stands while paused", paused, num("GameScreen", "elapsed"));

		play(2, 2);
		// Each timer tap moves selectedIndex on round four limits and sets timeLeft at that index.
		// For example, the fourth tap returns to index 0 with 120 s.
		int[] limits = { 180, 240, 300, 120 };
		for (int i = 0; i < 4; i++) {
			tap(120, 260);
			assertEquals(limits[i], ((int[]) get(cls("GameScreen"), "timeLeft"))[(i + 1) % 4]);
			assertEquals((i + 1) % 4, num(screen(), "selectedIndex"));
		}
		startClock();
		waitFor("the countdown from 2:00 ticks", () -> ((int[]) get(cls("GameScreen"), "timeLeft"))[0] == 119, 3000);
	}

	@Test
	public void job13SoftKeyBarRetractsAfterFourSecondsAndTheHideArrowShowsForEight() throws Exception {
		play(1, 1);
		waitUntilRunning();
		startClock();
		// The bar retracts only after 4 s without a touch, so the time is measured from the last
		// tap startClock made.
		long touched = System.currentTimeMillis();
		waitFor("the bar retracts", () -> num("GameScreen", "scrollY") == 0, 8000);
		assertTrue(System.currentTimeMillis() - touched >= 4000);
		leftTile();
		assertTrue("a tap raises the bar", flag(screen(), "hintVisible"));
		waitFor("the bar is up", () -> num("GameScreen", "scrollY") == 33, 3000);
		waitFor("the hide-arrow shows", () -> flag(screen(), "arrowVisible"), 8000);
		// The arrow shows for about 8 s; the 7.5 s bound leaves room for the polling delay.
		long shown = System.currentTimeMillis();
		waitFor("the hide-arrow goes", () -> !flag(screen(), "arrowVisible"), 10000);
		assertTrue(System.currentTimeMillis() - shown >= 7500);
	}

	@Test
	public void job14PauseMenuHighlightsThenActivatesAndTheRightTileResumes() throws Exception {
		play(1, 1);
		pause();
		rightTile();
		assertEquals("resumed", 2, num(screen(), "state"));

		// Swapping a Form in for the canvas hides the game, which must pause it into state 4.
		Display display = Display.getDisplay(game);
		Displayable canvas = display.getCurrent();
		display.setCurrent(new Form("call"));
		waitFor("hiding pauses the game", () -> num(screen(), "state") == 4 && flag(screen(), "paused"), 3000);
		display.setCurrent(canvas);
		waitFor("the game shows again", () -> !flag(screen(), "paused"), 3000);
		assertEquals(4, num(screen(), "state"));

		// In the pause menu, a first tap on an item only highlights it and a second tap opens it:
		// y=95 is restart, 135 volume, 175 about and 255 quit.
		tap(120, 135);
		assertEquals("first tap highlights volume", 1, num("GameScreen", "menuSelection"));
		assertEquals(4, num(screen(), "state"));
		tap(120, 135);
		assertEquals(2, menuState());
		key(LEFT_SOFT);
		assertEquals("volume returns to the pause menu", 4, num(screen(), "state"));
		// The left tile opens the highlighted item, here About.
		tap(120, 175);
		leftTile();
		assertEquals("the left tile opens about", 3, menuState());
		key(RIGHT_SOFT);
		assertEquals(4, num(screen(), "state"));

		Object before = board();
		tap(120, 95);
		tap(120, 95);
		waitFor("the level restarts", () -> num(screen(), "state") == 2 && board() != before, 5000);
		pause();
		tap(120, 255);
		tap(120, 255);
		waitFor("quit to the level grid", () -> num(screen(), "state") == 3, 5000);
	}

	@Test
	public void job15BestResultsAreSavedAndShownOnTheLevelGridAfterARestart() throws Exception {
		launch(240, 320, true);
		play(1, 1);
		clearGridBoard();
		// Slot 25 holds level 1's best score and slot 1 its time, and both go to records with the
		// same ids.
		assertEquals(1, highScores()[25]);
		int time = highScores()[1];
		assertEquals(1, record(25));
		assertEquals(time, record(1));

		launch(240, 320, false);
		// Answers yes to the sound prompt to reach the menu.
		tap(80, 190);
		assertEquals(1, highScores()[25]);
		assertEquals(time, highScores()[1]);
		openMenuItem(1);
		tap(60, 120);
		waitFor("level 1 shows its best result", () -> redPixels(25, 75) > 0, 3000);
		assertEquals("level 2 has none", 0, redPixels(95, 75));
	}

	/**
	 * Counts pixels of that one colour in a 50x70 box of the 240-wide frame, the box of a level
	 * tile.
	 */
	private static int redPixels(int left, int top) throws Exception {
		int[] frame = frame();
		int red = 0;
		for (int y = top; y < top + 70; y++) {
			for (int x = left; x < left + 50; x++) {
				red += frame[y * 240 + x] == 0xff5050 ? 1 : 0;
			}
		}
		return red;
	}

	@Test
	public void job16MusicLoopsInPlayAndStopsAtPauseAndWhenSoundIsOff() throws Exception {
		play(1, 1);
		Player player = (Player) get(get(cls("GameScreen"), "music"), "player");
		waitFor("the music plays", () -> player.getState() == Player.STARTED, 3000);
		assertEquals(9999, num(player, "iLoopCount"));
		// Pausing drops the player back to PREFETCHED, and resuming starts it again.
		pause();
		assertEquals(Player.PREFETCHED, player.getState());
		rightTile();
		assertEquals(Player.STARTED, player.getState());
		pause();
		// Opens volume from the pause menu; six LEFT presses bring it to 0, sound off.
		tap(120, 135);
		tap(120, 135);
		for (int i = 0; i < 6; i++) {
			key(LEFT);
		}
		key(LEFT_SOFT);
		rightTile();
		assertEquals(2, num(screen(), "state"));
		assertEquals("sound off stops the music", Player.PREFETCHED, player.getState());
		pause();
		// Picks a volume slot again and leaves volume, so the game does not stay at the sound-off
		// setting.
		tap(120, 135);
		tap(120, 135);
		tap(100, 175);
		key(LEFT_SOFT);
	}

	@Test
	public void job17LandscapeScreenShowsTheVerticalModeNotice() throws Exception {
		launch(320, 240, false);
		waitFor("the notice replaces the game", () -> {
			boolean text = false;
			for (int pixel : frame()) {
				// Every pixel must be grey, with red, green and blue equal, and at least one must
				// be white.
				if ((pixel & 0xff) != pixel >> 16 || (pixel & 0xff) != (pixel >> 8 & 0xff)) {
					return false;
				}
				text |= pixel == 0xffffff;
			}
			return text;
		}, 5000);
		// Relaunches in portrait so that whatever runs next finds the usual screen.
		launch(240, 320, false);
	}
}
