/*
 * Runs the game's screens on a GameCanvas. The constructor starts a thread whose run() loops
 * forever: it updates the current state, paints it, flushes the buffer and pauses 50 ms. The int
 * state picks the screen: 0 hands input and painting to a GameView, 1 is the mode chooser, 2 is
 * play, 3 the level grid, 4 the pause menu and 12 a loading bar. Pointer and key callbacks change
 * state, gameMode, level and transitionMode. State 12 then swaps image sets and builds a
 * MemoryGame board, before entering play or returning to the grid. Timers, score and input flags
 * are static fields shared with MemoryGame and GameView.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * run() executes on the thread that the constructor starts, while keyPressed, the pointer
 * callbacks and showNotify/hideNotify are called by the platform. Both sides read and write state,
 * scrollX, board and the static flags. Passing false to the GameCanvas constructor leaves key
 * events enabled, so keyPressed is delivered even for game keys.
 */
public final class GameScreen extends GameCanvas implements Runnable {

    /**
     * mode.png is cut into a grid of 4 columns by 3 rows. The mode chooser shows column 0 of rows
     * 0, 1 and 2 for its three buttons. The level grids use row 0 for gameMode 1, row 1 for
     * gameMode 2 and row 2 for gameMode 3, with levels 1-2, 3-4, 5-6 and 7-8 taking columns 0 to
     * 3. A cell is shown by clipping to its slot and drawing the whole image shifted left and up
     * by whole cells.
     */
    private Image modeImage;
    /**
     * clock.png is one row of six equal cells, and nothing releases it once it is loaded. The
     * level grids draw cell 2 beside odd-numbered levels, which start counting up, and cell 3
     * beside even-numbered ones, which count down. Play in gameMode 2 draws cells 5 and 4 at the
     * screen edges. Several hit tests in pointerPressed use the full image width rather than one
     * cell.
     */
    private Image clockImage;
    /**
     * timered.png has 11 cells laid out like time.png: digit d is drawn from cell d + 1, and cell
     * 0 fills the slot between minutes and seconds. Only the level grids use it, so load step 10
     * of a game load drops it and loadModeImages reloads it on the way back.
     */
    private Image timeRedImage;
    /**
     * Both loading images are loaded once in the constructor and kept. The background fills the
     * screen in state 12, and the label is centred above the progress bar with 10 pixels between
     * them.
     */
    private Image loadBackImage;
    private Image loadStringImage;
    /**
     * There is one background per gameMode, drawn at the origin in state 2. Load step 10 loads
     * only the one for the current gameMode, and releaseImages drops all three, so showing play
     * for another mode needs a fresh load first.
     */
    private Image modeBackImage1;
    private Image modeBackImage2;
    private Image modeBackImage3;
    /**
     * time.png holds 11 equal cells for the play timer and score: digit d sits in cell d + 1, and
     * cell 0 is drawn between minutes and seconds. digitWidth and digitHeight are derived from it
     * at load step 10 and stay 0 until the first game load.
     */
    private Image timeImage;
    private int digitWidth;
    private int digitHeight;
    /**
     * readyp.png is cut into three equal rows. drawWheel shows row wheelRow of it, centred on
     * screen, while wheelVisible is true.
     */
    private Image readyImage;
    /**
     * The hide arrow is drawn whole near the lower-left corner in play while arrowVisible is set
     * and the right tile is not locked. Its stored size serves as both its clip and its position.
     */
    private Image hideArrowImage;
    /**
     * arrow.png is split into a left and a right half, each arrowHalfWidth wide, and the pause
     * menu shows one half on each side of the highlighted entry. Load step 10 loads it, and
     * releaseImages leaves it in place.
     */
    private Image arrowImage;
    /**
     * Hide-arrow size, read once at load step 10. drawing places the arrow half its width in from
     * the left edge, with its bottom half its height above the screen bottom.
     */
    private int hideArrowWidth;
    private int hideArrowHeight;
    private int arrowHalfWidth;
    private int arrowHeight;
    /**
     * Cell size of mode.png, set in the constructor and again by loadModeImages. The mode-button
     * and level hit tests in pointerPressed use these sizes too. Those tests therefore line up
     * with what drawScene paints only while mode.png is the image that is loaded.
     */
    private int modeCellWidth;
    private int modeCellHeight;
    /**
     * Size of one timered.png cell, an eleventh of its width. drawRedScore and drawRedTimer use it
     * to step between digits, and the level grids use half of it to centre a score's ones digit on
     * a level cell.
     */
    private int redDigitWidth;
    private int redDigitHeight;
    /**
     * One clock.png cell: a sixth of the width and the full height. The level grids use it to
     * centre a clock cell on each level cell's left edge.
     */
    private int clockCellWidth;
    private int clockCellHeight;
    /**
     * modestr.png is a single column of three equal rows, holding the labels drawn under the three
     * mode buttons, row n under button n. Its full width also sets the width of those buttons' hit
     * rectangles.
     */
    private Image modeStringImage;
    private int modeStringCellWidth;
    private int modeStringCellHeight;

    /**
     * These static initialisers copy Screen's size when the class is first initialised. The
     * constructor writes the copies back to Screen, and painting and most hit tests use the
     * copies.
     */
    private static int canvasWidth = Screen.screenWidth;
    private static int canvasHeight = Screen.screenHeight;

    /**
     * Screen state read by run() and by every callback: 0 menu, 1 mode chooser, 2 play, 3 level
     * grid, 4 pause menu, 12 loading. run() skips the update for 10 and paints only the black fill
     * for it. The constructor sets state to 0 before starting the thread, so the initial 1 is
     * never painted.
     */
    int state = 1;
    /**
     * The chosen mode, 1 to 3, set by the mode chooser. It picks the play background, the board
     * built at load step 20, the per-second timer rules, the play-screen drawing and the level
     * grid's layout.
     */
    private int gameMode = 1;
    /**
     * Level 1 to 8, set by a tap on the level grid. Level n sits at column (n - 1) % 3 and row (n
     * - 1) / 3. Odd levels build a count-up game, and each even level builds a countdown game on
     * the same board as the level before it.
     */
    private int level = 1;
    /**
     * Loading-bar position. Each load starts it at minus the screen width, and run() adds
     * loadingStep every frame. The load work fires at two exact values, and reaching 0 ends the
     * load. While loading, the bar's fill ends at scrollX + canvasWidth.
     */
    private int scrollX = -Screen.screenWidth;
    /**
     * True while the soft-key bar should slide up or stay shown. A tile tap that reveals the bar
     * sets it, and run() clears it 4 seconds after lastTouchTime.
     */
    private boolean hintVisible = true;
    /**
     * Vertical offset of the play soft-key bar. 0 puts it below the screen, and tileSize +
     * tileSize / 10 is the shown rest position, which the tile taps test for by exact equality.
     */
    static int scrollY;
    /**
     * Time at which the hide arrow appeared, or -1 while no arrow timer runs. run() clears
     * arrowVisible 8 seconds after it.
     */
    private long timerStart = -1L;
    /**
     * Whether the hide arrow is drawn. It is set when the bar finishes hiding with resetPending
     * set, and cleared after 8 seconds, by a reveal tap, or by a load.
     */
    private boolean arrowVisible = false;
    /**
     * Set by each load and by each tap that reveals the bar, and cleared when the bar next
     * finishes hiding, which is when the arrow and its timer start. Without it the arrow timer
     * would restart on every frame the bar stays hidden.
     */
    private boolean resetPending;
    /**
     * The current game's score, shared with MemoryGame. drawScore shows its last three decimal
     * digits, and load step 20 zeroes it.
     */
    static int score;
    /**
     * Which timeLeft slot counts down and is shown in timerMode 1: slots 0 to 3 hold 2, 3, 4 and 5
     * minutes. Even levels set it at load: 1 in gameMode 3 and in level 4 of gameMode 1, otherwise
     * 0. Odd levels leave it as it was, and a timer tap in gameMode 2 cycles it.
     */
    private byte selectedIndex = 0;

    /**
     * Source of the menu screens and of the shared artwork used here: the soft-key bar, the
     * background, the centred mode image and the pause-menu strip. It is given this screen when it
     * is built.
     */
    private GameView menu = new GameView(this);
    /**
     * Soft-key tile size. tileWidth is the soft-key bar image's width, and tileSize is a fifth of
     * its height because the image stacks five tiles. Both stay 0 if that image is missing when
     * the constructor runs.
     */
    private static int tileWidth;
    static int tileSize;

    /**
     * The single music player for play. A time-out and both load steps mute it and clear the
     * field, while pausing and hideNotify only mute it. Load step 20 creates a new player only
     * when the field is null.
     */
    private static MusicPlayer music;
    /**
     * The current board. It is null until load step 20 builds one, and an unload or a pause-menu
     * restart sets it back to null. Painting and the pointer callbacks check it for null before
     * most uses.
     */
    private MemoryGame board;

    /**
     * Time of the last tile tap that revealed the bar or made a choice, or -1. 4000 ms after it,
     * run() clears hintVisible and resets this field to -1.
     */
    private long lastTouchTime = -1L;
    /**
     * Seconds counted up while timerMode is 0 and a choice has been made. gameMode 1 stops it at
     * 5999, which is 99:59, the largest value drawTimer's two minute digits can show.
     */
    static int elapsed;
    /**
     * Time of the last per-second tick. Each tick sets it to the current time.
     */
    private long lastTickTime;
    /**
     * Set together with inputLocked on a time-out. While it is true, the per-second counting and
     * blinking in run() stop. The common reset at load step 20 clears it.
     */
    static boolean finished;
    /**
     * While true, drags and releases in play are not passed to the board, and gameMode 2 timer
     * taps are ignored. A time-out sets it, and each game load clears it.
     */
    static boolean inputLocked;
    /**
     * Start of the current 1600 ms blink cycle, used while no choice is made. The timer is hidden
     * for the first 800 ms and shown for the next 800 ms.
     */
    private long holdStart;
    /**
     * Direction of the next state-12 load. 0 loads the selected game and ends in play; 1 unloads
     * the game and ends on the level grid.
     */
    private static byte transitionMode;
    /**
     * True between hideNotify and showNotify. While it is set, run() skips the whole play update,
     * so the board does not tick, the bar does not slide and the clock does not count.
     */
    private boolean paused;
    /**
     * Off-screen Graphics of this GameCanvas, fetched once in run() and used for every frame and
     * by the draw helpers.
     */
    private Graphics graphics;
    /**
     * The shared font, set on the graphics at the start of run() and used by the level grid, the
     * landscape notice and the about/help text wrapping.
     */
    private static Font font = GameConstants.font;
    /**
     * The soft-key image row drawn for the right tile in play. Only 3 and 4 are assigned, and both
     * are valid rows of the 5-tile image.
     */
    private static int rightTileRow = 3;
    /**
     * When true, the right soft tile is neither drawn nor handled, and the hide arrow is not
     * drawn. Each game load clears it.
     */
    static boolean locked;
    /**
     * When true, drawTimer and drawTimerDigits draw nothing. run() toggles it while no choice is
     * made, and the right-tile choice taps set or clear it directly.
     */
    private boolean blink;
    /**
     * Set when the selected countdown drops below zero. From then on, each play frame sets
     * inputLocked and finished until a load clears all three.
     */
    static boolean timeOut;
    /**
     * 0 counts elapsed up, and 1 counts timeLeft[selectedIndex] down. It is set per level at load
     * and changed by the clock taps in gameModes 1 and 3.
     */
    static byte timerMode = 1;
    /**
     * Scratch value for the timer digit helpers. Each helper overwrites it before reading it.
     */
    private int displayedTime;
    private int displayedCount;
    /**
     * Gate for the per-second counting. It is false after a load, so the timer blinks until the
     * right tile or a clock tap sets it, and the right tile can clear it again.
     */
    static boolean choiceMade;
    /**
     * When 2, a tap on the timer digits in a gameMode 2 count-up game resets elapsed to 0.
     */
    private static byte resetMode = 2;
    /**
     * When 3, a timer tap in a gameMode 2 countdown game made before a choice cycles selectedIndex
     * and refills the newly selected slot.
     */
    private static byte cycleMode = 3;
    /**
     * The row of readyp.png that drawWheel shows. Loads set 1, unmaking a choice sets 2, and
     * making a choice sets 1 again.
     */
    static int wheelRow = 1;
    /**
     * Whether the ready image is drawn. Loads and unmaking a choice show it, and making a choice
     * hides it. While it is shown, the bar cannot slide down.
     */
    static boolean wheelVisible = true;

    /**
     * Countdown seconds for the four selectable durations of 2, 3, 4 and 5 minutes. Only
     * timeLeft[selectedIndex] is decremented, and loads and pause-menu restarts refill all four.
     */
    static int[] timeLeft = new int[] { 120, 180, 240, 300 };

    /**
     * The pause menu's highlighted entry; 0 is restart, which a time-out highlights.
     */
    static int menuSelection;
    /**
     * Holds the same four durations as timeLeft's starting values; MemoryGame reads them as the
     * full countdown lengths.
     */
    static final int[] timeLimit = new int[] { 120, 180, 240, 300 };

    /**
     * Sets full-screen mode, publishes the screen size to Screen, puts this screen and the menu
     * into their start states, starts the frame thread, and then loads the loading images and the
     * mode-chooser and grid images.
     */
    protected GameScreen(boolean flag) {
        super(false);
        String[] modeNames = new String[] {
                                "PAIR MODE",
                                "CAROUSEL MODE",
                                "STACK MODE"
                        };
        this.setFullScreenMode(true);
        Screen.screenWidth = canvasWidth;
        Screen.screenHeight = canvasHeight;
        // State 0 and menu state 21 are set before the thread starts, so the first frame belongs
        // to the menu.
        this.state = 0;
        this.menu.state = 21;
        // The thread starts before the images below are loaded. While state is 0 the loop only
        // calls into the menu, so it does not touch them.
        new Thread(this).start();
        this.loadBackImage = GameUtils.loadImage("/loadback.png");
        this.loadStringImage = GameUtils.loadImage("/loadstr.png");
        // Rows 0 to 4 of the soft-key bar are picked elsewhere by shifting the image up in
        // tileSize steps. That only lines up because tileSize is a fifth of the image height.
        if (this.menu != null && this.menu.softKeyBar != null) {
            GameScreen.tileWidth = this.menu.softKeyBar.getWidth();
            GameScreen.tileSize = this.menu.softKeyBar.getHeight() / 5;
        }
        // scrollY starts at the bar's shown rest value.
        GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
        this.modeImage = GameUtils.loadImage("/mode.png");
        this.modeCellWidth = this.modeImage.getWidth() / 4;
        this.modeCellHeight = this.modeImage.getHeight() / 3;
        // The clock cell size is kept in fields because the level grids use it for every level
        // cell.
        this.clockImage = GameUtils.loadImage("/clock.png");
        this.clockCellWidth = this.clockImage.getWidth() / 6;
        this.clockCellHeight = this.clockImage.getHeight();
        // Loads mode.png again, along with timered.png and modestr.png, so all three chooser and
        // grid images and their cell sizes are ready.
        loadModeImages();
    }

    /**
     * Key input only acts in the menu (state 0) and in states 2 and 10. keyCode -6 clears the board,
     * re-enters the board's current stage, and leaves the game for the level grid through the
     * unloading transition (state 12 with transitionMode 1), as the pause menu's quit entry does.
     */
    protected final void keyPressed(final int keyCode) {
        switch (this.state) {
            case 0:
                // In state 0 the menu handles every key itself.
                this.menu.handleKey(keyCode);
                return;
            case 2:
            case 10:
                // Only keyCode -6 acts in play and in state 10, and other key codes do nothing
                // there. The card arrays are emptied, and the loading bar is restarted for an
                // unload back to the level grid.
                if (keyCode == -6) {
                    this.state = 12;
                    GameScreen.transitionMode = 1;
                    MemoryGame.matchCount = 0;
                    this.scrollX = -GameScreen.canvasWidth;
                    // The nine card arrays are emptied slot by slot. The arrays themselves stay,
                    // so their lengths are unchanged for the restart call below.
                    for (int i = 0; i < this.board.topCards.length; ++i) {
                        if (this.board.topCards[i] != null) {
                            this.board.topCards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.bottomCards.length; ++i) {
                        if (this.board.bottomCards[i] != null) {
                            this.board.bottomCards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.groupACards.length; ++i) {
                        if (this.board.groupACards[i] != null) {
                            this.board.groupACards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.groupBCards.length; ++i) {
                        if (this.board.groupBCards[i] != null) {
                            this.board.groupBCards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.groupCCards.length; ++i) {
                        if (this.board.groupCCards[i] != null) {
                            this.board.groupCCards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.pairCards.length; ++i) {
                        if (this.board.pairCards[i] != null) {
                            this.board.pairCards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.leftSideCards.length; ++i) {
                        if (this.board.leftSideCards[i] != null) {
                            this.board.leftSideCards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.rightSideCards.length; ++i) {
                        if (this.board.rightSideCards[i] != null) {
                            this.board.rightSideCards[i] = null;
                        }
                    }
                    for (int i = 0; i < this.board.gridCards.length; ++i) {
                        if (this.board.gridCards[i] != null) {
                            this.board.gridCards[i] = null;
                        }
                    }
                    if (this.board != null) {
                        // board.stage picks the restart call. Stages 1 and 10 both call
                        // startLevelOne, stage 31 calls pause instead, and any other stage value
                        // calls nothing. Each matching branch returns, so at most one call runs.
                        if (this.board.stage == 1) {
                            this.board.startLevelOne();
                            return;
                        }
                        if (this.board.stage == 11) {
                            this.board.startLevelEleven();
                            return;
                        }
                        if (this.board.stage == 21) {
                            this.board.startLevelTwentyOne();
                            return;
                        }
                        if (this.board.stage == 31) {
                            this.board.pause();
                            return;
                        }
                        if (this.board.stage == 44) {
                            this.board.startLevelFortyFour();
                            return;
                        }
                        if (this.board.stage == 54) {
                            this.board.startLevelFiftyFour();
                            return;
                        }
                        if (this.board.stage == 55) {
                            this.board.startLevelFiftyFive();
                            return;
                        }
                        if (this.board.stage == 64) {
                            this.board.startLevelSixtyFour();
                            return;
                        }
                        if (this.board.stage == 65) {
                            this.board.startLevelSixtyFive();
                            return;
                        }
                        if (this.board.stage == 66) {
                            this.board.startLevelSixtySix();
                            return;
                        }
                        if (this.board.stage == 45) {
                            this.board.startLevelFortyFive();
                            return;
                        }
                        if (this.board.stage == 46) {
                            this.board.startLevelFortySix();
                            return;
                        }
                        if (this.board.stage == 10) {
                            this.board.startLevelOne();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void run() {
        // getGraphics returns the off-screen buffer of this GameCanvas. The same object is painted
        // every frame and made visible by flushGraphics.
        this.graphics = this.getGraphics();
        this.graphics.setFont(GameScreen.font);
        // The loop has no exit. Each pass updates the current state, paints it, flushes and
        // pauses.
        while (true) {
            // Key states are read every frame, but only the menu's scrolling uses them.
            final int keyStates = this.getKeyStates();
            // Labelled block: the play branches use break update to skip the rest of the update
            // when the board is not running. That also skips the time-out check, but painting
            // below still happens.
            update: {
                // In play, each frame ticks the board, slides the soft-key bar, runs the bar and
                // arrow timers, and advances the game clock once a second.
                if (this.state == 2) {
                    if (!this.paused) {
                        if (this.board != null) {
                            // The board advances one step per frame, before the timers are
                            // checked.
                            this.board.tick();
                        }
                        // Soft-key bar slide. While hintVisible, scrollY rises by softKeySlideStep per
                        // frame up to its rest value tileSize + tileSize/10 (tileSize 40 gives
                        // 44). Otherwise it falls toward 0, and only while the ready wheel is
                        // hidden: the && stops the decrement when wheelVisible is true.
                        if (this.hintVisible) {
                            if ((GameScreen.scrollY += GameConstants.softKeySlideStep) > GameScreen.tileSize + GameScreen.tileSize / 10) {
                                GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
                            }
                        }
                        else if (!GameScreen.wheelVisible && (GameScreen.scrollY -= GameConstants.softKeySlideStep) < 0) {
                            // This branch is reached once the bar has slid fully down, and again
                            // on every later frame, because each frame subtracts another step and
                            // clamps back to 0. resetPending lets only the first of these frames
                            // show the arrow and start its 8-second timer.
                            if (this.resetPending) {
                                this.timerStart = System.currentTimeMillis();
                                this.arrowVisible = true;
                                this.resetPending = false;
                            }
                            GameScreen.scrollY = 0;
                        }
                        // 4 seconds after the last revealing or choosing tap, hintVisible is
                        // cleared. The bar then slides down, but only if the ready wheel is
                        // hidden.
                        if (this.lastTouchTime != -1L && System.currentTimeMillis() - this.lastTouchTime > 4000L) {
                            this.lastTouchTime = -1L;
                            this.hintVisible = false;
                        }
                        // The hide arrow stays visible for 8 seconds after the bar finished
                        // hiding.
                        if (this.timerStart != -1L && System.currentTimeMillis() - this.timerStart > 8000L) {
                            this.timerStart = -1L;
                            this.arrowVisible = false;
                        }
                        // All three modes share the same per-second logic. gameMode 1 caps
                        // elapsed, gameMode 2 keeps counting when the board is not running, and
                        // gameMode 3 differs from gameMode 1 only in having no cap.
                        switch (this.gameMode) {
                            case 1:
                                // A board that is not running freezes the clock and skips the
                                // time-out check for this frame.
                                if (this.board != null && !this.board.running) {
                                    break update;
                                }
                                // Only levels 1 to 8 have a clock.
                                switch (this.level) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                        // Once finished, the clock and the blink both stop where
                                        // they are.
                                        if (!GameScreen.finished) {
                                            if (GameScreen.choiceMade) {
                                                if (GameScreen.timerMode == 0) {
                                                    // At most one tick happens per frame. Once more than
                                                    // 1000 ms have passed since lastTickTime, the count
                                                    // changes by one and lastTickTime becomes now. With
                                                    // the 50 ms frame pause, ticks land a little over a
                                                    // second apart.
                                                    if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
                                                        this.lastTickTime = System.currentTimeMillis();
                                                        // The cap keeps the minute-tens digit at 9 or below.
                                                        // Example: 5999 seconds is 99 minutes 59 seconds,
                                                        // and elapsed stays there.
                                                        if (GameScreen.elapsed < 5999) {
                                                            ++GameScreen.elapsed;
                                                        }
                                                    }
                                                }
                                                else if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
                                                    this.lastTickTime = System.currentTimeMillis();
                                                    if (this.selectedIndex == 0) {
                                                        --GameScreen.timeLeft[0];
                                                    }
                                                    else if (this.selectedIndex == 1) {
                                                        --GameScreen.timeLeft[1];
                                                    }
                                                    else if (this.selectedIndex == 2) {
                                                        --GameScreen.timeLeft[2];
                                                    }
                                                    else if (this.selectedIndex == 3) {
                                                        --GameScreen.timeLeft[3];
                                                    }
                                                    // The first slot found below zero is clamped to 0
                                                    // and ends the game: timeOut is set, and the music
                                                    // is muted and dropped. Example: a slot showing 0:00
                                                    // becomes -1 on the next tick, is clamped back and
                                                    // times out, so 0:00 shows for about a second first.
                                                    if (GameScreen.timeLeft[0] < 0) {
                                                        GameScreen.timeLeft[0] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[1] < 0) {
                                                        GameScreen.timeLeft[1] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[2] < 0) {
                                                        GameScreen.timeLeft[2] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[3] < 0) {
                                                        GameScreen.timeLeft[3] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                }
                                            }
                                            else if (System.currentTimeMillis() - this.holdStart < 800L) {
                                                this.blink = true;
                                            }
                                            else if (System.currentTimeMillis() - this.holdStart > 800L && System.currentTimeMillis() - this.holdStart < 1600L) {
                                                this.blink = false;
                                            }
                                            else {
                                                this.holdStart = System.currentTimeMillis();
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            // Ticks the same way as gameMode 1, but it keeps running when the
                            // board is not running, and elapsed has no cap.
                            case 2:
                                switch (this.level) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                        if (!GameScreen.finished) {
                                            if (GameScreen.choiceMade) {
                                                if (GameScreen.timerMode == 0) {
                                                    if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
                                                        this.lastTickTime = System.currentTimeMillis();
                                                        ++GameScreen.elapsed;
                                                    }
                                                }
                                                else if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
                                                    this.lastTickTime = System.currentTimeMillis();
                                                    if (this.selectedIndex == 0) {
                                                        --GameScreen.timeLeft[0];
                                                    }
                                                    else if (this.selectedIndex == 1) {
                                                        --GameScreen.timeLeft[1];
                                                    }
                                                    else if (this.selectedIndex == 2) {
                                                        --GameScreen.timeLeft[2];
                                                    }
                                                    else if (this.selectedIndex == 3) {
                                                        --GameScreen.timeLeft[3];
                                                    }
                                                    if (GameScreen.timeLeft[0] < 0) {
                                                        GameScreen.timeLeft[0] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[1] < 0) {
                                                        GameScreen.timeLeft[1] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[2] < 0) {
                                                        GameScreen.timeLeft[2] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[3] < 0) {
                                                        GameScreen.timeLeft[3] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                }
                                            }
                                            else if (System.currentTimeMillis() - this.holdStart < 800L) {
                                                this.blink = true;
                                            }
                                            else if (System.currentTimeMillis() - this.holdStart > 800L && System.currentTimeMillis() - this.holdStart < 1600L) {
                                                this.blink = false;
                                            }
                                            else {
                                                this.holdStart = System.currentTimeMillis();
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            // Same as gameMode 1, except that elapsed is not capped.
                            case 3:
                                if (this.board != null && !this.board.running) {
                                    break update;
                                }
                                switch (this.level) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                        if (!GameScreen.finished) {
                                            if (GameScreen.choiceMade) {
                                                if (GameScreen.timerMode == 0) {
                                                    if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
                                                        this.lastTickTime = System.currentTimeMillis();
                                                        ++GameScreen.elapsed;
                                                    }
                                                }
                                                else if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
                                                    this.lastTickTime = System.currentTimeMillis();
                                                    if (this.selectedIndex == 0) {
                                                        --GameScreen.timeLeft[0];
                                                    }
                                                    else if (this.selectedIndex == 1) {
                                                        --GameScreen.timeLeft[1];
                                                    }
                                                    else if (this.selectedIndex == 2) {
                                                        --GameScreen.timeLeft[2];
                                                    }
                                                    else if (this.selectedIndex == 3) {
                                                        --GameScreen.timeLeft[3];
                                                    }
                                                    if (GameScreen.timeLeft[0] < 0) {
                                                        GameScreen.timeLeft[0] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[1] < 0) {
                                                        GameScreen.timeLeft[1] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[2] < 0) {
                                                        GameScreen.timeLeft[2] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                    else if (GameScreen.timeLeft[3] < 0) {
                                                        GameScreen.timeLeft[3] = 0;
                                                        GameScreen.timeOut = true;
                                                        if (GameScreen.music != null) {
                                                            GameScreen.music.setVolume(0);
                                                            GameScreen.music = null;
                                                        }
                                                    }
                                                }
                                            }
                                            else if (System.currentTimeMillis() - this.holdStart < 800L) {
                                                this.blink = true;
                                            }
                                            else if (System.currentTimeMillis() - this.holdStart > 800L && System.currentTimeMillis() - this.holdStart < 1600L) {
                                                this.blink = false;
                                            }
                                            else {
                                                this.holdStart = System.currentTimeMillis();
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        // Checked on every play frame, even outside levels 1 to 8. Once timeOut is
                        // set, input stays locked and the game stays finished until the next load
                        // clears the flags.
                        if (GameScreen.timeOut) {
                            GameScreen.inputLocked = true;
                            GameScreen.finished = true;
                        }
                    }
                }
                else if (this.state != 10) {
                    if (this.state == 0) {
                        // The menu scrolls using the held keys.
                        this.menu.handleScroll(keyStates);
                    }
                    else if (this.state == 12) {
                        // Each frame moves the loading bar by loadingStep.
                        this.scrollX += GameConstants.loadingStep;
                        // State 12 loads in two steps, keyed to exact scrollX values rather than
                        // ranges. scrollX must start at -Screen.screenWidth and grow only by
                        // loadingStep, or neither step matches and the load is skipped. Example: width
                        // 240, loadingStep 8: start -240, step 10 at -160, step 20 at -80, and scrollX
                        // reaches 0 after 30 frames. Step 20 is reached only while the screen is
                        // wider than 19 steps of loadingStep, because the check runs before the clamp
                        // to 0.
                        if (this.scrollX == -Screen.screenWidth + GameConstants.loadingStep * 10) {
                            // Loading a game: the menu and grid artwork is released, and the play
                            // images for the chosen mode are loaded. The music is stopped here so
                            // that load step 20 creates a new player.
                            if (GameScreen.transitionMode == 0) {
                                if (this.menu != null) {
                                    this.menu.releaseImages();
                                }
                                this.modeImage = null;
                                this.timeRedImage = null;
                                // Only the chosen mode's background is loaded. The other two stay
                                // null, because play draws only the current mode's background.
                                switch (this.gameMode) {
                                    case 1:
                                        this.modeBackImage1 = GameUtils.loadImage("/modeback1.png");
                                        break;
                                    case 2:
                                        this.modeBackImage2 = GameUtils.loadImage("/modeback2.png");
                                        break;
                                    case 3:
                                        this.modeBackImage3 = GameUtils.loadImage("/modeback3.png");
                                        break;
                                    default:
                                        break;
                                }
                                this.timeImage = GameUtils.loadImage("/time.png");
                                // time.png has eleven digit cells across.
                                this.digitWidth = this.timeImage.getWidth() / 11;
                                this.digitHeight = this.timeImage.getHeight();
                                // The ready, hide-arrow and pause-arrow images are loaded for
                                // every mode, since drawWheel, the bar and the pause menu use them
                                // in all three.
                                this.readyImage = GameUtils.loadImage("/readyp.png");
                                this.hideArrowImage = GameUtils.loadImage("/hidearrow.png");
                                this.hideArrowWidth = this.hideArrowImage.getWidth();
                                this.hideArrowHeight = this.hideArrowImage.getHeight();
                                this.arrowImage = GameUtils.loadImage("/arrow.png");
                                // The pause menu shows each half of arrow.png separately, so only
                                // half its width is kept.
                                this.arrowHalfWidth = this.arrowImage.getWidth() >> 1;
                                this.arrowHeight = this.arrowImage.getHeight();
                                if (GameScreen.music != null) {
                                    GameScreen.music.setVolume(0);
                                    GameScreen.music = null;
                                }
                            }
                            else {
                                // Unloading back to the grid: the play images and the board are
                                // dropped, the grid's mode, red-digit and label images are
                                // reloaded, and the music is stopped.
                                this.releaseImages();
                                this.board = null;
                                this.loadModeImages();
                                if (GameScreen.music != null) {
                                    GameScreen.music.setVolume(0);
                                    GameScreen.music = null;
                                }
                            }
                        }
                        else if (this.scrollX == -Screen.screenWidth + GameConstants.loadingStep * 20) {
                            if (GameScreen.transitionMode == 0) {
                                // Builds the board for gameMode and level. Each pair of levels
                                // shares a MemoryGame argument and differs only in timerMode: odd
                                // levels count up and even levels count down.
                                switch (this.gameMode) {
                                    case 1: {
                                        // Per-game layout offsets for the timer and the score,
                                        // read by drawTimer and drawScore.
                                        GameConstants.scoreOffsetX = 60;
                                        GameConstants.scoreOffsetY = -40;
                                        GameConstants.timerOffsetX = -30;
                                        GameConstants.timerOffsetY = -40;
                                        GameScreen.wheelRow = 1;
                                        GameScreen.wheelVisible = true;
                                        GameScreen.locked = false;
                                        GameScreen.score = 0;
                                        // gameMode 1 boards use argument 10 for levels 1-2, 1 for
                                        // 3-4, 44 for 5-6 and 46 for 7-8.
                                        switch (this.level) {
                                            case 1: {
                                                this.board = new MemoryGame(10);
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 2: {
                                                this.board = new MemoryGame(10);
                                                GameScreen.timerMode = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 0;
                                                break;
                                            }
                                            case 3: {
                                                this.board = new MemoryGame(1);
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 4: {
                                                this.board = new MemoryGame(1);
                                                GameScreen.timerMode = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 1;
                                                break;
                                            }
                                            // Levels 5 and 6 also reset MemoryGame.phase before
                                            // the board is built and zero MemoryGame.flipCount
                                            // after it.
                                            case 5: {
                                                MemoryGame.phase = 0;
                                                this.board = new MemoryGame(44);
                                                GameScreen.finished = false;
                                                GameScreen.timeOut = false;
                                                GameScreen.inputLocked = false;
                                                MemoryGame.flipCount = 0;
                                                GameScreen.choiceMade = false;
                                                GameScreen.timerMode = 0;
                                                break;
                                            }
                                            case 6: {
                                                MemoryGame.phase = 0;
                                                this.board = new MemoryGame(44);
                                                GameScreen.finished = false;
                                                GameScreen.timeOut = false;
                                                GameScreen.inputLocked = false;
                                                MemoryGame.flipCount = 0;
                                                GameScreen.choiceMade = false;
                                                GameScreen.timerMode = 1;
                                                this.selectedIndex = 0;
                                                break;
                                            }
                                            case 7: {
                                                this.board = new MemoryGame(46);
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 8: {
                                                this.board = new MemoryGame(46);
                                                GameScreen.timerMode = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 0;
                                                break;
                                            }
                                            case 41: {
                                                this.board = new MemoryGame(45);
                                                GameScreen.elapsed = 0;
                                                GameScreen.timeLeft[0] = 120;
                                                GameScreen.timeLeft[1] = 180;
                                                GameScreen.timeLeft[2] = 240;
                                                GameScreen.timeLeft[3] = 300;
                                                this.board.elapsed = 0;
                                                break;
                                            }
                                            case 51: {
                                                this.board = new MemoryGame(46);
                                                GameScreen.elapsed = 0;
                                                GameScreen.timeLeft[0] = 120;
                                                GameScreen.timeLeft[1] = 180;
                                                GameScreen.timeLeft[2] = 240;
                                                GameScreen.timeLeft[3] = 300;
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        break;
                                    }
                                    case 2: {
                                        GameConstants.scoreOffsetX = 60;
                                        GameConstants.scoreOffsetY = -40;
                                        GameConstants.timerOffsetX = -30;
                                        GameConstants.timerOffsetY = -40;
                                        // gameMode 2 starts at carousel speed 6 each game. Taps on
                                        // the clock cells then change it between 1 and 50.
                                        GameConstants.carouselSpeed = 6;
                                        GameScreen.wheelRow = 1;
                                        GameScreen.wheelVisible = true;
                                        GameScreen.locked = false;
                                        // gameMode 2 boards use 11 for levels 1, 2, 5 and 6, with
                                        // levelVariant 0 or 1, and 54 for levels 3, 4, 7 and 8,
                                        // with levelVariantB 0 or 1. The static variant is set
                                        // before each constructor call.
                                        switch (this.level) {
                                            case 1: {
                                                MemoryGame.levelVariant = 0;
                                                this.board = new MemoryGame(11);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                GameScreen.resetMode = 2;
                                                break;
                                            }
                                            case 2: {
                                                MemoryGame.levelVariant = 0;
                                                this.board = new MemoryGame(11);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 0;
                                                GameScreen.cycleMode = 3;
                                                break;
                                            }
                                            case 3: {
                                                MemoryGame.levelVariantB = 0;
                                                this.board = new MemoryGame(54);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                GameScreen.resetMode = 2;
                                                break;
                                            }
                                            case 4: {
                                                MemoryGame.levelVariantB = 0;
                                                this.board = new MemoryGame(54);
                                                GameScreen.timerMode = 1;
                                                GameScreen.score = 0;
                                                GameScreen.choiceMade = false;
                                                GameScreen.cycleMode = 3;
                                                this.selectedIndex = 0;
                                                break;
                                            }
                                            case 5: {
                                                MemoryGame.levelVariant = 1;
                                                this.board = new MemoryGame(11);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 6: {
                                                MemoryGame.levelVariant = 1;
                                                this.board = new MemoryGame(11);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 0;
                                                break;
                                            }
                                            case 7: {
                                                MemoryGame.levelVariantB = 1;
                                                this.board = new MemoryGame(54);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 8: {
                                                MemoryGame.levelVariantB = 1;
                                                this.board = new MemoryGame(54);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 0;
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        break;
                                    }
                                    case 3: {
                                        GameConstants.scoreOffsetX = 60;
                                        GameConstants.scoreOffsetY = -40;
                                        GameConstants.timerOffsetX = -30;
                                        GameConstants.timerOffsetY = -40;
                                        GameScreen.wheelRow = 1;
                                        GameScreen.wheelVisible = true;
                                        GameScreen.locked = false;
                                        GameScreen.score = 0;
                                        // gameMode 3 boards use 21 for levels 1-2, 64 for 3-4, 66
                                        // for 5-6 and 65 for 7-8. Every countdown level here
                                        // selects slot 1, which is 3 minutes.
                                        switch (this.level) {
                                            case 1: {
                                                this.board = new MemoryGame(21);
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 2: {
                                                this.board = new MemoryGame(21);
                                                GameScreen.timerMode = 1;
                                                this.selectedIndex = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 1;
                                                break;
                                            }
                                            case 3: {
                                                this.board = new MemoryGame(64);
                                                GameScreen.elapsed = 0;
                                                GameScreen.timerMode = 0;
                                                GameScreen.score = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 4: {
                                                this.board = new MemoryGame(64);
                                                GameScreen.timerMode = 1;
                                                GameScreen.score = 0;
                                                this.selectedIndex = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 1;
                                                break;
                                            }
                                            case 5: {
                                                this.board = new MemoryGame(66);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 0;
                                                GameScreen.choiceMade = false;
                                                break;
                                            }
                                            case 6: {
                                                this.board = new MemoryGame(66);
                                                GameScreen.score = 0;
                                                GameScreen.timerMode = 1;
                                                GameScreen.choiceMade = false;
                                                this.selectedIndex = 1;
                                                break;
                                            }
                                            case 7: {
                                                this.board = new MemoryGame(65);
                                                GameScreen.score = 0;
                                                GameScreen.choiceMade = false;
                                                GameScreen.timerMode = 0;
                                                break;
                                            }
                                            case 8: {
                                                this.board = new MemoryGame(65);
                                                this.selectedIndex = 1;
                                                GameScreen.score = 0;
                                                GameScreen.choiceMade = false;
                                                GameScreen.timerMode = 1;
                                                this.selectedIndex = 1;
                                                break;
                                            }
                                            case 71: {
                                                this.board = new MemoryGame(65);
                                                GameScreen.timeLeft[0] = 120;
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                // Common reset for every gameMode, run after the board is built.
                                // Elapsed goes to 0, all countdowns are refilled, the bar is shown
                                // at rest with the arrow pending, and the time-out flags are
                                // cleared, so each game starts from the same timer and input
                                // state.
                                GameScreen.elapsed = 0;
                                GameScreen.timeLeft[0] = 120;
                                GameScreen.timeLeft[1] = 180;
                                GameScreen.timeLeft[2] = 240;
                                GameScreen.timeLeft[3] = 300;
                                this.hintVisible = true;
                                GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
                                this.timerStart = -1L;
                                this.resetPending = true;
                                this.arrowVisible = false;
                                GameScreen.finished = false;
                                GameScreen.inputLocked = false;
                                GameScreen.timeOut = false;
                                // The right tile goes back to row 3, the row it shows while no
                                // choice is made.
                                GameScreen.rightTileRow = 3;
                                // A player is created only when none exists. Load step 10 clears
                                // the field on a game load, so a load that passes that step gets a
                                // fresh player.
                                if (GameScreen.music == null) {
                                    GameScreen.music = new MusicPlayer("/xtrememusic.mid");
                                }
                                // progress is reset so that releases start mapping to board x with
                                // no shift.
                                MemoryGame.progress = 0;
                            }
                            else if (this.menu != null) {
                                this.menu.loadImages();
                            }
                        }
                        // The bar is complete. The clamp shows the bar full for this frame, and
                        // the direction picks play or the level grid.
                        if (this.scrollX >= 0) {
                            this.scrollX = 0;
                            if (GameScreen.transitionMode == 0) {
                                // gameMode 1 boards get introDeadline one second ahead, timed from
                                // the moment play starts rather than from the build at step 20.
                                if (this.gameMode == 1 && this.board != null) {
                                    this.board.introDeadline = System.currentTimeMillis() + 1000L;
                                }
                                this.state = 2;
                                // Music volume is the menu option as a percentage of optionCount,
                                // using integer division: option 2 of 3 gives 66. Option 0 skips
                                // the call and leaves the player's volume unchanged.
                                if (GameScreen.music != null && this.menu.selectedOption > 0) {
                                    GameScreen.music.setVolume(this.menu.selectedOption * 100 / this.menu.optionCount);
                                }
                            }
                            else {
                                this.state = 3;
                            }
                        }
                    }
                }
            }
            // Each frame starts by filling the whole canvas black.
            this.graphics.setColor(0);
            this.graphics.setClip(0, 0, GameScreen.canvasWidth, GameScreen.canvasHeight);
            this.graphics.fillRect(0, 0, GameScreen.canvasWidth, GameScreen.canvasHeight);
            // The menu paints its own background, screen and soft keys. Nothing else is drawn in
            // state 0 apart from the landscape notice.
            if (this.state == 0) {
                this.menu.paintBackground(this.graphics);
                this.menu.paintScreen(this.graphics);
                this.menu.paintSoftKeys(this.graphics);
            }
            else {
                graphics.setClip(0, 0, GameScreen.canvasWidth, GameScreen.canvasHeight);
                // Backgrounds: the menu background for the chooser, grid and pause menu, the
                // mode's background in play, and the loading background in state 12.
                switch (this.state) {
                    case 1:
                        // Both menu images are checked for null, because load step 10 releases the
                        // menu's images while a game is loaded.
                        if (this.menu != null && this.menu.background != null) {
                            graphics.drawImage(this.menu.background, 0, 0, 0);
                        }
                        if (this.menu != null && this.menu.modeImage != null) {
                            graphics.drawImage(this.menu.modeImage, (GameScreen.canvasWidth - this.menu.modeImage.getWidth()) / 2, (GameScreen.canvasHeight - this.menu.modeImage.getHeight()) / 2 + GameConstants.modeBackOffsetY, 0);
                        }
                        break;
                    case 2:
                        switch (this.gameMode) {
                            case 1:
                                graphics.drawImage(this.modeBackImage1, 0, 0, 0);
                                break;
                            case 2:
                                graphics.drawImage(this.modeBackImage2, 0, 0, 0);
                                break;
                            case 3:
                                graphics.drawImage(this.modeBackImage3, 0, 0, 0);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                    case 4:
                        if (this.menu != null && this.menu.background != null) {
                            graphics.drawImage(this.menu.background, 0, 0, 0);
                        }
                        break;
                    case 12:
                        graphics.drawImage(this.loadBackImage, 0, 0, 0);
                        break;
                    default:
                        break;
                }
                // drawScene paints the state's content over the background, and the soft-key tiles
                // then go on top of it.
                this.drawScene(this.graphics);
                final Graphics barGraphics = this.graphics;
                // Soft-key tiles are cut from the menu's five-tile bar by clipping to one tile and
                // shifting the image up by row * tileSize. The chooser and grid show row 2 at the
                // right. The pause menu shows row 2 at the right and row 0 at the left. These
                // tiles sit tileSize / 10 above the bottom edge.
                switch (this.state) {
                    case 1:
                        if (this.menu != null && this.menu.softKeyBar != null) {
                            barGraphics.setClip(GameScreen.canvasWidth - GameScreen.tileWidth, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10, GameScreen.tileWidth, GameScreen.tileSize);
                            barGraphics.drawImage(this.menu.softKeyBar, GameScreen.canvasWidth - GameScreen.tileWidth, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10 - (GameScreen.tileSize << 1), 0);
                        }
                        break;
                    case 2: {
                        // In play the bar's y follows scrollY. At rest (tileSize*1.1) it sits
                        // flush with the bottom, and at 0 it is below the screen. The left tile
                        // shows row 1, and the right tile shows row rightTileRow, which the
                        // right-tile handler switches between 3 and 4.
                        final int barY = GameScreen.canvasHeight - GameScreen.scrollY;
                        if (this.menu != null && this.menu.softKeyBar != null) {
                            barGraphics.setClip(0, barY - GameScreen.tileSize / 10, GameScreen.tileWidth, GameScreen.tileSize);
                            barGraphics.drawImage(this.menu.softKeyBar, 0, barY - GameScreen.tileSize / 10 - GameScreen.tileSize, 0);
                        }
                        if (!GameScreen.locked) {
                            final int rightX = GameScreen.canvasWidth - GameScreen.tileWidth;
                            if (this.menu != null && this.menu.softKeyBar != null) {
                                barGraphics.setClip(rightX, barY - GameScreen.tileSize / 10, GameScreen.tileWidth, GameScreen.tileSize);
                                barGraphics.drawImage(this.menu.softKeyBar, rightX, barY - GameScreen.tileSize / 10 - GameScreen.tileSize * GameScreen.rightTileRow, 0);
                            }
                            // The hide arrow sits half its width in from the left edge, with its
                            // bottom half its height above the screen bottom.
                            if (this.arrowVisible) {
                                final int arrowX = this.hideArrowWidth / 2;
                                final int arrowY = GameScreen.canvasHeight - this.hideArrowHeight - this.hideArrowHeight / 2;
                                barGraphics.setClip(arrowX, arrowY, this.hideArrowWidth, this.hideArrowHeight);
                                barGraphics.drawImage(this.hideArrowImage, arrowX, arrowY, 0);
                            }
                        }
                        break;
                    }
                    case 3:
                        if (this.menu != null && this.menu.softKeyBar != null) {
                            barGraphics.setClip(GameScreen.canvasWidth - GameScreen.tileWidth, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10, GameScreen.tileWidth, GameScreen.tileSize);
                            barGraphics.drawImage(this.menu.softKeyBar, GameScreen.canvasWidth - GameScreen.tileWidth, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10 - (GameScreen.tileSize << 1), 0);
                        }
                        break;
                    case 4:
                        if (this.menu != null && this.menu.softKeyBar != null) {
                            barGraphics.setClip(GameScreen.canvasWidth - GameScreen.tileWidth, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10, GameScreen.tileWidth, GameScreen.tileSize);
                            barGraphics.drawImage(this.menu.softKeyBar, GameScreen.canvasWidth - GameScreen.tileWidth, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10 - (GameScreen.tileSize << 1), 0);
                            barGraphics.setClip(0, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10, GameScreen.tileWidth, GameScreen.tileSize);
                            barGraphics.drawImage(this.menu.softKeyBar, 0, GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 10, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
            // When the canvas height equals the stored screen width, as it does when width and
            // height have swapped, the frame is covered by a black panel. The panel is sized with
            // the two dimensions swapped and carries a three-line notice.
            if (this.getHeight() == Screen.screenWidth) {
                final Graphics warningGraphics = this.graphics;
                warningGraphics.setClip(0, 0, Screen.screenHeight, Screen.screenWidth);
                warningGraphics.setColor(0);
                warningGraphics.fillRect(0, 0, Screen.screenHeight, Screen.screenWidth);
                warningGraphics.setFont(GameScreen.font);
                warningGraphics.setColor(16777215);
                final String line1 = "This game does not support";
                final String line2 = "horizontal screen mode,Please";
                final String line3 = "change to vertical screen mode.";
                // The three lines start 0, 2 and 4 font heights down, a block 5 heights tall,
                // which line1Y centres within Screen.screenWidth. Example: 240 and font height 16
                // give line1Y 80, so the lines sit at 80, 112 and 144.
                final int line1X = (Screen.screenHeight - GameConstants.font.stringWidth(line1)) / 2;
                final int line1Y = (Screen.screenWidth - GameConstants.font.getHeight() * 5) / 2;
                warningGraphics.drawString(line1, line1X, line1Y, 0);
                final int line2X = (Screen.screenHeight - GameConstants.font.stringWidth(line2)) / 2;
                final int line2Y = line1Y + (GameConstants.font.getHeight() << 1);
                warningGraphics.drawString(line2, line2X, line2Y, 0);
                warningGraphics.drawString(line3, line2X, line2Y + (GameConstants.font.getHeight() << 1), 0);
                this.repaint();
                this.flushGraphics();
            }
            this.flushGraphics();
            // The 50 ms handed to sleepMillis is the per-frame pause. Per-frame steps such as
            // softKeySlideStep and loadingStep therefore move at a speed set by it.
            GameUtils.sleepMillis(50L);
        }
    }

    /**
     * Paints each state's content over its background. State 0 never reaches here, and states
     * without a case draw nothing.
     */
    private void drawScene(final Graphics graphics) {
        switch (this.state) {
            // Mode chooser: three buttons, each a column-0 cell of mode.png with the matching
            // modestr.png row below it. Each is centred horizontally on centerX plus that button's
            // offset.
            case 1: {
                final int centerX = GameScreen.canvasWidth / 2;
                final int centerY = GameScreen.canvasHeight / 2;
                graphics.setClip(centerX - this.modeCellWidth / 2 + GameConstants.pairButtonX, centerY + GameConstants.pairButtonY, modeCellWidth, modeCellHeight);
                graphics.drawImage(this.modeImage, centerX - this.modeCellWidth / 2 + GameConstants.pairButtonX, centerY + GameConstants.pairButtonY, 0);
                graphics.setClip(centerX - this.modeStringCellWidth / 2 + GameConstants.pairButtonX, centerY + this.modeCellHeight + GameConstants.pairButtonY, this.modeStringCellWidth, this.modeStringCellHeight);
                graphics.drawImage(this.modeStringImage, centerX - this.modeStringCellWidth / 2 + GameConstants.pairButtonX, centerY + this.modeCellHeight + GameConstants.pairButtonY, 0);
                graphics.setClip(centerX - this.modeCellWidth / 2 + GameConstants.carouselButtonX, centerY + GameConstants.carouselButtonY, modeCellWidth, modeCellHeight);
                // The draw y is shifted up one cell, so the clip shows row 1 of both images. The
                // third button shifts up two cells to show row 2.
                graphics.drawImage(this.modeImage, centerX - this.modeCellWidth / 2 + GameConstants.carouselButtonX, centerY + GameConstants.carouselButtonY - modeCellHeight, 0);
                graphics.setClip(centerX - this.modeStringCellWidth / 2 + GameConstants.carouselButtonX, centerY + this.modeCellHeight + GameConstants.carouselButtonY, this.modeStringCellWidth, this.modeStringCellHeight);
                graphics.drawImage(this.modeStringImage, centerX - this.modeStringCellWidth / 2 + GameConstants.carouselButtonX, centerY + this.modeCellHeight + GameConstants.carouselButtonY - this.modeStringCellHeight, 0);
                graphics.setClip(centerX - this.modeCellWidth / 2 + GameConstants.stackButtonX, centerY + GameConstants.stackButtonY, modeCellWidth, modeCellHeight);
                graphics.drawImage(this.modeImage, centerX - this.modeCellWidth / 2 + GameConstants.stackButtonX, centerY + GameConstants.stackButtonY - (modeCellHeight << 1), 0);
                graphics.setClip(centerX - this.modeStringCellWidth / 2 + GameConstants.stackButtonX, centerY + this.modeCellHeight + GameConstants.stackButtonY, this.modeStringCellWidth, this.modeStringCellHeight);
                graphics.drawImage(this.modeStringImage, centerX - this.modeStringCellWidth / 2 + GameConstants.stackButtonX, centerY + this.modeCellHeight + GameConstants.stackButtonY - (this.modeStringCellHeight << 1), 0);
                return;
            }
            // Play: the board and the on-screen timer, score and wheel for levels 1 to 8.
            case 2: {
                switch (this.gameMode) {
                    // gameMode 1 draws the board first, so the timer, score and wheel appear over
                    // it.
                    case 1: {
                        switch (this.level) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                if (this.board != null) {
                                    this.board.drawBoard(graphics);
                                }
                                this.drawTimer();
                                this.drawScore();
                                this.drawWheel();
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    case 2: {
                        switch (this.level) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8: {
                                this.drawTimer();
                                this.drawScore();
                                // gameMode 2 draws clock cell 5 at the left edge and cell 4 at the
                                // right edge. pointerPressed uses these as the carousel speed down and up
                                // controls.
                                final int cellWidth = this.clockImage.getWidth() / 6;
                                final int cellHeight = this.clockImage.getHeight();
                                final int clockY = GameScreen.canvasHeight / 2 + GameConstants.clockRowOffset;
                                this.graphics.setClip(0, clockY, cellWidth, cellHeight);
                                this.graphics.drawImage(this.clockImage, 0 - cellWidth * 5, clockY, 0);
                                final int rightX = GameScreen.canvasWidth - cellWidth;
                                this.graphics.setClip(rightX, clockY, cellWidth, cellHeight);
                                this.graphics.drawImage(this.clockImage, rightX - cellWidth * 4, clockY, 0);
                                this.drawWheel();
                                // In gameMode 2 the board is drawn last, so it covers the timer,
                                // score, clock cells and wheel where they meet.
                                if (this.board != null) {
                                    this.board.drawBoard(graphics);
                                }
                                return;
                            }
                            default:
                                break;
                        }
                        return;
                    }
                    // gameMode 3 levels 1 and 4 use drawTimer, which follows selectedIndex. The
                    // other levels use drawTimerDigits, which reads timeLeft[1] in countdown mode,
                    // the slot these levels' countdowns select.
                    case 3: {
                        if (this.board != null) {
                            this.board.drawBoard(graphics);
                        }
                        switch (this.level) {
                            case 1:
                                this.drawTimer();
                                this.drawScore();
                                this.drawWheel();
                                return;
                            case 2:
                            case 3:
                                this.drawTimerDigits(false);
                                this.drawScore();
                                this.drawWheel();
                                return;
                            case 4:
                                this.drawTimer();
                                this.drawScore();
                                this.drawWheel();
                                return;
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                this.drawTimerDigits(false);
                                this.drawScore();
                                this.drawWheel();
                                return;
                            default:
                                return;
                        }
                    }
                    default:
                        return;
                }
            }
            // Level grid. Each level gets a mode.png cell and a clock cell centred on the level
            // cell's left edge. When a best score is saved, the red score and the red time are
            // drawn on top.
            case 3: {
                graphics.setFont(GameScreen.font);
                switch (this.gameMode) {
                    case 1: {
                        // gameMode 1 takes its origin from pairLevelsX/Y and its spacing from
                        // stepX/stepY. The level tap test in pointerPressed uses the same numbers.
                        final int originX = GameScreen.canvasWidth / 2 + GameConstants.pairLevelsX;
                        final int originY = GameScreen.canvasHeight / 2 + GameConstants.pairLevelsY;
                        // Level i + 1 is drawn at column i % 3 and row i / 3. highScores[25 + i]
                        // holds its best score and highScores[1 + i] its time, and nothing is
                        // shown while the score slot is 0.
                        for (int i = 0; i < 8; ++i) {
                            if (i < 2) {
                                graphics.setClip(originX + i * (this.modeCellWidth + GameConstants.stepX), originY, this.modeCellWidth, this.modeCellHeight);
                                graphics.drawImage(this.modeImage, originX + i * (this.modeCellWidth + GameConstants.stepX), originY, 0);
                                if (i == 0) {
                                    graphics.setClip(originX - this.clockCellWidth / 2, originY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY, 0);
                                    if (GameView.highScores[25] > 0) {
                                        // The score's ones digit is centred on the cell, and
                                        // drawRedScore adds higher digits to its left. The score
                                        // is drawn at the cell top and the time one cell height
                                        // lower.
                                        final int scoreX = originX + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int timeY = originY + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[25], scoreX, originY);
                                        this.drawRedTimer(GameView.highScores[1], scoreX, timeY);
                                    }
                                }
                                if (i == 1) {
                                    graphics.setClip(originX + this.modeCellWidth + GameConstants.stepX - this.clockCellWidth / 2, originY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + this.modeCellWidth + GameConstants.stepX - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY, 0);
                                    if (GameView.highScores[26] > 0) {
                                        final int scoreX = originX + this.modeCellWidth + GameConstants.stepX + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int timeY = originY + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[26], scoreX, originY);
                                        this.drawRedTimer(GameView.highScores[2], scoreX, timeY);
                                    }
                                }
                            }
                            else if (i > 1 && i < 4) {
                                if (i == 2) {
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.stepX), originY, this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 2 * (this.modeCellWidth + GameConstants.stepX) - this.modeCellWidth, originY, 0);
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.stepX) - this.clockCellWidth / 2, originY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 2 * (this.modeCellWidth + GameConstants.stepX) - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY, 0);
                                    if (GameView.highScores[27] > 0) {
                                        final int scoreX = originX + 2 * (this.modeCellWidth + GameConstants.stepX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int timeY = originY + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[27], scoreX, originY);
                                        this.drawRedTimer(GameView.highScores[3], scoreX, timeY);
                                    }
                                }
                                if (i == 3) {
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.stepX), originY + this.modeCellHeight + GameConstants.stepY, this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 0 * (this.modeCellWidth + GameConstants.stepX) - this.modeCellWidth, originY + this.modeCellHeight + GameConstants.stepY, 0);
                                    graphics.setClip(originX - this.clockCellWidth / 2, originY + 1 * (this.modeCellHeight + GameConstants.stepY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 1 * (this.modeCellHeight + GameConstants.stepY), 0);
                                    if (GameView.highScores[28] > 0) {
                                        final int scoreX = originX + 0 * (this.modeCellWidth + GameConstants.stepX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + this.modeCellHeight + GameConstants.stepY;
                                        final int timeY = originY + this.modeCellHeight + GameConstants.stepY + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[28], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[4], scoreX, timeY);
                                    }
                                }
                            }
                            else if (i > 3 && i < 6) {
                                if (i == 4) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.stepX), originY + 1 * (this.modeCellHeight + GameConstants.stepY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.stepX) - (this.modeCellWidth << 1), originY + 1 * (this.modeCellHeight + GameConstants.stepY), 0);
                                    graphics.setClip(originX + this.modeCellWidth + GameConstants.stepX - this.clockCellWidth / 2, originY + this.modeCellHeight + GameConstants.stepY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + this.modeCellWidth + GameConstants.stepX - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + this.modeCellHeight + GameConstants.stepY, 0);
                                    if (GameView.highScores[29] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.stepX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + this.modeCellHeight + GameConstants.stepY;
                                        final int timeY = originY + this.modeCellHeight + GameConstants.stepY + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[29], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[5], scoreX, timeY);
                                    }
                                }
                                if (i == 5) {
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.stepX), originY + 1 * (this.modeCellHeight + GameConstants.stepY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 2 * (this.modeCellWidth + GameConstants.stepX) - (this.modeCellWidth << 1), originY + 1 * (this.modeCellHeight + GameConstants.stepY), 0);
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.stepX) - this.clockCellWidth / 2, originY + this.modeCellHeight + GameConstants.stepY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 2 * (this.modeCellWidth + GameConstants.stepX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + this.modeCellHeight + GameConstants.stepY, 0);
                                    if (GameView.highScores[30] > 0) {
                                        final int scoreX = originX + 2 * (this.modeCellWidth + GameConstants.stepX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + this.modeCellHeight + GameConstants.stepY;
                                        final int timeY = originY + this.modeCellHeight + GameConstants.stepY + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[30], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[6], scoreX, timeY);
                                    }
                                }
                            }
                            else {
                                if (i == 6) {
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.stepX), originY + 2 * (this.modeCellHeight + GameConstants.stepY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 0 * (this.modeCellWidth + GameConstants.stepX) - this.modeCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.stepY), 0);
                                    graphics.setClip(originX - this.clockCellWidth / 2, originY + 2 * (this.modeCellHeight + GameConstants.stepY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + 2 * (this.modeCellHeight + GameConstants.stepY), 0);
                                    if (GameView.highScores[31] > 0) {
                                        final int scoreX = originX + 0 * (this.modeCellWidth + GameConstants.stepX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 2 * (this.modeCellHeight + GameConstants.stepY);
                                        final int timeY = originY + 2 * (this.modeCellHeight + GameConstants.stepY) + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[31], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[7], scoreX, timeY);
                                    }
                                }
                                if (i == 7) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.stepX), originY + 2 * (this.modeCellHeight + GameConstants.stepY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.stepX) - this.modeCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.stepY), 0);
                                    graphics.setClip(originX + this.modeCellWidth + GameConstants.stepX - this.clockCellWidth / 2, originY + 2 * (this.modeCellHeight + GameConstants.stepY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + this.modeCellWidth + GameConstants.stepX - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.stepY), 0);
                                    if (GameView.highScores[32] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.stepX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 2 * (this.modeCellHeight + GameConstants.stepY);
                                        final int timeY = originY + 2 * (this.modeCellHeight + GameConstants.stepY) + this.modeCellHeight;
                                        this.drawRedScore(GameView.highScores[32], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[8], scoreX, timeY);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    case 2: {
                        final int originX = GameScreen.canvasWidth / 2 + GameConstants.carouselLevelsX;
                        final int originY = GameScreen.canvasHeight / 2 + GameConstants.carouselLevelsY;
                        // Level grid for gameMode 2. It uses mode.png row 1 (note the
                        // -modeCellHeight) and the levelGapX and levelGapY spacing. Level
                        // positions and the high-score slots follow the same pattern as gameMode
                        // 1.
                        for (int j = 0; j < 9; ++j) {
                            // For gameMode 2, highScores[33 + j] holds level j + 1's best score
                            // and highScores[9 + j] its time. Scores sit half a red digit above
                            // the cell top, and times start at the cell's bottom edge.
                            if (j < 2) {
                                graphics.setClip(originX + j * (this.modeCellWidth + GameConstants.levelGapX), originY, this.modeCellWidth, this.modeCellHeight);
                                graphics.drawImage(this.modeImage, originX + j * (this.modeCellWidth + GameConstants.levelGapX), originY - this.modeCellHeight, 0);
                                if (j == 0) {
                                    graphics.setClip(originX - this.clockCellWidth / 2, originY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY, 0);
                                    if (GameView.highScores[33] > 0) {
                                        final int scoreX = originX + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY - this.redDigitHeight / 2;
                                        // timeY works out to the cell top plus one cell height,
                                        // since the half digit subtracted for scoreY is added
                                        // back.
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[33], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[9], scoreX, timeY);
                                    }
                                }
                                if (j == 1) {
                                    graphics.setClip(originX + this.modeCellWidth + GameConstants.levelGapX - this.clockCellWidth / 2, originY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + this.modeCellWidth + GameConstants.levelGapX - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY, 0);
                                    if (GameView.highScores[34] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[34], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[10], scoreX, timeY);
                                    }
                                }
                            }
                            else if (j >= 2 && j < 4) {
                                if (j == 2) {
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.levelGapX), originY, this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth, originY - this.modeCellHeight, 0);
                                    graphics.setClip(originX + (this.modeCellWidth + GameConstants.levelGapX << 1) - this.clockCellWidth / 2, originY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + (this.modeCellWidth + GameConstants.levelGapX << 1) - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY, 0);
                                    if (GameView.highScores[35] > 0) {
                                        final int scoreX = originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[35], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[11], scoreX, timeY);
                                    }
                                }
                                if (j == 3) {
                                    graphics.setClip(originX, originY + this.modeCellHeight + GameConstants.levelGapY, this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX - this.modeCellWidth, originY + this.modeCellHeight + GameConstants.levelGapY - this.modeCellHeight, 0);
                                    graphics.setClip(originX - this.clockCellWidth / 2, originY + this.modeCellHeight + GameConstants.levelGapY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX - this.clockCellWidth / 2 - this.clockCellWidth - (this.clockCellWidth << 1), originY + this.modeCellHeight + GameConstants.levelGapY, 0);
                                    if (GameView.highScores[36] > 0) {
                                        final int scoreX = originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + this.modeCellHeight + GameConstants.levelGapY - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[36], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[12], scoreX, timeY);
                                    }
                                }
                            }
                            else if (j > 3 && j < 6) {
                                if (j == 4) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX), originY + this.modeCellHeight + GameConstants.levelGapY, this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - (this.modeCellWidth << 1), originY + this.modeCellHeight + GameConstants.levelGapY - this.modeCellHeight, 0);
                                    graphics.setClip(originX + this.modeCellWidth + GameConstants.levelGapX - this.clockCellWidth / 2, originY + this.modeCellHeight + GameConstants.levelGapY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + this.modeCellWidth + GameConstants.levelGapX - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + this.modeCellHeight + GameConstants.levelGapY, 0);
                                    if (GameView.highScores[37] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + this.modeCellHeight + GameConstants.levelGapY - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[37], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[13], scoreX, timeY);
                                    }
                                }
                                if (j == 5) {
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.levelGapX), originY + this.modeCellHeight + GameConstants.levelGapY, this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - (this.modeCellWidth << 1), originY + this.modeCellHeight + GameConstants.levelGapY - this.modeCellHeight, 0);
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + this.modeCellHeight + GameConstants.levelGapY, this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + this.modeCellHeight + GameConstants.levelGapY, 0);
                                    if (GameView.highScores[38] > 0) {
                                        final int scoreX = originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + this.modeCellHeight + GameConstants.levelGapY - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[38], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[14], scoreX, timeY);
                                    }
                                }
                            }
                            else {
                                if (j == 6) {
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX), originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - this.modeCellHeight, 0);
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[39] > 0) {
                                        final int scoreX = originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[39], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[15], scoreX, timeY);
                                    }
                                }
                                if (j == 7) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX), originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - this.modeCellHeight, 0);
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[40] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[40], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[16], scoreX, timeY);
                                    }
                                }
                                if (j == 18) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth / 6, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth / 6 - (this.modeCellWidth << 1), originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - this.modeCellHeight, 0);
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                }
                            }
                        }
                        return;
                    }
                    case 3: {
                        final int originY = GameScreen.canvasHeight / 2 + GameConstants.stackLevelsY;
                        final int originX = GameScreen.canvasWidth / 2 + GameConstants.stackLevelsX;
                        // Level grid for gameMode 3. It uses mode.png row 2 (-2 * modeCellHeight)
                        // with the levelGapX and levelGapY spacing. Its origin comes from
                        // stackLevelsX and stackLevelsY, which the level hit test for this mode
                        // reuses.
                        for (int k = 0; k < 8; ++k) {
                            if (k < 2) {
                                if (k == 0) {
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX), originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX), originY + 0 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    // gameMode 3 uses highScores[41 + k] for scores and
                                    // highScores[17 + k] for times, placed as in gameMode 2.
                                    if (GameView.highScores[41] > 0) {
                                        final int scoreX = originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 0 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[41], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[17], scoreX, timeY);
                                    }
                                }
                                if (k == 1) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX), originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX), originY + 0 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[42] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 0 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[42], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[18], scoreX, timeY);
                                    }
                                }
                            }
                            else if (k > 1 && k < 4) {
                                if (k == 2) {
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.levelGapX), originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth, originY + 0 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + 0 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[43] > 0) {
                                        final int scoreX = originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 0 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[43], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[19], scoreX, timeY);
                                    }
                                }
                                if (k == 3) {
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX), originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth, originY + 1 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[44] > 0) {
                                        final int scoreX = originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 1 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[44], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[20], scoreX, timeY);
                                    }
                                }
                            }
                            else {
                                if (k == 4) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX), originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - (this.modeCellWidth << 1), originY + 1 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[45] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 1 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[45], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[21], scoreX, timeY);
                                    }
                                }
                                if (k == 5) {
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.levelGapX), originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - (this.modeCellWidth << 1), originY + 1 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 1 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[46] > 0) {
                                        final int scoreX = originX + 2 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 1 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[46], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[22], scoreX, timeY);
                                    }
                                }
                                if (k == 6) {
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX), originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - (this.clockCellWidth << 1), originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[47] > 0) {
                                        final int scoreX = originX + 0 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[47], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[23], scoreX, timeY);
                                    }
                                }
                                if (k == 7) {
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX), originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.modeCellWidth, this.modeCellHeight);
                                    graphics.drawImage(this.modeImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.modeCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - (this.modeCellHeight << 1), 0);
                                    graphics.setClip(originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), this.clockCellWidth, this.clockCellHeight);
                                    graphics.drawImage(this.clockImage, originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) - this.clockCellWidth / 2 - this.clockCellWidth * 3, originY + 2 * (this.modeCellHeight + GameConstants.levelGapY), 0);
                                    if (GameView.highScores[48] > 0) {
                                        final int scoreX = originX + 1 * (this.modeCellWidth + GameConstants.levelGapX) + this.modeCellWidth / 2 - this.redDigitWidth / 2;
                                        final int scoreY = originY + 2 * (this.modeCellHeight + GameConstants.levelGapY) - this.redDigitHeight / 2;
                                        final int timeY = scoreY + this.modeCellHeight + this.redDigitHeight / 2;
                                        this.drawRedScore(GameView.highScores[48], scoreX, scoreY);
                                        this.drawRedTimer(GameView.highScores[24], scoreX, timeY);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            // Pause menu: five entries cut from the menu's six-row strip and spaced rowHeight +
            // rowHeight / 3 apart. Entry 0 uses strip row 5, and entries 1 to 4 use rows 1 to 4.
            // Example: strip height 180 gives rowHeight 30 and entries 40 pixels apart.
            case 4: {
                // Without the strip image, nothing in the pause menu is drawn, the arrows
                // included.
                if (this.menu == null || this.menu.menuStrip == null) {
                    break;
                }
                final int width = this.menu.menuStrip.getWidth();
                final int rowHeight = this.menu.menuStrip.getHeight() / 6;
                // Shift binds more loosely than subtraction, so this is (canvasWidth - width) >>
                // 1, which centres the strip.
                final int stripX = GameScreen.canvasWidth - width >> 1;
                int rowY = GameScreen.canvasHeight / 2 + GameConstants.pauseMenuY;
                // The arrows mark menuSelection on both sides of the strip. The left one shows the
                // right half of arrow.png (the image shifted left by arrowHalfWidth), and the
                // right one shows the left half.
                graphics.setClip(stripX - (this.arrowHalfWidth << 1), rowY + GameConstants.pauseArrowOffsetY + (rowHeight + rowHeight / 3) * GameScreen.menuSelection, this.arrowHalfWidth, this.arrowHeight);
                graphics.drawImage(this.arrowImage, stripX - (this.arrowHalfWidth << 1) - this.arrowHalfWidth, rowY + GameConstants.pauseArrowOffsetY + (rowHeight + rowHeight / 3) * GameScreen.menuSelection, 0);
                graphics.setClip(stripX + width + this.arrowHalfWidth, rowY + GameConstants.pauseArrowOffsetY + (rowHeight + rowHeight / 3) * GameScreen.menuSelection, this.arrowHalfWidth, this.arrowHeight);
                graphics.drawImage(this.arrowImage, stripX + width + this.arrowHalfWidth, rowY + GameConstants.pauseArrowOffsetY + (rowHeight + rowHeight / 3) * GameScreen.menuSelection, 0);
                for (int row = 0; row < 5; ++row) {
                    if (row == 0) {
                        graphics.setClip(stripX, rowY, width, rowHeight);
                        graphics.drawImage(this.menu.menuStrip, stripX, rowY - rowHeight * 5, 0);
                    }
                    else {
                        graphics.setClip(stripX, rowY, width, rowHeight);
                        graphics.drawImage(this.menu.menuStrip, stripX, rowY - row * rowHeight, 0);
                    }
                    // rowY grows by the same spacing that the arrow's y and the tap bands in
                    // pointerPressed use.
                    rowY += rowHeight + rowHeight / 3;
                }
                return;
            }
            case 12: {
                // Loading bar. The background strip spans barWidth between two loadingBarMargin margins.
                // The light fill has its right edge at scrollX + canvasWidth and is clipped to
                // the strip. Example: width 240, margin 20: the strip covers 20..220. At scrollX
                // -120 the fill shows 20..120, and at 0 it fills the strip.
                final int barWidth = GameScreen.canvasWidth - (GameConstants.loadingBarMargin << 1);
                final int barX = GameConstants.loadingBarMargin;
                final int barY = GameScreen.canvasHeight / 2 + 10;
                graphics.setColor(9145210);
                graphics.setClip(barX, barY, barWidth, 10);
                graphics.fillRect(barX, barY, barWidth, 10);
                graphics.setColor(16775920);
                graphics.fillRect(this.scrollX, barY, barWidth + (GameConstants.loadingBarMargin << 1), 10);
                // The label is centred horizontally, with its bottom 10 pixels above the bar.
                final int width = this.loadStringImage.getWidth();
                final int height = this.loadStringImage.getHeight();
                final int labelX = (GameScreen.canvasWidth - width) / 2;
                final int labelY = barY - (height + 10);
                graphics.setClip(labelX, labelY, width, height);
                graphics.drawImage(this.loadStringImage, labelX, labelY, 0);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Draws the play timer from elapsed in count-up mode, or from timeLeft[selectedIndex] in
     * countdown, clamped at 0, using cells of time.png. Example: 125 seconds gives the digits 0,
     * 2, 0 and 5, drawn from cells 1, 3, 1 and 6.
     */
    private void drawTimer() {
        // Five cells run left to right: minutes tens, minutes, colon, seconds tens, seconds. The
        // start is two cells left of a centred cell, so the colon sits at the horizontal centre,
        // shifted by timerOffsetX. The offsets are set per game at load step 20.
        final int x = (GameScreen.canvasWidth - digitWidth) / 2 - digitWidth - digitWidth + GameConstants.timerOffsetX;
        final int y = GameScreen.canvasHeight - digitHeight + GameConstants.timerOffsetY;
        if (GameScreen.timerMode == 0) {
            this.displayedTime = GameScreen.elapsed;
        }
        else if (this.selectedIndex == 0) {
            this.displayedTime = GameScreen.timeLeft[0];
        }
        else if (this.selectedIndex == 1) {
            this.displayedTime = GameScreen.timeLeft[1];
        }
        else if (this.selectedIndex == 2) {
            this.displayedTime = GameScreen.timeLeft[2];
        }
        else if (this.selectedIndex == 3) {
            this.displayedTime = GameScreen.timeLeft[3];
        }
        if (this.displayedTime < 0) {
            this.displayedTime = 0;
        }
        // While blink is set nothing is drawn, separator included, though displayedTime has
        // already been updated.
        if (this.blink) {
            return;
        }
        this.graphics.setClip(x, y, digitWidth, digitHeight);
        // Each digit is drawn by clipping to its slot and shifting the strip left by (digit + 1)
        // cells. The separator slot draws with no shift, which shows cell 0.
        this.graphics.drawImage(this.timeImage, x - digitWidth * (this.displayedTime / 60 / 10 + 1), y, 0);
        final int minutesX = x + digitWidth;
        this.graphics.setClip(minutesX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, minutesX - digitWidth * (this.displayedTime / 60 % 10 + 1), y, 0);
        final int colonX = minutesX + digitWidth;
        this.graphics.setClip(colonX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, colonX, y, 0);
        final int secondsTensX = colonX + digitWidth;
        this.graphics.setClip(secondsTensX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, secondsTensX - digitWidth * (this.displayedTime % 60 / 10 + 1), y, 0);
        final int secondsX = secondsTensX + digitWidth;
        this.graphics.setClip(secondsX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, secondsX - digitWidth * (this.displayedTime % 10 + 1), y, 0);
    }

    /**
     * Draws a saved time in red, with the separator cell at x. The minute digits go at x - 2w and
     * x - w, and the second digits at x + w and x + 2w, where w is redDigitWidth. Example: 75
     * seconds shows 0 1 on the left and 1 5 on the right.
     */
    private void drawRedTimer(final int time, final int x, final int y) {
        this.displayedTime = time;
        this.graphics.setClip(x, y, redDigitWidth, redDigitHeight);
        this.graphics.drawImage(this.timeRedImage, x, y, 0);
        final int minutesX = x - redDigitWidth;
        this.graphics.setClip(minutesX, y, redDigitWidth, redDigitHeight);
        this.graphics.drawImage(this.timeRedImage, minutesX - redDigitWidth * (this.displayedTime / 60 % 10 + 1), y, 0);
        final int minutesTensX = minutesX - redDigitWidth;
        this.graphics.setClip(minutesTensX, y, redDigitWidth, redDigitHeight);
        this.graphics.drawImage(this.timeRedImage, minutesTensX - redDigitWidth * (this.displayedTime / 60 / 10 + 1), y, 0);
        // minutesTensX plus three cells is x + redDigitWidth, the slot just right of the
        // separator.
        final int secondsTensX = minutesTensX + redDigitWidth * 3;
        this.graphics.setClip(secondsTensX, y, redDigitWidth, redDigitHeight);
        this.graphics.drawImage(this.timeRedImage, secondsTensX - redDigitWidth * (this.displayedTime % 60 / 10 + 1), y, 0);
        final int secondsX = secondsTensX + redDigitWidth;
        this.graphics.setClip(secondsX, y, redDigitWidth, redDigitHeight);
        this.graphics.drawImage(this.timeRedImage, secondsX - redDigitWidth * (this.displayedTime % 10 + 1), y, 0);
    }

    /**
     * Draws like drawTimer, except that countdown mode always shows timeLeft[1] whatever
     * selectedIndex is. gameMode 3 uses it for levels whose countdowns select slot 1.
     */
    private void drawTimerDigits(final boolean unused) {
        final int x = (GameScreen.canvasWidth - digitWidth) / 2 - digitWidth - digitWidth + GameConstants.timerOffsetX;
        final int y = GameScreen.canvasHeight - digitHeight + GameConstants.timerOffsetY;
        if (GameScreen.timerMode == 0) {
            this.displayedTime = GameScreen.elapsed;
        }
        else {
            this.displayedTime = GameScreen.timeLeft[1];
        }
        if (this.displayedTime < 0) {
            this.displayedTime = 0;
        }
        if (this.blink) {
            return;
        }
        this.graphics.setClip(x, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, x - digitWidth * (this.displayedTime / 60 / 10 + 1), y, 0);
        final int minutesX = x + digitWidth;
        this.graphics.setClip(minutesX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, minutesX - digitWidth * (this.displayedTime / 60 % 10 + 1), y, 0);
        final int colonX = minutesX + digitWidth;
        this.graphics.setClip(colonX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, colonX, y, 0);
        final int secondsTensX = colonX + digitWidth;
        this.graphics.setClip(secondsTensX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, secondsTensX - digitWidth * (this.displayedTime % 60 / 10 + 1), y, 0);
        final int secondsX = secondsTensX + digitWidth;
        this.graphics.setClip(secondsX, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, secondsX - digitWidth * (this.displayedTime % 10 + 1), y, 0);
    }

    /**
     * Draws the score right-aligned at x with leading zeros suppressed. The ones digit is always
     * drawn, the tens when the tens or hundreds are nonzero, and the hundreds when nonzero.
     * Example: 105 shows 1, 0, 5; 7 shows only 7; 1234 shows 234, because each digit is taken
     * modulo 10.
     */
    private void drawScore() {
        final int x = (GameScreen.canvasWidth - digitWidth) / 2 + GameConstants.scoreOffsetX;
        final int y = GameScreen.canvasHeight - digitHeight + GameConstants.scoreOffsetY;
        this.graphics.setClip(x, y, digitWidth, digitHeight);
        this.graphics.drawImage(this.timeImage, x - digitWidth * (GameScreen.score % 10 + 1), y, 0);
        this.graphics.setClip(x - digitWidth, y, digitWidth, digitHeight);
        // The clip is set even when the digit is skipped, which leaves that slot blank.
        if (GameScreen.score / 10 % 10 > 0 || GameScreen.score / 100 % 10 > 0) {
            this.graphics.drawImage(this.timeImage, x - digitWidth - digitWidth * (GameScreen.score / 10 % 10 + 1), y, 0);
        }
        this.graphics.setClip(x - (digitWidth << 1), y, digitWidth, digitHeight);
        if (GameScreen.score / 100 % 10 > 0) {
            this.graphics.drawImage(this.timeImage, x - (digitWidth << 1) - digitWidth * (GameScreen.score / 100 % 10 + 1), y, 0);
        }
    }

    /**
     * Same three-digit, zero-suppressed layout as drawScore, but in red, with the ones digit at
     * the given position.
     */
    private void drawRedScore(final int displayedCount, final int x, final int y) {
        this.displayedCount = displayedCount;
        this.graphics.setClip(x, y, redDigitWidth, redDigitHeight);
        this.graphics.drawImage(this.timeRedImage, x - redDigitWidth * (this.displayedCount % 10 + 1), y, 0);
        if (this.displayedCount / 10 % 10 > 0 || this.displayedCount / 100 % 10 > 0) {
            this.graphics.setClip(x - redDigitWidth, y, redDigitWidth, redDigitHeight);
            this.graphics.drawImage(this.timeRedImage, x - redDigitWidth - redDigitWidth * (this.displayedCount / 10 % 10 + 1), y, 0);
        }
        if (this.displayedCount / 100 % 10 > 0) {
            this.graphics.setClip(x - (redDigitWidth << 1), y, redDigitWidth, redDigitHeight);
            this.graphics.drawImage(this.timeRedImage, x - (redDigitWidth << 1) - redDigitWidth * (this.displayedCount / 100 % 10 + 1), y, 0);
        }
    }

    /**
     * Shows row wheelRow of the three-row ready image, centred horizontally and offset by
     * wheelOffsetY from the vertical centre. It does nothing while wheelVisible is false.
     */
    private void drawWheel() {
        if (GameScreen.wheelVisible) {
            final int width = this.readyImage.getWidth();
            final int cellHeight = this.readyImage.getHeight() / 3;
            final int x = (GameScreen.canvasWidth - width) / 2;
            final int y = (GameScreen.canvasHeight - cellHeight) / 2 + GameConstants.wheelOffsetY;
            this.graphics.setClip(x, y, width, cellHeight);
            this.graphics.drawImage(this.readyImage, x, y - GameScreen.wheelRow * cellHeight, 0);
        }
    }

    /**
     * Loads the images for the mode chooser and level grids and derives their cell sizes: mode.png
     * as 4 by 3 cells, timered.png as 11 cells in a row, and modestr.png as 3 rows.
     */
    private void loadModeImages() {
        this.modeImage = GameUtils.loadImage("/mode.png");
        this.modeCellWidth = this.modeImage.getWidth() / 4;
        this.modeCellHeight = this.modeImage.getHeight() / 3;
        this.timeRedImage = GameUtils.loadImage("/timered.png");
        this.redDigitWidth = this.timeRedImage.getWidth() / 11;
        this.redDigitHeight = this.timeRedImage.getHeight();
        this.modeStringImage = GameUtils.loadImage("/modestr.png");
        this.modeStringCellWidth = this.modeStringImage.getWidth();
        this.modeStringCellHeight = this.modeStringImage.getHeight() / 3;
    }

    /**
     * Drops the three mode backgrounds, the time digits, the ready image and the hide arrow. The
     * pause arrows and clock.png stay referenced.
     */
    private void releaseImages() {
        this.modeBackImage1 = null;
        this.modeBackImage2 = null;
        this.modeBackImage3 = null;
        this.timeImage = null;
        this.readyImage = null;
        this.hideArrowImage = null;
    }

    /**
     * Dispatches taps by state. Most hit tests use strict inequalities, so a tap exactly on a
     * rectangle's edge misses it.
     */
    protected final void pointerPressed(final int x, final int y) {
        switch (this.state) {
            case 0:
                this.menu.handlePointerPressed(x, y);
                return;
            case 1: {
                // The right soft tile, tileSize tall at the bottom-right, goes back to the menu.
                // No return follows, so the mode tests below still run for the same tap.
                if (x > GameScreen.canvasWidth - GameScreen.tileWidth && x < GameScreen.canvasWidth && y > GameScreen.canvasHeight - GameScreen.tileSize && y < GameScreen.canvasHeight) {
                    this.state = 0;
                    this.menu.state = 0;
                }
                final int centerX = GameScreen.canvasWidth / 2;
                final int centerY = GameScreen.canvasHeight / 2;
                // Mode-button hit rectangle: it starts at centerX - modeCellWidth + offset, is as
                // wide as a modestr.png row, and is tall enough for the button plus its label. A
                // hit goes straight to the level grid and primes scrollX and transitionMode for
                // the game load that a level tap starts.
                if (x > centerX - modeCellWidth + GameConstants.pairButtonX && x < centerX - modeCellWidth + GameConstants.pairButtonX + this.modeStringCellWidth && y > centerY + GameConstants.pairButtonY && y < centerY + GameConstants.pairButtonY + this.modeCellHeight + this.modeStringCellHeight) {
                    this.gameMode = 1;
                    this.state = 3;
                    this.scrollX = -Screen.screenWidth;
                    GameScreen.transitionMode = 0;
                }
                if (x > centerX - modeCellWidth + GameConstants.carouselButtonX && x < centerX - modeCellWidth + GameConstants.carouselButtonX + this.modeStringCellWidth && y > centerY + GameConstants.carouselButtonY && y < centerY + GameConstants.carouselButtonY + this.modeCellHeight + this.modeStringCellHeight) {
                    this.gameMode = 2;
                    this.state = 3;
                    this.scrollX = -Screen.screenWidth;
                    GameScreen.transitionMode = 0;
                }
                if (x > centerX - modeCellWidth + GameConstants.stackButtonX && x < centerX - modeCellWidth + GameConstants.stackButtonX + this.modeStringCellWidth && y > centerY + GameConstants.stackButtonY && y < centerY + GameConstants.stackButtonY + this.modeCellHeight + this.modeStringCellHeight) {
                    this.gameMode = 3;
                    this.state = 3;
                    this.scrollX = -Screen.screenWidth;
                    GameScreen.transitionMode = 0;
                    return;
                }
                break;
            }
            // Play: the board sees every tap first, including taps on the soft tiles and the
            // timer.
            case 2: {
                if (this.board != null) {
                    this.board.onPress(x, y);
                }
                // Left-tile area: tileWidth wide and 1.5 tileSize tall, measured from the bottom
                // edge.
                if (x > 0 && x < GameScreen.tileWidth && y > GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 2 && y < GameScreen.canvasHeight) {
                    // With the bar shown at rest, the left tile pauses: state 4, music muted.
                    // Exact equality works because the slide clamps scrollY to the rest value. A
                    // tap while the bar is hidden or moving only brings the bar back and rearms
                    // the arrow.
                    if (this.hintVisible && GameScreen.scrollY == GameScreen.tileSize + GameScreen.tileSize / 10) {
                        this.state = 4;
                        if (GameScreen.music != null) {
                            GameScreen.music.setVolume(0);
                        }
                        return;
                    }
                    this.hintVisible = true;
                    this.lastTouchTime = System.currentTimeMillis();
                    this.resetPending = true;
                    this.arrowVisible = false;
                    return;
                }
                if (x > GameScreen.canvasWidth - GameScreen.tileWidth && x < GameScreen.canvasWidth && y > GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 2 && y < GameScreen.canvasHeight) {
                    // A locked right tile ignores taps, including taps that would bring the bar
                    // back.
                    if (GameScreen.locked) {
                        return;
                    }
                    // With the bar at rest, the right tile toggles choiceMade. Unmaking a choice
                    // stops the counting, shows the wheel on row 2 and starts the blink hidden.
                    // Making one starts the counting, hides the wheel so the bar can slide away,
                    // and starts the 4-second hide timer.
                    if (this.hintVisible && GameScreen.scrollY == GameScreen.tileSize + GameScreen.tileSize / 10) {
                        if (GameScreen.choiceMade) {
                            GameScreen.choiceMade = false;
                            GameScreen.wheelVisible = true;
                            this.blink = true;
                            GameScreen.wheelRow = 2;
                            GameScreen.rightTileRow = 3;
                            return;
                        }
                        this.lastTouchTime = System.currentTimeMillis();
                        GameScreen.choiceMade = true;
                        GameScreen.wheelVisible = false;
                        this.blink = false;
                        GameScreen.wheelRow = 1;
                        GameScreen.rightTileRow = 4;
                        return;
                    }
                    this.hintVisible = true;
                    this.lastTouchTime = System.currentTimeMillis();
                    this.resetPending = true;
                    this.arrowVisible = false;
                    return;
                }
                // Taps outside the tiles go to the mode's timer and clock controls.
                switch (this.gameMode) {
                    case 1: {
                        switch (this.level) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5: {
                                // gameMode 1, levels 1 to 5: a clock-wide area ending where the
                                // timer digits start, ignoring timerOffsetX, in a band 1.5 digits
                                // tall at the bottom. While the board is running, its left half
                                // picks count-up and its right half countdown, and either one sets
                                // choiceMade so counting starts.
                                final int clockX = (GameScreen.canvasWidth - digitWidth) / 2 - digitWidth - digitWidth - this.clockImage.getWidth();
                                if (y > GameScreen.canvasHeight - digitHeight - digitHeight / 2 && y < GameScreen.canvasHeight) {
                                    if (x > clockX && x < clockX + this.clockImage.getWidth() / 2 && this.board.running) {
                                        GameScreen.timerMode = 0;
                                        GameScreen.choiceMade = true;
                                    }
                                    if (x > clockX + this.clockImage.getWidth() / 2 && x < clockX + this.clockImage.getWidth() && this.board.running) {
                                        GameScreen.timerMode = 1;
                                        GameScreen.choiceMade = true;
                                    }
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    case 2: {
                        switch (this.level) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8: {
                                final int width = this.clockImage.getWidth();
                                final int height = this.clockImage.getHeight();
                                // gameMode 2: a tap on the five timer cells, unless input is
                                // locked, resets elapsed in count-up mode when resetMode is 2. In
                                // countdown before a choice, it moves selectedIndex to the next
                                // slot and refills that slot. Example: slot 3 wraps to 0, and
                                // timeLeft[0] becomes 120.
                                final int timerX = (GameScreen.canvasWidth - digitWidth) / 2 - digitWidth - digitWidth;
                                final int timerY = GameScreen.canvasHeight - digitHeight - digitHeight / 2 + GameConstants.timerOffsetY;
                                if (y > timerY && y < timerY + this.digitHeight && x > timerX && x < timerX + digitWidth * 5 && !GameScreen.inputLocked) {
                                    if (GameScreen.timerMode == 0) {
                                        if (GameScreen.resetMode == 2) {
                                            GameScreen.elapsed = 0;
                                        }
                                    }
                                    else if (!GameScreen.choiceMade && GameScreen.cycleMode == 3) {
                                        ++this.selectedIndex;
                                        if (this.selectedIndex > 3) {
                                            this.selectedIndex = 0;
                                        }
                                        if (this.selectedIndex == 0) {
                                            GameScreen.timeLeft[0] = 120;
                                        }
                                        else if (this.selectedIndex == 1) {
                                            GameScreen.timeLeft[1] = 180;
                                        }
                                        else if (this.selectedIndex == 2) {
                                            GameScreen.timeLeft[2] = 240;
                                        }
                                        else if (this.selectedIndex == 3) {
                                            GameScreen.timeLeft[3] = 300;
                                        }
                                    }
                                }
                                // The speed areas are checked on every gameMode 2 tap, including a
                                // tap that just hit the timer.
                                final int cellWidth = width / 6;
                                final int cellHeight = height;
                                final int clockY = GameScreen.canvasHeight / 2 + GameConstants.clockRowOffset;
                                // Carousel speed controls. The left area is two clock cells wide and
                                // lowers carouselSpeed, never below 1. The right area spans from two cells
                                // in from the right edge and raises it, never above 50.
                                if (y > clockY && y < clockY + cellHeight && x > 0 && x < cellWidth << 1 && GameConstants.carouselSpeed > 1) {
                                    --GameConstants.carouselSpeed;
                                    return;
                                }
                                final int rightX = GameScreen.canvasWidth - cellWidth;
                                if (y > clockY && y < clockY + cellHeight && x > rightX - cellWidth && x < GameScreen.canvasWidth && GameConstants.carouselSpeed < 50) {
                                    ++GameConstants.carouselSpeed;
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    }
                    case 3: {
                        switch (this.level) {
                            // gameMode 3 level 1 uses the same clock area as gameMode 1.
                            case 1: {
                                final int clockX = (GameScreen.canvasWidth - digitWidth) / 2 - digitWidth - digitWidth - this.clockImage.getWidth();
                                if (y > GameScreen.canvasHeight - digitHeight - digitHeight / 2 && y < GameScreen.canvasHeight) {
                                    if (x > clockX && x < clockX + this.clockImage.getWidth() / 2 && this.board.running) {
                                        GameScreen.timerMode = 0;
                                        GameScreen.choiceMade = true;
                                    }
                                    if (x > clockX + this.clockImage.getWidth() / 2 && x < clockX + this.clockImage.getWidth() && this.board.running) {
                                        GameScreen.timerMode = 1;
                                        GameScreen.choiceMade = true;
                                        return;
                                    }
                                }
                                break;
                            }
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            // Levels 2 to 6 put the clock area centred horizontally, one clock
                            // height tall, directly above the bottom digit row. Levels 7 and 8
                            // have no clock taps.
                            case 6: {
                                final int width = this.clockImage.getWidth();
                                final int height = this.clockImage.getHeight();
                                final int clockX = (GameScreen.canvasWidth - width) / 2;
                                final int clockY = GameScreen.canvasHeight - this.digitHeight - height;
                                if (y > clockY && y < clockY + height) {
                                    if (x > clockX && x < clockX + this.clockImage.getWidth() / 2 && this.board.running) {
                                        GameScreen.timerMode = 0;
                                        GameScreen.choiceMade = true;
                                    }
                                    if (x > clockX + this.clockImage.getWidth() / 2 && x < clockX + this.clockImage.getWidth() && this.board.running) {
                                        GameScreen.timerMode = 1;
                                        GameScreen.choiceMade = true;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Level grid: the right tile goes back to the mode chooser, and the level cells start
            // a game load.
            case 3: {
                // No return follows, so the level tests below still run for the same tap.
                if (x > GameScreen.canvasWidth - GameScreen.tileWidth && x < GameScreen.canvasWidth && y > GameScreen.canvasHeight - GameScreen.tileSize && y < GameScreen.canvasHeight) {
                    this.state = 1;
                }
                final int originX = GameScreen.canvasWidth / 2 + GameConstants.pairLevelsX;
                final int originY = GameScreen.canvasHeight / 2 + GameConstants.pairLevelsY;
                switch (this.gameMode) {
                    case 1: {
                        // There are three column bands and three row bands. A hit sets level to
                        // row * 3 + column + 1, then switches to state 12 with the bar reset and
                        // transitionMode 0. The cell at column 2, row 2 has no level. Example:
                        // column 1, row 2 gives level 8.
                        if (x > originX && x < originX + this.modeCellWidth) {
                            if (y > originY && y < originY + this.modeCellHeight) {
                                this.level = 1;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > originY + this.modeCellHeight + GameConstants.stepY && y < originY + (this.modeCellHeight << 1) + GameConstants.stepY) {
                                this.level = 4;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > originY + (this.modeCellHeight + GameConstants.stepY << 1) && y < originY + this.modeCellHeight * 3 + (GameConstants.stepY << 1)) {
                                this.level = 7;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                        }
                        if (x > originX + this.modeCellWidth + GameConstants.stepX && x < originX + (this.modeCellWidth << 1) + GameConstants.stepX) {
                            if (y > originY && y < originY + this.modeCellHeight) {
                                this.level = 2;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > originY + this.modeCellHeight + GameConstants.stepY && y < originY + (this.modeCellHeight << 1) + GameConstants.stepY) {
                                this.level = 5;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > originY + (this.modeCellHeight + GameConstants.stepY << 1) && y < originY + this.modeCellHeight * 3 + (GameConstants.stepY << 1)) {
                                this.level = 8;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                        }
                        if (x > originX + (this.modeCellWidth + GameConstants.stepX << 1) && x < originX + this.modeCellWidth * 3 + (GameConstants.stepX << 1)) {
                            if (y > originY && y < originY + this.modeCellHeight) {
                                this.level = 3;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > originY + this.modeCellHeight + GameConstants.stepY && y < originY + (this.modeCellHeight << 1) + GameConstants.stepY) {
                                this.level = 6;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                                return;
                            }
                        }
                        break;
                    }
                    case 2: {
                        // gameMode 2 replaces the gameMode 1 origin with carouselLevelsX/Y and
                        // uses the levelGap spacing, matching its drawn grid.
                        final int gridX = GameScreen.canvasWidth / 2 + GameConstants.carouselLevelsX;
                        final int gridY = GameScreen.canvasHeight / 2 + GameConstants.carouselLevelsY;
                        if (x > gridX && x < gridX + this.modeCellWidth) {
                            if (y > gridY && y < gridY + this.modeCellHeight) {
                                this.level = 1;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + this.modeCellHeight + GameConstants.levelGapY && y < gridY + (this.modeCellHeight << 1) + GameConstants.levelGapY) {
                                this.level = 4;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + (this.modeCellHeight + GameConstants.levelGapY << 1) && y < gridY + this.modeCellHeight * 3 + (GameConstants.levelGapY << 1)) {
                                this.level = 7;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                        }
                        if (x > gridX + this.modeCellWidth + GameConstants.levelGapX && x < gridX + (this.modeCellWidth << 1) + GameConstants.levelGapX) {
                            if (y > gridY && y < gridY + this.modeCellHeight) {
                                this.level = 2;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + this.modeCellHeight + GameConstants.levelGapY && y < gridY + (this.modeCellHeight << 1) + GameConstants.levelGapY) {
                                this.level = 5;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + (this.modeCellHeight + GameConstants.levelGapY << 1) && y < gridY + this.modeCellHeight * 3 + (GameConstants.levelGapY << 1)) {
                                this.level = 8;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                        }
                        if (x > gridX + (this.modeCellWidth + GameConstants.levelGapX << 1) && x < gridX + this.modeCellWidth * 3 + (GameConstants.levelGapX << 1)) {
                            if (y > gridY && y < gridY + this.modeCellHeight) {
                                this.level = 3;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + this.modeCellHeight + GameConstants.levelGapY && y < gridY + (this.modeCellHeight << 1) + GameConstants.levelGapY) {
                                this.level = 6;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                                return;
                            }
                        }
                        break;
                    }
                    case 3: {
                        // gameMode 3 uses stackLevelsX/Y with the levelGap spacing, matching its
                        // drawn grid.
                        final int gridY = GameScreen.canvasHeight / 2 + GameConstants.stackLevelsY;
                        final int gridX = GameScreen.canvasWidth / 2 + GameConstants.stackLevelsX;
                        if (x > gridX && x < gridX + this.modeCellWidth) {
                            if (y > gridY && y < gridY + this.modeCellHeight) {
                                this.level = 1;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + this.modeCellHeight + GameConstants.levelGapY && y < gridY + (this.modeCellHeight << 1) + GameConstants.levelGapY) {
                                this.level = 4;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + (this.modeCellHeight + GameConstants.levelGapY << 1) && y < gridY + this.modeCellHeight * 3 + (GameConstants.levelGapY << 1)) {
                                this.level = 7;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                        }
                        if (x > gridX + this.modeCellWidth + GameConstants.levelGapX && x < gridX + (this.modeCellWidth << 1) + GameConstants.levelGapX) {
                            if (y > gridY && y < gridY + this.modeCellHeight) {
                                this.level = 2;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + this.modeCellHeight + GameConstants.levelGapY && y < gridY + (this.modeCellHeight << 1) + GameConstants.levelGapY) {
                                this.level = 5;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + (this.modeCellHeight + GameConstants.levelGapY << 1) && y < gridY + this.modeCellHeight * 3 + (GameConstants.levelGapY << 1)) {
                                this.level = 8;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                        }
                        if (x > gridX + (this.modeCellWidth + GameConstants.levelGapX << 1) && x < gridX + this.modeCellWidth * 3 + (GameConstants.levelGapX << 1)) {
                            if (y > gridY && y < gridY + this.modeCellHeight) {
                                this.level = 3;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                            }
                            if (y > gridY + this.modeCellHeight + GameConstants.levelGapY && y < gridY + (this.modeCellHeight << 1) + GameConstants.levelGapY) {
                                this.level = 6;
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 0;
                                return;
                            }
                        }
                        break;
                    }
                    default:
                        return;
                }
                break;
            }
            case 4: {
                // Pause menu: the right tile resumes play and restores the music volume from the
                // menu option. Option 0 gives volume 0.
                if (x > GameScreen.canvasWidth - GameScreen.tileWidth && x < GameScreen.canvasWidth && y > GameScreen.canvasHeight - GameScreen.tileSize && y < GameScreen.canvasHeight) {
                    this.state = 2;
                    if (GameScreen.music != null) {
                        GameScreen.music.setVolume(this.menu.selectedOption * 100 / this.menu.optionCount);
                    }
                    return;
                }
                // Left tile activates menuSelection. 0 resets all timers and the score, drops the
                // board and images and reloads the game. 1 to 3 open menu screens 2, 3 and 4, and
                // 2 and 3 first wrap the about or help text to wrapWidth. 4 unloads back to the
                // level grid using transitionMode 1.
                if (x > 0 && x < GameScreen.tileWidth && y > GameScreen.canvasHeight - GameScreen.tileSize - GameScreen.tileSize / 2 && y < GameScreen.canvasHeight) {
                    if (GameScreen.menuSelection == 0) {
                        GameScreen.timeLeft[0] = 120;
                        GameScreen.timeLeft[1] = 180;
                        GameScreen.timeLeft[2] = 240;
                        GameScreen.timeLeft[3] = 300;
                        GameScreen.elapsed = 0;
                        GameScreen.score = 0;
                        GameScreen.timerMode = 0;
                        GameScreen.wheelVisible = true;
                        GameScreen.wheelRow = 1;
                        GameScreen.choiceMade = false;
                        // scrollX is set before the state, so the loop's first loading step
                        // starts from it and not from the play screen's 0.
                        this.scrollX = -Screen.screenWidth;
                        this.state = 12;
                        this.releaseImages();
                        this.board = null;
                        GameScreen.transitionMode = 0;
                        return;
                    }
                    if (GameScreen.menuSelection == 1) {
                        this.menu.state = 2;
                        this.state = 0;
                        GameView.exitMode = 1;
                        return;
                    }
                    if (GameScreen.menuSelection == 2) {
                        this.menu.state = 3;
                        this.state = 0;
                        GameView.exitMode = 1;
                        this.menu.lines = GameUtils.wrapText(this.menu.aboutText, GameScreen.font, this.menu.wrapWidth, " ");
                        this.menu.scrollOffset = 0;
                        return;
                    }
                    if (GameScreen.menuSelection == 3) {
                        this.menu.state = 4;
                        this.state = 0;
                        GameView.exitMode = 1;
                        this.menu.lines = GameUtils.wrapText(this.menu.helpText, GameScreen.font, this.menu.wrapWidth, " ");
                        this.menu.scrollOffset = 0;
                        return;
                    }
                    if (GameScreen.menuSelection == 4) {
                        this.state = 12;
                        this.scrollX = -Screen.screenWidth;
                        GameScreen.transitionMode = 1;
                        GameView.exitMode = 1;
                        return;
                    }
                }
                // Tapping a strip entry highlights it, and tapping the highlighted entry again
                // activates it as the left tile would. Entry 0 is the exception: it starts the
                // game load without the timer, board and image resets.
                if (this.menu != null && this.menu.menuStrip != null) {
                    final int width = this.menu.menuStrip.getWidth();
                    // The tap bands match drawScene's spacing: entry n starts n * rowHeight + n *
                    // (rowHeight / 3) below stripY and is rowHeight tall.
                    final int rowHeight = this.menu.menuStrip.getHeight() / 6;
                    final int stripX = GameScreen.canvasWidth - width >> 1;
                    final int stripY = GameScreen.canvasHeight / 2 + GameConstants.pauseMenuY;
                    if (x > stripX && x < stripX + width) {
                        if (y > stripY && y < stripY + rowHeight) {
                            if (GameScreen.menuSelection == 0) {
                                this.scrollX = -GameScreen.canvasWidth;
                                this.state = 12;
                                GameScreen.transitionMode = 0;
                                return;
                            }
                            GameScreen.menuSelection = 0;
                            return;
                        }
                        if (y > stripY + rowHeight + rowHeight / 3 && y < stripY + (rowHeight << 1) + rowHeight / 3) {
                            if (GameScreen.menuSelection == 1) {
                                this.menu.state = 2;
                                this.state = 0;
                                GameView.exitMode = 1;
                                return;
                            }
                            GameScreen.menuSelection = 1;
                            return;
                        }
                        if (y > stripY + (rowHeight << 1) + (rowHeight / 3 << 1) && y < stripY + (rowHeight << 1) + (rowHeight / 3 << 1) + rowHeight) {
                            if (GameScreen.menuSelection == 2) {
                                this.menu.state = 3;
                                this.state = 0;
                                GameView.exitMode = 1;
                                this.menu.lines = GameUtils.wrapText(this.menu.aboutText, GameScreen.font, this.menu.wrapWidth, " ");
                                this.menu.scrollOffset = 0;
                                return;
                            }
                            GameScreen.menuSelection = 2;
                            return;
                        }
                        if (y > stripY + rowHeight * 3 + rowHeight / 3 * 3 && y < stripY + rowHeight * 3 + rowHeight / 3 * 3 + rowHeight) {
                            if (GameScreen.menuSelection == 3) {
                                this.menu.state = 4;
                                this.state = 0;
                                GameView.exitMode = 1;
                                this.menu.lines = GameUtils.wrapText(this.menu.helpText, GameScreen.font, this.menu.wrapWidth, " ");
                                this.menu.scrollOffset = 0;
                                return;
                            }
                            GameScreen.menuSelection = 3;
                            return;
                        }
                        if (y > stripY + (rowHeight << 2) + (rowHeight / 3 << 2) && y < stripY + (rowHeight << 2) + (rowHeight / 3 << 2) + rowHeight) {
                            if (GameScreen.menuSelection == 4) {
                                this.state = 12;
                                this.scrollX = -Screen.screenWidth;
                                GameScreen.transitionMode = 1;
                                GameView.exitMode = 1;
                                return;
                            }
                            GameScreen.menuSelection = 4;
                            return;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Drags go to the menu in state 0, and to the board in play while input is not locked. Other
     * states ignore them.
     */
    protected final void pointerDragged(final int x, final int y) {
        switch (this.state) {
            case 0:
                this.menu.handlePointerDragged(x, y);
                return;
            case 1:
                return;
            case 2:
                if (this.board != null) {
                    if (GameScreen.inputLocked) {
                        return;
                    }
                    this.board.onDrag(x, y);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases reset the menu's drag origin in state 0. In play, while input is not locked, they
     * reach the board as a release followed by a tap at the same point.
     */
    protected final void pointerReleased(final int x, final int y) {
        switch (this.state) {
            case 0:
                this.menu.setDragOrigin(x, y);
                return;
            case 1:
                return;
            case 2:
                if (this.board != null) {
                    if (GameScreen.inputLocked) {
                        return;
                    }
                    // The board receives the release and the tap x shifted by MemoryGame.progress,
                    // the board x of the point under the finger.
                    this.board.onRelease(x + MemoryGame.progress, y);
                    this.board.onTap(x + MemoryGame.progress, y);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears paused only. A game that hideNotify moved to the pause menu stays there, muted, until
     * the right tile resumes it.
     */
    protected final void showNotify() {
        this.paused = false;
    }

    /**
     * When the screen is hidden, the music is muted and play moves to the pause menu, so coming
     * back needs the resume tap, which restores the volume.
     */
    protected final void hideNotify() {
        this.paused = true;
        if (GameScreen.music != null) {
            GameScreen.music.setVolume(0);
        }
        if (this.state == 2) {
            this.state = 4;
        }
    }
}
