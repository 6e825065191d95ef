package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's own data: named tables of JSON rows, kept in memory while it runs. */
public final class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Rows of a table whose field equals the value (compared as text). */
    public List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                JsonElement v = row.get(field);
                if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(row);
            }
        }
        return out;
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = find(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
