/*
 * Represents one card of a matching game. Each instance keeps its own position, velocity, group id
 * and state flags, while layout, images, stage and the arrays of other cards live in the shared
 * MemoryGame. A constructor places the card for the current stage: on a random spot, a grid slot
 * or a table slot, or on a circle from which it flies toward a focus point. The game then moves it
 * by dragging through setPositionClamped, through the two scrolling rows of drawAtSide, or through
 * the fly-in and braking of updatePhysics, and renders it with draw. When a touch ends,
 * checkCollision marks overlapping cards of the same group as matched.
 */
import javax.microedition.lcdui.Graphics;

final class Actor {
	int slot;
	/**
	 * Matching key: two cards pair only when their groups are equal. It also selects the frame of
	 * the sprite sheet in draw.
	 */
	int group;
	int posX;
	int posY;
	/**
	 * Scaled velocity: each updatePhysics call adds velX/900 to posX, and each updatePhysicsFast
	 * call adds velX/700.
	 */
	int velX;
	/**
	 * Stays 0 while the card flies in. It is set to 10 on reaching the focus and counted down to 0
	 * while the card brakes.
	 */
	private int phase;
	int velY;
	private int unit;
	/**
	 * When true, drawAtSide and drawAtSideScaled keep the current position instead of recomputing
	 * it.
	 */
	boolean locked;
	/**
	 * Once set, draw skips the card and checkCollision stops testing it as the dropped card.
	 */
	boolean matched;
	/**
	 * A value above zero hides the card in draw. In stages 11, 54, 55 and 66 it also keeps the
	 * card from being chosen as a match partner.
	 */
	private int pending;
	boolean faceUp;
	/**
	 * A settled card that is not face up draws the back frame. Several stages require two cards to
	 * agree on settled before they match, and updatePhysics sets it near the end of braking.
	 */
	boolean settled;
	/**
	 * Set for stage 1 cards and for cards placed from the column tables; setPositionClamped
	 * ignores such cards.
	 */
	private boolean fixed;
	/**
	 * In stage 66 it selects the flippedImage sheet, and two cards must agree on it to match.
	 */
	boolean special;
	private MemoryGame game;

	/**
	 * Common setup: resets all state and then places the card by stage. Stage 1 cards are fixed at
	 * a random spot; the other stages keep the origin here, and the chaining constructors then set
	 * the position.
	 */
	public Actor(MemoryGame game, int groupId, int index) {
		this.posX = 0;
		this.fixed = false;
		this.locked = false;
		this.matched = false;
		this.faceUp = false;
		this.settled = false;
		this.special = false;
		this.pending = 0;
		this.posY = 0;
		this.velX = 0;
		this.velY = 0;
		this.phase = 0;
		// Fly-in speed scaled from Screen.screenWidth. A width of 240 gives 240*5*1000/240 = 5000,
		// which moves the card 5 per updatePhysics call.
		this.unit = ((Screen.screenWidth * 5) * 1000) / 240;
		this.group = -1;
		this.game = game;
		this.slot = index;
		this.group = groupId;
		if (game.stage == 1) {
			this.fixed = true;
			// randomInRange includes both ends, so the center always lies at least half a card
			// from every edge and the whole card stays on screen.
			this.posX = GameUtils.randomInRange(game.cardWidth / 2, game.screenWidth - game.cardWidth / 2);
			this.posY = GameUtils.randomInRange(game.cardHeight / 2, game.screenHeight - game.cardHeight / 2);
		} else if (game.stage == 11 || game.stage == 54) {
			this.posX = 0;
			this.posY = 0;
		}
	}

	public Actor(MemoryGame game, int groupId, int index, int gridIndex, boolean isGrid) {
		this(game, groupId, index);
		if (isGrid) {
			// Grid of 8 columns, with centers at odd multiples of screenWidth/8 and rows at odd
			// multiples of screenHeight/10. For example, gridIndex 2 on a 240 by 320 screen gives
			// x = 5*30 = 150 and y = 1*32 = 32.
			this.posX = (((gridIndex % 8) << 1) + 1) * (game.screenWidth / 8);
			this.posY = (((gridIndex / 8) << 1) + 1) * (game.screenHeight / 10);
		} else if (game.stage == 10) {
			// Stage 10 uses 4 columns in the same way. For example, gridIndex 5 gives column 1 and
			// row 1, so x = 3*30 = 90 and y = 3*32 = 96.
			this.posX = (((gridIndex % 4) << 1) + 1) * (game.screenWidth / 8);
			this.posY = (((gridIndex / 4) << 1) + 1) * (game.screenHeight / 10);
		} else {
			this.posX = game.columnX[gridIndex];
			this.posY = game.columnY[gridIndex];
			this.fixed = true;
		}
	}

	/**
	 * Starts the card on a circle of the given radius around the focus point, with the angle in
	 * degrees measured clockwise from straight up. Its velocity has size unit and points back at
	 * the focus. For example, angle 90 starts the card radius to the right, with velX = -unit and
	 * velY = 0.
	 */
	public Actor(MemoryGame game, int groupId, int index, int angle, int radius) {
		this(game, groupId, index);
		// Resets the shared horizontal offset that draw subtracts from posX.
		game.progress = 0;
		this.velX = (int) -(this.unit * Math.sin((angle * Math.PI) / 180.0d));
		this.velY = (int) (this.unit * Math.cos((angle * Math.PI) / 180.0d));
		this.posX = (int) (game.focusX + (radius * Math.sin((angle * Math.PI) / 180.0d)));
		this.posY = (int) (game.focusY - (radius * Math.cos((angle * Math.PI) / 180.0d)));
		System.out.println("degree = " + angle);
	}

	/**
	 * Draws nothing for matched or pending cards, or for any stage without a case below. The
	 * card's on-screen x is posX minus game.progress.
	 */
	public final void draw(Graphics g) {
		if (this.matched || this.pending > 0) {
			return;
		}
		int screenX = this.posX - this.game.progress;
		int screenY = this.posY;
		// Each case clips to the card's own rectangle and offsets the sheet so only one frame
		// shows. Settled cards that are not face up show the frame at the sheet's origin.
		// Otherwise group g < 8 shows column g+1 of the first row, and g >= 8 shows column g-7 of
		// the second row; for example, group 10 is column 3, row 1.
		switch (this.game.stage) {
		case 1:
		case 10:
			if (this.settled && !this.faceUp) {
				g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
				g.drawImage(this.game.cardsImage, screenX - (this.game.cardWidth / 2), screenY - (this.game.cardHeight / 2), 0);
			} else {
				if (this.group < 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((1 + this.group) * this.game.cardWidth), screenY - (this.game.cardHeight / 2), 0);
				}
				if (this.group >= 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((this.group - 7) * this.game.cardWidth), (screenY - (this.game.cardHeight / 2)) - this.game.cardHeight, 0);
				}
			}
			break;
		// Stage 11 always shows the face frame, whatever the values of settled and faceUp.
		case 11:
			if (this.group < 8) {
				g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
				g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((1 + this.group) * this.game.cardWidth), screenY - (this.game.cardHeight / 2), 0);
			}
			if (this.group >= 8) {
				g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
				g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((this.group - 7) * this.game.cardWidth), (screenY - (this.game.cardHeight / 2)) - this.game.cardHeight, 0);
			}
			break;
		case 21:
		case 64:
		case 65:
			if (this.settled && !this.faceUp) {
				g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
				g.drawImage(this.game.cardsImage, screenX - (this.game.cardWidth / 2), screenY - (this.game.cardHeight / 2), 0);
			} else {
				if (this.group < 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((1 + this.group) * this.game.cardWidth), screenY - (this.game.cardHeight / 2), 0);
				}
				if (this.group >= 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((this.group - 7) * this.game.cardWidth), (screenY - (this.game.cardHeight / 2)) - this.game.cardHeight, 0);
				}
			}
			break;
		case 44:
		case 45:
		case 46:
			if (this.settled && !this.faceUp) {
				g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
				g.drawImage(this.game.cardsImage, screenX - (this.game.cardWidth / 2), screenY - (this.game.cardHeight / 2), 0);
			} else {
				if (this.group < 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((1 + this.group) * this.game.cardWidth), screenY - (this.game.cardHeight / 2), 0);
				}
				if (this.group >= 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((this.group - 7) * this.game.cardWidth), (screenY - (this.game.cardHeight / 2)) - this.game.cardHeight, 0);
				}
			}
			break;
		case 54:
		case 55:
			if (this.settled && !this.faceUp) {
				g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
				g.drawImage(this.game.cardsImage, screenX - (this.game.cardWidth / 2), screenY - (this.game.cardHeight / 2), 0);
			} else {
				if (this.group < 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((1 + this.group) * this.game.cardWidth), screenY - (this.game.cardHeight / 2), 0);
				}
				if (this.group >= 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((this.group - 7) * this.game.cardWidth), (screenY - (this.game.cardHeight / 2)) - this.game.cardHeight, 0);
				}
			}
			break;
		case 66:
			if (this.settled && !this.faceUp) {
				g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
				g.drawImage(this.game.cardsImage, screenX - (this.game.cardWidth / 2), screenY - (this.game.cardHeight / 2), 0);
			} else if (this.special) {
				if (this.group < 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.flippedImage, (screenX - (this.game.cardWidth / 2)) - (this.group * this.game.cardWidth), screenY - (this.game.cardHeight / 2), 0);
				}
				if (this.group >= 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.flippedImage, (screenX - (this.game.cardWidth / 2)) - ((this.group - 8) * this.game.cardWidth), (screenY - (this.game.cardHeight / 2)) - this.game.cardHeight, 0);
				}
			} else {
				if (this.group < 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((1 + this.group) * this.game.cardWidth), screenY - (this.game.cardHeight / 2), 0);
				}
				if (this.group >= 8) {
					g.setClip(screenX - this.game.cardWidth / 2, screenY - this.game.cardHeight / 2, this.game.cardWidth, this.game.cardHeight);
					g.drawImage(this.game.cardsImage, (screenX - (this.game.cardWidth / 2)) - ((this.group - 7) * this.game.cardWidth), (screenY - (this.game.cardHeight / 2)) - this.game.cardHeight, 0);
				}
			}
			break;
		}
	}

	/**
	 * Places an unlocked card in one of two scrolling rows and then draws it. Row 1 sits at
	 * topMargin and shifts right with turnAccum; row 2 sits at rowY and shifts left. Slots are
	 * moveStep apart and the ring holds 15 of them, so a card leaving one edge is moved 15 steps
	 * so it re-enters from the other edge.
	 */
	public final void drawAtSide(Graphics g, int side, int col) {
		if (!this.locked) {
			if (col == 1) {
				// For example, side 0, rotationIndex 0, moveStep 40 and turnAccum 0 give -200.
				// With cardWidth 40 this is left of -20, so 600 is added and posX becomes 400.
				this.posX = ((side - this.game.rotationIndex) - 5) * this.game.moveStep + this.game.turnAccum;
				if (this.posX < (-this.game.cardWidth) / 2) {
					this.posX += 15 * this.game.moveStep;
				}
				this.posY = this.game.topMargin + (this.game.cardHeight / 2);
			} else if (col == 2) {
				this.posX = ((this.game.rotationIndex - side) * this.game.moveStep + this.game.screenWidth) - this.game.turnAccum;
				if (this.posX > this.game.screenWidth + (this.game.cardWidth / 2)) {
					this.posX -= 15 * this.game.moveStep;
				}
				this.posY = this.game.rowY + (this.game.cardHeight / 2);
			}
		}
		draw(g);
	}

	/**
	 * Uses the same row layout as drawAtSide, but row 1 follows accumulatorX and row 2 follows
	 * rotationIndexB and accumulatorY. Row 2 wraps only once a card is a full card width past the
	 * right edge.
	 */
	public final void drawAtSideScaled(Graphics g, int side, int col) {
		if (!this.locked) {
			if (col == 1) {
				this.posX = ((side - this.game.rotationIndex) - 5) * this.game.moveStep + this.game.accumulatorX;
				if (this.posX < (-this.game.cardWidth) / 2) {
					this.posX += 15 * this.game.moveStep;
				}
				this.posY = this.game.topMargin + (this.game.cardHeight / 2);
			} else if (col == 2) {
				this.posX = ((this.game.rotationIndexB - side) * this.game.moveStep + this.game.screenWidth) - this.game.accumulatorY;
				if (this.posX > this.game.screenWidth + this.game.cardWidth) {
					this.posX -= 15 * this.game.moveStep;
				}
				this.posY = this.game.rowY + (this.game.cardHeight / 2);
			}
		}
		draw(g);
	}

	/**
	 * Drag target, ignored for fixed cards. Each axis changes only if the new center keeps the
	 * whole card strictly on screen, so a drag past one edge still moves the card along the other
	 * axis. For example, cardWidth 40 on width 240 accepts px from 21 to 219.
	 */
	final void setPositionClamped(int px, int py) {
		if (this.fixed) {
			return;
		}
		if (px > this.game.cardWidth / 2 && px < this.game.screenWidth - this.game.cardWidth / 2) {
			this.posX = px;
		}
		if (py > this.game.cardHeight / 2 && py < this.game.screenHeight - this.game.cardHeight / 2) {
			this.posY = py;
		}
	}

	/**
	 * Called on every card when a touch ends.
	 */
	final void release() {
		this.checkCollision();
	}

	/**
	 * Tests this dropped card against the game's card arrays, according to the stage. A found pair
	 * sets matched on both cards and sets needsRecheck on the game. In stages 11, 54 and 55
	 * overlap means centers closer than one card size; in stages 64 and 66 it means closer than
	 * half a card. Stages without a case only clear lastPointerX.
	 */
	final void checkCollision() {
		this.game.lastPointerX = -1;
		switch (this.game.stage) {
		case 11:
			for (int i = 0; i < this.game.pairCards.length; i++) {
				if (this.game.pairCards[i] != null && !this.matched && this.game.pairCards[i].pending <= 0 && Math.abs(this.posX - this.game.pairCards[i].posX) < this.game.cardWidth && Math.abs(this.posY - this.game.pairCards[i].posY) < this.game.cardHeight && this.game.pairCards[i].group == this.group) {
					// The partner gets both pending and matched, so draw hides it at once and
					// later tests in this stage skip it.
					this.game.pairCards[i].pending = 1;
					this.game.pairCards[i].matched = true;
					this.matched = true;
					this.game.needsRecheck = true;
				}
			}
			break;
		default:
			break;
		case 46:
			for (int i2 = 0; i2 < this.game.groupBCards.length; i2++) {
				// True when both selections are made and the two selected groupBCards together
				// carry the groups of pairCards[0] and pairCards[1]. For example, selected groups
				// 3 and 5 satisfy pair groups 5 and 3. A match sets allRevealed with a deadline
				// 20000 ms from now.
				if (this.game.selectedIndices[0] != -1 && this.game.selectedIndices[1] != -1 && ((this.game.groupBCards[this.game.selectedIndices[0]].group == this.game.pairCards[0].group || this.game.groupBCards[this.game.selectedIndices[1]].group == this.game.pairCards[0].group) && (this.game.groupBCards[this.game.selectedIndices[0]].group == this.game.pairCards[1].group || this.game.groupBCards[this.game.selectedIndices[1]].group == this.game.pairCards[1].group))) {
					this.game.allRevealed = true;
					this.game.pairFlipDeadline = System.currentTimeMillis() + 20000;
				}
			}
			break;
		case 54:
		case 55:
			for (int i3 = 0; i3 < this.game.pairCards.length; i3++) {
				// Works like stage 11, but the two cards must also agree on settled.
				if (this.game.pairCards[i3] != null && !this.matched && this.game.pairCards[i3].pending <= 0 && Math.abs(this.posX - this.game.pairCards[i3].posX) < this.game.cardWidth && Math.abs(this.posY - this.game.pairCards[i3].posY) < this.game.cardHeight && this.game.pairCards[i3].group == this.group && this.game.pairCards[i3].settled == this.settled) {
					this.game.pairCards[i3].pending = 1;
					this.game.pairCards[i3].matched = true;
					this.matched = true;
					this.game.needsRecheck = true;
				}
			}
			break;
		case 64:
			for (int i4 = 0; i4 < this.game.pairCards.length; i4++) {
				// Requires half-card overlap. An already matched partner is skipped, no pending is
				// set, and each match increments rotationSpeed.
				if (this.game.pairCards[i4] != null && !this.matched && !this.game.pairCards[i4].matched && Math.abs(this.posX - this.game.pairCards[i4].posX) < this.game.cardWidth / 2 && Math.abs(this.posY - this.game.pairCards[i4].posY) < this.game.cardHeight / 2 && this.game.pairCards[i4].group == this.group && this.game.pairCards[i4].settled == this.settled) {
					this.game.pairCards[i4].matched = true;
					this.matched = true;
					this.game.needsRecheck = true;
					this.game.rotationSpeed++;
				}
			}
			break;
		case 65:
			for (int i5 = 0; i5 < this.game.rightSideCards.length; i5++) {
				// The vertical tolerance is half a card plus a sixth, so cardHeight 60 allows 30 +
				// 10 = 40. An overlapping card that is already matched, in another group or with
				// another settled value sends this card back to dragStartX and dragStartY.
				if (this.game.rightSideCards[i5] != null && !this.matched && Math.abs(this.posX - this.game.rightSideCards[i5].posX) <= this.game.cardWidth / 2 && Math.abs(this.posY - this.game.rightSideCards[i5].posY) <= (this.game.cardHeight / 2) + (this.game.cardHeight / 6)) {
					if (!this.game.rightSideCards[i5].matched) {
						if (this.game.rightSideCards[i5].group == this.group) {
							if (this.game.rightSideCards[i5].settled == this.settled) {
								this.game.rightSideCards[i5].pending = 1;
								// Both cards get pending, so both are hidden. Once this card is
								// matched, the remaining iterations and the left-row loop skip it.
								this.pending = 1;
								this.game.rightSideCards[i5].matched = true;
								this.matched = true;
								this.game.needsRecheck = true;
								this.game.rotationSpeed++;
							} else {
								this.posX = this.game.dragStartX;
								this.posY = this.game.dragStartY;
							}
						} else {
							this.posX = this.game.dragStartX;
							this.posY = this.game.dragStartY;
						}
					} else {
						this.posX = this.game.dragStartX;
						this.posY = this.game.dragStartY;
					}
				}
			}
			for (int i6 = 0; i6 < this.game.leftSideCards.length; i6++) {
				if (this.game.leftSideCards[i6] != null && !this.matched && Math.abs(this.posX - this.game.leftSideCards[i6].posX) <= this.game.cardWidth / 2 && Math.abs(this.posY - this.game.leftSideCards[i6].posY) <= (this.game.cardHeight / 2) + (this.game.cardHeight / 6)) {
					if (!this.game.leftSideCards[i6].matched) {
						if (this.game.leftSideCards[i6].group == this.group) {
							if (this.game.leftSideCards[i6].settled == this.settled) {
								this.game.leftSideCards[i6].pending = 1;
								this.pending = 1;
								this.game.leftSideCards[i6].matched = true;
								this.matched = true;
								this.game.needsRecheck = true;
								this.game.rotationSpeed++;
							} else {
								this.posX = this.game.dragStartX;
								this.posY = this.game.dragStartY;
							}
						} else {
							this.posX = this.game.dragStartX;
							this.posY = this.game.dragStartY;
						}
					} else {
						this.posX = this.game.dragStartX;
						this.posY = this.game.dragStartY;
					}
				}
			}
			break;
		case 66:
			for (int i7 = 0; i7 < this.game.pairCards.length; i7++) {
				// Works like stage 64, but it also requires equal special and a partner without
				// pending, and it sets pending on the partner.
				if (this.game.pairCards[i7] != null && !this.matched && this.game.pairCards[i7].pending <= 0 && Math.abs(this.posX - this.game.pairCards[i7].posX) < this.game.cardWidth / 2 && Math.abs(this.posY - this.game.pairCards[i7].posY) < this.game.cardHeight / 2 && this.game.pairCards[i7].group == this.group && this.game.pairCards[i7].special == this.special && this.game.pairCards[i7].settled == this.settled) {
					this.game.pairCards[i7].pending = 1;
					this.game.pairCards[i7].matched = true;
					this.matched = true;
					this.game.needsRecheck = true;
					this.game.rotationSpeed++;
				}
			}
			break;
		}
	}

	/**
	 * Moves a fly-in card by velX/900 and velY/900. Integer division means a velocity below 900 in
	 * size does not move that axis. A stationary card returns at once, which also ends the motion
	 * after braking.
	 */
	public final void updatePhysics() {
		if (this.velX == 0 && this.velY == 0) {
			return;
		}
		if (this.velX != 0) {
			this.posX += this.velX / 900;
		}
		if (this.velY != 0) {
			this.posY += this.velY / 900;
		}
		if (this.phase == 0) {
			// Compares squared distances, so no square root is needed. Within drawOffset of the
			// focus, braking starts with phase 10.
			if ((this.posX - this.game.focusX) * (this.posX - this.game.focusX) + (this.posY - this.game.focusY) * (this.posY - this.game.focusY) < this.game.drawOffset * this.game.drawOffset) {
				this.phase = 10;
			}
		} else if (this.phase > 0) {
			// Scaling by (phase-1)/phase on each call makes the speed fall linearly to zero over
			// 10 calls: 5000 becomes 4500, 4000 and so on down to 500, then 0. settled turns true
			// on the eighth call, and the last call, at phase 1, multiplies by zero.
			this.velX = (this.velX * (this.phase - 1)) / this.phase;
			this.velY = (this.velY * (this.phase - 1)) / this.phase;
			this.phase = this.phase - 1;
			if (this.phase == 2) {
				this.settled = true;
			}
		}
	}

	/**
	 * Uses the same motion and braking as updatePhysics with a divisor of 700, so the same
	 * velocity moves the card farther: 5000 gives 7 per call instead of 5.
	 */
	public final void updatePhysicsFast() {
		if (this.velX == 0 && this.velY == 0) {
			return;
		}
		if (this.velX != 0) {
			this.posX += this.velX / 700;
		}
		if (this.velY != 0) {
			this.posY += this.velY / 700;
		}
		if (this.phase == 0) {
			if ((this.posX - this.game.focusX) * (this.posX - this.game.focusX) + (this.posY - this.game.focusY) * (this.posY - this.game.focusY) < this.game.drawOffset * this.game.drawOffset) {
				this.phase = 10;
			}
		} else if (this.phase > 0) {
			this.velX = (this.velX * (this.phase - 1)) / this.phase;
			this.velY = (this.velY * (this.phase - 1)) / this.phase;
			this.phase = this.phase - 1;
			if (this.phase == 2) {
				this.settled = true;
			}
		}
	}
}
