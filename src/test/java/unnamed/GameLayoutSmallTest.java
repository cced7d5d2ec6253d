package unnamed;

import org.junit.runner.RunWith;

@RunWith(harness.EmuRunner.class)
@harness.EmuRunner.Size(w = 176, h = 220)
public class GameLayoutSmallTest extends GameLayoutRules {
    public GameLayoutSmallTest() {
        super(176, 220);
    }
}
