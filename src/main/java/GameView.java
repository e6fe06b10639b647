/*
 * Drives the menus around the game as a state machine kept in the state field: logo splashes (21,
 * 22), sound prompt (10), carousel main menu (0), volume settings (2), about and help text (3, 4),
 * exit confirmation (5) and page 29. The owning canvas draws through paintBackground,
 * paintSoftKeys and paintScreen. Input arrives through handleKey, while handlePointerPressed turns
 * taps into the same key codes and handlePointerDragged scrolls text. handleScroll advances the
 * timed parts on each call: menu slide, splash reveal and scrolling from held-key bits. Choosing
 * entry 1, or a soft key while exitMode is nonzero, hands control back to GameScreen by setting
 * its state.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameView {

    /**
     * Full-screen backdrop for states 2, 3, 4, 5, 10 and 29.
     */
    Image background;
    private Image soundIcon;
    /**
     * Menu-only backdrop. Along with the title, arrow and exit images, it is set by loadImages and
     * cleared by releaseImages.
     */
    private Image mainBack;
    /**
     * A sheet of stacked frames, one fifth of its height each. paintSoftKeys shows the top frame
     * as the left key and the third frame as the right key.
     */
    Image softKeyBar;
    /**
     * Stacked label frames, a sixth of the height each. Frame i is the label of menu entry i+1,
     * and paintScreen picks a frame by shifting the image's y under a one-frame clip.
     */
    Image menuStrip;
    private Image arrow;
    private Image volumeIcon;
    private Image logo1;
    private Image logo2;
    private Image exitIcon;
    private Image titleImage;
    private Image overlayImage;
    Image modeImage;

    /**
     * Wrapped lines of the about or help text. The list is replaced each time state 3 or 4 is
     * entered from the menu.
     */
    Vector lines = new Vector();
    /**
     * How many pixels the text is moved up. The scroll handlers never let it drop below 0.
     */
    int scrollOffset = 0;

    private int scrollAmount =  GameConstants.textScrollStep;

    final int wrapWidth = GameConstants.textWrapWidth;

    private int viewHeight =  GameConstants.textViewHeight;

    private int screenWidth;
    private int screenHeight;

    /**
     * Static, so the font assigned by the most recent constructor is shared by every instance.
     */
    private static Font font;

    /**
     * Current screen code. Entering from the menu sets it straight to the chosen menuIndex, so
     * menu entry n opens state n.
     */
    int state;

    private int gridCols;
    private int gridRows;
    /**
     * One value per logo cell, indexed [row][column]. A cell is painted over in white while its
     * value exceeds animFrame, so the logo appears cell by cell in random order as animFrame rises
     * and disappears again as it falls.
     */
    private int [][] grid;

    /**
     * Selected menu entry, 1 to 5. It wraps at both ends in handleKey.
     */
    private int menuIndex = 1;

    /**
     * Horizontal slide of the menu carousel, in pixels. A move sets it to plus or minus the strip
     * width, and handleScroll steps it back to 0 by menuRollSpeed.
     */
    private int menuOffset = 0;
    private int menuRollSpeed = 16;

    private int menuY =  GameConstants.menuStripY;

    /**
     * When 0, the pages return to the menu and the exit page quits the MIDlet. When nonzero, the
     * same soft keys set GameScreen's state to 4 or 1 instead. Selecting from the menu resets it
     * to 0.
     */
    static byte exitMode = 0;

    /**
     * Number of lit segments in the settings bar, out of optionCount. The keys keep it in 0 to
     * optionCount, and taps set it to 1 to 5.
     */
    int selectedOption = 2;
    int optionCount = 5;

    String aboutText =  GameText.aboutText;
    String helpText = GameText.helpText;

    private GameScreen canvas;

    public static SaveData saveStore;
    /**
     * Slots 1 to 48 are filled from the save store. Index 0 is not touched by the loading code.
     */
    public static int[] highScores = new int[49];

    private boolean animUp = true;
    /**
     * Splash reveal step, moving between 0 and 15 in the direction given by animUp.
     */
    private int animFrame = 1;

    /**
     * Y of the last press or drag step on the text pages. Drag scrolling measures from here.
     */
    private int dragStartY = -1;
    private int lastX = -1;
    private int offsetX = -1;
    /**
     * offsetX and offsetY stay -1, and setDragOrigin adds them to the point it is given.
     */
    private int offsetY = -1;


    GameView(GameScreen canvas) {
        screenWidth = Screen.screenWidth;
        screenHeight = Screen.screenHeight;

        font = GameConstants.font;

        gridCols =  GameConstants.splashColumns;
        gridRows =  GameConstants.splashRows;
        grid = new int[gridRows][gridCols];

        this.canvas = canvas;

        // Gives each splash cell a random reveal threshold from GameUtils.randomInRange(0, 15).
        // The outer loop runs over columns and the inner loop over rows, matching the
        // [row][column] layout.
        for (int y = gridCols - 1; y >= 0; y--) {
            for (int x = gridRows - 1; x >= 0; x--) {
                grid[x][y] = GameUtils.randomInRange(0, 15);
            }
        }

        logo1 =  GameUtils.loadImage("/logo1.png");
        logo2 =  GameUtils.loadImage("/logo2.png");

        background =  GameUtils.loadImage("/back.png");
        overlayImage =  GameUtils.loadImage("/oba.png");
        modeImage =  GameUtils.loadImage("/mba.png");
        volumeIcon =  GameUtils.loadImage("/volume.png");
        softKeyBar =  GameUtils.loadImage("/softl.png");
        menuStrip =  GameUtils.loadImage("/menustr.png");
        soundIcon =  GameUtils.loadImage("/sound.png");

        // These images are loaded in a separate method so that releaseImages and loadImages can
        // drop and restore them without touching the other images.
        loadImages();

        state = 0;
    }
    /**
     * Resets the clip to the whole screen first, because the other paint methods leave narrow
     * clips set. States 1, 21 and 22 draw no background here, and paintScreen fills the splash
     * states itself.
     */
    final void paintBackground(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (state) {
            case 0: {
                g.drawImage(mainBack, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 2: {
                g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Centers the settings panel, moved down by modeBackOffsetY.
                g.drawImage(modeImage, (screenWidth - modeImage.getWidth()) / 2,
                        (screenHeight - modeImage.getHeight()) / 2 + GameConstants.modeBackOffsetY,
                        Graphics.TOP | Graphics.LEFT);

                break;
            }
            case 3:
            case 4: {
                g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(overlayImage, (screenWidth - overlayImage.getWidth()) / 2,
                        (screenHeight - overlayImage.getHeight()) / 2 + GameConstants.overlayOffsetY,
                        Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 5: {
                g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 10:
            case 29: {
                g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 20: {
                break;
            }
        }
    }
    /**
     * One key frame is a fifth of the sheet's height and sits a tenth of a frame above the bottom
     * edge. Example: a 40x100 sheet on a 320-high screen gives a 20-pixel frame at y = 320 - 20 -
     * 2 = 298.
     */
    final void paintSoftKeys(Graphics g) {
        int leftWidth = softKeyBar.getWidth();
        int leftHeight = softKeyBar.getHeight() / 5;
        int leftY = screenHeight - leftHeight - leftHeight / 10;
        switch (state) {
            case 2:
            case 5:
            case 29: {
                g.setClip(0, leftY, leftWidth, leftHeight);
                g.drawImage(softKeyBar, 0, leftY, Graphics.TOP | Graphics.LEFT);

                break;
            }
        }

        int rightX = screenWidth - leftWidth;
        switch (state) {
            case 3:
            case 4:
            case 5:
            case 29: {
                g.setClip(rightX, leftY, leftWidth, leftHeight);
                // The image is drawn two frame heights higher, so the clip window shows the
                // sheet's third frame.
                g.drawImage(softKeyBar, rightX, leftY - (leftHeight << 1),
                        Graphics.TOP | Graphics.LEFT);

                break;
            }
        }
    }
    final void paintScreen(Graphics g) {
        int w;
        int h;
        int x;
        int y;
        switch (state) {
            case 0: {
                w = menuStrip.getWidth();
                h = menuStrip.getHeight();
                h = h / 6;

                // Subtraction binds tighter than >>>, so this is (screenWidth - w) / 2 while the
                // strip is no wider than the screen.
                x = screenWidth - w >>> 1;
                y = menuY;

                g.setClip(x, y, w, h);

                // Three copies of the strip are drawn at x - w, x and x + w, all shifted by
                // menuOffset, and the clip shows only the middle slot. The left copy shows the
                // previous entry (entry 5 when menuIndex is 1), the middle one the current entry
                // and the right one the next entry (entry 1 when menuIndex is 5). Example: after
                // moving left, menuOffset = w puts the old entry's copy in the slot, and the strip
                // slides right as the offset falls to 0.
                if (menuIndex < 5 && menuIndex > 1) {
                    g.drawImage(menuStrip, x - w - menuOffset, y - (menuIndex - 2) * h,
                            Graphics.TOP | Graphics.LEFT);
                } else if (menuIndex == 1) {
                    g.drawImage(menuStrip, x - w - menuOffset,
                            y - (menuIndex + 3) * h, Graphics.TOP | Graphics.LEFT);
                } else if (menuIndex == 5) {
                    g.drawImage(menuStrip, x - w - menuOffset, y - (menuIndex - 2) * h,
                            Graphics.TOP | Graphics.LEFT);
                }

                g.drawImage(menuStrip, x - menuOffset, y - (menuIndex - 1) * h,
                        Graphics.TOP | Graphics.LEFT);

                if (menuIndex < 5 && menuIndex > 1) {
                    g.drawImage(menuStrip, x + w - menuOffset, y - menuIndex * h,
                            Graphics.TOP | Graphics.LEFT);
                } else if (menuIndex == 1) {
                    g.drawImage(menuStrip, x + w - menuOffset, y - menuIndex * h,
                            Graphics.TOP | Graphics.LEFT);
                } else if (menuIndex == 5) {
                    g.drawImage(menuStrip, x + w - menuOffset, y - (menuIndex - 5) * h,
                            Graphics.TOP | Graphics.LEFT);
                }

                // The arrow image holds two arrows side by side. The left clip shows the left
                // half, and the right arrow is drawn half a width to the left so its clip shows
                // the right half.
                int arrowW = arrow.getWidth() >>> 1;
                int arrowH = arrow.getHeight();
                y = menuY +  GameConstants.menuArrowOffsetY;

                x = (screenWidth - menuStrip.getWidth()) / 2 -  GameConstants.menuArrowGap;
                x -= arrowW;

                g.setClip(x, y, arrowW, arrowH);
                g.drawImage(arrow, x, y, Graphics.TOP | Graphics.LEFT);

                x = (screenWidth - menuStrip.getWidth()) / 2 + menuStrip.getWidth();
                x += GameConstants.menuArrowGap;

                g.setClip(x, y, arrowW, arrowH);
                g.drawImage(arrow, x - arrowW, y, Graphics.TOP | Graphics.LEFT);

                int imgW = titleImage.getWidth();
                int imgH = titleImage.getHeight();

                x = screenWidth - imgW >>> 1;
                y =  GameConstants.titleY;

                g.setClip(x, y, imgW, imgH);

                g.drawImage(titleImage, x, y, Graphics.TOP | Graphics.LEFT);

                break;
            }
            case 1: {
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 29: {
                w = menuStrip.getWidth();
                h = menuStrip.getHeight();
                h = h / 6;

                x = (screenWidth - w) / 2;
                y =  GameConstants.pageTitleY;
                g.setClip(x, y, w, h);

                // Uses frame state - 1 as the page title, so the settings page (state 2) shows the
                // same label as menu entry 2.
                g.drawImage(menuStrip, x, y - (state - 1) * h, Graphics.TOP | Graphics.LEFT);

                if (state != 29) {
                    if (state == 2) {
                        // Lays out five half-width icon segments centered on the screen. The first
                        // selectedOption segments use the icon's left half and the rest use its
                        // right half. Example: with selectedOption 2, two segments come from the
                        // left half and three from the right.
                        w = volumeIcon.getWidth() / 2;
                        h = volumeIcon.getHeight();

                        x = (screenWidth - w * 5) / 2;
                        y = (screenHeight) / 2;

                        int i = 0;
                        for (i = 0; i < selectedOption; i++) {
                            g.setClip(x, y, w, h);

                            g.drawImage(volumeIcon, x, y, Graphics.TOP | Graphics.LEFT);

                            x += w;
                        }

                        for (i = selectedOption; i < optionCount; i++) {
                            g.setClip(x, y, w, h);

                            g.drawImage(volumeIcon, x - w, y, Graphics.TOP | Graphics.LEFT);

                            x += w;
                        }
                    } else if (state == 3
                            || state == 4) {
                        // Moves the text up by scrollOffset and clips it to a viewHeight-high
                        // window starting at textTop. Each line is centered, shifted by textShiftX
                        // and placed one font height below the one before.
                        y =  GameConstants.textTop;
                        h = font.getHeight();

                        g.setClip(0, y, screenWidth, viewHeight);

                        g.setFont(font);
                        g.setColor(0x8B8B7A);

                        y -= scrollOffset;

                        for (int i = 0; i < lines.size(); i++) {
                            String line = (String) lines.elementAt(i);

                            w = font.stringWidth(line);
                            x = (screenWidth - w) / 2 +  GameConstants.textShiftX;

                            g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
                            y += h;

                            // y has already been advanced, so the underline runs along the top of
                            // the next line's slot.
                            if (line.equals("Pair Mode")) {
                                g.drawLine(x, y, x + w, y);
                            } else if (line.equals("Carousel Mode")) {
                                g.drawLine(x, y, x + w, y);
                            } else if (line.equals("Stack Mode")) {
                                g.drawLine(x, y, x + w, y);
                            }
                        }
                    } else if (state == 5) {
                        w = exitIcon.getWidth();
                        h = exitIcon.getHeight();

                        x = (screenWidth - w) / 2;
                        // Centers the exit icon, moved down by exitIconOffsetY.
                        y = (screenHeight - h) / 2 +  GameConstants.exitIconOffsetY;

                        g.setClip(x, y, w, h);

                        g.drawImage(exitIcon, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                }

                break;
            }
            case 10:
            {
                // Centers the sound prompt. handlePointerPressed treats its bottom-left and
                // bottom-right quarters as the two answers.
                g.drawImage(soundIcon, (screenWidth - soundIcon.getWidth()) / 2,
                        (screenHeight - soundIcon.getHeight()) / 2,
                        Graphics.TOP | Graphics.LEFT);

                break;
            }
            case 21: {
                g.setColor(255, 255, 255);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.fillRect(0, 0, screenWidth, screenHeight);

                // Here w and h hold the logo's top-left corner, not sizes.
                w = (screenWidth - logo1.getWidth()) / 2;
                h = (screenHeight - logo1.getHeight()) / 2;

                g.drawImage(logo1, w, h, Graphics.TOP | Graphics.LEFT);

                for (int i = gridCols - 1; i >= 0; i--) {
                    for (int j = gridRows - 1; j >= 0; j--) {
                        // The cell's x is computed as (i * width) / cols, and 1 pixel is added to
                        // each size to cover rounding seams. Example: a 100-pixel logo in 7
                        // columns puts cells at 0, 14, 28, 42, 57, 71 and 85, each drawn 15 pixels
                        // wide.
                        if (grid[j][i] > animFrame) {
                            g.fillRect(w + i * logo1.getWidth() / gridCols,
                                    h + j * logo1.getHeight() / gridRows,
                                    logo1.getWidth() / gridCols + 1,
                                    logo1.getHeight() / gridRows + 1);
                        }
                    }
                }

                break;
            }
            case 22: {
                g.setColor(255, 255, 255);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.fillRect(0, 0, screenWidth, screenHeight);

                w = (screenWidth - logo2.getWidth()) / 2;
                h = (screenHeight - logo2.getHeight()) / 2;

                g.drawImage(logo2, w, h, Graphics.TOP | Graphics.LEFT);

                for (int i = gridCols - 1; i >= 0; i--) {
                    for (int j = gridRows - 1; j >= 0; j--) {
                        if (grid[j][i] > animFrame) {
                            g.fillRect(w + i * logo2.getWidth() / gridCols,
                                    h + j * logo2.getHeight() / gridRows,
                                    logo2.getWidth() / gridCols + 1,
                                    logo2.getHeight() / gridRows + 1);
                        }
                    }
                }

                break;
            }
        }
    }

    final void loadImages() {
        titleImage =  GameUtils.loadImage("/title.png");
        mainBack =  GameUtils.loadImage("/mainback.png");
        arrow =  GameUtils.loadImage("/arrow.png");
        exitIcon =  GameUtils.loadImage("/exit.png");
        menuStrip.getHeight();
        menuStrip.getWidth();
        menuStrip.getHeight();
    }

    /**
     * After this call, loadImages must run again before the menu (state 0) or exit page (state 5)
     * is painted, because both draw these images.
     */
    final void releaseImages() {
        titleImage = null;
        mainBack = null;
        arrow = null;
        exitIcon = null;
    }

    // Key codes: -1..-4 directions, -5 fire, -6/-7 left/right soft keys;
    // 50, 52, 53, 54, 56 are the digit keys 2, 4, 5, 6, 8.
    final void handleKey(int keyCode) {
        // Key codes work per state: in the menu, left and right move the carousel and fire
        // selects; on other pages the soft keys confirm or leave.
        switch (state) {
            case 0: {
                switch(keyCode) {
                    case -7:
                        switch (state) {
                            case 3:
                            case 4:
                            case 5:
                                state = 0;
                                return;
                            default:
                                return;
                        }
                    case -6:
                        if (state == 5) {
                            GameMID.instance.notifyDestroyed();
                        }
                        return;
                    case -2:
                    case 56:
                        return;
                    case -1:
                    case 50:
                        return;
                    case -3:
                    case 52:
                        // Left wraps from entry 1 to 5. A positive offset of one strip width
                        // starts the slide.
                        menuIndex--;

                        if (menuIndex == 0) {
                            menuIndex = 5;
                        }

                        menuOffset = menuStrip.getWidth();

                        break;
                    case -4:
                    case 54:
                        // Right wraps from entry 5 to 1. A negative offset makes the strip slide
                        // the other way.
                        menuIndex++;

                        if (menuIndex == 6) {
                            menuIndex = 1;
                        }

                        menuOffset = -menuStrip.getWidth();

                        break;
                    case -5:
                    case 53: {
                        // Entry 1 hands control to GameScreen by setting its state to 1. Entries 3
                        // and 4 rewrap their text and scroll back to the top. Entries 2 and 5 only
                        // change state.
                        state = menuIndex;
                        exitMode = 0;

                        if (state == 1) {
                            (( GameScreen) canvas).state = 1;
                        } else if (state == 3) {
                            lines = GameUtils.wrapText(aboutText, font, wrapWidth, " ");
                            scrollOffset = 0;
                        } else if (state == 4) {
                            lines = GameUtils.wrapText(helpText, font, wrapWidth, " ");
                            scrollOffset = 0;
                        }

                        break;
                    }
                }
                break;
            }
            case 3:
            case 4: {
                switch(keyCode) {
                    case -7:
                        if (exitMode == 0) {
                            state = 0;
                        } else {
                            (( GameScreen) canvas).state = 4;
                        }

                        break;
                }
                break;
            }
            case 5: {
                switch(keyCode) {
                    // The left soft key on the exit page confirms: it quits the MIDlet when
                    // exitMode is 0, and otherwise sets GameScreen's state to 1.
                    case -6:
                        if (exitMode == 0) {
                            GameMID.instance.notifyDestroyed();
                        } else {
                            (( GameScreen) canvas).state = 1;
                        }

                        break;
                    case -7:
                        if (exitMode == 0) {
                            state = 0;
                        } else {
                            (( GameScreen) canvas).state = 4;
                        }
                        break;
                }
                break;
            }
            case 2: {
                switch(keyCode) {
                    case -7:
                        return;
                    case -3:
                    case 52:
                        // The volume level stops at 0 here.
                        selectedOption--;

                        if (selectedOption < 0) {
                            selectedOption = 0;
                        }

                        break;
                    case -4:
                    case 54:
                        selectedOption++;

                        if (selectedOption > optionCount) {
                            selectedOption = optionCount;
                        }

                        break;
                    // The left soft key, fire and digit 5 all leave settings without changing
                    // selectedOption.
                    case -6:
                    case -5:
                    case 53: {
                        if (exitMode == 0) {
                            state = 0;
                        } else {
                            (( GameScreen) canvas).state = 4;
                        }

                        break;
                    }
                }
                break;
            }
            case 29: {
                switch(keyCode) {
                    case -7:
                        // On page 29 the right soft key returns to the menu.
                        state = 0;
                        break;
                }
                break;
            }
            default: break;
        }
    }

    // Key state bits: 0x02 up, 0x40 down.
    final void handleScroll(int orientation) {
        // The argument is a key-state bit mask, used only by the text pages. The menu and splash
        // states advance on every call whatever it holds.
        switch(state) {
            case 0: {
                // Moves the slide toward 0 and never past it. Example: an offset of 40 at speed 16
                // goes 24, 8, 0.
                if (menuOffset > 0) {
                    menuOffset -= menuRollSpeed;

                    if (menuOffset < 0) {
                        menuOffset = 0;
                    }
                } else if (menuOffset < 0) {
                    menuOffset += menuRollSpeed;

                    if (menuOffset > 0) {
                        menuOffset = 0;
                    }
                }
                break;
            }
            case 3:
            case 4: {
                if ((orientation & 0x02) != 0) {
                    scrollOffset -= scrollAmount;
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                }
                if ((orientation & 0x40) != 0) {
                    scrollOffset += scrollAmount;
                    // The scroll limit is lines * font height * 3 / 2 minus viewHeight, or 0 when
                    // that does not exceed viewHeight. Example: 20 lines of 12 pixels give 360, so
                    // a 200-pixel view stops at 160.
                    if (scrollOffset > ( lines.size() * font.getHeight() * 3) / 2
                            - viewHeight) {
                        if (( lines.size() * font.getHeight() * 3) / 2 > viewHeight) {
                            scrollOffset = ( lines.size() * font.getHeight() * 3) / 2
                                    - viewHeight;
                        } else {
                            scrollOffset = 0;
                        }
                    }
                }

                break;
            }
            case 20: {
                // State 20 goes to the menu on the first call.
                state = 0;
                break;
            }
            case 21:
            case 22: {
                // Each call waits 10 ms, so the calls themselves set the reveal speed. At frame 15
                // it holds for 1.2 s and then reverses, and reaching 0 ends the current logo.
                GameUtils.sleepMillis(10L);

                if (animFrame == 15) {
                    GameUtils.sleepMillis(1200L);

                    animUp = false;
                } else if (animFrame == 0) {
                    animUp = true;
                }

                if (animUp) {
                    animFrame++;
                } else {
                    animFrame--;
                }

                if (animFrame == 0) {
                    switch (state) {
                        case 21: {
                            // When the first logo finishes, the second logo starts and logo1 is
                            // dropped. The save store is opened only here, if it is not already
                            // open.
                            state = 22;

                            logo1 = null;

                            if (saveStore == null) {
                                saveStore = new SaveData("GameDatas");
                            }

                            if (saveStore != null) {
                                if (saveStore.hasRecords()) {
                                    // Reads record i into slot i for i from 1 to 48.
                                    for (int i = 1; i < highScores.length; i++) {
                                        highScores[i] = saveStore.getRecord(i);
                                    }

                                } else {
                                    for (int i = 1; i < highScores.length; i++) {
                                        // On a first run it adds 48 zero records, one for each
                                        // slot the loading loop reads later.
                                        saveStore.addRecord(0);
                                    }
                                }
                            }

                            break;
                        }
                        case 22: {
                            // When the second logo finishes, the sound prompt (state 10) is shown
                            // and logo2 is dropped.
                            state = 10;
                            logo2 = null;
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Turns taps into handleKey codes so touch and keys share one path. Every hit test uses strict
     * inequalities, so taps exactly on an edge miss.
     */
    final void handlePointerPressed(int x, int y) {
        int lx;
        int ly;
        int lw;
        int lh;

        switch (state) {
            case 0: {
                lw = menuStrip.getWidth();
                lh = menuStrip.getHeight();
                lh = lh / 6;

                lx = (screenWidth - lw) / 2;
                ly = menuY;

                // In the menu's strip row, a tap on the strip selects, a tap left of it moves left
                // and a tap right of it moves right.
                if (x > lx && x < lx + lw && y > ly && y < ly + lh) {
                    handleKey(-5);
                }

                if (x > 0 && x < lx && y > ly && y < ly + lh) {
                    handleKey(-3);
                }

                if (x > lx + lw && x < screenWidth && y > ly && y < ly + lh) {
                    handleKey(-4);
                }

                break;
            }
            case 2: {
                lw = softKeyBar.getWidth();
                lh = softKeyBar.getHeight() / 2;

                // lh is half the sheet height, and doubling it gives the full sheet height. The
                // hit zone is therefore a band of that height at the bottom-left, and it sends the
                // confirm key.
                if (x > 0 && x < lw && y > screenHeight - (lh << 1) && y < screenHeight) {
                    handleKey(-6);
                }

                lw = volumeIcon.getWidth() / 2;
                lh = volumeIcon.getHeight();

                // Uses the same five-segment layout as paintScreen. A tap on segment k sets
                // selectedOption to k, and a tap left or right of the bar steps the level down or
                // up.
                lx = (screenWidth - lw * 5) / 2;
                ly = screenHeight / 2;

                if (x > 0 && x < lx && y > ly && y < ly + lh) {
                    handleKey(-3);
                }

                if (x > lx + lw * 5 && x < screenWidth && y > ly
                        && y < ly + lh) {
                    handleKey(-4);
                }

                if (x > lx && x < lx + lw && y > ly && y < ly + lh) {
                    selectedOption = 1;
                }

                if (x > lx + lw && x < lx + (lw << 1) && y > ly && y < ly + lh) {
                    selectedOption = 2;
                }

                if (x > lx + (lw << 1) && x < lx + lw * 3 && y > ly && y < ly + lh) {
                    selectedOption = 3;
                }

                if (x > lx + lw * 3 && x < lx + (lw << 2) && y > ly && y < ly + lh) {
                    selectedOption = 4;
                }

                if (x > lx + (lw << 2) && x < lx + lw * 5 && y > ly && y < ly + lh) {
                    selectedOption = 5;
                }

                break;
            }
            case 3:
            case 4: {
                lw = softKeyBar.getWidth();
                lh = softKeyBar.getHeight() / 2;

                if (x > screenWidth - lw && x < screenWidth
                        && y > screenHeight - (lh << 1) && y < screenHeight) {
                    handleKey(-7);
                }

                // Records the press as the starting point for drag scrolling.
                dragStartY = y;

                break;
            }
            case 5: {
                lw = softKeyBar.getWidth();
                lh = softKeyBar.getHeight() / 2;

                if (x > 0 && x < lw && y > screenHeight - (lh << 1) && y < screenHeight) {
                    handleKey(-6);
                }

                if (x > screenWidth - lw && x < screenWidth
                        && y > screenHeight - (lh << 1) && y < screenHeight) {
                    handleKey(-7);
                }

                break;
            }
            case 10: {
                lx = (screenWidth - soundIcon.getWidth()) / 2;
                ly = (screenHeight - soundIcon.getHeight()) / 2;

                lw = soundIcon.getWidth();
                lh = soundIcon.getHeight();

                // The bottom-left quarter of the prompt opens the menu with two segments lit. The
                // bottom-right quarter opens it with none.
                if (x > lx && x < lx + lw / 2 && y > ly + lh / 2 && y < ly + lh) {
                    state = 0;
                    selectedOption = 2;
                }

                if (x > lx + lw / 2 && x < lx + lw && y > ly + lh / 2
                        && y < ly + lh) {
                    state = 0;
                    selectedOption = 0;
                }
                break;
            }
            case 29: {
                lw = softKeyBar.getWidth();
                lh = softKeyBar.getHeight() / 2;

                if (x > screenWidth - lw && x < screenWidth
                        && y > screenHeight - (lh << 1) && y < screenHeight) {
                    handleKey(-7);
                }

                break;
            }
            default:
                break;
        }
    }
    /**
     * Each time the finger moves more than one font height plus 2 pixels from dragStartY, the text
     * scrolls one scrollAmount step and the origin moves to the finger. A long drag therefore
     * scrolls in steps, and dragging down moves toward the top.
     */
    final void handlePointerDragged(int x, int y) {
        switch (state) {
            case 3:
            case 4: {
                if ((y - dragStartY) > (font.getHeight() + 2)
                        && lastX < screenWidth) {
                    scrollOffset -= scrollAmount;
                    lastX = x;
                    dragStartY = y;

                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                } else if ((y - dragStartY) < -(font.getHeight() + 2)
                        && lastX < screenWidth) {
                    scrollOffset += scrollAmount;
                    lastX = x;
                    dragStartY = y;
                    if (state == 3) {
                        // The about page limits scrolling at lines * font height minus viewHeight,
                        // and the help page at that product times 8 / 7 minus viewHeight. Example:
                        // 30 lines of 14 pixels in a 200-pixel view stop at 220 on the about page
                        // and 280 on the help page.
                        if (scrollOffset > ( lines.size() * font.getHeight() * 7) / 7
                                - viewHeight) {
                            if (( lines.size() * font.getHeight() * 7) / 7 > viewHeight) {
                                scrollOffset = ( lines.size() * font.getHeight() * 7) / 7
                                        - viewHeight;
                            } else {
                                scrollOffset = 0;
                            }
                        }
                    } else {
                        if (scrollOffset > (( lines.size() * font.getHeight()<<3) / 7)
                                - viewHeight) {
                            if ((( lines.size() * font.getHeight()<<3) / 7) > viewHeight) {
                                scrollOffset = (( lines.size() * font.getHeight()<<3) / 7)
                                        - viewHeight;
                            } else {
                                scrollOffset = 0;
                            }
                        }
                    }
                }
                break;
            }
            default: break;
        }
    }

    /**
     * Sets the point the next drag step measures from, adding offsetX and offsetY to it.
     */
    final void setDragOrigin(int x, int y) {
        lastX = x + offsetX;
        dragStartY = y + offsetY;
    }
}
