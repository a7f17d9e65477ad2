/*
 * Formats a map for logging when toString is called, following the map's own iteration order.
 */
package com.dorreza.urdutimes.util;

import java.util.Iterator;
import java.util.Map;

/**
 * Prints a map as key="value" pairs for the log.
 */
public class PrettyPrintingMap<K, V> {

    private Map<K, V> map;

    public PrettyPrintingMap(Map<K, V> map) {
        this.map = map;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<K, V>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<K, V> entry = iter.next();
            sb.append(entry.getKey()).append("=\"").append(entry.getValue()).append('"');
            // The separator goes only between entries, so a two-entry map prints a="1", a newline,
            // then b="2", with no trailing comma; an empty map prints an empty string.
            if (iter.hasNext()) {
                sb.append(",\n");
            }
        }
        return sb.toString();
    }
}
