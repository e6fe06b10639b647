/*
 * Holds shared settings as plain static fields: one small plain system font, plus integer offsets,
 * spacings, steps and counts. No field is final, so any class can change a value at run time and
 * every later reader sees the change. Nothing in this class reads the values itself.
 */
import javax.microedition.lcdui.Font;

public final class GameConstants {
	/**
	 * Font.getFont runs when the class is first loaded, so one font serves the whole program.
	 */
	static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	static int textScrollStep = 25;
	static int textTop = 95;
	static int textWrapWidth = 130;
	static int textViewHeight = 165;
	static int menuStripY = 280;
	static int titleY = 10;
	static int splashColumns = 19;
	static int splashRows = 15;
	static int pageTitleY = 20;
	static int textShiftX = 8;
	static int loadingStep = 8;
	static int menuArrowGap = 6;
	static int menuArrowOffsetY = 4;
	static boolean enabled = false;
	static int softKeySlideStep = 2;
	static int pairButtonX = -50;
	static int pairButtonY = -70;
	static int carouselButtonX = 45;
	static int carouselButtonY = -70;
	static int stackButtonX = -50;
	static int stackButtonY = 20;
	static int pairLevelsX = -95;
	static int pairLevelsY = -85;
	static int stepX = 20;
	static int stepY = 20;
	static int carouselLevelsX = -95;
	static int carouselLevelsY = -90;
	static int levelGapX = 21;
	static int levelGapY = 25;
	static int stackLevelsX = -95;
	static int stackLevelsY = -90;
	static int revealStep = 15;
	static int exitIconOffsetY = 15;
	static int overlayOffsetY = 15;
	static int modeBackOffsetY = 15;
	static int repeatCount = 3;
	static int loadingBarMargin = 15;
	static int timerOffsetX = 0;
	static int timerOffsetY = 0;
	static int scoreOffsetX = 0;
	static int scoreOffsetY = 0;
	static int carouselSpeed = 6;
	static int zeroE = 0;
	static int clockRowOffset = -20;
	static int zeroF = 0;
	static int wheelOffsetY = -6;
	static int pauseMenuY = -80;
	static int pauseArrowOffsetY = 4;
}
