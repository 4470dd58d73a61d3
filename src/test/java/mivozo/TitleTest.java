/*
 * Checks the title screen's state machine through key presses and ticks. It starts with two splash
 * states before the title, then a main menu whose cursor is clamped to entries 1 to 6. The load,
 * settings, help and about screens each have their own paging and back-key rules. A final test
 * hides the canvas and resumes the MIDlet to see the loop thread and the music stop and start
 * again.
 */
package mivozo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class TitleTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * Presses key count times and records the title state after each press. The result is a state
     * sequence that also shows where paging stops.
     */
    private static int[] pages(MenuScreen title, int key, int count) {
        int[] seen = new int[count];
        for (int i = 0; i < count; i++) {
            Phone.press(key);
            seen[i] = title.state;
        }
        return seen;
    }

    /**
     * Returns the label the sound setting currently shows, by indexing soundLabels with
     * soundIndex.
     */
    private static String soundLabel(MenuScreen title) throws Exception {
        return ((String[]) Phone.get(title, "soundLabels"))[((Byte) Phone.get(title, "soundIndex")).intValue()];
    }

    @Test
    public void startShowsTwoSplashesThenTitleThenMenuWithClampedCursor() throws Exception {
        MenuScreen title = Phone.title();
        // reset puts the title at -2, the first splash. Each tick advances one state until 0,
        // where ticking alone holds.
        title.reset();
        assertEquals(-2, title.state);
        Phone.tick();
        assertEquals(-1, title.state);
        Phone.tick();
        assertEquals(0, title.state);
        Phone.tick();
        assertEquals("no key, the title stays", 0, title.state);
        // Key 1 opens the menu, state 1, with cursor 1. Pressing up at 1 and then eight downs show
        // that the cursor stays within 1 to 6.
        Phone.press(javax.microedition.lcdui.Canvas.KEY_NUM1);
        assertEquals(1, title.state);
        assertEquals(1, title.cursor);
        Phone.press(-1);
        assertEquals("clamped at the first item", 1, title.cursor);
        for (int i = 0; i < 8; i++) {
            Phone.press(-2);
        }
        assertEquals("clamped at the sixth item", 6, title.cursor);
        Phone.press(-1);
        assertEquals(5, title.cursor);
    }

    @Test
    public void loadWithoutSaveShowsNoticeAndBackKeyReturns() throws Exception {
        // Deleting the store leaves loading with no save to find. The exception thrown when no
        // store exists is ignored.
        try {
            RecordStore.deleteRecordStore("save");
        } catch (Exception noStore) {
        }
        MenuScreen title = Phone.title();
        // Down and select pick entry 2, load. With no save this shows notice state 7, while the
        // phone stays on the title, state 100.
        Phone.press(-2);
        Phone.press(-5);
        assertEquals(7, title.state);
        assertEquals(100, Phone.state());
        Phone.press(-5);
        assertEquals("only the back key leaves", 7, title.state);
        // Back returns to the menu with the cursor still on entry 2.
        Phone.press(-7);
        assertEquals(1, title.state);
        assertEquals(2, title.cursor);
    }

    @Test
    public void settingsFlipsLabelAndMusicTogether() throws Exception {
        MenuScreen title = Phone.title();
        HolySword game = HolySword.getInstance();
        // Music is started first so that switching sound off has something to stop.
        game.playMusic();
        title.reset();
        title.state = 1;
        // Two downs from the first entry reach settings, state 8. Each select flips soundOn,
        // musicPlaying and the label together.
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-5);
        assertEquals(8, title.state);
        Phone.press(-5);
        assertFalse(game.soundOn);
        assertFalse(game.musicPlaying);
        assertEquals("[关]", soundLabel(title));
        Phone.press(-5);
        assertTrue(game.soundOn);
        assertTrue(game.musicPlaying);
        assertEquals("[开]", soundLabel(title));
        Phone.press(-7);
        assertEquals(1, title.state);
    }

    @Test
    public void helpHasFivePagesBothWays() throws Exception {
        MenuScreen title = Phone.title();
        // Entry 4 opens help at state 4. Its five pages are states 4, 5, 9, 10 and 11, and paging
        // past either end stays put.
        title.cursor = 4;
        Phone.press(-5);
        assertEquals(4, title.state);
        assertArrayEquals(new int[] { 5, 9, 10, 11, 11 }, pages(title, -2, 5));
        assertArrayEquals(new int[] { 10, 9, 5, 4, 4 }, pages(title, -1, 5));
        // Walks back to the last page before back returns the menu to state 1.
        pages(title, -2, 4);
        Phone.press(-7);
        assertEquals(1, title.state);
    }

    @Test
    public void aboutHasThreePagesBothWays() throws Exception {
        MenuScreen title = Phone.title();
        // Entry 5 opens about at state 2, with pages 2, 6 and 3. Back on the first page does
        // nothing.
        title.cursor = 5;
        Phone.press(-5);
        assertEquals(2, title.state);
        Phone.press(-7);
        assertEquals("no way back from the first page", 2, title.state);
        assertArrayEquals(new int[] { 6, 3, 3 }, pages(title, -2, 3));
        assertArrayEquals(new int[] { 6, 2 }, pages(title, -1, 2));
        // Two downs return to page 3 so that back can reach the menu.
        pages(title, -2, 2);
        Phone.press(-7);
        assertEquals(1, title.state);
    }

    @Test
    public void hiddenCanvasPausesTheMidletAndResumeGoesOn() throws Exception {
        MainCanvas canvas = Phone.start();
        HolySword game = HolySword.getInstance();
        Phone.title();
        // restart gives the canvas a running loop thread. It is kept so it can be joined after
        // hideNotify clears the field.
        canvas.restart();
        game.playMusic();
        Thread loop = canvas.thread;
        canvas.hideNotify();
        assertNull(canvas.thread);
        // Waits up to two seconds for the loop to end. Hiding stops the music but keeps soundOn,
        // so startApp restarts both the thread and the music.
        loop.join(2000);
        assertFalse("the loop stopped", loop.isAlive());
        assertFalse(game.musicPlaying);
        assertTrue("the setting is kept", game.soundOn);
        game.startApp();
        assertTrue(canvas.thread.isAlive());
        assertTrue(game.musicPlaying);
        // Stops the loop that startApp restarted.
        Phone.stopLoop();
    }
}
