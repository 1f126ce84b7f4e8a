package com.fr.base;

import com.fr.file.filetree.FileNode;
import com.fr.json.JSONObject;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;

/**
 * The working environment of the server: a folder whose resources/ holds each settings object (ConfigManager,
 * CacheManager, PrivilegeManager, ...) as resources/&lt;class name&gt;.json, written by writeResource and read back
 * when the object is first made. The object's bean properties are kept: texts, numbers, flags, log levels,
 * JSON objects, and the settings objects it holds.
 */
public class Env {

    private static final String CLASS_KEY = "@class";

    private final String path;

    public Env(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized void writeResource(Object config) throws Exception {
        File file = resourceFile(config);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), toJSON(config).toString(2).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fills the object with the settings last written for its class; leaves it as it is when none were.
     */
    public synchronized void readResource(Object config) {
        File file = resourceFile(config);
        if (!file.isFile()) {
            return;
        }
        try {
            fill(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)), config);
        } catch (Exception e) {
            FRContext.getLogger().error("cannot read " + file, e);
        }
    }

    /**
     * The file of that name in the folder of the Env (path relative to it; "" for the Env's own folder).
     */
    public java.io.InputStream readBean(String fileName, String dirPath) throws java.io.IOException {
        return new java.io.FileInputStream(new File(new File(path, dirPath), fileName));
    }

    /**
     * Whether the Env is packed (e.g. inside a war) rather than a folder on disk.
     */
    public boolean isPackDeploy() {
        return !new File(path).isDirectory();
    }

    /**
     * The report templates (.cpt) and folders in the folder of the Env.
     */
    public FileNode[] listCpt(String dirPath) {
        java.util.List<FileNode> list = new java.util.ArrayList<FileNode>();
        for (FileNode node : listFile(dirPath)) {
            if (node.isDirectory() || node.getName().endsWith(".cpt")) {
                list.add(node);
            }
        }
        return list.toArray(new FileNode[0]);
    }

    /**
     * Whether the template (path under reportlets) is there.
     */
    public boolean isTemplateExist(String templatePath) {
        return templatePath != null && new File(new File(path, "reportlets"), templatePath).isFile();
    }

    /**
     * The files and folders in the folder of the Env (path relative to it, e.g. reportlets), folders first,
     * by name; none when there is no such folder.
     */
    public FileNode[] listFile(String dirPath) {
        File[] files = new File(path, dirPath).listFiles();
        if (files == null) {
            return new FileNode[0];
        }
        java.util.Arrays.sort(files, java.util.Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        String parent = dirPath.replace(File.separatorChar, '/');
        FileNode[] nodes = new FileNode[files.length];
        for (int i = 0; i < files.length; i++) {
            nodes[i] = new FileNode(parent + "/" + files[i].getName(), files[i].isDirectory());
        }
        return nodes;
    }

    private File resourceFile(Object config) {
        return new File(new File(path, "resources"), config.getClass().getSimpleName() + ".json");
    }

    private static JSONObject toJSON(Object bean) throws Exception {
        JSONObject jo = new JSONObject();
        jo.put(CLASS_KEY, bean.getClass().getName());
        for (PropertyDescriptor pd : properties(bean)) {
            Method read = pd.getReadMethod();
            if (read == null) {
                continue;
            }
            Object value = read.invoke(bean);
            if (value == null) {
                continue;
            }
            if (value instanceof org.json.JSONObject) {
                jo.put(pd.getName(), new org.json.JSONObject(value.toString()));
            } else if (isSimple(pd.getPropertyType())) {
                if (pd.getWriteMethod() != null) {
                    jo.put(pd.getName(), value instanceof Level ? ((Level) value).getName() : value);
                }
            } else if (isSettings(value.getClass())) {
                jo.put(pd.getName(), toJSON(value));
            }
        }
        return jo;
    }

    private static void fill(org.json.JSONObject jo, Object bean) throws Exception {
        for (PropertyDescriptor pd : properties(bean)) {
            if (!jo.has(pd.getName()) || pd.getReadMethod() == null) {
                continue;
            }
            Class<?> type = pd.getPropertyType();
            Method write = pd.getWriteMethod();
            if (isSimple(type)) {
                if (write != null) {
                    write.invoke(bean, simpleValue(type, jo, pd.getName()));
                }
                continue;
            }
            org.json.JSONObject nested = jo.optJSONObject(pd.getName());
            if (nested == null) {
                continue;
            }
            Object current = pd.getReadMethod().invoke(bean);
            if (current instanceof org.json.JSONObject && write != null) {
                write.invoke(bean, new JSONObject(nested.toString()));
                continue;
            } else if (current instanceof org.json.JSONObject) {
                for (String key : nested.keySet()) {
                    ((org.json.JSONObject) current).put(key, nested.get(key));
                }
                continue;
            }
            String className = nested.optString(CLASS_KEY, null);
            if (write != null && className != null && (current == null || !current.getClass().getName().equals(className))) {
                Class<?> cls = Class.forName(className);
                if (!type.isAssignableFrom(cls) || !isSettings(cls)) {
                    continue;
                }
                current = cls.getDeclaredConstructor().newInstance();
                write.invoke(bean, current);
            }
            if (current != null) {
                fill(nested, current);
            }
        }
    }

    private static PropertyDescriptor[] properties(Object bean) throws Exception {
        BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
        return info.getPropertyDescriptors();
    }

    private static boolean isSimple(Class<?> type) {
        return type == String.class || type == boolean.class || type == int.class || type == long.class
                || type == Level.class;
    }

    private static boolean isSettings(Class<?> type) {
        return type.getName().startsWith("com.fr.") && !type.isEnum() && !Modifier.isAbstract(type.getModifiers());
    }

    private static Object simpleValue(Class<?> type, org.json.JSONObject jo, String name) {
        if (type == boolean.class) {
            return jo.getBoolean(name);
        } else if (type == int.class) {
            return jo.getInt(name);
        } else if (type == long.class) {
            return jo.getLong(name);
        } else if (type == Level.class) {
            return Level.parse(jo.getString(name));
        }
        return jo.getString(name);
    }
}
