/**
 * Shared screen size; Actor scales its fly-in speed from screenWidth.
 */
public final class Screen {
	static int screenWidth = 240;
	static int screenHeight = 320;
}
