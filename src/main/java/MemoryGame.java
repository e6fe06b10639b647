/*
 * Runs a set of card-matching boards, one per stage number given to the constructor, on a shared
 * sheet of card images cut into 9 columns and 2 rows. The constructor works out the card size and
 * layout, then calls the stage's start method, which deals Actor cards into that stage's arrays
 * and sets the intro and reveal deadlines. The host then calls drawBoard to paint, onPress,
 * onDrag, onRelease and onTap for pointer input, and tick each frame. tick fires the close and
 * pair deadlines, reveals the board, detects a cleared board or an expired timer, records best
 * results through GameView.saveStore and deals a new round. Much of the round state is static,
 * here or on GameScreen, so it outlives any one instance.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MemoryGame {
	/**
	 * Card colours, picked by a dealing index modulo the 9 entries, so indices 9 apart share a
	 * colour; e.g. index 10 takes entry 1.
	 */
	private int[] cardColors = new int[] { 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0xff00ff, 0x00ffff, 0x8000ff, 0x00808f, 0x3000f0 };
	/**
	 * Size of one card cell. cardWidth is the sheet width divided by columnCount and cardHeight is
	 * half the sheet height; both are set once in the constructor.
	 */
	final int cardWidth;
	final int cardHeight;
	int screenWidth = Screen.screenWidth;
	int screenHeight = Screen.screenHeight;
	/**
	 * Main card row with 32 slots. Stages 1, 21, 64, 65 and 66 fill all 32. Stages 11, 54 and 55
	 * fill only the first 15 and leave the rest null, which is why loops over this array check for
	 * null.
	 */
	Actor[] topCards = new Actor[32];
	/**
	 * Second row, paired with topCards in stages 11, 54 and 55. A dragSide of 2 refers to this
	 * array.
	 */
	Actor[] bottomCards = new Actor[32];
	/**
	 * Stage 44 boards: groupACards for phase 0, groupBCards for phase 1 and groupCCards for phase
	 * 2. groupBCards is also the whole board of stages 45 and 46.
	 */
	Actor[] groupACards = new Actor[8];
	Actor[] groupBCards = new Actor[10];
	Actor[] groupCCards = new Actor[8];
	/**
	 * Target cards shown apart from the board. Stages 46, 55 and 64 fill two entries, stage 66
	 * fills four, and stages 11 and 54 fill two or four depending on their variant. The null
	 * checks in drawBoard and checkAllRevealed skip any entry that is not filled.
	 */
	Actor[] pairCards = new Actor[4];
	/**
	 * Stage 65 side columns, which tick scrolls in opposite directions.
	 */
	Actor[] leftSideCards = new Actor[32];
	Actor[] rightSideCards = new Actor[32];
	/**
	 * Stage 10 board of 16 cards, in 8 groups of two.
	 */
	Actor[] gridCards = new Actor[16];
	/**
	 * Stage 11 mode. Variant 0 deals two target cards; variant 1 deals four with distinct groups.
	 * The variant also picks which best-score slots stage 11 writes. levelVariantB plays the same
	 * role for stage 54.
	 */
	static byte levelVariant = 0;
	static byte levelVariantB = 0;
	/**
	 * Per-column anchors set in the constructor. x steps by a quarter of the screen width less 30,
	 * so a width of 240 gives 30, 90, 150, 210, 270 and 330. y is the same for every column.
	 */
	int[] columnX = new int[6];
	int[] columnY = new int[6];
	/**
	 * Layout grid in quarter-card steps, rebuilt by the stage 44 and 46 deal methods: slotX[i] = i
	 * * cardWidth / 4 and slotY[i] = i * cardHeight / 4. With 40-pixel cards, slotX[11] is 110.
	 */
	private final int[] slotX;
	private final int[] slotY;
	/**
	 * Indices of cards opened by the current turn. A negative entry is free. Slot i is emptied by
	 * writing -i-1, which restores the starting pattern -1 to -5. pickCard and stage 45 fill the
	 * first free slot, and only slots 0 and 1 are ever compared.
	 */
	private final int[] openIndices;
	Image cardsImage;
	Image flippedImage;
	/**
	 * Number of card columns in the sheet; cardWidth is the sheet width divided by this value.
	 */
	private final int columnCount;
	/**
	 * Selection history for the stages that raise cards by tapping (46, 54, 55 and 64 to 66). A
	 * value of -1 marks an empty entry. Which entries are used differs by stage, as set out in
	 * onTap.
	 */
	int[] selectedIndices;
	/**
	 * Stage number chosen by the constructor. drawBoard, onTap, onDrag and tick all switch on it.
	 */
	int stage;
	/**
	 * Stage 44 sub-board: 0, 1 or 2. tick moves it forward after each cleared board, and
	 * startLevelFortyFour wraps 3 back to 0. It is static, so it survives a new instance.
	 */
	static int phase = 0;
	int elapsed;
	/**
	 * Set by each tick branch that handles an expired timer. On the next start, stages 11, 54 and
	 * 55 reset timers and score and clear this flag; stage 46 sets choiceMade; stages 64 and 66
	 * clear choiceMade and elapsed.
	 */
	private boolean bonusPending;
	/**
	 * Carousel step. turnAccum or a swipe accumulator must exceed it to turn a row by one place.
	 * The constructor sets it to a quarter of the screen width, e.g. 60 at width 240.
	 */
	int moveStep;
	/**
	 * The constructor sets topMargin to 10 and rowY to topMargin + cardHeight, e.g. 50 for
	 * 40-pixel cards.
	 */
	int topMargin;
	int rowY;
	/**
	 * Carousel accumulator for stages 11 and 54. It grows by GameConstants.carouselSpeed each tick
	 * while input is not locked, and each full moveStep is traded for one rotationIndex step.
	 */
	int turnAccum;
	/**
	 * Carousel position. It counts down and wraps from -1 to 14, one place per card of a 15-card
	 * row. rotationIndexB is the second stage 55 row, driven by accumulatorY.
	 */
	int rotationIndex;
	int rotationIndexB;
	/**
	 * Used by the moving-card stages (21, 64, 65 and 66). It starts at a twentieth of the screen
	 * width and grows by screenWidth/120 on each tick while any card still moves.
	 */
	int drawOffset;
	/**
	 * Point set by the moving-card stages to half the width and two fifths of the height, e.g.
	 * 120,128 on a 240x320 screen. It is -1 until then.
	 */
	int focusX;
	int focusY;
	/**
	 * Stage 55 swipe accumulators. A rightward swipe feeds accumulatorX and a leftward one feeds
	 * accumulatorY, for one second each.
	 */
	int accumulatorX;
	int accumulatorY;
	/**
	 * Deadlines in System.currentTimeMillis() time; -1 means none, and tick tests each one with >
	 * 0 before comparing it with the clock. Until introDeadline passes, tick redeals the board
	 * every frame.
	 */
	long introDeadline;
	/**
	 * Stage 45 count of pairs found since the last full deal. While it is not zero,
	 * startLevelFortyFive only moves the unmatched cards.
	 */
	static int matchCount = 0;
	/**
	 * Set by the deal methods between 800 ms and 8 s ahead. When it passes, tick sets running and,
	 * for most stages, settles every card through revealAll.
	 */
	private long revealDeadline;
	/**
	 * Permutation buffer. shuffleOrderA fills all 32 entries; shuffleOrder15 fills only the first
	 * 15.
	 */
	private int[] shuffledIndices;
	/**
	 * Permutations for gridCards and the three stage 44 boards, filled by the same probing
	 * shuffle.
	 */
	private int[] gridOrder;
	private int[] groupAOrder;
	private int[] groupBOrder;
	private int[] groupCOrder;
	/**
	 * Point of the last onPress; drags and swipes are measured from it.
	 */
	private int pressX;
	private int pressY;
	/**
	 * Card being dragged, or -1 when none. dragSide gives its row: 1 for topCards, 2 for
	 * bottomCards.
	 */
	private int dragIndex;
	private int dragSide;
	/**
	 * Time the current swipe began, or -1 when none. A swipe acts in tick for one second, after
	 * which tick clears this value.
	 */
	private long swipeStartTime;
	/**
	 * Position the top-row card had when a drag grabbed it.
	 */
	int dragStartX;
	int dragStartY;
	/**
	 * x of the latest horizontal drag. While it is not -1, pickCard and the stage 55 tap selection
	 * ignore taps.
	 */
	int lastPointerX;
	/**
	 * Set one second ahead by openPair. When it passes, tick or the next tap marks the open cards
	 * matched.
	 */
	long pairFlipDeadline;
	/**
	 * Set when a pair is matched. tick then rescans the board with checkAllRevealed, which clears
	 * it.
	 */
	boolean needsRecheck;
	int rotationSpeed;
	/**
	 * Static tick counter for the end of a round. After a cleared board it counts up to
	 * GameConstants.repeatCount before best results are stored and the stage restarts. After the
	 * timer runs out it counts up to 3, and the tick on which it reaches 2 opens the end menu.
	 */
	static int flipCount;
	/**
	 * True when every non-null card of the array last checked is matched.
	 */
	boolean allRevealed;
	/**
	 * 0 for a rightward swipe, 1 for a leftward one.
	 */
	private static byte swipeDirection;
	/**
	 * Set one second ahead by scheduleClose after a mismatched pair. When it passes, the open
	 * cards turn face down.
	 */
	private long closeDeadline;
	/**
	 * Gate for pointer input: onPress, onRelease and most taps and drags do nothing while it is
	 * false. Stages set it true on reveal or once the cards stop moving. Stage 55 starts with it
	 * true, and stages 11 and 54 also turn it on at the first tap.
	 */
	boolean running;
	/**
	 * Stage 1 bar value, kept between 0 and screenWidth. It rises by GameConstants.revealStep each
	 * tick before the reveal, and a swipe pushes it either way.
	 */
	static int progress = 0;

	public MemoryGame(int stage) {
		int[] slotColumns = new int[] { 120, 120, 120, 120, 10, 70, 90, 180, 180, 120, 130, 140, 150, 160, 170, 180 };
		int[] slotRows = new int[] { 40, 110, 180, 250, 220, 220, 70, 70, 110, 120, 130, 140, 150, 160, 170, 180 };
		this.slotX = new int[30];
		this.slotY = new int[30];
		this.openIndices = new int[] { -1, -2, -3, -4, -5 };
		this.columnCount = 9;
		this.selectedIndices = new int[8];
		this.stage = 1;
		boolean[][][] slotGrid = new boolean[][][] {
			{{true, true, true, true, true, true},
			 {true, true, true, true, true, true},
			 {true, true, true, true, true, true},
			 {true, true, true, true, true, true}},
			{{true, true, true, true, true},
			 {true, true, true, true, true},
			 {true, true, true, true, true}},
			{{true, true, true, true},
			 {true, true, true, true}}
		};
		this.moveStep = 40;
		this.topMargin = 4;
		this.rowY = 70;
		this.turnAccum = 0;
		this.rotationIndex = 0;
		this.rotationIndexB = 0;
		this.drawOffset = 0;
		this.focusX = -1;
		this.focusY = -1;
		this.introDeadline = -1L;
		this.revealDeadline = -1L;
		this.shuffledIndices = new int[32];
		this.gridOrder = new int[16];
		this.groupAOrder = new int[8];
		this.groupBOrder = new int[10];
		this.groupCOrder = new int[8];
		this.pressX = -1;
		this.pressY = -1;
		this.dragIndex = -1;
		this.dragSide = -1;
		this.swipeStartTime = -1L;
		this.lastPointerX = -1;
		this.pairFlipDeadline = -1L;
		this.closeDeadline = -1L;
		this.running = false;
		if(this.cardsImage == null) {
			this.cardsImage = GameUtils.loadImage("/cards.png");
		}
		this.stage = stage;
		// The card size comes from the loaded sheet, so the image must be in place before these
		// two lines; e.g. a 360x80 sheet gives 40x40 cards.
		this.cardWidth = this.cardsImage.getWidth() / this.columnCount;
		this.cardHeight = this.cardsImage.getHeight() / 2;
		// Only stage 66 gets a second copy of the sheet, made at the sheet's full size.
		if(this.stage == 66 && this.flippedImage == null) {
			this.flippedImage = GameUtils.copyImage(this.cardsImage, this.cardsImage.getWidth(), this.cardsImage.getHeight());
		}
		this.topMargin = 10;
		this.rowY = this.topMargin + this.cardHeight;
		this.moveStep = Screen.screenWidth / 4;
		// Every column gets the same y: the screen height less one and a half cards and 10 pixels,
		// e.g. 320 - 60 - 10 = 250 for 40-pixel cards.
		for(int i = 0; i < this.columnX.length; i++) {
			this.columnX[i] = this.screenWidth * (i + 1) / 4 - 30;
			this.columnY[i] = this.screenHeight - this.cardHeight * 3 / 2 - 10;
		}
		// Each stage starts through its own method. Stage 31 only stops input and deals nothing,
		// and a stage with no case here gets no cards.
		switch(this.stage) {
		case 1: {
			this.startLevelOne();
			break;
		}
		case 10: {
			this.startLevelTen();
			break;
		}
		case 11: {
			this.startLevelEleven();
			break;
		}
		case 21: {
			this.startLevelTwentyOne();
			break;
		}
		case 31: {
			this.running = false;
			break;
		}
		case 44: {
			this.startLevelFortyFour();
			break;
		}
		case 45: {
			// A new board is a new round, whatever count a round left before it kept.
			MemoryGame.matchCount = 0;
			this.startLevelFortyFive();
			break;
		}
		case 46: {
			this.startLevelFortySix();
			break;
		}
		case 54: {
			this.startLevelFiftyFour();
			break;
		}
		case 55: {
			this.startLevelFiftyFive();
			break;
		}
		case 64: {
			this.startLevelSixtyFour();
			break;
		}
		case 65: {
			this.startLevelSixtyFive();
			break;
		}
		case 66: {
			this.startLevelSixtySix();
			break;
		}
		}
	}

	/**
	 * Paints the current stage's cards in array order, so a later card is drawn over an earlier
	 * one. The hit tests in onTap and onDrag scan from the end of each array for the same reason,
	 * so they pick the card drawn on top.
	 */
	final void drawBoard(final Graphics graphics) {
		switch(this.stage) {
			case 1: {
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						this.topCards[i].draw(graphics);
					}
				}
				break;
			}
			case 10: {
				for(int i = 0; i < this.gridCards.length; i++) {
					if(this.gridCards[i] != null) {
						this.gridCards[i].draw(graphics);
					}
				}
				break;
			}
			case 11: {
				// Target cards are drawn first, then both 15-slot rows, each card given its array
				// index and its row number (1 for top, 2 for bottom).
				for(int i = 0; i < this.pairCards.length; i++) {
					if(this.pairCards[i] != null) {
						this.pairCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						this.topCards[i].drawAtSide(graphics, i, 1);
					}
					if(this.bottomCards[i] != null) {
						this.bottomCards[i].drawAtSide(graphics, i, 2);
					}
				}
				break;
			}
			case 21: {
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						this.topCards[i].draw(graphics);
					}
				}
				break;
			}
			case 44: {
				for(int i = 0; i < this.groupACards.length; i++) {
					if(this.groupACards[i] != null) {
						this.groupACards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.groupBCards.length; i++) {
					if(this.groupBCards[i] != null) {
						this.groupBCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.groupCCards.length; i++) {
					if(this.groupCCards[i] != null) {
						this.groupCCards[i].draw(graphics);
					}
				}
				break;
			}
			case 45: {
				for(int i = 0; i < this.groupBCards.length; i++) {
					if(this.groupBCards[i] != null) {
						this.groupBCards[i].draw(graphics);
					}
				}
				break;
			}
			case 46: {
				// Only the first two target cards are drawn here, which are the two that
				// dealPairBoard fills.
				for(int i = 0; i < this.pairCards.length / 2; i++) {
					if(this.pairCards[i] != null) {
						this.pairCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.groupBCards.length; i++) {
					if(this.groupBCards[i] != null) {
						this.groupBCards[i].draw(graphics);
					}
				}
				break;
			}
			case 54: {
				for(int i = 0; i < this.pairCards.length; i++) {
					if(this.pairCards[i] != null) {
						this.pairCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						this.topCards[i].drawAtSide(graphics, i, 1);
					}
					if(this.bottomCards[i] != null) {
						this.bottomCards[i].drawAtSide(graphics, i, 2);
					}
				}
				break;
			}
			case 55: {
				for(int i = 0; i < this.pairCards.length; i++) {
					if(this.pairCards[i] != null) {
						this.pairCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						// Stage 55 draws its two rows with the scaled form of the row drawing.
						this.topCards[i].drawAtSideScaled(graphics, i, 1);
					}
					if(this.bottomCards[i] != null) {
						this.bottomCards[i].drawAtSideScaled(graphics, i, 2);
					}
				}
				break;
			}
			case 64: {
				for(int i = 0; i < this.pairCards.length; i++) {
					if(this.pairCards[i] != null) {
						this.pairCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						this.topCards[i].draw(graphics);
					}
				}
				break;
			}
			case 65: {
				// The side columns are drawn first, so the 32 main cards appear over them.
				for(int i = 0; i < this.leftSideCards.length; i++) {
					if(this.leftSideCards[i] != null) {
						this.leftSideCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.rightSideCards.length; i++) {
					if(this.rightSideCards[i] != null) {
						this.rightSideCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						this.topCards[i].draw(graphics);
					}
				}
				break;
			}
			case 66: {
				for(int i = 0; i < this.pairCards.length; i++) {
					if(this.pairCards[i] != null) {
						this.pairCards[i].draw(graphics);
					}
				}
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i] != null) {
						this.topCards[i].draw(graphics);
					}
				}
				break;
			}
		}
	}

	/**
	 * Stops input and deals the board. It allows one second of intro, during which tick redeals
	 * every frame. It also resets the bar, the end counter and the GameScreen round flags.
	 */
	final void startLevelOne() {
		this.running = false;
		this.dealSingleBoard();
		this.introDeadline = System.currentTimeMillis() + 1000L;
		MemoryGame.progress = 0;
		this.allRevealed = false;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
	}

	private void startLevelTen() {
		this.running = false;
		this.dealGridBoard();
		this.introDeadline = System.currentTimeMillis() + 1000L;
		MemoryGame.progress = 0;
		this.allRevealed = false;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
	}

	/**
	 * The phase check runs after dealing. When tick has moved phase to 3, dealGroupBoard matches
	 * no phase and leaves all three boards empty; phase then drops to 0 here, and the intro
	 * redeals in tick deal the phase 0 board during the next second.
	 */
	final void startLevelFortyFour() {
		this.running = false;
		this.dealGroupBoard();
		this.introDeadline = System.currentTimeMillis() + 1000L;
		MemoryGame.progress = 0;
		this.allRevealed = false;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
		if(MemoryGame.phase > 2) {
			MemoryGame.phase = 0;
			GameScreen.finished = false;
			GameScreen.timeOut = false;
			GameScreen.inputLocked = false;
			MemoryGame.flipCount = 0;
		}
	}

	/**
	 * With matchCount at 0 this is a full restart. Otherwise, as after each match in
	 * killPairAndRestart, only the unmatched cards are moved to new spots and the round flags are
	 * left alone.
	 */
	final void startLevelFortyFive() {
		if(MemoryGame.matchCount == 0) {
			this.running = false;
			this.dealShuffleBoard();
			this.introDeadline = System.currentTimeMillis() + 1000L;
			MemoryGame.progress = 0;
			this.allRevealed = false;
			GameScreen.finished = false;
			GameScreen.timeOut = false;
			GameScreen.inputLocked = false;
			MemoryGame.flipCount = 0;
			GameScreen.choiceMade = false;
		} else {
			this.dealShuffleBoard();
		}
	}

	/**
	 * When the previous round ended on the timer, choiceMade is set back to true.
	 */
	final void startLevelFortySix() {
		this.running = false;
		this.dealPairBoard();
		this.introDeadline = System.currentTimeMillis() + 1000L;
		MemoryGame.progress = 0;
		this.allRevealed = false;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
		if(this.bonusPending) {
			GameScreen.choiceMade = true;
		}
	}

	/**
	 * Deals the stage 44 board for the current phase. All three boards are cleared first, so only
	 * the current one is drawn; a phase of 3 or more leaves them all empty.
	 */
	private void dealGroupBoard() {
		if(this.stage==44) {
			for(int i = 0; i < this.slotX.length; i++) {
				this.slotX[i] = i * this.cardWidth / 4;
				this.slotY[i] = i * this.cardHeight / 4;
			}
			for(int i = 0; i < this.groupACards.length; i++) {
				this.groupACards[i] = null;
			}
			for(int i = 0; i < this.groupBCards.length; i++) {
				this.groupBCards[i] = null;
			}
			for(int i = 0; i < this.groupCCards.length; i++) {
				this.groupCCards[i] = null;
			}
			switch(MemoryGame.phase) {
			case 0: {
				for(int i = 0; i < this.groupAOrder.length; i++) {
					this.groupAOrder[i] = -1;
				}
				// Probing shuffle: each value i goes to a random start index, or to the next free
				// index after it, wrapping at the end. At step i only i entries are taken, so a
				// free one is found before the scan returns to its start. E.g. with 8 entries,
				// drawing start 5 twice puts 0 at index 5 and 1 at index 6.
				for(int i = 0; i < this.groupAOrder.length; i++) {
					int index;
					final int start = index = GameUtils.randomInRange(0, this.groupAOrder.length - 1);
					while(this.groupAOrder[index] != -1) {
						++index;
						if(index > this.groupAOrder.length - 1) {
							index = 0;
						}
						if(index == start) {
							break;
						}
					}
					this.groupAOrder[index] = i;
				}
				for(int i = 0; i < this.groupACards.length; i++) {
					// The card at index p = groupAOrder[i] gets group groupAOrder[p] / 2. As p
					// runs over every index, groupAOrder[p] runs over 0 to 7, so groups 0 to 3
					// each appear exactly twice and every card has a partner.
					this.groupACards[this.groupAOrder[i]] = new Actor(this, this.groupAOrder[this.groupAOrder[i]] / 2, this.cardColors[i / 2 % this.cardColors.length]);
				}
				// Fixed layout in quarter-card units. Cards 0 to 3 form one column at slotX[11],
				// in rows slotY[3], [7], [11] and [15]; cards 4 to 7 sit at the corners around it.
				// With 40-pixel cards the column is at x 110, y 30 to 150. The corner assignments
				// repeat with the same values on every pass.
				for(int i = 0; i < this.groupACards.length; i++) {
					if(i < 4) {
						this.groupACards[i].posX = this.slotX[11];
						this.groupACards[i].posY = this.slotY[2 + (i << 2) + 1];
					}
					this.groupACards[4].posX = this.slotX[7];
					this.groupACards[4].posY = this.slotY[5];
					this.groupACards[5].posX = this.slotX[7];
					this.groupACards[5].posY = this.slotY[13];
					this.groupACards[6].posX = this.slotX[15];
					this.groupACards[6].posY = this.slotY[13];
					this.groupACards[7].posX = this.slotX[15];
					this.groupACards[7].posY = this.slotY[5];
				}
				break;
			}
			case 1: {
				// Phase 1 uses the ten-card board, with groups 0 to 4 twice each by the same
				// pairing rule. Cards 6 and 9 add a left and a right middle position to the phase
				// 0 layout.
				MemoryGame.this.shuffleOrderB();
				for(int i = 0; i < this.groupBCards.length; i++) {
					this.groupBCards[MemoryGame.this.groupBOrder[i]] = new Actor(this, MemoryGame.this.groupBOrder[MemoryGame.this.groupBOrder[i]] / 2, this.cardColors[i / 2 % this.cardColors.length]);
				}
				for(int i = 0; i < this.groupBCards.length; i++) {
					if(i < 4) {
						this.groupBCards[i].posX = this.slotX[11];
						this.groupBCards[i].posY = this.slotY[2 + (i << 2) + 1];
					}
					this.groupBCards[4].posX = this.slotX[7];
					this.groupBCards[4].posY = this.slotY[5];
					this.groupBCards[5].posX = this.slotX[7];
					this.groupBCards[5].posY = this.slotY[13];
					this.groupBCards[6].posX = this.slotX[5];
					this.groupBCards[6].posY = this.slotY[9];
					this.groupBCards[7].posX = this.slotX[15];
					this.groupBCards[7].posY = this.slotY[13];
					this.groupBCards[8].posX = this.slotX[15];
					this.groupBCards[8].posY = this.slotY[5];
					this.groupBCards[9].posX = this.slotX[17];
					this.groupBCards[9].posY = this.slotY[9];
				}
				break;
			}
			case 2: {
				for(int i = 0; i < this.groupCOrder.length; i++) {
					this.groupCOrder[i] = -1;
				}
				for(int i = 0; i < this.groupCOrder.length; i++) {
					int index;
					final int start = index = GameUtils.randomInRange(0, this.groupCOrder.length - 1);
					while(this.groupCOrder[index] != -1) {
						++index;
						if(index > this.groupCOrder.length - 1) {
							index = 0;
						}
						if(index == start) {
							break;
						}
					}
					this.groupCOrder[index] = i;
				}
				// Phase 2 puts its eight cards at fixed slots, matching rows 3, 7, 11 and 15 with
				// columns 5, 9, 13 and 17 in two staggered sets.
				for(int i = 0; i < this.groupCCards.length; i++) {
					this.groupCCards[this.groupCOrder[i]] = new Actor(this, this.groupCOrder[this.groupCOrder[i]] / 2, this.cardColors[i / 2 % this.cardColors.length]);
				}
				for(int i = 0; i < this.groupCCards.length; i++) {
					this.groupCCards[0].posX = this.slotX[5];
					this.groupCCards[0].posY = this.slotY[3];
					this.groupCCards[1].posX = this.slotX[9];
					this.groupCCards[1].posY = this.slotY[7];
					this.groupCCards[2].posX = this.slotX[13];
					this.groupCCards[2].posY = this.slotY[11];
					this.groupCCards[3].posX = this.slotX[17];
					this.groupCCards[3].posY = this.slotY[15];
					this.groupCCards[5].posX = this.slotX[5];
					this.groupCCards[5].posY = this.slotY[11];
					this.groupCCards[6].posX = this.slotX[9];
					this.groupCCards[6].posY = this.slotY[15];
					this.groupCCards[7].posX = this.slotX[13];
					this.groupCCards[7].posY = this.slotY[3];
					this.groupCCards[4].posX = this.slotX[17];
					this.groupCCards[4].posY = this.slotY[7];
				}
				break;
			}
			}
			// tick settles the cards 800 ms after the last deal; each intro redeal pushes this
			// deadline back.
			this.revealDeadline = System.currentTimeMillis() + 800L;
		}
	}

	/**
	 * Deals the ten-card stage 46 board and picks two target cards. Unlike the other boards, the
	 * group here is groupBOrder[p] without halving, so each group from 0 to 9 appears once.
	 */
	private void dealPairBoard() {
		if(this.stage==46) {
			for(int i = 0; i < this.slotX.length; i++) {
				this.slotX[i] = i * this.cardWidth / 4;
				this.slotY[i] = i * this.cardHeight / 4;
			}
			this.shuffleOrderB();
			for(int i = 0; i < this.groupBCards.length; i++) {
				this.groupBCards[this.groupBOrder[i]] = new Actor(this, this.groupBOrder[this.groupBOrder[i]], this.cardColors[i / 2 % this.cardColors.length]);
			}
			// Cards 0 to 2 form a column at slotX[13], in rows slotY[2], [6] and [10]; the other
			// cards take fixed slots to its left and right.
			for(int i = 0; i < this.groupBCards.length; i++) {
				if(i < 3) {
					this.groupBCards[i].posX = this.slotX[13];
					this.groupBCards[i].posY = this.slotY[2 + (i << 2)];
				}
				this.groupBCards[3].posX = this.slotX[5];
				this.groupBCards[3].posY = this.slotY[4];
				this.groupBCards[4].posX = this.slotX[5];
				this.groupBCards[4].posY = this.slotY[8];
				this.groupBCards[5].posX = this.slotX[17];
				this.groupBCards[5].posY = this.slotY[12];
				this.groupBCards[6].posX = this.slotX[9];
				this.groupBCards[6].posY = this.slotY[4];
				this.groupBCards[7].posX = this.slotX[17];
				this.groupBCards[7].posY = this.slotY[4];
				this.groupBCards[8].posX = this.slotX[9];
				this.groupBCards[8].posY = this.slotY[8];
				this.groupBCards[9].posX = this.slotX[17];
				this.groupBCards[9].posY = this.slotY[8];
			}
			// The targets copy the group and slot of two random board cards. If both drew the same
			// group, the second moves to the next group, wrapping from 9 to 0, so the two targets
			// differ; e.g. groups 9 and 9 become 9 and 0.
			int rand = GameUtils.randomInRange(0, 9);
			this.pairCards[0] = new Actor(this, this.groupBCards[rand].group, this.groupBCards[rand].slot, 0, false);
			rand = GameUtils.randomInRange(0, 9);
			this.pairCards[1] = new Actor(this, this.groupBCards[rand].group, this.groupBCards[rand].slot, 1, false);
			if(this.pairCards[1].group == this.pairCards[0].group) {
				final Actor actor = this.pairCards[1];
				++actor.group;
				if(this.pairCards[1].group > 9) {
					this.pairCards[1].group = 0;
				}
			}
			// Both targets sit on one line near the bottom, at the screen height less one and
			// three fifths cards, e.g. 320 - 40 - 24 = 256.
			this.pairCards[0].posY = (this.pairCards[1].posY = this.screenHeight - this.cardHeight - this.cardHeight * 3 / 5);
			this.revealDeadline = System.currentTimeMillis() + 800L;
			for(int i = 0; i < this.selectedIndices.length; i++) {
				this.selectedIndices[i] = -1;
			}
		}
	}

	/**
	 * Places the stage 45 cards at random spots that do not overlap. A full deal (matchCount 0)
	 * rebuilds the ten cards, with groups 0 to 4 twice each. Later calls only move cards that are
	 * not yet matched; matched cards stay where they are.
	 */
	private void dealShuffleBoard() {
		if(this.stage==45) {
			if(MemoryGame.matchCount == 0) {
				for(int i = 0; i < this.groupBCards.length; i++) {
					this.groupBCards[i] = null;
				}
				this.shuffleOrderB();
				for(int i = 0; i < this.groupBCards.length; i++) {
					this.groupBCards[this.groupBOrder[i]] = new Actor(this, this.groupBOrder[this.groupBOrder[i]] / 2, this.cardColors[i / 2 % this.cardColors.length]);
				}
			}
			int index = 0;
			for(int i = 0; i < this.groupBCards.length; i++) {
				if(this.groupBCards[this.groupBOrder[i]] != null) {
					if(!this.groupBCards[this.groupBOrder[i]].matched) {
						// The search starts from a random spot at least half a card inside every
						// edge.
						this.groupBCards[this.groupBOrder[i]].posX = GameUtils.randomInRange(this.cardWidth / 2, this.screenWidth - this.cardWidth / 2);
						this.groupBCards[this.groupBOrder[i]].posY = GameUtils.randomInRange(this.cardHeight / 2, this.screenHeight - this.cardHeight / 2);
						boolean blocked = false;
						int y = this.groupBCards[this.groupBOrder[i]].posY;
						// scan for a free spot that does not overlap another card
						for(int x = this.groupBCards[this.groupBOrder[i]].posX; x < this.screenWidth + this.cardWidth / 2; x += 3) {
							// The scan walks down the column in 3-pixel steps. A spot is blocked
							// when another card's centre is within cardWidth - 9 across and
							// cardHeight - 9 down, so cards can overlap by at most 9 pixels each
							// way. Cards placed later in this pass are tested at their previous
							// positions.
							while(y < this.screenHeight - this.cardHeight / 2) {
								blocked = false;
								for(int j = 0; j < this.groupBCards.length; j++) {
									if(this.groupBCards[j] != null && j != this.groupBOrder[i] && Math.abs(this.groupBCards[j].posX - x) < this.cardWidth - 9 && Math.abs(this.groupBCards[j].posY - y) < this.cardHeight - 9) {
										blocked = true;
										break;
									}
								}
								if(!blocked) {
									break;
								}
								y += 3;
								// index becomes 1 when the scan returns to within 3 pixels of its
								// starting spot after wrapping, which ends the search. It is
								// declared before the card loop and never reset, so every later
								// card in the same pass keeps its random spot.
								if(x < this.groupBCards[this.groupBOrder[i]].posX + 3 && x >= this.groupBCards[this.groupBOrder[i]].posX && y < this.groupBCards[this.groupBOrder[i]].posY + 3 && y >= this.groupBCards[this.groupBOrder[i]].posY) {
									index = 1;
								}
								if(index != 0) {
									break;
								}
							}
							if(index != 0) {
								break;
							}
							if(!blocked) {
								this.groupBCards[this.groupBOrder[i]].posX = x;
								this.groupBCards[this.groupBOrder[i]].posY = y;
								break;
							}
							// The next column starts again at the top margin. Past the right
							// margin, the scan wraps to the left margin.
							y = this.cardHeight / 2;
							if(x > this.screenWidth - this.cardWidth / 2) {
								x = this.cardWidth / 2;
							}
						}
					}
				}
			}
			this.revealDeadline = System.currentTimeMillis() + 800L;
		}
	}

	/**
	 * Deals 32 cards in 16 groups of two (group i / 2) and gives each card its shuffled index.
	 * Every intro redeal sets the 5-second reveal again, so the reveal comes about 5 s after the
	 * intro ends.
	 */
	private void dealSingleBoard() {
		if(this.stage==1) {
			this.shuffleOrderA();
			for(int i = 0; i < this.topCards.length; i++) {
				this.topCards[i] = new Actor(this, i / 2, this.cardColors[i / 2 % this.cardColors.length], this.shuffledIndices[i], true);
			}
			this.revealDeadline = System.currentTimeMillis() + 5000L;
		}
	}

	/**
	 * Deals the 16 stage 10 cards in 8 groups of two and gives each card its gridOrder value. The
	 * reveal follows 3 s after the last deal.
	 */
	private void dealGridBoard() {
		if(this.stage==10) {
			for(int i = 0; i < this.gridOrder.length; i++) {
				this.gridOrder[i] = -1;
			}
			for(int i = 0; i < this.gridOrder.length; i++) {
				int index;
				final int start = index = GameUtils.randomInRange(0, this.gridOrder.length - 1);
				while(this.gridOrder[index] != -1) {
					++index;
					if(index > this.gridOrder.length - 1) {
						index = 0;
					}
					if(index == start) {
						break;
					}
				}
				this.gridOrder[index] = i;
			}
			for(int i = 0; i < this.gridCards.length; i++) {
				this.gridCards[i] = new Actor(this, i / 2, this.cardColors[i / 2 % this.cardColors.length], this.gridOrder[i], false);
			}
			this.revealDeadline = System.currentTimeMillis() + 3000L;
		}
	}

	/**
	 * Fills shuffledIndices with a permutation of 0 to 31, using a random start and forward
	 * probing.
	 */
	private void shuffleOrderA() {
		for(int i = 0; i < this.shuffledIndices.length; i++) {
			this.shuffledIndices[i] = -1;
		}
		for(int i = 0; i < this.shuffledIndices.length; i++) {
			int index;
			final int start = index = GameUtils.randomInRange(0, this.shuffledIndices.length - 1);
			while(this.shuffledIndices[index] != -1) {
				++index;
				if(index > this.shuffledIndices.length - 1) {
					index = 0;
				}
				if(index == start) {
					break;
				}
			}
			this.shuffledIndices[index] = i;
		}
	}

	/**
	 * Same shuffle over the first 15 entries only, giving a permutation of 0 to 14; entries 15 to
	 * 31 keep their old values.
	 */
	private void shuffleOrder15() {
		for(int i = 0; i < 15; i++) {
			this.shuffledIndices[i] = -1;
		}
		for(int i = 0; i < 15; i++) {
			int index;
			final int start = index = GameUtils.randomInRange(0, 14);
			while(this.shuffledIndices[index] != -1) {
				if(++index > 14) {
					index = 0;
				}
				if(index == start) {
					break;
				}
			}
			this.shuffledIndices[index] = i;
		}
	}

	/**
	 * Writes a permutation of 0 to 9 into groupBOrder for the ten-card boards.
	 */
	private void shuffleOrderB() {
		for(int i = 0; i < this.groupBOrder.length; i++) {
			this.groupBOrder[i] = -1;
		}
		for(int i = 0; i < this.groupBOrder.length; i++) {
			int index;
			final int start = index = GameUtils.randomInRange(0, this.groupBOrder.length - 1);
			while(this.groupBOrder[index] != -1) {
				++index;
				if(index > this.groupBOrder.length - 1) {
					index = 0;
				}
				if(index == start) {
					break;
				}
			}
			this.groupBOrder[index] = i;
		}
	}

	/**
	 * Deals two 15-card rows, each holding groups 0 to 14 once at shuffled slots, so each top card
	 * has exactly one bottom partner; slots 15 to 31 stay null. Target cards copy random top cards
	 * from indices 0 to 13.
	 */
	final void startLevelEleven() {
		this.running = false;
		for(int i = 0; i < this.topCards.length; i++) {
			this.topCards[i] = null;
			this.bottomCards[i] = null;
		}
		this.shuffleOrder15();
		for(int i = 0; i < 15; i++) {
			this.topCards[this.shuffledIndices[i]] = new Actor(this, i, this.cardColors[i % this.cardColors.length]);
		}
		this.shuffleOrder15();
		for(int i = 0; i < 15; i++) {
			this.bottomCards[this.shuffledIndices[i]] = new Actor(this, i, this.cardColors[i % this.cardColors.length]);
		}
		// Variant 0 fills two targets, which may share a group. Variant 1 fills four and makes all
		// their groups different.
		if(MemoryGame.levelVariant==0) {
			for(int i = 0; i < this.pairCards.length / 2; i++) {
				final int rand = GameUtils.randomInRange(0, 13);
				this.pairCards[i] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, i, false);
				this.pairCards[i].matched = false;
			}
		} else if(MemoryGame.levelVariant==1) {
			for(int i = 0; i < this.pairCards.length; i++) {
				final int rand = GameUtils.randomInRange(0, 13);
				this.pairCards[i] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, i, false);
				this.pairCards[i].matched = false;
			}
			for(int i = 0; i < this.pairCards.length; i++) {
				for(int j = i + 1; j < this.pairCards.length; j++) {
					// Redraws the later pairCard's group from 0-13 when it equals the earlier
					// one, then checks every pair again, as the new group may equal another.
					if(this.pairCards[i].group == this.pairCards[j].group) {
						this.pairCards[j].group = GameUtils.randomInRange(0, 13);
						i = -1;
						break;
					}
				}
			}
		}
		this.allRevealed = false;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
		// After a round that ended on the timer, the timers go back to 120, 180, 240 and 300 and
		// the score to 0.
		if(this.bonusPending) {
			GameScreen.timeLeft[0] = 120;
			GameScreen.timeLeft[1] = 180;
			GameScreen.timeLeft[2] = 240;
			GameScreen.timeLeft[3] = 300;
			this.bonusPending = false;
			GameScreen.score = 0;
		}
	}

	/**
	 * Works like startLevelEleven, except that every row card starts settled, all four targets are
	 * cleared first, the reveal comes 3 s later and the selection history is emptied.
	 */
	final void startLevelFiftyFour() {
		this.running = false;
		for(int i = 0; i < this.topCards.length; i++) {
			this.topCards[i] = null;
			this.bottomCards[i] = null;
		}
		this.shuffleOrder15();
		for(int i = 0; i < 15; i++) {
			this.topCards[this.shuffledIndices[i]] = new Actor(this, i, this.cardColors[i % this.cardColors.length]);
			this.topCards[this.shuffledIndices[i]].settled = true;
		}
		this.shuffleOrder15();
		for(int i = 0; i < 15; i++) {
			this.bottomCards[this.shuffledIndices[i]] = new Actor(this, i, this.cardColors[i % this.cardColors.length]);
			this.bottomCards[this.shuffledIndices[i]].settled = true;
		}
		for(int i = 0; i < this.pairCards.length; i++) {
			this.pairCards[i] = null;
		}
		if(MemoryGame.levelVariantB==0) {
			for(int i = 0; i < this.pairCards.length / 2; i++) {
				final int rand = GameUtils.randomInRange(0, 13);
				this.pairCards[i] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, i, false);
				this.pairCards[i].matched = false;
			}
		} else if(MemoryGame.levelVariantB==1) {
			for(int i = 0; i < this.pairCards.length; i++) {
				final int rand = GameUtils.randomInRange(0, 13);
				this.pairCards[i] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, i, false);
				this.pairCards[i].matched = false;
			}
			for(int i = 0; i < this.pairCards.length; i++) {
				for(int j = i + 1; j < this.pairCards.length; j++) {
					if(this.pairCards[i].group == this.pairCards[j].group) {
						this.pairCards[j].group = GameUtils.randomInRange(0, 13);
						i = -1;
						break;
					}
				}
			}
		}
		this.revealDeadline = System.currentTimeMillis() + 3000L;
		for(int i = 0; i < this.selectedIndices.length; i++) {
			this.selectedIndices[i] = -1;
		}
		MemoryGame.flipCount = 0;
		this.allRevealed = false;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		if(this.bonusPending) {
			GameScreen.timeLeft[0] = 120;
			GameScreen.timeLeft[1] = 180;
			GameScreen.timeLeft[2] = 240;
			GameScreen.timeLeft[3] = 300;
			this.bonusPending = false;
			GameScreen.score = 0;
		}
	}

	/**
	 * Stage 55 starts with input already on. One target is drawn from the top row and one from the
	 * bottom row, both from indices 0 to 14, so the two may share a group. The reset after a
	 * timed-out round also clears GameScreen.elapsed.
	 */
	final void startLevelFiftyFive() {
		this.running = true;
		for(int i = 0; i < this.topCards.length; i++) {
			this.topCards[i] = null;
			this.bottomCards[i] = null;
		}
		this.shuffleOrder15();
		for(int i = 0; i < 15; i++) {
			this.topCards[this.shuffledIndices[i]] = new Actor(this, i, this.cardColors[i % this.cardColors.length]);
			this.topCards[this.shuffledIndices[i]].settled = true;
		}
		this.shuffleOrder15();
		for(int i = 0; i < 15; i++) {
			this.bottomCards[this.shuffledIndices[i]] = new Actor(this, i, this.cardColors[i % this.cardColors.length]);
			this.bottomCards[this.shuffledIndices[i]].settled = true;
		}
		int rand = GameUtils.randomInRange(0, 14);
		this.pairCards[0] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, 0, false);
		rand = GameUtils.randomInRange(0, 14);
		this.pairCards[1] = new Actor(this, this.bottomCards[rand].group, this.bottomCards[rand].slot, 1, false);
		this.revealDeadline = System.currentTimeMillis() + 8000L;
		for(int i = 0; i < this.selectedIndices.length; i++) {
			this.selectedIndices[i] = -1;
		}
		this.allRevealed = false;
		MemoryGame.progress = 0;
		GameScreen.choiceMade = true;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
		if(this.bonusPending) {
			GameScreen.timeLeft[0] = 120;
			GameScreen.timeLeft[1] = 180;
			GameScreen.timeLeft[2] = 240;
			GameScreen.timeLeft[3] = 300;
			GameScreen.elapsed = 0;
			GameScreen.score = 0;
			this.bonusPending = false;
		}
	}

	/**
	 * Deals 32 moving cards. With s = shuffledIndices, card i gets group s[s[i]] / 2; since
	 * s[s[i]] is again a permutation, each group from 0 to 15 appears twice. It also gets s[i] *
	 * 30 (0 to 930 in steps of 30) and a random value from screenWidth/3 up to about screenWidth/3
	 * + 4/3 of screenWidth; e.g. a width of 240 gives 80 to 400.
	 */
	final void startLevelTwentyOne() {
		this.running = false;
		this.drawOffset = this.screenWidth / 20;
		this.focusX = this.screenWidth / 2;
		this.focusY = (this.screenHeight << 1) / 5;
		this.shuffleOrderA();
		for(int i = 0; i < this.topCards.length; i++) {
			this.topCards[i] = new Actor(this, this.shuffledIndices[this.shuffledIndices[i]] / 2, this.cardColors[this.shuffledIndices[this.shuffledIndices[i]] / 2 % this.cardColors.length], this.shuffledIndices[i] * 30, Screen.screenWidth / 3 + Screen.screenWidth * GameUtils.randomInRange(1, 20000) / 15000);
		}
		this.allRevealed = false;
		MemoryGame.flipCount = 0;
	}

	/**
	 * Deals the same 32 moving cards as stage 21, plus two targets copied from top cards 0 to 14,
	 * one at the bottom left and one at the top right. The second target's group is redrawn from 0
	 * to 13 until it differs from the first. Entries 2 and 3 are not filled, and the null check
	 * skips them.
	 */
	final void startLevelSixtyFour() {
		this.running = false;
		this.drawOffset = this.screenWidth / 20;
		this.focusX = this.screenWidth / 2;
		this.focusY = (this.screenHeight << 1) / 5;
		this.shuffleOrderA();
		for(int i = 0; i < this.topCards.length; i++) {
			this.topCards[i] = new Actor(this, this.shuffledIndices[this.shuffledIndices[i]] / 2, this.cardColors[this.shuffledIndices[this.shuffledIndices[i]] / 2 % this.cardColors.length], this.shuffledIndices[i] * 30, Screen.screenWidth / 3 + Screen.screenWidth * GameUtils.randomInRange(1, 20000) / 15000);
		}
		for(int i = 0; i < this.selectedIndices.length; i++) {
			this.selectedIndices[i] = -1;
		}
		int rand = GameUtils.randomInRange(0, 14);
		this.pairCards[0] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, 0, false);
		rand = GameUtils.randomInRange(0, 14);
		this.pairCards[1] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, 1, false);
		this.pairCards[0].posX = this.cardWidth / 2 + 5;
		this.pairCards[0].posY = Screen.screenHeight - this.cardHeight - this.cardHeight * 3 / 5;
		this.pairCards[1].posX = Screen.screenWidth - this.cardWidth / 2 - 5;
		this.pairCards[1].posY = this.cardHeight / 2;
		this.allRevealed = false;
		for(int i = 0; i < this.pairCards.length; i++) {
			for(int j = i + 1; j < this.pairCards.length; j++) {
				if(this.pairCards[i] != null && this.pairCards[j] != null) {
					while(this.pairCards[i].group == this.pairCards[j].group) {
						this.pairCards[j].group = GameUtils.randomInRange(0, 13);
					}
				}
			}
		}
		// After a round that ended on the timer, choiceMade and elapsed are cleared.
		if(this.bonusPending) {
			GameScreen.choiceMade = false;
			GameScreen.elapsed = 0;
		}
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
	}

	/**
	 * Stage 66 gives each card a special flag, set when a draw from 0 to 100 is below 50. It also
	 * deals four targets, one per corner, each copying the group and flag of a random top card
	 * from 0 to 14.
	 */
	final void startLevelSixtySix() {
		this.running = false;
		this.drawOffset = this.screenWidth / 20;
		this.focusX = this.screenWidth / 2;
		this.focusY = (this.screenHeight << 1) / 5;
		this.shuffleOrderA();
		for(int i = 0; i < this.topCards.length; i++) {
			this.topCards[i] = new Actor(this, this.shuffledIndices[this.shuffledIndices[i]] / 2, this.cardColors[this.shuffledIndices[this.shuffledIndices[i]] / 2 % this.cardColors.length], this.shuffledIndices[i] * 30, Screen.screenWidth / 3 + Screen.screenWidth * GameUtils.randomInRange(1, 20000) / 15000);
			int special;
			if((special = GameUtils.randomInRange(0, 100)) < 50) {
				this.topCards[i].special = true;
			} else {
				this.topCards[i].special = false;
			}
		}
		for(int i = 0; i < this.selectedIndices.length; i++) {
			this.selectedIndices[i] = -1;
		}
		int rand = GameUtils.randomInRange(0, 14);
		this.pairCards[0] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, 0, false);
		this.pairCards[0].special = this.topCards[rand].special;
		this.pairCards[0].posX = this.cardWidth / 2 + 5;
		this.pairCards[0].posY = Screen.screenHeight - this.cardHeight - this.cardHeight * 3 / 5;
		rand = GameUtils.randomInRange(0, 14);
		this.pairCards[1] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, 1, false);
		this.pairCards[1].special = this.topCards[rand].special;
		this.pairCards[1].posX = Screen.screenWidth - this.cardWidth / 2 - 5;
		this.pairCards[1].posY = this.cardHeight / 2;
		rand = GameUtils.randomInRange(0, 14);
		this.pairCards[2] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, 2, false);
		this.pairCards[2].special = this.topCards[rand].special;
		this.pairCards[2].posX = this.cardWidth / 2 + 5;
		this.pairCards[2].posY = this.cardHeight / 2 + 5;
		rand = GameUtils.randomInRange(0, 14);
		this.pairCards[3] = new Actor(this, this.topCards[rand].group, this.topCards[rand].slot, 3, false);
		this.pairCards[3].special = this.topCards[rand].special;
		this.pairCards[3].posX = Screen.screenWidth - this.cardWidth / 2 - 5;
		this.pairCards[3].posY = Screen.screenHeight - this.cardHeight - this.cardHeight * 3 / 5;
		for(int i = 0; i < this.pairCards.length; i++) {
			for(int j = i + 1; j < this.pairCards.length; j++) {
				// A pairCard equal to an earlier one in both group and special flag is replaced
				// with another board card's group and flag together, and every pair is checked
				// again. Every pairCard therefore still names a combination that exists among
				// topCards.
				if(this.pairCards[j].group == this.pairCards[i].group && this.pairCards[j].special == this.pairCards[i].special) {
					rand = GameUtils.randomInRange(0, 14);
					if(this.topCards[rand] != null) {
						this.pairCards[j].group = this.topCards[rand].group;
						this.pairCards[j].special = this.topCards[rand].special;
					}
					i = -1;
					break;
				}
			}
		}
		if(this.bonusPending) {
			GameScreen.elapsed = 0;
			GameScreen.timeLeft[0] = 120;
			GameScreen.choiceMade = false;
		}
		this.allRevealed = false;
		GameScreen.finished = false;
		GameScreen.timeOut = false;
		GameScreen.inputLocked = false;
		MemoryGame.flipCount = 0;
	}

	/**
	 * Stage 65 deals the 32 moving cards plus two side columns of 32; each side has its own
	 * shuffle, with groups 0 to 15 twice. The left column starts two cards above the top and
	 * stacks downward; the right column starts one card below the bottom and stacks upward. E.g.
	 * with 40-pixel cards on a 320 screen, left y runs -80, -40, 0 and right y runs 360, 320, 280.
	 */
	final void startLevelSixtyFive() {
		this.running = false;
		this.drawOffset = this.screenWidth / 20;
		this.focusX = this.screenWidth / 2;
		this.focusY = (this.screenHeight << 1) / 5;
		this.shuffleOrderA();
		for(int i = 0; i < this.topCards.length; i++) {
			this.topCards[i] = new Actor(this, this.shuffledIndices[this.shuffledIndices[i]] / 2, this.cardColors[this.shuffledIndices[this.shuffledIndices[i]] / 2 % this.cardColors.length], this.shuffledIndices[i] * 30, Screen.screenWidth / 3 + Screen.screenWidth * GameUtils.randomInRange(1, 20000) / 15000);
		}
		this.shuffleOrderA();
		for(int i = 0; i < this.leftSideCards.length; i++) {
			this.leftSideCards[i] = new Actor(this, this.shuffledIndices[this.shuffledIndices[i]] / 2, this.cardColors[this.shuffledIndices[this.shuffledIndices[i]] / 2 % this.cardColors.length]);
			this.leftSideCards[i].posX = this.cardWidth / 2;
			this.leftSideCards[i].posY = (-this.cardHeight << 1) + i * this.cardHeight;
		}
		this.shuffleOrderA();
		for(int i = 0; i < this.rightSideCards.length; i++) {
			this.rightSideCards[i] = new Actor(this, this.shuffledIndices[this.shuffledIndices[i]] / 2, this.cardColors[this.shuffledIndices[this.shuffledIndices[i]] / 2 % this.cardColors.length]);
			this.rightSideCards[i].posX = this.screenWidth - this.cardWidth / 2;
			this.rightSideCards[i].posY = this.screenHeight + this.cardHeight - i * this.cardHeight;
		}
		for(int i = 0; i < this.selectedIndices.length; i++) {
			this.selectedIndices[i] = -1;
		}
		this.allRevealed = false;
		MemoryGame.flipCount = 0;
	}

	/**
	 * Input stays off until tick or a stage start sets running again; for stages 11 and 54, the
	 * next tap does so.
	 */
	final void pause() {
		this.running = false;
	}

	/**
	 * Handles a completed tap. For stages 11 and 54, a tap while stopped starts play; other stages
	 * ignore taps until running is set. Stages 1, 10, 21, 44, 45 and 46 first finish any pending
	 * close or pair removal at once, so a tap during the one-second wait ends the wait before a
	 * new card is opened.
	 */
	final void onTap(final int x, final int y) {
		if(!this.running) {
			if(this.stage != 11 && this.stage != 54) {
				return;
			}
			this.running = true;
		}
		// a tap while dragging only drops the dragged card
		if(this.dragIndex >= 0) {
			// Only the two-row stages unlock the dropped card, and a matched card stays locked.
			if(this.stage == 11 || this.stage == 54 || this.stage == 55) {
				if(this.dragSide == 1 && !this.topCards[this.dragIndex].matched) {
					this.topCards[this.dragIndex].locked = false;
				} else if(this.dragSide == 2 && !this.bottomCards[this.dragIndex].matched) {
					this.bottomCards[this.dragIndex].locked = false;
				}
			}
			this.dragIndex = -1;
			return;
		}
		switch(this.stage) {
		case 1: {
			if(this.closeDeadline > 0L) {
				this.closePairA();
			}
			if(this.pairFlipDeadline > 0L) {
				this.killPairA();
			}
			if(GameScreen.choiceMade) {
				this.pickCard(this.topCards, x, y);
				return;
			}
			break;
		}
		case 10: {
			if(this.closeDeadline > 0L) {
				this.closePairGrid();
			}
			if(this.pairFlipDeadline > 0L) {
				this.killPairGrid();
			}
			if(GameScreen.choiceMade) {
				this.pickCard(this.gridCards, x, y);
				return;
			}
			break;
		}
		// A tap in stage 11 opens nothing; that stage moves its cards by dragging.
		case 11: {
			return;
		}
		case 21: {
			if(this.closeDeadline > 0L) {
				this.closePairA();
			}
			if(this.pairFlipDeadline > 0L) {
				this.killPairA();
			}
			if(GameScreen.choiceMade) {
				this.pickCard(this.topCards, x, y);
				return;
			}
			break;
		}
		case 44: {
			if(this.closeDeadline > 0L) {
				this.closePairGroup();
			}
			if(this.pairFlipDeadline > 0L) {
				this.killPairGroup();
			}
			if(GameScreen.choiceMade) {
				if(MemoryGame.phase == 0) {
					this.pickCard(this.groupACards, x, y);
					return;
				}
				if(MemoryGame.phase == 1) {
					this.pickCard(this.groupBCards, x, y);
					return;
				}
				if(MemoryGame.phase == 2) {
					this.pickCard(this.groupCCards, x, y);
					return;
				}
			}
			break;
		}
		// Stage 45 repeats pickCard's steps without the matched and swipe checks. It counts each
		// match in matchCount, which stops the next startLevelFortyFive from doing a full redeal.
		case 45: {
			if(this.closeDeadline > 0L) {
				this.closePairB();
			}
			if(this.pairFlipDeadline > 0L) {
				this.killPairAndRestart();
			}
			if(GameScreen.choiceMade) {
				final Actor[] cards = this.groupBCards;
				for(int i = cards.length - 1; i >= 0; i--) {
					if(Math.abs(cards[i].posX - x) < this.cardWidth / 2 && Math.abs(cards[i].posY - y) < this.cardHeight / 2 && !cards[i].faceUp) {
						cards[i].faceUp = true;
						for(int j = 0; j < this.openIndices.length; j++) {
							if(this.openIndices[j] < 0) {
								this.openIndices[j] = i;
								if(j > 0) {
									if(cards[this.openIndices[0]].group == cards[this.openIndices[1]].group) {
										this.openPair(cards);
										MemoryGame.matchCount++;
										break;
									}
									this.scheduleClose(1000L);
									break;
								}
								return;
							}
						}
						return;
					}
				}
				return;
			}
			break;
		}
		case 46: {
			if(this.closeDeadline > 0L) {
				this.closePairB();
			}
			if(this.pairFlipDeadline > 0L) {
				this.killPairSingle();
			}
			// Stage 46 keeps a three-entry history of tapped face-down cards. The new card goes to
			// entry 0, older ones shift to entries 1 and 2, and the card pushed into entry 2 is
			// settled again, so only the two latest picks are left unsettled by tapping. E.g. taps
			// on cards 3, 7 and 5 leave the history [5, 7, 3], with card 3 settled.
			if(GameScreen.choiceMade) {
				final Actor[] cards = this.groupBCards;
				for(int i = cards.length - 1; i >= 0; i--) {
					if(cards[i] != null && Math.abs(cards[i].posX - x) < this.cardWidth / 2 && Math.abs(cards[i].posY - y) < this.cardHeight / 2 && !cards[i].faceUp) {
						this.selectedIndices[2] = this.selectedIndices[1];
						if(this.selectedIndices[2] > -1) {
							cards[this.selectedIndices[2]].settled = true;
						}
						this.selectedIndices[1] = this.selectedIndices[0];
						if(this.selectedIndices[1] > -1) {
							cards[this.selectedIndices[1]].settled = false;
						}
						this.selectedIndices[0] = i;
						cards[this.selectedIndices[0]].settled = false;
						break;
					}
				}
			}
			break;
		}
		case 54: {
			// Stage 54 keeps top picks in entries 0 to 2 and bottom picks in entries 3 to 5,
			// shifting them as stage 46 does, and settles a card in the other row as picks build
			// up. Trace: tapping top A then top B raises A and B. Bottom X then settles A and
			// clears entry 1, leaving B and X. Bottom Y then settles B and clears entry 0, leaving
			// X and Y.
			if(GameScreen.choiceMade) {
				final Actor[] top = this.topCards;
				final Actor[] bottom = this.bottomCards;
				for(int i = top.length - 1; i >= 0; i--) {
					if(top[i] == null || Math.abs(top[i].posX - x) >= this.cardWidth / 2 || Math.abs(top[i].posY - y) >= this.cardHeight / 2 || top[i].faceUp) {
						continue;
					}
					this.selectedIndices[2] = this.selectedIndices[1];
					if(this.selectedIndices[2] > -1) {
						top[this.selectedIndices[2]].settled = true;
					}
					this.selectedIndices[1] = this.selectedIndices[0];
					if(this.selectedIndices[1] > -1) {
						top[this.selectedIndices[1]].settled = false;
						if(this.selectedIndices[3] > -1) {
							bottom[this.selectedIndices[3]].settled = true;
							this.selectedIndices[3] = -1;
						}
					}
					this.selectedIndices[0] = i;
					if(this.selectedIndices[0] > -1) {
						top[this.selectedIndices[0]].settled = false;
						if(this.selectedIndices[4] > -1) {
							bottom[this.selectedIndices[4]].settled = true;
							this.selectedIndices[4] = -1;
						}
					}
					break;
				}
				// The bottom scan still runs after a top hit, and it scans from index 0 rather
				// than from the end.
				for(int i = 0; i < bottom.length; i++) {
					if(bottom[i] == null || Math.abs(bottom[i].posX - x) >= this.cardWidth / 2 || Math.abs(bottom[i].posY - y) >= this.cardHeight / 2 || bottom[i].faceUp) {
						continue;
					}
					this.selectedIndices[5] = this.selectedIndices[4];
					if(this.selectedIndices[5] > -1) {
						bottom[this.selectedIndices[5]].settled = true;
					}
					this.selectedIndices[4] = this.selectedIndices[3];
					if(this.selectedIndices[4] > -1) {
						bottom[this.selectedIndices[4]].settled = false;
						if(this.selectedIndices[0] > -1) {
							top[this.selectedIndices[0]].settled = true;
							this.selectedIndices[0] = -1;
						}
					}
					this.selectedIndices[3] = i;
					if(this.selectedIndices[3] > -1) {
						bottom[this.selectedIndices[3]].settled = false;
						if(this.selectedIndices[1] > -1) {
							top[this.selectedIndices[1]].settled = true;
							this.selectedIndices[1] = -1;
							return;
						}
					}
					break;
				}
				return;
			}
			break;
		}
		case 55: {
			// Stage 55 holds one pick per row: entry 0 for the top row and entry 1 for the bottom
			// row. A new pick settles the previous pick in its own row and also settles the other
			// row's pick without clearing its index, so only the latest tapped card stays
			// unsettled. Taps are skipped while lastPointerX is set.
			if(GameScreen.choiceMade) {
				final Actor[] top = this.topCards;
				final Actor[] bottom = this.bottomCards;
				for(int i = top.length - 1; i >= 0; i--) {
					if(top[i] == null || Math.abs(top[i].posX - x) >= this.cardWidth / 2 || Math.abs(top[i].posY - y) >= this.cardHeight / 2 || top[i].faceUp || this.lastPointerX != -1) {
						continue;
					}
					if(this.selectedIndices[0] > -1) {
						top[this.selectedIndices[0]].settled = true;
					}
					this.selectedIndices[0] = i;
					top[this.selectedIndices[0]].settled = false;
					if(this.selectedIndices[1] > -1) {
						bottom[this.selectedIndices[1]].settled = true;
					}
					break;
				}
				for(int i = bottom.length - 1; i >= 0; i--) {
					if(bottom[i] == null || Math.abs(bottom[i].posX - x) >= this.cardWidth / 2 || Math.abs(bottom[i].posY - y) >= this.cardHeight / 2 || bottom[i].faceUp || this.lastPointerX != -1) {
						continue;
					}
					if(this.selectedIndices[1] > -1) {
						bottom[this.selectedIndices[1]].settled = true;
					}
					this.selectedIndices[1] = i;
					bottom[this.selectedIndices[1]].settled = false;
					if(this.selectedIndices[0] > -1) {
						top[this.selectedIndices[0]].settled = true;
						return;
					}
					break;
				}
				return;
			}
			break;
		}
		case 64:
		case 65:
		case 66: {
			// Stages 64 to 66 raise one card at a time. The previous pick in entry 0 is settled,
			// and the new face-down, unmatched card takes its place.
			if(GameScreen.choiceMade) {
				final Actor[] cards = this.topCards;
				for(int i = cards.length - 1; i >= 0; i--) {
					if(cards[i] != null && Math.abs(cards[i].posX - x) < this.cardWidth / 2 && Math.abs(cards[i].posY - y) < this.cardHeight / 2 && !cards[i].faceUp && !cards[i].matched) {
						if(this.selectedIndices != null) {
							if(this.selectedIndices[0] > -1) {
								cards[this.selectedIndices[0]].settled = true;
							}
							this.selectedIndices[0] = i;
							cards[i].settled = false;
							return;
						}
						break;
					}
				}
			}
			break;
		}
		}
	}

	// opens the tapped card; the second open card either completes a pair or schedules both to close
	private void pickCard(final Actor[] cards, final int x, final int y) {
		for(int i = cards.length - 1; i >= 0; i--) {
			// Hits are tested from the last card back, so the card drawn on top wins. Taps are
			// skipped once a horizontal swipe has set lastPointerX. There is no null check, so
			// every entry of the array must be dealt.
			if(Math.abs(cards[i].posX - x) < this.cardWidth / 2 && Math.abs(cards[i].posY - y) < this.cardHeight / 2 && !cards[i].faceUp && !cards[i].matched && this.lastPointerX == -1) {
				cards[i].faceUp = true;
				for(int j = 0; j < this.openIndices.length; j++) {
					if(this.openIndices[j] < 0) {
						this.openIndices[j] = i;
						// Only the first two slots are compared, because the first free slot is 1
						// when the second card opens. A match keeps both cards up and sets the
						// flip deadline; a mismatch schedules both to close after one second. A
						// single open card just stays open.
						if(j > 0) {
							if(cards[this.openIndices[0]].group == cards[this.openIndices[1]].group) {
								this.openPair(cards);
								this.needsRecheck = true;
								return;
							}
							this.scheduleClose(1000L);
							return;
						}
						return;
					}
				}
				return;
			}
		}
	}

	/**
	 * Calls release on every card of both rows and of groupBCards, whatever the stage. Nothing
	 * happens while stopped or while GameScreen locks input.
	 */
	final void onRelease(final int x, final int y) {
		if(!this.running) {
			return;
		}
		if(GameScreen.inputLocked) {
			return;
		}
		for(int i = 0; i < this.bottomCards.length; i++) {
			if(this.bottomCards[i] != null) {
				this.bottomCards[i].release();
			}
		}
		for(int i = 0; i < this.topCards.length; i++) {
			if(this.topCards[i] != null) {
				this.topCards[i].release();
			}
		}
		for(int i = 0; i < this.groupBCards.length; i++) {
			if(this.groupBCards[i] != null) {
				this.groupBCards[i].release();
			}
		}
	}

	/**
	 * Records the press point and clears any swipe and drag, so each gesture is measured from its
	 * own press.
	 */
	final void onPress(final int x, final int y) {
		if(!this.running) {
			return;
		}
		if(GameScreen.inputLocked) {
			return;
		}
		this.pressX = x;
		this.pressY = y;
		this.swipeStartTime = -1L;
		this.dragIndex = -1;
	}

	/**
	 * Turns pointer moves into swipes or card drags, measured from the press point.
	 */
	final void onDrag(final int x, final int y) {
		// stage 55: a vertical drag grabs a card, a horizontal one starts a swipe
		if(this.stage==55 && ((this.dragIndex < 0 && Math.abs(this.pressX - x) > this.cardWidth / 3) || Math.abs(this.pressY - y) > this.cardHeight / 2)) {
			// A vertical move of more than half a card grabs the card under the press point, top
			// row first, scanning from the end until one is found.
			if(Math.abs(this.pressY - y) > this.cardHeight / 2) {
				if(!this.running) {
					return;
				}
				for(int i = this.topCards.length - 1; i >= 0 && this.dragIndex == -1; --i) {
					if(this.topCards[i] != null && Math.abs(this.topCards[i].posX - this.pressX) < this.cardWidth / 2 && Math.abs(this.topCards[i].posY - this.pressY) < this.cardHeight / 2) {
						this.dragIndex = i;
						this.topCards[i].locked = true;
						this.dragSide = 1;
					}
				}
				for(int i = this.bottomCards.length - 1; i >= 0 && this.dragIndex == -1; --i) {
					if(this.bottomCards[i] != null && Math.abs(this.bottomCards[i].posX - this.pressX) < this.cardWidth / 2 && Math.abs(this.bottomCards[i].posY - this.pressY) < this.cardHeight / 2) {
						this.dragIndex = i;
						this.bottomCards[i].locked = true;
						this.dragSide = 2;
					}
				}
			} else {
				// A horizontal move of more than a quarter of the screen width from the press (60
				// px at width 240) starts a swipe. The first direction reached holds until tick
				// clears swipeStartTime.
				this.lastPointerX = x;
				if(x - this.pressX > this.screenWidth / 4) {
					if(this.swipeStartTime == -1L) {
						this.swipeStartTime = System.currentTimeMillis();
						MemoryGame.swipeDirection = 0;
					}
				} else if(x - this.pressX < -this.screenWidth / 4 && this.swipeStartTime == -1L) {
					this.swipeStartTime = System.currentTimeMillis();
					MemoryGame.swipeDirection = 1;
				}
			}
		}
		if(!this.running) {
			return;
		}
		if(!GameScreen.choiceMade) {
			return;
		}
		// Stage 1 swipes need only a sixth of the width, e.g. 40 px at 240, and record
		// lastPointerX only past that distance.
		if(this.stage==1) {
			if(x - this.pressX > this.screenWidth / 6) {
				if(this.swipeStartTime == -1L) {
					this.swipeStartTime = System.currentTimeMillis();
					MemoryGame.swipeDirection = 0;
				}
				this.lastPointerX = x;
			} else if(x - this.pressX < -this.screenWidth / 6) {
				if(this.swipeStartTime == -1L) {
					this.swipeStartTime = System.currentTimeMillis();
					MemoryGame.swipeDirection = 1;
				}
				this.lastPointerX = x;
			}
		}
		// The other drag stages grab a card after a move of a third of a card either way, top row
		// first; only a top-row grab records dragStartX and dragStartY. Stage 55 is not in this
		// list because its grab is handled above.
		if(this.dragIndex < 0 && (Math.abs(this.pressX - x) > this.cardWidth / 3 || Math.abs(this.pressY - y) > this.cardHeight / 3) && (this.stage==11 || this.stage==54 || this.stage==21 || this.stage==64 || this.stage==65 || this.stage==66)) {
			for(int i = this.topCards.length - 1; i >= 0 && this.dragIndex == -1; --i) {
				if(this.topCards[i] != null && Math.abs(this.topCards[i].posX - this.pressX) < this.cardWidth / 2 && Math.abs(this.topCards[i].posY - this.pressY) < this.cardHeight / 2) {
					this.dragIndex = i;
					this.topCards[i].locked = true;
					this.dragSide = 1;
					this.dragStartX = this.topCards[i].posX;
					this.dragStartY = this.topCards[i].posY;
				}
			}
			for(int i = this.bottomCards.length - 1; i >= 0 && this.dragIndex == -1; --i) {
				if(this.bottomCards[i] != null && Math.abs(this.bottomCards[i].posX - this.pressX) < this.cardWidth / 2 && Math.abs(this.bottomCards[i].posY - this.pressY) < this.cardHeight / 2) {
					this.dragIndex = i;
					this.bottomCards[i].locked = true;
					this.dragSide = 2;
				}
			}
		}
		// A grabbed card follows every later move until a tap or a new press clears dragIndex.
		if(this.dragIndex >= 0) {
			if(this.dragSide == 1) {
				this.topCards[this.dragIndex].setPositionClamped(x, y);
			} else if(this.dragSide == 2) {
				this.bottomCards[this.dragIndex].setPositionClamped(x, y);
			}
		}
	}

	/**
	 * Keeps every open card face up and sets the flip deadline one second ahead. tick() then
	 * marks those cards matched.
	 */
	private void openPair(final Actor[] cards) {
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				cards[this.openIndices[i]].faceUp = true;
				System.out.println("Open card ID = " + this.openIndices[i]);
				// Each open card resets the same one-second deadline, so it ends one second after
				// this call.
				this.pairFlipDeadline = System.currentTimeMillis() + 1000L;
			}
		}
	}

	/**
	 * Marks each open top card matched, empties its slot and flags a rescan. Stage 21 uses it as
	 * well, since it also deals into topCards.
	 */
	private void killPairA() {
		System.out.println("do die pair things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				this.topCards[this.openIndices[i]].matched = true;
				this.openIndices[i] = -i - 1;
				this.needsRecheck = true;
			}
		}
		System.out.println("die now!");
		this.pairFlipDeadline = -1L;
	}

	/**
	 * Does the same for gridCards, the stage 10 board.
	 */
	private void killPairGrid() {
		System.out.println("do die pair things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				this.gridCards[this.openIndices[i]].matched = true;
				this.openIndices[i] = -i - 1;
				this.needsRecheck = true;
			}
		}
		System.out.println("die now!");
		this.pairFlipDeadline = -1L;
	}

	/**
	 * Marks the open cards of the current phase's board matched. It sets no needsRecheck, because
	 * the stage 44 branch of tick scans its board every frame.
	 */
	private void killPairGroup() {
		System.out.println("do die pair things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				if(MemoryGame.phase==0) {
					this.groupACards[this.openIndices[i]].matched = true;
					this.openIndices[i] = -i - 1;
				} else if(MemoryGame.phase==1) {
					this.groupBCards[this.openIndices[i]].matched = true;
					this.openIndices[i] = -i - 1;
				} else if(MemoryGame.phase==2) {
					this.groupCCards[this.openIndices[i]].matched = true;
					this.openIndices[i] = -i - 1;
				}
			}
		}
		System.out.println("die now!");
		this.pairFlipDeadline = -1L;
	}

	/**
	 * Marks the open groupBCards matched. Unlike the other pair handlers, it leaves the
	 * openIndices entries in place and sets no needsRecheck.
	 */
	private void killPairSingle() {
		System.out.println("do die pair things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				this.groupBCards[this.openIndices[i]].matched = true;
			}
		}
		System.out.println("die now!");
		this.pairFlipDeadline = -1L;
	}

	/**
	 * After marking the pair matched, calls startLevelFortyFive. matchCount is already above 0
	 * from the tap, so only the unmatched cards are moved.
	 */
	private void killPairAndRestart() {
		System.out.println("do die pair things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				this.groupBCards[this.openIndices[i]].matched = true;
				this.openIndices[i] = -i - 1;
			}
		}
		System.out.println("die now!");
		this.pairFlipDeadline = -1L;
		this.startLevelFortyFive();
	}

	private void scheduleClose(final long delay) {
		this.closeDeadline = System.currentTimeMillis() + delay;
	}

	/**
	 * Turns the open top cards face down and empties their openIndices slots, then clears the
	 * deadline so tick does not fire it again.
	 */
	private void closePairA() {
		System.out.println("do Close things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				this.topCards[this.openIndices[i]].faceUp = false;
				this.openIndices[i] = -i - 1;
			}
		}
		System.out.println("Close all now!");
		this.closeDeadline = -1L;
	}

	private void closePairGrid() {
		System.out.println("do Close things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				this.gridCards[this.openIndices[i]].faceUp = false;
				this.openIndices[i] = -i - 1;
			}
		}
		System.out.println("Close all now!");
		this.closeDeadline = -1L;
	}

	/**
	 * Any phase other than 0 or 1 closes groupCCards.
	 */
	private void closePairGroup() {
		System.out.println("do Close things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				if(MemoryGame.phase==0) {
					this.groupACards[this.openIndices[i]].faceUp = false;
					this.openIndices[i] = -i - 1;
				} else if(MemoryGame.phase==1) {
					this.groupBCards[this.openIndices[i]].faceUp = false;
					this.openIndices[i] = -i - 1;
				} else {
					this.groupCCards[this.openIndices[i]].faceUp = false;
					this.openIndices[i] = -i - 1;
				}
			}
		}
		System.out.println("Close all now!");
		this.closeDeadline = -1L;
	}

	private void closePairB() {
		System.out.println("do Close things");
		for(int i = 0; i < this.openIndices.length; i++) {
			if(this.openIndices[i] >= 0) {
				this.groupBCards[this.openIndices[i]].faceUp = false;
				this.openIndices[i] = -i - 1;
			}
		}
		System.out.println("Close all now!");
		this.closeDeadline = -1L;
	}

	/**
	 * Settles every non-null card in the array; tick calls it when revealDeadline passes.
	 */
	private static void revealAll(final Actor[] cards) {
		for(int i = 0; i < cards.length; i++) {
			if(cards[i] != null) {
				cards[i].settled = true;
			}
		}
		System.out.println("Back all now!");
	}

	/**
	 * allRevealed ends true only if no non-null card is unmatched, so an array of nulls counts as
	 * cleared. needsRecheck is cleared so the scan runs once per flagged match.
	 */
	private void checkAllRevealed(final Actor[] cards) {
		this.allRevealed = true;
		for(int i = 0; i < cards.length; i++) {
			if(cards[i] != null && !cards[i].matched) {
				this.allRevealed = false;
				break;
			}
		}
		this.needsRecheck = false;
	}

	/**
	 * Per-frame update. Expired close and pair deadlines fire first, by stage, and then the
	 * stage's own branch runs. This order lets a match marked in this frame count in the
	 * cleared-board check below.
	 */
	final void tick() {
		if(this.closeDeadline > 0L && this.closeDeadline < System.currentTimeMillis()) {
			switch(this.stage) {
			case 1: {
				this.closePairA();
				break;
			}
			case 10: {
				this.closePairGrid();
				break;
			}
			case 21: {
				this.closePairA();
				break;
			}
			case 44: {
				this.closePairGroup();
				break;
			}
			case 45: {
				this.closePairB();
				break;
			}
			}
		}
		if(this.pairFlipDeadline > 0L && this.pairFlipDeadline < System.currentTimeMillis()) {
			switch(this.stage) {
			case 1: {
				this.killPairA();
				break;
			}
			case 10: {
				this.killPairGrid();
				break;
			}
			case 21: {
				this.killPairA();
				break;
			}
			case 44: {
				this.killPairGroup();
				break;
			}
			case 45: {
				this.killPairAndRestart();
				break;
			}
			case 46: {
				this.killPairSingle();
				break;
			}
			}
		}
		switch(this.stage) {
			case 1: {
				// During the intro, the board is redealt every frame with a 50 ms pause, and the
				// rest of the branch is skipped.
				if(this.introDeadline > 0L && System.currentTimeMillis() < this.introDeadline) {
					this.dealSingleBoard();
					GameUtils.sleepMillis(50L);
					break;
				}
				if(this.revealDeadline > 0L) {
					if(MemoryGame.progress < this.screenWidth) {
						// Until the reveal, progress rises by GameConstants.revealStep per tick, up
						// to screenWidth.
						MemoryGame.progress += GameConstants.revealStep;
					}
					// The clamp stops a step past screenWidth at the edge; e.g. with a step of 10,
					// 235 becomes 240 at width 240.
					if(MemoryGame.progress > this.screenWidth) {
						MemoryGame.progress = this.screenWidth;
					}
				}
				// A swipe acts for one second: direction 0 lowers the bar by revealStep per tick
				// and direction 1 raises it, clamped to 0 to screenWidth. The reset below also
				// runs when no swipe is active, since the time since -1 is over 1000.
				if(this.swipeStartTime != -1L && System.currentTimeMillis() - this.swipeStartTime < 1000L) {
					if(MemoryGame.swipeDirection == 0) {
						MemoryGame.progress -= GameConstants.revealStep;
					} else {
						MemoryGame.progress += GameConstants.revealStep;
					}
					if(MemoryGame.progress < 0) {
						MemoryGame.progress = 0;
					} else if(MemoryGame.progress > this.screenWidth) {
						MemoryGame.progress = this.screenWidth;
					}
				}
				if(System.currentTimeMillis() - this.swipeStartTime > 1000L) {
					this.swipeStartTime = -1L;
				}
				if(this.revealDeadline > 0L && this.revealDeadline < System.currentTimeMillis()) {
					this.running = true;
					revealAll(this.topCards);
					this.revealDeadline = -1L;
				}
				if(this.needsRecheck) {
					this.checkAllRevealed(this.topCards);
				}
				// After a cleared board, flipCount counts ticks. The tick that takes it to 2 adds
				// one to the score. Once it reaches GameConstants.repeatCount, the next tick
				// stores best results and deals a new round.
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							if(GameScreen.timerMode == 0) {
								GameScreen.score++;
							} else if(GameScreen.timerMode == 1) {
								GameScreen.score++;
							}
						}
						GameScreen.timeOut = true;
					} else {
						// Best result, in timer mode 0: a higher score replaces score slot 27 and
						// stores elapsed in slot 3. An equal score replaces the time only when a
						// time is already stored and the new one is smaller. Other modes use slots
						// 28 and 4 and store the time used, timeLimit[1] - timeLeft[1]. Every
						// stage keeps its time slot 24 below its score slot.
						if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[27]) {
										GameView.saveStore.saveValue(GameScreen.score, 27);
										GameView.saveStore.saveValue(GameScreen.elapsed, 3);
										GameView.highScores[27] = GameScreen.score;
										GameView.highScores[3] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[27] && GameView.highScores[3] > 0 && GameScreen.elapsed < GameView.highScores[3]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 3);
										GameView.highScores[3] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[28]) {
									GameView.saveStore.saveValue(GameScreen.score, 28);
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 4);
									GameView.highScores[28] = GameScreen.score;
									GameView.highScores[4] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								} else if(GameScreen.score == GameView.highScores[28] && GameView.highScores[4] > 0 && GameScreen.timeLimit[1] - GameScreen.timeLeft[1] < GameView.highScores[4]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 4);
									GameView.highScores[4] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								}
							}
						}
						this.startLevelOne();
					}
				}
				// The round is over when any of the four timers reaches 0 or elapsed reaches 5999;
				// otherwise the branch stops here.
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				// flipCount is capped at 3, so the block below runs once, on the tick where it
				// lands on 2. That block sets bonusPending, locks the screen and opens the menu
				// wheel scrolled to 1.1 tiles (44 px for 40-pixel tiles). In timer mode 1, a score
				// at least equal to the best also stores the time used.
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[28] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 4);
						GameView.highScores[4] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
					}
				}
				break;
			}
			case 10: {
				if(this.introDeadline > 0L && System.currentTimeMillis() < this.introDeadline) {
					this.dealGridBoard();
					GameUtils.sleepMillis(50L);
					break;
				}
				if(this.revealDeadline > 0L && this.revealDeadline < System.currentTimeMillis()) {
					this.running = true;
					revealAll(this.gridCards);
					this.revealDeadline = -1L;
				}
				if(this.needsRecheck) {
					this.checkAllRevealed(this.gridCards);
				}
				// Unlike stage 1, stage 10 sets timeOut at once, and it stores best results (slots
				// 25/1 and 26/2) and redeals on the tick where flipCount reaches 2.
				if(this.allRevealed) {
					GameScreen.timeOut = true;
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							GameScreen.score++;
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[25]) {
											GameView.saveStore.saveValue(GameScreen.score, 25);
											GameView.saveStore.saveValue(GameScreen.elapsed, 1);
											GameView.highScores[25] = GameScreen.score;
											GameView.highScores[1] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[25] && GameView.highScores[1] > 0 && GameScreen.elapsed < GameView.highScores[1]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 1);
											GameView.highScores[1] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[26]) {
										GameView.saveStore.saveValue(GameScreen.score, 26);
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
										GameView.highScores[26] = GameScreen.score;
										GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									} else if(GameScreen.score == GameView.highScores[26] && GameView.highScores[2] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[2]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
										GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									}
								}
							}
							this.startLevelTen();
						}
					}
				}
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[26] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
						GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
					}
				}
				break;
			}
			case 11: {
				// Carousel: when turnAccum passes moveStep, moveStep is taken off and the row
				// turns one place, wrapping from below 0 to 14. E.g. a moveStep of 60 and a
				// turnAccum of 65 leave 5 and move rotationIndex from 0 to 14.
				if(this.turnAccum > this.moveStep) {
					this.turnAccum -= this.moveStep;
					--this.rotationIndex;
					if(this.rotationIndex < 0) {
						this.rotationIndex = 14;
					}
				}
				// The board counts as cleared when every target card is matched; the rows are not
				// checked.
				if(this.needsRecheck) {
					this.checkAllRevealed(this.pairCards);
				}
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							if(GameScreen.timerMode == 0) {
								GameScreen.score++;
							} else if(GameScreen.timerMode == 1) {
								GameScreen.score++;
							}
						}
						GameScreen.timeOut = true;
					} else {
						// Best-score slots follow the variant: 33/9 and 34/10 for variant 0, 37/13
						// and 38/14 otherwise.
						if(MemoryGame.levelVariant == 0) {
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[33]) {
											GameView.saveStore.saveValue(GameScreen.score, 33);
											GameView.saveStore.saveValue(GameScreen.elapsed, 9);
											GameView.highScores[33] = GameScreen.score;
											GameView.highScores[9] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[33] && GameView.highScores[9] > 0 && GameScreen.elapsed < GameView.highScores[9]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 9);
											GameView.highScores[9] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[34]) {
										GameView.saveStore.saveValue(GameScreen.score, 34);
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 10);
										GameView.highScores[34] = GameScreen.score;
										GameView.highScores[10] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									} else if(GameScreen.score == GameView.highScores[34] && GameView.highScores[10] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[10]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 10);
										GameView.highScores[10] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									}
								}
							}
						} else if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[37]) {
										GameView.saveStore.saveValue(GameScreen.score, 37);
										GameView.saveStore.saveValue(GameScreen.elapsed, 13);
										GameView.highScores[37] = GameScreen.score;
										GameView.highScores[13] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[37] && GameView.highScores[13] > 0 && GameScreen.elapsed < GameView.highScores[13]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 13);
										GameView.highScores[13] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[38]) {
									GameView.saveStore.saveValue(GameScreen.score, 38);
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 14);
									GameView.highScores[38] = GameScreen.score;
									GameView.highScores[14] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								} else if(GameScreen.score == GameView.highScores[38] && GameView.highScores[14] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[14]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 14);
									GameView.highScores[14] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								}
							}
						}
						this.startLevelEleven();
					}
				}
				// Same expiry test, written as its negation. It does not end the branch, so the
				// carousel still advances afterwards.
				if(GameScreen.timeLeft[0] <= 0 || GameScreen.timeLeft[1] <= 0 || GameScreen.timeLeft[2] <= 0 || GameScreen.timeLeft[3] <= 0 || GameScreen.elapsed >= 5999) {
					if(MemoryGame.flipCount < 3) {
						++MemoryGame.flipCount;
					}
					if(MemoryGame.flipCount == 2) {
						this.bonusPending = true;
						GameScreen.locked = true;
						GameScreen.menuSelection = 0;
						GameScreen.wheelVisible = true;
						GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
						if(MemoryGame.levelVariant == 0) {
							if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[34] && GameView.saveStore != null && GameView.saveStore.isReady()) {
								GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 10);
								GameView.highScores[10] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
							}
						} else if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[38] && GameView.saveStore != null && GameView.saveStore.isReady()) {
							GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 14);
							GameView.highScores[14] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
						}
					}
				}
				// The carousel only advances while GameScreen leaves input unlocked.
				if(GameScreen.inputLocked) {
					break;
				}
				this.turnAccum += GameConstants.carouselSpeed;
				break;
			}
			case 21: {
				// Moves each card with a non-zero velocity. drawOffset grows by screenWidth/120
				// per moving tick (2 px at width 240), and input opens on the first tick with
				// nothing moving. There is no null check, so all 32 cards must be dealt.
				boolean stillMoving = false;
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i].velX != 0 || this.topCards[i].velY != 0) {
						this.topCards[i].updatePhysics();
						stillMoving = true;
					}
				}
				if(stillMoving) {
					this.drawOffset += Screen.screenWidth / 120;
				} else {
					this.running = true;
				}
				if(this.needsRecheck) {
					this.checkAllRevealed(this.topCards);
				}
				// Stage 21 never sets timeOut here; its best results go to slots 41/17 and 42/18.
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							if(GameScreen.timerMode == 0) {
								GameScreen.score++;
							} else if(GameScreen.timerMode == 1) {
								GameScreen.score++;
							}
						}
					} else {
						if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[41]) {
										GameView.saveStore.saveValue(GameScreen.score, 41);
										GameView.saveStore.saveValue(GameScreen.elapsed, 17);
										GameView.highScores[41] = GameScreen.score;
										GameView.highScores[17] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[41] && GameView.highScores[17] > 0 && GameScreen.elapsed < GameView.highScores[17]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 17);
										GameView.highScores[17] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[42]) {
									GameView.saveStore.saveValue(GameScreen.score, 42);
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 18);
									GameView.highScores[42] = GameScreen.score;
									GameView.highScores[18] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								} else if(GameScreen.score == GameView.highScores[42] && GameView.highScores[18] > 0 && GameScreen.timeLimit[1] - GameScreen.timeLeft[1] < GameView.highScores[18]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 18);
									GameView.highScores[18] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								}
							}
						}
						this.startLevelTwentyOne();
					}
				}
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[42] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 18);
						GameView.highScores[18] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
					}
				}
				break;
			}
			case 44: {
				if(this.introDeadline > 0L && System.currentTimeMillis() < this.introDeadline) {
					this.dealGroupBoard();
					GameUtils.sleepMillis(50L);
					break;
				}
				if(this.revealDeadline > 0L && this.revealDeadline < System.currentTimeMillis()) {
					this.running = true;
					if(MemoryGame.phase == 0) {
						revealAll(this.groupACards);
					} else if(MemoryGame.phase == 1) {
						revealAll(this.groupBCards);
					} else if(MemoryGame.phase == 2) {
						revealAll(this.groupCCards);
					}
					this.revealDeadline = -1L;
				}
				// Stage 44 scans the current phase's board every tick instead of waiting for
				// needsRecheck.
				if(MemoryGame.phase == 0) {
					this.allRevealed = true;
					for(int i = 0; i < this.groupACards.length; i++) {
						if(this.groupACards[i] != null && !this.groupACards[i].matched) {
							this.allRevealed = false;
							break;
						}
					}
					if(this.allRevealed) {
						GameScreen.timeOut = true;
						if(MemoryGame.flipCount < GameConstants.repeatCount) {
							if(++MemoryGame.flipCount == 2) {
								GameScreen.score++;
							}
						} else {
							// All three phases share best-score slots 29/5 and 30/6.
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[29]) {
											GameView.saveStore.saveValue(GameScreen.score, 29);
											GameView.saveStore.saveValue(GameScreen.elapsed, 5);
											GameView.highScores[29] = GameScreen.score;
											GameView.highScores[5] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[29] && GameView.highScores[5] > 0 && GameScreen.elapsed < GameView.highScores[5]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 5);
											GameView.highScores[5] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[30]) {
										GameView.saveStore.saveValue(GameScreen.score, 30);
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 6);
										GameView.highScores[30] = GameScreen.score;
										GameView.highScores[6] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									} else if(GameScreen.score == GameView.highScores[30] && GameView.highScores[6] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[6]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 6);
										GameView.highScores[6] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									}
								}
							}
							// Phase 0 is done: phase 1 is set and its board dealt, and
							// startLevelFortyFour resets flipCount for it.
							MemoryGame.phase = 1;
							this.startLevelFortyFour();
						}
					}
				} else if(MemoryGame.phase == 1) {
					this.allRevealed = true;
					for(int i = 0; i < this.groupBCards.length; i++) {
						if(this.groupBCards[i] != null && !this.groupBCards[i].matched) {
							this.allRevealed = false;
							break;
						}
					}
					if(this.allRevealed) {
						GameScreen.timeOut = true;
						if(MemoryGame.flipCount < GameConstants.repeatCount) {
							if(++MemoryGame.flipCount == 2) {
								GameScreen.score++;
							}
						} else {
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[29]) {
											GameView.saveStore.saveValue(GameScreen.score, 29);
											GameView.saveStore.saveValue(GameScreen.elapsed, 5);
											GameView.highScores[29] = GameScreen.score;
											GameView.highScores[5] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[29] && GameView.highScores[5] > 0 && GameScreen.elapsed < GameView.highScores[5]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 5);
											GameView.highScores[5] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[30]) {
										GameView.saveStore.saveValue(GameScreen.score, 30);
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 6);
										GameView.highScores[30] = GameScreen.score;
										GameView.highScores[6] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									} else if(GameScreen.score == GameView.highScores[30] && GameView.highScores[6] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[6]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 6);
										GameView.highScores[6] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									}
								}
							}
							MemoryGame.phase = 2;
							this.startLevelFortyFour();
						}
					}
				} else if(MemoryGame.phase == 2) {
					this.allRevealed = true;
					for(int i = 0; i < this.groupCCards.length; i++) {
						if(this.groupCCards[i] != null && !this.groupCCards[i].matched) {
							this.allRevealed = false;
							break;
						}
					}
					if(this.allRevealed) {
						GameScreen.timeOut = true;
						if(MemoryGame.flipCount < GameConstants.repeatCount) {
							if(++MemoryGame.flipCount == 2) {
								GameScreen.score++;
							}
						} else {
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[29]) {
											GameView.saveStore.saveValue(GameScreen.score, 29);
											GameView.saveStore.saveValue(GameScreen.elapsed, 5);
											GameView.highScores[29] = GameScreen.score;
											GameView.highScores[5] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[29] && GameView.highScores[5] > 0 && GameScreen.elapsed < GameView.highScores[5]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 5);
											GameView.highScores[5] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[30]) {
										GameView.saveStore.saveValue(GameScreen.score, 30);
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 6);
										GameView.highScores[30] = GameScreen.score;
										GameView.highScores[6] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									} else if(GameScreen.score == GameView.highScores[30] && GameView.highScores[6] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[6]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 6);
										GameView.highScores[6] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									}
								}
							}
							// After phase 2, phase 3 makes startLevelFortyFour empty the boards
							// and start again at phase 0.
							MemoryGame.phase = 3;
							this.startLevelFortyFour();
						}
					}
				}
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[30] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 6);
						GameView.highScores[6] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
					}
				}
				break;
			}
			case 45: {
				if(this.introDeadline > 0L && System.currentTimeMillis() < this.introDeadline) {
					this.dealShuffleBoard();
					GameUtils.sleepMillis(50L);
					break;
				}
				if(this.revealDeadline > 0L && this.revealDeadline < System.currentTimeMillis()) {
					this.running = true;
					revealAll(this.groupBCards);
					this.revealDeadline = -1L;
				}
				// The check runs only once input is open, and this branch has no timer-expiry
				// handling. On a cleared board, matchCount is zeroed before the restart so that
				// startLevelFortyFive does a full deal.
				if(this.running) {
					this.allRevealed = true;
					for(int i = 0; i < this.groupBCards.length; i++) {
						if(this.groupBCards[i] != null && !this.groupBCards[i].matched) {
							this.allRevealed = false;
							break;
						}
					}
					if(this.allRevealed) {
						if(MemoryGame.flipCount < GameConstants.repeatCount) {
							if(++MemoryGame.flipCount == 2) {
								GameScreen.score++;
							}
							GameScreen.timeOut = true;
						} else {
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[25]) {
											GameView.saveStore.saveValue(GameScreen.score, 25);
											GameView.saveStore.saveValue(GameScreen.elapsed, 1);
											GameView.highScores[25] = GameScreen.score;
											GameView.highScores[1] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[25] && GameView.highScores[1] > 0 && GameScreen.elapsed < GameView.highScores[1]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 1);
											GameView.highScores[1] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[26]) {
										GameView.saveStore.saveValue(GameScreen.score, 26);
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
										GameView.highScores[26] = GameScreen.score;
										GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									} else if(GameScreen.score == GameView.highScores[26] && GameView.highScores[2] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[2]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
										GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									}
								}
							}
							MemoryGame.matchCount = 0;
							this.startLevelFortyFive();
						}
					}
				}
				break;
			}
			case 46: {
				if(this.introDeadline > 0L && System.currentTimeMillis() < this.introDeadline) {
					this.dealPairBoard();
					GameUtils.sleepMillis(50L);
					break;
				}
				if(this.revealDeadline > 0L && this.revealDeadline < System.currentTimeMillis()) {
					this.running = true;
					revealAll(this.groupBCards);
					this.revealDeadline = -1L;
				}
				// This branch reads allRevealed without running checkAllRevealed; its best results
				// use slots 31/7 and 32/8.
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							if(GameScreen.timerMode == 0) {
								GameScreen.score++;
							} else if(GameScreen.timerMode == 1) {
								GameScreen.score++;
							}
						}
						GameScreen.timeOut = true;
					} else {
						if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[31]) {
										GameView.saveStore.saveValue(GameScreen.score, 31);
										GameView.saveStore.saveValue(GameScreen.elapsed, 7);
										GameView.highScores[31] = GameScreen.score;
										GameView.highScores[7] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[31] && GameView.highScores[7] > 0 && GameScreen.elapsed < GameView.highScores[7]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 7);
										GameView.highScores[7] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[32]) {
									GameView.saveStore.saveValue(GameScreen.score, 32);
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 8);
									GameView.highScores[32] = GameScreen.score;
									GameView.highScores[8] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								} else if(GameScreen.score == GameView.highScores[32] && GameView.highScores[8] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[8]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 8);
									GameView.highScores[8] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								}
							}
						}
						this.startLevelFortySix();
					}
				}
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[32] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 8);
						GameView.highScores[8] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
					}
				}
				break;
			}
			case 54: {
				// Stage 54 opens input at the reveal without settling cards, because they are
				// dealt settled.
				if(this.revealDeadline > 0L && this.revealDeadline < System.currentTimeMillis()) {
					this.running = true;
					this.revealDeadline = -1L;
				}
				// While the intro lasts, the whole stage start reruns every frame.
				if(this.introDeadline > 0L && System.currentTimeMillis() < this.introDeadline) {
					this.startLevelFiftyFour();
					GameUtils.sleepMillis(50L);
					break;
				}
				if(this.turnAccum > this.moveStep) {
					this.turnAccum -= this.moveStep;
					--this.rotationIndex;
					if(this.rotationIndex < 0) {
						this.rotationIndex = 14;
					}
				}
				if(this.needsRecheck) {
					this.checkAllRevealed(this.pairCards);
				}
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							if(GameScreen.timerMode == 0) {
								GameScreen.score++;
							} else if(GameScreen.timerMode == 1) {
								GameScreen.score++;
							}
						}
						GameScreen.timeOut = true;
					} else {
						// Variant slots: 35/11 and 36/12 for variant 0, 39/15 and 40/16 otherwise.
						if(MemoryGame.levelVariantB == 0) {
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[35]) {
											GameView.saveStore.saveValue(GameScreen.score, 35);
											GameView.saveStore.saveValue(GameScreen.elapsed, 11);
											GameView.highScores[35] = GameScreen.score;
											GameView.highScores[11] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[35] && GameView.highScores[11] > 0 && GameScreen.elapsed < GameView.highScores[11]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 11);
											GameView.highScores[11] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[36]) {
										GameView.saveStore.saveValue(GameScreen.score, 36);
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 12);
										GameView.highScores[36] = GameScreen.score;
										GameView.highScores[12] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									} else if(GameScreen.score == GameView.highScores[36] && GameView.highScores[12] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[12]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 12);
										GameView.highScores[12] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
									}
								}
							}
						} else if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[39]) {
										GameView.saveStore.saveValue(GameScreen.score, 39);
										GameView.saveStore.saveValue(GameScreen.elapsed, 15);
										GameView.highScores[39] = GameScreen.score;
										GameView.highScores[15] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[39] && GameView.highScores[15] > 0 && GameScreen.elapsed < GameView.highScores[15]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 15);
										GameView.highScores[15] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[40]) {
									GameView.saveStore.saveValue(GameScreen.score, 40);
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 16);
									GameView.highScores[40] = GameScreen.score;
									GameView.highScores[16] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								} else if(GameScreen.score == GameView.highScores[40] && GameView.highScores[16] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[16]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 16);
									GameView.highScores[16] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								}
							}
						}
						this.startLevelFiftyFour();
					}
				}
				// Same expiry test as stage 11; the carousel still advances after it.
				if(GameScreen.timeLeft[0] <= 0 || GameScreen.timeLeft[1] <= 0 || GameScreen.timeLeft[2] <= 0 || GameScreen.timeLeft[3] <= 0 || GameScreen.elapsed >= 5999) {
					if(MemoryGame.flipCount < 3) {
						++MemoryGame.flipCount;
					}
					if(MemoryGame.flipCount == 2) {
						this.bonusPending = true;
						GameScreen.locked = true;
						GameScreen.menuSelection = 0;
						GameScreen.wheelVisible = true;
						GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
						if(MemoryGame.levelVariantB == 0) {
							if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[36] && GameView.saveStore != null && GameView.saveStore.isReady()) {
								GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 12);
								GameView.highScores[12] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
							}
						} else if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[40] && GameView.saveStore != null && GameView.saveStore.isReady()) {
							GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 16);
							GameView.highScores[16] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
						}
					}
				}
				if(GameScreen.inputLocked) {
					break;
				}
				this.turnAccum += GameConstants.carouselSpeed;
				break;
			}
			case 55: {
				// Input is already on from startLevelFiftyFive, so the reveal only clears its
				// deadline.
				if(this.revealDeadline > 0L && this.revealDeadline < System.currentTimeMillis()) {
					this.revealDeadline = -1L;
				}
				if(this.introDeadline > 0L && System.currentTimeMillis() < this.introDeadline) {
					this.startLevelFiftyFive();
					GameUtils.sleepMillis(50L);
					break;
				}
				// For one second after a swipe starts, a rightward swipe adds carouselSpeed per
				// tick to accumulatorX and a leftward one adds it to accumulatorY. Each
				// accumulator turns its own index by one place per moveStep, so the two rows
				// rotate separately.
				if(this.swipeStartTime != -1L && System.currentTimeMillis() - this.swipeStartTime < 1000L) {
					if(MemoryGame.swipeDirection == 0) {
						this.accumulatorX += GameConstants.carouselSpeed;
					} else {
						this.accumulatorY += GameConstants.carouselSpeed;
					}
				}
				if(System.currentTimeMillis() - this.swipeStartTime > 1000L) {
					this.swipeStartTime = -1L;
				}
				if(this.accumulatorX > this.moveStep) {
					this.accumulatorX -= this.moveStep;
					--this.rotationIndex;
					if(this.rotationIndex < 0) {
						this.rotationIndex = 14;
					}
				}
				if(this.accumulatorY > this.moveStep) {
					this.accumulatorY -= this.moveStep;
					--this.rotationIndexB;
					if(this.rotationIndexB < 0) {
						this.rotationIndexB = 14;
					}
				}
				// The board counts as cleared when both targets are matched; best results use
				// slots 25/1 and 26/2, the same slots as stages 10 and 45.
				if(this.needsRecheck) {
					this.checkAllRevealed(this.pairCards);
				}
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							if(GameScreen.timerMode == 0) {
								GameScreen.score++;
							} else if(GameScreen.timerMode == 1) {
								GameScreen.score++;
							}
						}
						GameScreen.timeOut = true;
					} else {
						if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[25]) {
										GameView.saveStore.saveValue(GameScreen.score, 25);
										GameView.saveStore.saveValue(GameScreen.elapsed, 1);
										GameView.highScores[25] = GameScreen.score;
										GameView.highScores[1] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[25] && GameView.highScores[1] > 0 && GameScreen.elapsed < GameView.highScores[1]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 1);
										GameView.highScores[1] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[26]) {
									GameView.saveStore.saveValue(GameScreen.score, 26);
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
									GameView.highScores[26] = GameScreen.score;
									GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								} else if(GameScreen.score == GameView.highScores[26] && GameView.highScores[2] > 0 && GameScreen.timeLimit[0] - GameScreen.timeLeft[0] < GameView.highScores[2]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
									GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
								}
							}
						}
						this.startLevelFiftyFive();
					}
				}
				if(GameScreen.timeLeft[0] <= 0 || GameScreen.timeLeft[1] <= 0 || GameScreen.timeLeft[2] <= 0 || GameScreen.timeLeft[3] <= 0 || GameScreen.elapsed >= 5999) {
					if(MemoryGame.flipCount < 3) {
						++MemoryGame.flipCount;
					}
					if(MemoryGame.flipCount == 2) {
						this.bonusPending = true;
						GameScreen.locked = true;
						GameScreen.menuSelection = 0;
						GameScreen.wheelVisible = true;
						GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
						if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[26] && GameView.saveStore != null && GameView.saveStore.isReady()) {
							GameView.saveStore.saveValue(GameScreen.timeLimit[0] - GameScreen.timeLeft[0], 2);
							GameView.highScores[2] = GameScreen.timeLimit[0] - GameScreen.timeLeft[0];
						}
					}
				}
				if(GameScreen.inputLocked || !GameScreen.choiceMade) {
					break;
				}
				this.turnAccum += GameConstants.carouselSpeed;
				break;
			}
			case 64: {
				// Same card motion as stage 21, using updatePhysicsFast. The targets decide when
				// the board is cleared, and best results use slots 43/19 and 44/20.
				boolean stillMoving = false;
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i].velX != 0 || this.topCards[i].velY != 0) {
						this.topCards[i].updatePhysicsFast();
						stillMoving = true;
					}
				}
				if(stillMoving) {
					this.drawOffset += Screen.screenWidth / 120;
				} else {
					this.running = true;
				}
				if(this.needsRecheck) {
					this.checkAllRevealed(this.pairCards);
				}
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							GameScreen.score++;
						}
						GameScreen.timeOut = true;
					} else {
						if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[43]) {
										GameView.saveStore.saveValue(GameScreen.score, 43);
										GameView.saveStore.saveValue(GameScreen.elapsed, 19);
										GameView.highScores[43] = GameScreen.score;
										GameView.highScores[19] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[43] && GameView.highScores[19] > 0 && GameScreen.elapsed < GameView.highScores[19]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 19);
										GameView.highScores[19] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[44]) {
									GameView.saveStore.saveValue(GameScreen.score, 44);
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 20);
									GameView.highScores[44] = GameScreen.score;
									GameView.highScores[20] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								} else if(GameScreen.score == GameView.highScores[44] && GameView.highScores[20] > 0 && GameScreen.timeLimit[1] - GameScreen.timeLeft[1] < GameView.highScores[20]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 20);
									GameView.highScores[20] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								}
							}
						}
						this.startLevelSixtyFour();
					}
				}
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[44] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 20);
						GameView.highScores[20] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
					}
				}
				break;
			}
			case 65: {
				boolean stillMoving = false;
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i].velX != 0 || this.topCards[i].velY != 0) {
						this.topCards[i].updatePhysicsFast();
						stillMoving = true;
					}
				}
				if(stillMoving) {
					this.drawOffset += Screen.screenWidth / 120;
				} else {
					this.running = true;
				}
				// Checking and scrolling wait until the cards have stopped and input is open; best
				// results use slots 47/23 and 48/24.
				if(this.running) {
					if(this.needsRecheck) {
						this.checkAllRevealed(this.topCards);
					}
					if(this.allRevealed) {
						if(MemoryGame.flipCount < GameConstants.repeatCount) {
							if(++MemoryGame.flipCount == 2) {
								if(GameScreen.timerMode == 0) {
									GameScreen.score++;
								} else if(GameScreen.timerMode == 1) {
									GameScreen.score++;
								}
							}
						} else {
							if(GameScreen.timerMode == 0) {
								if(GameView.saveStore != null) {
									if(GameView.saveStore.isReady()) {
										if(GameScreen.score > GameView.highScores[47]) {
											GameView.saveStore.saveValue(GameScreen.score, 47);
											GameView.saveStore.saveValue(GameScreen.elapsed, 23);
											GameView.highScores[47] = GameScreen.score;
											GameView.highScores[23] = GameScreen.elapsed;
										} else if(GameScreen.score == GameView.highScores[47] && GameView.highScores[23] > 0 && GameScreen.elapsed < GameView.highScores[23]) {
											GameView.saveStore.saveValue(GameScreen.elapsed, 23);
											GameView.highScores[23] = GameScreen.elapsed;
										}
									}
								}
							} else if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[48]) {
										GameView.saveStore.saveValue(GameScreen.score, 48);
										GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 24);
										GameView.highScores[48] = GameScreen.score;
										GameView.highScores[24] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
									} else if(GameScreen.score == GameView.highScores[48] && GameView.highScores[24] > 0 && GameScreen.timeLimit[1] - GameScreen.timeLeft[1] < GameView.highScores[24]) {
										GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 24);
										GameView.highScores[24] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
									}
								}
							}
							this.startLevelSixtyFive();
						}
					}
					if(GameScreen.inputLocked) {
						break;
					}
					if(!GameScreen.choiceMade) {
						break;
					}
					// the side columns scroll in opposite directions and wrap around
					for(int i = 0; i < this.leftSideCards.length; i++) {
						if(this.leftSideCards[i] != null) {
							final Actor actor = this.leftSideCards[i];
							// Left cards rise 4 px per tick. Once above two card heights over the
							// top, a card jumps to 30 card heights down, e.g. from past -80 to
							// 1200 for 40-pixel cards.
							actor.posY -= 4;
							if(this.leftSideCards[i].posY < -this.cardHeight << 1) {
								this.leftSideCards[i].posY = 30 * this.cardHeight;
							}
						}
					}
					for(int i = 0; i < this.rightSideCards.length; i++) {
						if(this.rightSideCards[i] != null) {
							final Actor actor = this.rightSideCards[i];
							// Right cards fall 4 px per tick. Once two card heights below the
							// bottom, a card jumps to 30 card heights above the bottom edge, e.g.
							// from past 400 to -880 on a 320 screen.
							actor.posY += 4;
							if(this.rightSideCards[i].posY > this.screenHeight + (this.cardHeight << 1)) {
								this.rightSideCards[i].posY = this.screenHeight - 30 * this.cardHeight;
							}
						}
					}
				}
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[48] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 24);
						GameView.highScores[24] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
					}
				}
				break;
			}
			case 66: {
				// Works like stage 64: the four targets decide when the board is cleared, and best
				// results use slots 45/21 and 46/22.
				boolean stillMoving = false;
				for(int i = 0; i < this.topCards.length; i++) {
					if(this.topCards[i].velX != 0 || this.topCards[i].velY != 0) {
						this.topCards[i].updatePhysicsFast();
						stillMoving = true;
					}
				}
				if(stillMoving) {
					this.drawOffset += Screen.screenWidth / 120;
				} else {
					this.running = true;
				}
				if(this.needsRecheck) {
					this.checkAllRevealed(this.pairCards);
				}
				if(this.allRevealed) {
					if(MemoryGame.flipCount < GameConstants.repeatCount) {
						if(++MemoryGame.flipCount == 2) {
							GameScreen.score++;
						}
						GameScreen.timeOut = true;
					} else {
						if(GameScreen.timerMode == 0) {
							if(GameView.saveStore != null) {
								if(GameView.saveStore.isReady()) {
									if(GameScreen.score > GameView.highScores[45]) {
										GameView.saveStore.saveValue(GameScreen.score, 45);
										GameView.saveStore.saveValue(GameScreen.elapsed, 21);
										GameView.highScores[45] = GameScreen.score;
										GameView.highScores[21] = GameScreen.elapsed;
									} else if(GameScreen.score == GameView.highScores[45] && GameView.highScores[21] > 0 && GameScreen.elapsed < GameView.highScores[21]) {
										GameView.saveStore.saveValue(GameScreen.elapsed, 21);
										GameView.highScores[21] = GameScreen.elapsed;
									}
								}
							}
						} else if(GameView.saveStore != null) {
							if(GameView.saveStore.isReady()) {
								if(GameScreen.score > GameView.highScores[46]) {
									GameView.saveStore.saveValue(GameScreen.score, 46);
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 22);
									GameView.highScores[46] = GameScreen.score;
									GameView.highScores[22] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								} else if(GameScreen.score == GameView.highScores[46] && GameView.highScores[22] > 0 && GameScreen.timeLimit[1] - GameScreen.timeLeft[1] < GameView.highScores[22]) {
									GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 22);
									GameView.highScores[22] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
								}
							}
						}
						this.startLevelSixtySix();
					}
				}
				if(GameScreen.timeLeft[0] > 0 && GameScreen.timeLeft[1] > 0 && GameScreen.timeLeft[2] > 0 && GameScreen.timeLeft[3] > 0 && GameScreen.elapsed < 5999) {
					break;
				}
				if(MemoryGame.flipCount < 3) {
					++MemoryGame.flipCount;
				}
				if(MemoryGame.flipCount == 2) {
					this.bonusPending = true;
					GameScreen.locked = true;
					GameScreen.menuSelection = 0;
					GameScreen.wheelVisible = true;
					GameScreen.scrollY = GameScreen.tileSize + GameScreen.tileSize / 10;
					if(GameScreen.timerMode == 1 && GameScreen.score >= GameView.highScores[46] && GameView.saveStore != null && GameView.saveStore.isReady()) {
						GameView.saveStore.saveValue(GameScreen.timeLimit[1] - GameScreen.timeLeft[1], 22);
						GameView.highScores[22] = GameScreen.timeLimit[1] - GameScreen.timeLeft[1];
					}
				}
				break;
			}
		}
	}
}
