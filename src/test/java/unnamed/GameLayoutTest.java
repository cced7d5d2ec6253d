package unnamed;

import org.junit.runner.RunWith;

@RunWith(harness.EmuRunner.class)
public class GameLayoutTest extends GameLayoutRules {
    public GameLayoutTest() {
        super(240, 320);
    }
}
