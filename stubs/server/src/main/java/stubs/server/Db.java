package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's tables: rows of named strings, read from data/NAME.tsv (a header line, then one row a
 * line, tab-separated, "\n" for a line break, "#" lines skipped). Tables the app writes to are kept in
 * memory and, when a folder is given, saved there as NAME.tsv and read back from it on the next start.
 */
final class Db {
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Path dir;
    /** Members marked paid by test code (PaidMembers.mark, among the tests); nothing else fills it. */
    final Set<String> paid = new HashSet<>();

    Db(String folder) {
        dir = folder == null || folder.isEmpty() ? null : Path.of(folder);
    }

    synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, this::load);
    }

    /** Rows whose columns equal the given values (alternating column, value). */
    synchronized List<Map<String, String>> find(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            boolean ok = true;
            for (int i = 0; i + 1 < kv.length; i += 2) {
                ok &= kv[i + 1].equals(row.getOrDefault(kv[i], ""));
            }
            if (ok) out.add(row);
        }
        return out;
    }

    synchronized Map<String, String> one(String table, String... kv) {
        List<Map<String, String>> found = find(table, kv);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row under the next free number in column idxKey. */
    synchronized Map<String, String> insert(String table, String idxKey, Map<String, String> row) {
        int max = 0;
        for (Map<String, String> r : rows(table)) {
            max = Math.max(max, num(r.get(idxKey)));
        }
        row.put(idxKey, String.valueOf(max + 1));
        rows(table).add(row);
        save(table);
        return row;
    }

    synchronized void remove(String table, List<Map<String, String>> gone) {
        rows(table).removeIf(r -> gone.stream().anyMatch(g -> g == r));
        save(table);
    }

    /** A value from data/settings.tsv (columns key, value). */
    String setting(String key) {
        Map<String, String> row = one("settings", "key", key);
        return row == null ? "" : row.get("value");
    }

    synchronized void save(String table) {
        if (dir == null) return;
        List<Map<String, String>> rows = rows(table);
        List<String> cols = new ArrayList<>();
        rows.forEach(r -> r.keySet().forEach(k -> { if (!cols.contains(k)) cols.add(k); }));
        StringBuilder sb = new StringBuilder(String.join("\t", cols)).append('\n');
        for (Map<String, String> r : rows) {
            List<String> vals = new ArrayList<>();
            for (String c : cols) {
                vals.add(r.getOrDefault(c, "").replace("\\", "\\\\").replace("\n", "\\n").replace("\t", " "));
            }
            sb.append(String.join("\t", vals)).append('\n');
        }
        try {
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(table + ".tsv"), sb);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private List<Map<String, String>> load(String table) {
        try {
            String text;
            Path saved = dir == null ? null : dir.resolve(table + ".tsv");
            if (saved != null && Files.exists(saved)) {
                text = Files.readString(saved);
            } else {
                try (InputStream in = Db.class.getResourceAsStream("/data/" + table + ".tsv")) {
                    text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            List<Map<String, String>> rows = new ArrayList<>();
            String[] header = null;
            for (String line : text.split("\r?\n")) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] cells = line.split("\t", -1);
                if (header == null) {
                    header = cells;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i], i < cells.length ? unescape(cells[i]) : "");
                }
                rows.add(row);
            }
            return rows;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** True when filter is empty or its comma list holds value. */
    static boolean any(String filter, String value) {
        if (filter == null || filter.isBlank()) return true;
        for (String f : filter.split(",")) {
            if (f.trim().equals(value)) return true;
        }
        return false;
    }

    /** A date as the app sends it (y-M-d, zero padding optional); in the data files "-N" is N days ago. */
    static java.time.LocalDate day(String s) {
        s = s.trim();
        if (s.matches("-?\\d+")) return java.time.LocalDate.now().plusDays(Integer.parseInt(s));
        String[] p = s.split("[-. ]+");
        return java.time.LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
