/*
 * Keeps, in static state shared by the whole server, what modules register: a name space, the
 * attachment id creator, classes by name for reflective creation, XML descriptions by name, and
 * lists of web client file names by kind. Registration calls store or append, while
 * createNewObject and getAttachmentIDCreator read back, so a registration must happen before the
 * matching read.
 */
package com.fr.stable.bridge;

import com.fr.base.DefaultNameSpace;
import com.fr.web.core.A.uC;

import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the modules register for the server: the name space, the attachment id creator and the lists of
 * files the web client loads, by kind.
 */
public class StableFactory {

    private static DefaultNameSpace defaultNameSpace;
    /**
     * Read by tC when it stores an image; it is null until registerAttachmentIDCreator is called,
     * and a later call replaces it.
     */
    private static uC attachmentIDCreator;
    /**
     * Maps a kind to file names: "css", for example, holds every array given to
     * registerCssFiles4WebClient, in call order.
     */
    private static final Map<String, List<String>> FILES = new ConcurrentHashMap<String, List<String>>();
    private static final Map<String, Class> OB_DESCRIPTIONS = new ConcurrentHashMap<String, Class>();
    private static final Map<String, Object> XML_DESCRIPTIONS = new ConcurrentHashMap<String, Object>();

    /**
     * A second registration under the same name replaces the first class.
     */
    public static void registerObDescription(String name, Class cls) {
        OB_DESCRIPTIONS.put(name, cls);
    }

    public static void registerXMLDescription(String name, Object description) {
        XML_DESCRIPTIONS.put(name, description);
    }

    /**
     * A new object of the class registered under the name, made with the arguments. The constructor's
     * parameter types are those the map gives by argument position ("0", "1", ...), else the arguments' own
     * classes, or their primitive types when no constructor takes the wrapper classes.
     */
    public static Object createNewObject(String name, Object[] args, Map types) {
        Class cls = OB_DESCRIPTIONS.get(name);
        if (cls == null) {
            throw new IllegalArgumentException("nothing registered as " + name);
        }
        // There are two candidate signatures: exact keeps wrapper classes and primitive unwraps
        // them. For args {5, "a"} and no map, exact is {Integer, String} and primitive is {int,
        // String}.
        Class[] exact = new Class[args.length];
        Class[] primitive = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // Map keys are argument positions as text. A mapped value must be a Class, and an
            // argument without one must be non-null, since its class is read.
            Object type = types == null ? null : types.get(String.valueOf(i));
            exact[i] = type != null ? (Class) type : args[i].getClass();
            // unwrap turns a wrapper class into its primitive and leaves any other class as it is.
            primitive[i] = type != null ? (Class) type : MethodType.methodType(args[i].getClass()).unwrap().returnType();
        }
        try {
            try {
                return cls.getConstructor(exact).newInstance(args);
            } catch (NoSuchMethodException e) {
                // Tried only when no public constructor takes the exact classes; if this one is
                // missing too, its NoSuchMethodException falls to the outer catch.
                return cls.getConstructor(primitive).newInstance(args);
            }
        } catch (ReflectiveOperationException e) {
            // Also wraps failures thrown by the constructor itself and access errors.
            throw new IllegalStateException("cannot make " + name, e);
        }
    }

    public static void registerDefaultNameSpace(DefaultNameSpace nameSpace) {
        defaultNameSpace = nameSpace;
    }

    public static void registerAttachmentIDCreator(uC creator) {
        attachmentIDCreator = creator;
    }

    public static uC getAttachmentIDCreator() {
        return attachmentIDCreator;
    }

    public static void registerFiles4WebClient(String[] files) {
        register("js", files);
    }

    public static void registerChartFiles4WebClient(String[] files) {
        register("chart.js", files);
    }

    public static void registerChartFiles4IEWebClient(String[] files) {
        register("chart.ie.js", files);
    }

    public static void registerFiles4MobileWebClient(String[] files) {
        register("mobile.js", files);
    }

    public static void registerCssFiles4WebClient(String[] files) {
        register("css", files);
    }

    public static void registerCssFiles4MobileWebClient(String[] files) {
        register("mobile.css", files);
    }

    public static void registerLocaleFile(String[] files) {
        register("locale", files);
    }

    private static void register(String kind, String[] files) {
        // Each call appends to the kind's list, so registering the same files twice lists them
        // twice.
        FILES.computeIfAbsent(kind, k -> new ArrayList<String>()).addAll(Arrays.asList(files));
    }
}
