package com.comm.veloctity;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Exposes dotted property keys to templates. get("b") on an Enter for key "a" looks up "a.b".
 */
public class Enter {

    private static final Log logger;
    private String keyName;
    private VeloctioySystem veloctioySystem;
    private static final String pointStr = ".";

    public Enter(String key, VeloctioySystem veloctioySystem) {
        this.keyName = key;
        this.veloctioySystem = veloctioySystem;
    }

    public Object get(String name) {
        String temp = veloctioySystem.getProperty(new StringBuffer(String.valueOf(keyName)).append(".").append(name).
                                                  toString());
        // A property value wins. Otherwise a nested Enter for the longer key is returned, so
        // ${package.test} resolves one segment at a time.
        if (temp != null) {
            return temp;
        } else {
            return veloctioySystem.getEnter(new StringBuffer(String.valueOf(keyName)).append(".").append(name).
                                            toString());
        }
    }

    /**
     * Template output for this key. A missing property is logged and rendered back as ${key}, so
     * the gap stays visible in the output.
     */
    public String toString() {
        if (veloctioySystem.getProperty(keyName) != null) {
            return veloctioySystem.getProperty(keyName);
        } else {
            logger.error(new StringBuffer("not have this value(").append(keyName).append(") in the properties").
                         toString());
            return new StringBuffer("${").append(keyName).append("}").toString();
        }
    }

    static Class loggerClass;

    static {
        // Looks the class up by name once to get the logger. A lookup failure becomes
        // NoClassDefFoundError.
        Class class$ = loggerClass;
        if (class$ == null) {
            try {
                class$ = loggerClass = Class.forName("com.comm.veloctity.Enter");
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        }
        logger = LogFactory.getLog(class$);
    }
}
