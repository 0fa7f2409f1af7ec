package com.dralatec.pub;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * MicroEmulator's device with no window. boot() makes lcdui images and record stores usable;
 * start() runs the MIDlet as the phone does (MicroEmulator's MIDlet class loader, so the game's
 * own statics are read by name), and the test thread paints its frames and presses its keys.
 */
public final class Phone {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5;
    private static Common emulator;
    private static Graphics screen;
    private static Object canvas;

    /** Does what org.microemu.app.Headless does, short of starting a MIDlet. Safe to call again. */
    public static synchronized void boot() {
        if (emulator != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        EmulatorContext context = new EmulatorContext() {
            // the canvas's own repaint requests draw nothing: frames are painted by frame()
            private final DisplayComponent display = new NoUiDisplayComponent() {
                public void repaintRequest(int x, int y, int w, int h) {
                }
            };
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return Phone.class.getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        // registers itself with MIDletBridge; initParams loads the default device and an in-memory RMS
        emulator = new Common(context);
        params();
        screen = Image.createImage(240, 320).getGraphics();
    }

    private static void params(String... extra) {
        List<String> params = new ArrayList<String>(Arrays.asList("--rms", "memory"));
        params.addAll(Arrays.asList(extra));
        params.add("com.dralatec.pub.Gamelet");
        emulator.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
    }

    /** Starts the MIDlet afresh (the record store is kept) and runs its frames to the main menu. */
    public static void start() throws Exception {
        boot();
        Object last = canvas;
        if (canvas != null) {
            // the game's loop ends and destroys the MIDlet; the emulator then shows its launcher
            call("com.dralatec.pub.MainCanvas", "requestStop");
            for (int i = 0; i < 500 && (current() == null || current() == last); i++) {
                Thread.sleep(10);
            }
            // when the game destroyed itself first, its loop destroys it again on the way out: run() holds the canvas till then
            synchronized (last) {
            }
        }
        emulator.initMIDlet(true);
        // Display.setCurrent takes effect on the emulator's event thread
        for (int i = 0; i < 500 && (canvas == last || !canvas.getClass().getName().endsWith("MainCanvas")); i++) {
            Thread.sleep(10);
            canvas = current();
        }
        until(3, 200);
        // the first key ends the intro, the next one opens the main menu
        for (int i = 0; i < 20 && screen() != 4; i++) {
            key(SELECT);
        }
        until(4, 1);
    }

    private static Object current() {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        return access == null || access.getDisplayAccess() == null ? null : access.getDisplayAccess().getCurrent();
    }

    /** As start(), with these MIDlet properties ("Name: value" lines) in a JAD. */
    public static void start(String jadLines) throws Exception {
        boot();
        File jad = File.createTempFile("phone", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write(jadLines);
        out.close();
        params("--propertiesjad", jad.getPath());
        start();
    }

    /** Paints n frames, each as the canvas's loop does. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().paint(screen);
        }
    }

    /** Presses and releases a key, a frame apart, as the phone reports them. */
    public static void key(int code) throws Exception {
        invoke(canvas, "keyPressed", code);
        frames(1);
        invoke(canvas, "keyReleased", code);
        frames(1);
    }

    public static void keys(int... codes) throws Exception {
        for (int code : codes) {
            key(code);
        }
    }

    /** Runs frames until GameScreen shows the screen, failing after max frames. */
    public static void until(int screenId, int max) {
        for (int i = 0; i < max && screen() != screenId; i++) {
            frames(1);
        }
        if (screen() != screenId) {
            throw new AssertionError("screen " + screen() + ", expected " + screenId);
        }
    }

    /** Runs frames until the game's AnimationPanel is in the mode, failing after max frames. */
    public static void untilMode(int mode, int max) {
        for (int i = 0; i < max && mode() != mode; i++) {
            frames(1);
        }
        if (mode() != mode) {
            throw new AssertionError("mode " + mode() + ", expected " + mode);
        }
    }

    public static int screen() {
        return ((Integer) get("game.GameScreen", "currentScreen")).intValue();
    }

    public static int mode() {
        return ((Integer) get(panel(), "lastOption")).intValue();
    }

    /** GameScreen's AnimationPanel, which runs the game's modes on screen 7. */
    public static Object panel() {
        return get(get("com.dralatec.pub.MainCanvas", "game"), "gameState");
    }

    /** A static field of a class of the running MIDlet. */
    public static Object get(String className, String field) {
        try {
            return get(load(className), null, field);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A field of an object of the running MIDlet. */
    public static Object get(Object target, String field) {
        return get(target.getClass(), target, field);
    }

    private static Object get(Class<?> type, Object target, String field) {
        try {
            return member(type, field).get(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void set(Object target, String field, Object value) throws Exception {
        member(target.getClass(), field).set(target, value);
    }

    private static Field member(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return f;
    }

    /** Calls a static method of a class of the running MIDlet. */
    public static Object call(String className, String method, Object... args) throws Exception {
        return invoke(load(className), null, method, args);
    }

    public static Object invoke(Object target, String method, Object... args) throws Exception {
        return invoke(target.getClass(), target, method, args);
    }

    private static Object invoke(Class<?> type, Object target, String method, Object... args) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static Class<?> load(String className) throws ClassNotFoundException {
        return canvas.getClass().getClassLoader().loadClass(className);
    }
}
