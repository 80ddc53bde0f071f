// Stand-in for the application server's client library: the in-memory data of the stand-in server.
package obvatia.proxy;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Loaded once from the JSON file named by the system property obvatia.stub.data (default: the
 * classpath resource /obvatia-stub-data.json). Top-level keys are simple class names with arrays
 * of records, plus "settings" (name to value), "webVersion" and "serverVersion". A reference that
 * holds only an ID is linked to the loaded record of that class with that ID.
 */
final class StubStore {

	static final String DATA_PROPERTY = "obvatia.stub.data";
	static final String DEFAULT_RESOURCE = "/obvatia-stub-data.json";
	static final Map<String, String> NO_PATHS = new HashMap<>();

	/**
	 * The packages where the classes named by the data file's keys are.
	 */
	private static final String[] PACKAGES = { "obvatia.bl.applicationaccess", "obvatia.bl.applicationaccess.webX",
			"obvatia.bl.billing", "obvatia.bl.customer", "obvatia.bl.garment", "obvatia.bl.plant" };

	private static StubStore instance;

	final String source;
	final Map<String, String> settings = new HashMap<>();
	String webVersion;
	String serverVersion;
	private final Map<Class<?>, List<PersistentObject>> records = new LinkedHashMap<>();
	private long lastID;

	static synchronized StubStore get() throws ServerArchipelException {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	static StubStore current() {
		try {
			return get();
		} catch (ServerArchipelException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private static StubStore load() throws ServerArchipelException {
		String path = System.getProperty(DATA_PROPERTY, "");
		String source = path.isEmpty() ? "classpath:" + DEFAULT_RESOURCE : Paths.get(path).toAbsolutePath().toString();
		try (InputStream in = path.isEmpty() ? StubStore.class.getResourceAsStream(DEFAULT_RESOURCE) : new FileInputStream(source)) {
			if (in == null) {
				throw new FileNotFoundException(source);
			}
			return new StubStore(source, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
		} catch (IOException | RuntimeException e) {
			throw new ServerArchipelException("Cannot load the data file " + source + ": " + e, e);
		}
	}

	@SuppressWarnings("unchecked")
	private StubStore(String source, JsonObject root) {
		this.source = source;
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(java.sql.Date.class, (JsonDeserializer<java.sql.Date>) (j, t, c) -> java.sql.Date.valueOf(j.getAsString()))
				.registerTypeAdapter(Time.class, (JsonDeserializer<Time>) (j, t, c) -> Time.valueOf(j.getAsString()))
				.create();
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			Class<?> c = recordClass(e.getKey());
			if (c != null) {
				List<PersistentObject> list = (List<PersistentObject>) gson.fromJson(e.getValue(), TypeToken.getParameterized(List.class, c).getType());
				records.put(c, new ArrayList<>(list));
			} else if ("settings".equals(e.getKey())) {
				settings.putAll((Map<String, String>) gson.fromJson(e.getValue(), TypeToken.getParameterized(Map.class, String.class, String.class).getType()));
			} else if ("webVersion".equals(e.getKey())) {
				webVersion = e.getValue().getAsString();
			} else if ("serverVersion".equals(e.getKey())) {
				serverVersion = e.getValue().getAsString();
			} else {
				throw new JsonParseException("Unknown key " + e.getKey());
			}
		}
		for (List<PersistentObject> list : records.values()) {
			for (PersistentObject po : list) {
				lastID = Math.max(lastID, po.getID());
				for (Field f : fields(po.getClass())) {
					set(po, f.getName(), stored(f.getType(), read(f, po), true));
				}
			}
		}
	}

	private static Class<?> recordClass(String simpleName) {
		for (String p : PACKAGES) {
			try {
				Class<?> c = Class.forName(p + "." + simpleName);
				if (PersistentObject.class.isAssignableFrom(c)) {
					return c;
				}
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		return null;
	}

	// ---- records ----

	synchronized <T> List<T> all(Class<T> cls) {
		return records.entrySet().stream().filter(e -> cls.isAssignableFrom(e.getKey()))
				.flatMap(e -> e.getValue().stream()).map(cls::cast).collect(Collectors.toList());
	}

	<T> T find(Class<T> cls, long id) {
		return all(cls).stream().filter(t -> ((PersistentObject) t).getID() == id).findFirst().orElse(null);
	}

	<T> T load(Class<T> cls, long id) throws ServerArchipelException {
		T t = find(cls, id);
		if (t == null) {
			throw new ServerArchipelException(cls.getSimpleName() + " " + id + " not found");
		}
		return t;
	}

	/**
	 * Adds the object, giving it a new ID when it has none.
	 */
	synchronized void add(PersistentObject po) {
		if (po.getID() == 0) {
			po.setID(newID());
		}
		records.computeIfAbsent(po.getClass(), k -> new ArrayList<>()).add(po);
	}

	synchronized boolean remove(Class<?> cls, long id) {
		boolean removed = false;
		for (Map.Entry<Class<?>, List<PersistentObject>> e : records.entrySet()) {
			if (cls.isAssignableFrom(e.getKey())) {
				removed |= e.getValue().removeIf(po -> po.getID() == id);
			}
		}
		return removed;
	}

	synchronized long newID() {
		return ++lastID;
	}

	/**
	 * Copies every field of the incoming object but its ID onto the stored one; references go to
	 * the stored records with the same IDs.
	 */
	synchronized void update(PersistentObject stored, PersistentObject incoming) {
		for (Field f : fields(stored.getClass())) {
			if (!"id".equals(f.getName())) {
				set(stored, f.getName(), stored(f.getType(), read(f, incoming), false));
			}
		}
	}

	/**
	 * The stored records of the class that meet the conditions, as copies (like answers that
	 * come over the wire). Paths map condition names that are no fields to a dotted field path;
	 * the flags are skipped here (the query reads them).
	 */
	<T> ArrayList<T> select(Class<T> cls, SelectionCriteria sc, Map<String, String> paths, String... flags) throws ServerArchipelException {
		ArrayList<T> list = new ArrayList<>();
		for (T t : all(cls)) {
			if (matches(t, sc, paths, flags)) {
				list.add(copy(t));
			}
		}
		return list;
	}

	<T> ArrayList<T> select(Class<T> cls, String field, Object value) throws ServerArchipelException {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition(field, SelectionCriteria.EQUALS, value, 9);
		return select(cls, sc, NO_PATHS);
	}

	/**
	 * Records of the class with a reference to a record with the given ID.
	 */
	<T> ArrayList<T> referencing(Class<T> cls, long ownerID) {
		ArrayList<T> list = new ArrayList<>();
		for (T t : all(cls)) {
			for (Field f : fields(t.getClass())) {
				Object v = read(f, t);
				if (v instanceof PersistentObject && ((PersistentObject) v).getID() == ownerID) {
					list.add(copy(t));
					break;
				}
			}
		}
		return list;
	}

	String setting(String name) {
		return settings.get(name);
	}

	// ---- conditions ----

	static boolean matches(Object rec, SelectionCriteria sc, Map<String, String> paths, String... flags) throws ServerArchipelException {
		for (SelectionCriteria.Condition c : sc.getConditions()) {
			if (isFlag(c.getField(), flags)) {
				continue;
			}
			if (c.getOperator() != SelectionCriteria.EQUALS && c.getOperator() != SelectionCriteria.NOT_EQUALS) {
				throw new ServerArchipelException("Unsupported operator " + c.getOperator() + " for " + c.getField());
			}
			if (same(value(rec, c.getField(), paths), c.getValue()) != (c.getOperator() == SelectionCriteria.EQUALS)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The value of an "equals" condition with that name, else null.
	 */
	static Object flag(SelectionCriteria sc, String name) {
		for (SelectionCriteria.Condition c : sc.getConditions()) {
			if (c.getField().equalsIgnoreCase(name) && c.getOperator() == SelectionCriteria.EQUALS) {
				return c.getValue();
			}
		}
		return null;
	}

	private static boolean isFlag(String name, String... flags) {
		return Arrays.stream(flags).anyMatch(name::equalsIgnoreCase);
	}

	/**
	 * Field names match case-insensitively; a trailing _ID names the referenced record.
	 */
	private static Object value(Object rec, String name, Map<String, String> paths) throws ServerArchipelException {
		for (Map.Entry<String, String> e : paths.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return get(rec, e.getValue());
			}
		}
		if (field(rec.getClass(), name) != null) {
			return get(rec, name);
		}
		if (name.toUpperCase().endsWith("_ID") && field(rec.getClass(), name.substring(0, name.length() - 3)) != null) {
			return get(rec, name.substring(0, name.length() - 3));
		}
		throw new ServerArchipelException("Unknown field " + name + " of " + rec.getClass().getSimpleName());
	}

	/**
	 * References compare by ID, dates by day, numbers by value.
	 */
	static boolean same(Object a, Object b) {
		a = normal(a);
		b = normal(b);
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return Objects.equals(a, b);
	}

	private static Object normal(Object v) {
		if (v instanceof PersistentObject) {
			return ((PersistentObject) v).getID();
		}
		if (v instanceof java.util.Date && !(v instanceof Time) && !(v instanceof Timestamp)) {
			return new java.sql.Date(((java.util.Date) v).getTime()).toLocalDate();
		}
		if (v instanceof Character) {
			return v.toString();
		}
		return v;
	}

	// ---- reflection ----

	static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	static Field field(Class<?> cls, String name) {
		for (Field f : fields(cls)) {
			if (f.getName().equalsIgnoreCase(name)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * The value at a dotted field path such as "route.plant"; null when a link on the way is null.
	 */
	static Object get(Object o, String path) {
		for (String name : path.split("\\.")) {
			if (o == null) {
				return null;
			}
			Field f = field(o.getClass(), name);
			if (f == null) {
				throw new IllegalArgumentException("No field " + name + " in " + o.getClass().getSimpleName());
			}
			o = read(f, o);
		}
		return o;
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static long id(Object o) {
		return o instanceof PersistentObject ? ((PersistentObject) o).getID() : 0L;
	}

	private static Object read(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A shallow copy: the copy's references point to the same records.
	 */
	@SuppressWarnings("unchecked")
	static <T> T copy(T o) {
		try {
			T c = (T) o.getClass().getDeclaredConstructor().newInstance();
			for (Field f : fields(o.getClass())) {
				f.set(c, f.get(o));
			}
			return c;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T> ArrayList<T> copies(Collection<T> list) {
		ArrayList<T> copies = new ArrayList<>();
		if (list != null) {
			list.forEach(t -> copies.add(copy(t)));
		}
		return copies;
	}

	/**
	 * For a reference: the stored record of that type with its ID (else the reference itself);
	 * for a list: the same for each element. Anything else is returned as it is. Strict: a
	 * reference to no stored record is an error in the data.
	 */
	@SuppressWarnings("unchecked")
	private Object stored(Class<?> type, Object v, boolean strict) {
		if (v instanceof PersistentObject) {
			Object s = find(type, ((PersistentObject) v).getID());
			if (s == null && strict) {
				throw new JsonParseException("No " + type.getSimpleName() + " " + ((PersistentObject) v).getID());
			}
			return s != null ? s : v;
		}
		if (v instanceof List) {
			List<Object> list = new ArrayList<>((List<Object>) v);
			list.replaceAll(e -> e instanceof PersistentObject ? stored(e.getClass(), e, strict) : e);
			return list;
		}
		return v;
	}
}
