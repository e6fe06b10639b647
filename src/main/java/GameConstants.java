import javax.microedition.lcdui.Font;

/**
 * All fields are non-final statics, so a change made anywhere is seen by every later reader.
 */
public final class GameConstants {
	static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	static int spacing1 = 25;
	static int spacing2 = 95;
	static int spacing3 = 130;
	static int spacing4 = 165;
	static int spacing5 = 280;
	static int stepSize = 10;
	static int rowHeight = 19;
	static int colWidth = 15;
	static int maxCount = 20;
	static int cellSize = 8;
	static int cellGap = 8;
	static int frameCount = 6;
	static int minCount = 4;
	static boolean enabled = false;
	static int smallStep = 2;
	static int leftLimit = -50;
	static int bottomLimit = -70;
	static int rightLimit = 45;
	static int lowerLimit = -70;
	static int topLimit = -50;
	static int startDelay = 20;
	static int minOffset = -95;
	static int maxOffset = -85;
	static int stepX = 20;
	static int stepY = 20;
	static int minY = -95;
	static int minX = -90;
	static int cursorStart = 21;
	static int cursorEnd = 25;
	static int minRadius = -95;
	static int minDistance = -90;
	static int anchorY = 15;
	static int anchorX = 15;
	static int anchorGap = 15;
	static int gapY = 15;
	static int repeatCount = 3;
	static int marginTop = 15;
	static int zeroA = 0;
	static int zeroB = 0;
	static int zeroC = 0;
	static int zeroD = 0;
	static int initialLives = 6;
	static int zeroE = 0;
	static int clockRowOffset = -20;
	static int zeroF = 0;
	static int negativeSix = -6;
	static int negativeEighty = -80;
	static int fourCount = 4;
}
