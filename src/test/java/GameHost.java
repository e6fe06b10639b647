import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs the game in MicroEmulator's headless host, one game at a time in this JVM, and drives it
 * with a player's pointer and key events. The game's classes live in the host's class loader, so
 * its fields are read by name.
 */
abstract class GameHost {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2;
	/** The splash and prompt states the menu passed through from launch to the sound prompt. */
	static final List<Integer> startStates = new ArrayList<Integer>();
	static MIDlet game;

	/**
	 * Starts a game at the given screen size, as a restart of the phone's game would, with a file
	 * record store that outlives restarts unless fresh records are asked for.
	 */
	static void launch(int width, int height, boolean freshRecords) throws Exception {
		if (game == null) {
			System.setProperty("java.awt.headless", "true");
			System.setProperty("user.home", Files.createTempDirectory("game-home").toString());
		}
		if (freshRecords) {
			deleteAll(new File(System.getProperty("user.home"), ".microemulator"));
		}
		final MIDlet previous = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] { "--rms", "file", "--resizableDevice", "" + width, "" + height, "GameMID" });
		waitFor("the game starts", () -> MIDletBridge.getCurrentMIDlet() != previous
				&& MIDletBridge.getCurrentMIDlet().getClass().getName().equals("GameMID"), 10000);
		game = MIDletBridge.getCurrentMIDlet();
		startStates.clear();
		long end = System.currentTimeMillis() + 15000;
		while (menuState() != 10 && System.currentTimeMillis() < end) {
			if (startStates.isEmpty() || startStates.get(startStates.size() - 1) != menuState()) {
				startStates.add(menuState());
			}
			Thread.sleep(2);
		}
		startStates.add(menuState());
	}

	private static void deleteAll(File file) {
		File[] inside = file.listFiles();
		for (int i = 0; inside != null && i < inside.length; i++) {
			deleteAll(inside[i]);
		}
		file.delete();
	}

	/** Brings the running game, or a new one with sound on, to the main menu. */
	static void toMainMenu() throws Exception {
		if (game == null || MIDletBridge.getCurrentMIDlet() != game) {
			launch(240, 320, true);
		}
		for (int i = 0; i < 20 && !(num(screen(), "state") == 0 && menuState() == 0); i++) {
			int state = num(screen(), "state");
			if (state == 2) {
				key(LEFT_SOFT);
			} else if (state == 1 || state == 3 || state == 4) {
				tap(210, 305);
			} else if (state == 0 && menuState() == 10) {
				tap(80, 190);
			} else if (state == 0 && menuState() == 2) {
				key(LEFT_SOFT);
			} else if (state == 0 && menuState() >= 3 && menuState() <= 5) {
				key(RIGHT_SOFT);
			}
			waitFor("the game settles", () -> num(screen(), "state") != 12, 5000);
		}
		assertTrue("main menu reached", num(screen(), "state") == 0 && menuState() == 0);
	}

	/** From the main menu: start, a mode (1 pair, 2 carousel, 3 stack) and a level; waits for play. */
	static void play(int mode, int level) throws Exception {
		toMainMenu();
		openMenuItem(1);
		tap(new int[] { 0, 60, 150, 60 }[mode], mode == 3 ? 215 : 120);
		tapLevel(level);
		waitFor("level " + level + " starts", () -> num(screen(), "state") == 2, 10000);
	}

	static void tapLevel(int level) throws Exception {
		tap(50 + 70 * ((level - 1) % 3), 100 + 70 * ((level - 1) / 3));
	}

	/** Turns the main menu's carousel to an item (1 start .. 5 exit) and opens it with fire. */
	static void openMenuItem(int item) throws Exception {
		while (num(menu(), "menuIndex") != item) {
			key(RIGHT);
		}
		key(FIRE);
	}

	/** The right tile in play: starts or pauses the clock while the bar is up. */
	static void rightTile() throws Exception {
		tap(210, 305);
	}

	/** Starts the clock of a new level, raising the bar first where it has retracted. */
	static void startClock() throws Exception {
		rightTile();
		if (!flag("GameScreen", "choiceMade")) {
			waitFor("the bar is up", () -> num("GameScreen", "scrollY") == 33, 3000);
			rightTile();
		}
		assertTrue("the clock starts", flag("GameScreen", "choiceMade"));
	}

	/** Opens the pause menu from play, raising the bar first where it is not up. */
	static void pause() throws Exception {
		leftTile();
		if (num(screen(), "state") != 4) {
			waitFor("the bar is up", () -> num("GameScreen", "scrollY") == 33, 3000);
			leftTile();
		}
		assertEquals("paused", 4, num(screen(), "state"));
	}

	static void leftTile() throws Exception {
		tap(30, 305);
	}

	static void waitUntilRunning() throws Exception {
		waitFor("the board is dealt", () -> flag(board(), "running"), 10000);
	}

	/**
	 * Taps a card of a board array where no card drawn above it, and still closed, covers the
	 * point. Returns false when no such point exists.
	 */
	static boolean tapCard(String array, Object card) throws Exception {
		int[] point = openPoint(array, card);
		if (point != null) {
			tap(point[0] - num("MemoryGame", "progress"), point[1]);
		}
		return point != null;
	}

	/** A board point of the card that no closed card drawn above it covers, or null. */
	static int[] openPoint(String array, Object card) throws Exception {
		Object all = get(board(), array);
		int w = num(board(), "cardWidth") / 2, h = num(board(), "cardHeight") / 2;
		int above = Arrays.asList((Object[]) all).indexOf(card) + 1;
		for (int dy = 1 - h; dy < h; dy += 3) {
			for (int dx = 1 - w; dx < w; dx += 3) {
				int x = num(card, "posX") + dx, y = num(card, "posY") + dy;
				boolean covered = false;
				for (int i = above; i < Array.getLength(all) && !covered; i++) {
					Object other = Array.get(all, i);
					covered = other != null && !flag(other, "faceUp") && !flag(other, "matched")
							&& Math.abs(num(other, "posX") - x) < w && Math.abs(num(other, "posY") - y) < h;
				}
				if (!covered) {
					return new int[] { x, y };
				}
			}
		}
		return null;
	}

	/** Waits until a carousel row card, of the group unless that is -1, is well in view. */
	static Object rowCardInView(int group) throws Exception {
		Object[] found = new Object[1];
		waitFor("a row card in view", () -> {
			for (String row : new String[] { "topCards", "bottomCards" }) {
				for (Object card : cards(row)) {
					if ((group == -1 || num(card, "group") == group) && num(card, "posX") > 40 && num(card, "posX") < 200) {
						found[0] = card;
					}
				}
			}
			return found[0] != null;
		}, 20000);
		return found[0];
	}

	/** Drags a card from where it stands and lets go of it at a point. */
	static void dragCard(Object card, int x, int y) throws Exception {
		int from = num(card, "posX"), to = num(card, "posY");
		drag(from, to, from + 15, to + 15, x, y);
	}

	/** Opens every pair of a 4x4 pair board by taps, then waits for the next deal. */
	static void clearGridBoard() throws Exception {
		waitUntilRunning();
		if (!flag("GameScreen", "choiceMade")) {
			startClock();
		}
		final int score = num("GameScreen", "score");
		List<Object> cards = cards("gridCards");
		for (Object card : cards) {
			for (Object twin : cards) {
				if (card != twin && num(card, "group") == num(twin, "group") && !flag(card, "faceUp")) {
					tapCard("gridCards", card);
					tapCard("gridCards", twin);
				}
			}
		}
		waitFor("the cleared board scores and is dealt again",
				() -> num("GameScreen", "score") == score + 1 && !flag(board(), "allRevealed"), 5000);
	}

	static Object screen() throws Exception {
		return get(cls("GameMID"), "gameCanvas");
	}

	static Object menu() throws Exception {
		return get(screen(), "menu");
	}

	static Object board() throws Exception {
		return get(screen(), "board");
	}

	static int menuState() throws Exception {
		return num(menu(), "state");
	}

	static Class<?> cls(String name) throws Exception {
		return Class.forName(name, true, game.getClass().getClassLoader());
	}

	private static Field field(Object target, String name) throws Exception {
		for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** A field of an object, or a static field when the target is a class. */
	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target instanceof Class ? null : target);
	}

	static int num(Object target, String name) throws Exception {
		return ((Number) get(target, name)).intValue();
	}

	static boolean flag(Object target, String name) throws Exception {
		return (Boolean) get(target, name);
	}

	static int num(String cls, String name) throws Exception {
		return num(cls(cls), name);
	}

	static boolean flag(String cls, String name) throws Exception {
		return flag(cls(cls), name);
	}

	/** The best scores and times the game keeps, one slot a record. */
	static int[] highScores() throws Exception {
		return (int[]) get(cls("GameView"), "highScores");
	}

	/** The cards of one of the board's card arrays, nulls left out. */
	static List<Object> cards(String array) throws Exception {
		List<Object> cards = new ArrayList<Object>();
		Object all = get(board(), array);
		for (int i = 0; i < Array.getLength(all); i++) {
			if (Array.get(all, i) != null) {
				cards.add(Array.get(all, i));
			}
		}
		return cards;
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		sync();
	}

	/** Presses at the first point, drags through the others and lets go at the last. */
	static void drag(int... points) throws Exception {
		display().pointerPressed(points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			display().pointerDragged(points[i], points[i + 1]);
			// The host merges queued drags into the first one, so each is let through alone.
			sync();
		}
		display().pointerReleased(points[points.length - 2], points[points.length - 1]);
		sync();
	}

	static void key(int code) throws Exception {
		display().keyPressed(code);
		display().keyReleased(code);
		sync();
	}

	/** Waits until the host has handled every event sent so far. */
	static void sync() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(game).callSerially(done::countDown);
		assertTrue("the host handles events", done.await(5, TimeUnit.SECONDS));
	}

	interface Check {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Check check, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!check.holds()) {
			assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The frame the game last drew, as 0xRRGGBB pixels in rows. */
	static int[] frame() throws Exception {
		Image image = (Image) get(screen(), "offscreenBuffer");
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}
}
