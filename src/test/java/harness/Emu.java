package harness;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.microedition.midlet.MIDlet;

import org.microemu.Injected;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.app.util.MIDletSystemProperties;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.log.StdOutAppender;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs the game inside MicroEmulator in the test JVM, as its Headless launcher does: a headless
 * device of a given screen size, the record store in memory, and MicroEmulator's MIDlet class
 * loader (which rewrites Class.getResourceAsStream and System.getProperty) for the game classes
 * and for the test classes that use them.
 */
public final class Emu {
    private static Common common;
    private static MIDletClassLoader loader;

    private Emu() {
    }

    /**
     * Starts the emulated device at w x h and returns a new MIDlet class loader for the game and
     * test classes, so that each test class starts with fresh static state.
     */
    public static synchronized ClassLoader start(int w, int h) {
        System.setProperty("java.awt.headless", "true");
        StdOutAppender.enabled = false;
        try {
            if (common == null) {
                Field f = Headless.class.getDeclaredField("emulator");
                f.setAccessible(true);
                common = (Common) f.get(new Headless());
            }
            List<String> params = new ArrayList<String>();
            params.add("--rms");
            params.add("memory");
            params.add("--resizableDevice");
            params.add(String.valueOf(w));
            params.add(String.valueOf(h));
            common.initParams(params, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
                    J2SEDevice.class);
            MIDletBridge.getRecordStoreManager().init(common);
            loader = new MIDletClassLoader(Emu.class.getClassLoader()) {
                public boolean classLoadByParent(String name) {
                    return super.classLoadByParent(name) || findResource(getClassResourceName(name)) == null;
                }
            };
            for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File file = new File(p);
                if (file.isDirectory()) {
                    loader.addURL(file.toURI().toURL());
                }
            }
            for (String name : new String[] { "harness.Emu", "harness.EmuRunner", "harness.EmuRunner$Size",
                    Injected.class.getName(), "org.microemu.app.util.MIDletThread",
                    "org.microemu.app.util.MIDletTimer", "org.microemu.app.util.MIDletTimerTask" }) {
                loader.disableClassPreporcessing(name);
            }
            MIDletResourceLoader.classLoader = loader;
            return loader;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the emulated device", e);
        }
    }

    /** Deletes every record store, open or not. */
    public static void clearRecordStores() {
        ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).init();
    }

    /** Sets a JAD property that MIDlet.getAppProperty returns (null removes it). */
    public static void setAppProperty(String key, String value) throws Exception {
        Field f = Common.class.getDeclaredField("jad");
        f.setAccessible(true);
        Attributes jad = ((Manifest) f.get(common)).getMainAttributes();
        if (value == null) {
            jad.remove(new Attributes.Name(key));
        } else {
            jad.putValue(key, value);
        }
    }

    /** Sets a system property as the MIDlet reads it (microedition.locale, for one). */
    public static void setSystemProperty(String key, String value) {
        MIDletSystemProperties.setProperty(key, value);
    }

    /** Creates the MIDlet as MicroEmulator does and calls its startApp. */
    public static MIDlet startMidlet(Class<?> midletClass) throws Exception {
        Method m = Common.class.getDeclaredMethod("startMidlet", Class.class, MIDletAccess.class);
        m.setAccessible(true);
        Object context = m.invoke(common, midletClass, MIDletBridge.getMIDletAccess());
        if (context == null) {
            throw new IllegalStateException("the MIDlet did not start");
        }
        return (MIDlet) context.getClass().getMethod("getMIDlet").invoke(context);
    }

    /** Resizes the device display (a turn of the phone) as the emulator's resize does and tells the MIDlet's current screen. */
    public static void resize(MIDlet midlet, int w, int h) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, w, h));
        access(midlet).getDisplayAccess().sizeChanged();
    }

    /** The MIDlet's access: pauseApp, startApp and destroyApp as the emulator calls them. */
    public static MIDletAccess access(MIDlet midlet) {
        return MIDletBridge.getMIDletAccess(midlet);
    }
}
