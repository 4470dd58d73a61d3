/*
 * Picks the title entry at cursor 6 and checks that select stops the game loop and ends the
 * MIDlet, so MicroEmulator no longer holds it as current.
 */
package mivozo;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        MainCanvas canvas = Phone.start();
        MenuScreen title = Phone.title();
        title.cursor = 6;
        Phone.press(-5);
        assertNull("the game loop stopped", canvas.thread);
        assertNotSame(HolySword.getInstance(), MIDletBridge.getCurrentMIDlet());
    }
}
