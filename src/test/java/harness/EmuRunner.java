package harness;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/**
 * JUnit runner that starts the emulated device (240x320, or the class's {@link Size}) and runs
 * the test class as loaded by MicroEmulator's MIDlet class loader, so the test code uses the
 * game classes as the program does.
 */
public class EmuRunner extends BlockJUnit4ClassRunner {
    /** The screen size of the emulated device for a test class. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Size {
        int w();

        int h();
    }

    public EmuRunner(Class<?> klass) throws InitializationError {
        super(load(klass));
    }

    private static Class<?> load(Class<?> klass) throws InitializationError {
        Size size = klass.getAnnotation(Size.class);
        try {
            return Emu.start(size == null ? 240 : size.w(), size == null ? 320 : size.h()).loadClass(klass.getName());
        } catch (ClassNotFoundException e) {
            throw new InitializationError(e);
        }
    }
}
