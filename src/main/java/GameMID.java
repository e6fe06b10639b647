/*
 * Builds the game canvas in the constructor and shows it on this MIDlet's display. The static
 * instance lets other code call notifyDestroyed. The lifecycle callbacks do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public  class GameMID extends MIDlet {
    static GameMID instance;

    private static GameScreen gameCanvas;
    private Display display;

    public GameMID() {
        instance = this;
        display = Display.getDisplay(this);
        gameCanvas = new GameScreen( false );
        display.setCurrent( gameCanvas );
    }

    protected void startApp() {
    }
    protected void pauseApp() {
    }
    protected void destroyApp(boolean unconditional) {
    }
}
