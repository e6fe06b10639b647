/*
 * Static helpers: an inclusive random integer, a polling sleep, loading an image from a resource
 * whose bytes are stored reversed, splitting text into lines that fit a font width, and copying a
 * mirrored image region. seedCounter is the only state, and every randomInRange call shares it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameUtils {
	private static int seedCounter = 0;

	/**
	 * Seeds a new Random from the clock plus 7 times a counter that grows by 3 per call. For
	 * example, min 20 and max 220 give nextInt % 201 in -200..200, then an absolute value of
	 * 0..200, then plus 20. Returns 0 when min is greater than max.
	 */
	public static int randomInRange(int min, int max) {
		seedCounter += 2;
		Random r = new Random(System.currentTimeMillis() + (seedCounter * 7));
		int result = 0;
		if (min <= max) {
			result = r.nextInt() % ((max + 1) - min);
			if (result < 0) {
				result = -result;
			}
			result += min;
		}
		seedCounter++;
		return result;
	}

	/**
	 * Sleeps in 10 ms steps until at least ms have passed. An interrupt ends the wait early, with
	 * no notice to the caller.
	 */
	public static void sleepMillis(long ms) {
		try {
			long start = System.currentTimeMillis();
			while (System.currentTimeMillis() - start < ms) {
				Thread.sleep(10L);
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * A name shorter than four characters gives a negative array size and throws. An IOException
	 * is printed and null is returned.
	 */
	public static Image loadImage(String name) {
		// The last four characters of the name are dropped to get the resource path
		char[] temp = new char[name.length() - 4];
		name.getChars(0, temp.length, temp, 0);
		String filename = new String(temp);
		Image image = null;
		try {
			DataInputStream dis = new DataInputStream(Object.class.getResourceAsStream(filename));
			// available() and one read may give only part of the stream, so it is read to its end
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[1024];
			for (int n = dis.read(chunk); n != -1; n = dis.read(chunk)) {
				out.write(chunk, 0, n);
			}
			byte[] buffer = out.toByteArray();
			// Resource bytes are stored in reverse order
			byte[] reversed = new byte[buffer.length];
			for (int i = 0; i < buffer.length; i++) {
				reversed[i] = buffer[(buffer.length - 1) - i];
			}
			image = Image.createImage(new ByteArrayInputStream(reversed));
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Splits text into lines no wider than maxWidth. A newline ends a line when the text before it
	 * fits. Otherwise the cut point is searched from the previous line's length, one character at
	 * a time, and then moved back to just after the last break character. For example, with a
	 * space as break character, if "ab c" fits but "ab cd" does not, the line is "ab ".
	 */
	public static Vector wrapText(String text, Font font, int maxWidth, String breakChars) {
		Vector lines = new Vector();
		String remaining = text;
		int start = 1;
		try {
			while (!remaining.equals("")) {
				int index = remaining.indexOf("\n");
				if (index > 0 && font.stringWidth(remaining.substring(0, index)) > maxWidth) {
					index = -1;
				}
				if (index == -1) {
					if (start > remaining.length()) {
						index = remaining.length();
					} else {
						index = start;
						int adjust = font.stringWidth(remaining.substring(0, index)) > maxWidth ? -1 : 1;
						if (index < remaining.length()) {
							while (font.stringWidth(remaining.substring(0, index)) > maxWidth || font.stringWidth(remaining.substring(0, index + 1)) <= maxWidth) {
								index += adjust;
								if (index == remaining.length()) {
									break;
								}
							}
						}
					}
					if (!breakChars.equals("") && index < remaining.length()) {
						int original = index;
						while (breakChars.indexOf(remaining.substring(index - 1, index)) == -1) {
							index--;
							if (index == 0) {
								index = original;
								break;
							}
						}
					}
				}
				start = index;
				lines.addElement(remaining.substring(0, index));
				if (index == remaining.length()) {
					remaining = "";
				} else {
					remaining = remaining.substring(index);
					if (remaining.substring(0, 1).equals("\n")) {
						remaining = remaining.substring(1);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}
		return lines;
	}

	/**
	 * Returns the top-left width by height region of source, mirrored left to right. A null source
	 * or a failed copy gives null.
	 */
	public static Image copyImage(Image source, int width, int height) {
		Image copy = null;
		if (source != null) {
			try {
				copy = Image.createImage(source, 0, 0, width, height, Sprite.TRANS_MIRROR);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return copy;
	}
}
