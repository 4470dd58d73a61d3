package mivozo;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet the phone starts: it shows the one MainCanvas, plays the music and keeps the saved
 * game in the record store.
 */
public class HolySword extends MIDlet {

    private static HolySword instance;
    private static final String SAVE_STORE = "save";

    /**
     * The music setting: false once the player turned the music off.
     */
    public boolean soundOn = true;
    public boolean musicPlaying;
    /**
     * The track that playMusic last started.
     */
    public int track;
    private Player player;
    private MainCanvas canvas;

    public HolySword() {
        instance = this;
    }

    public static HolySword getInstance() {
        return instance;
    }

    /**
     * Starts the game, or resumes it after pauseApp.
     */
    public void startApp() {
        if (canvas == null) {
            canvas = new MainCanvas();
        } else if (canvas.thread == null) {
            canvas.restart();
            if (soundOn) {
                playMusic();
            }
        }
        if (!canvas.isShown()) {
            Display.getDisplay(this).setCurrent(canvas);
        }
    }

    /**
     * Stops the game loop and the music until startApp resumes them.
     */
    public void pauseApp() {
        if (canvas != null) {
            canvas.stop();
        }
        closePlayer();
    }

    public void destroyApp(boolean unconditional) {
        pauseApp();
    }

    public void exitGame() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Plays track Assets.music over and over. Without a sound device the game goes on silent.
     */
    public void playMusic() {
        closePlayer();
        soundOn = true;
        track = Assets.music;
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music/" + track + ".mid"), "audio/midi");
            player.setLoopCount(-1);
            player.start();
            musicPlaying = true;
        } catch (Exception e) {
            System.out.println("MusicEx: " + e);
        }
    }

    public void stopMusic() {
        soundOn = false;
        closePlayer();
    }

    private void closePlayer() {
        if (player != null) {
            player.close();
            player = null;
        }
        musicPlaying = false;
    }

    /**
     * Reads the saved game back into the player, and says whether there was one.
     */
    public boolean hasSaveData() {
        try {
            RecordStore store = RecordStore.openRecordStore(SAVE_STORE, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            Game.getPlayer(1).fromBytes(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveGame() {
        try {
            byte[] data = Game.getPlayer(1).toBytes();
            RecordStore store = RecordStore.openRecordStore(SAVE_STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
