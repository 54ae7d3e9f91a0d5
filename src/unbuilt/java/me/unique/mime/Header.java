package me.unique.mime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a MIME message header.
 */
public class Header implements Iterable<MinimalField> {

	/**
	 * fields keeps the order in which fields were added. fieldsByName indexes those same objects
	 * by lower-cased name, and both must change together.
	 */
	private final List<MinimalField> fields;
	private final Map<String, List<MinimalField>> fieldsByName;

	public Header() {
		super();
		fields = new LinkedList<MinimalField>();
		fieldsByName = new HashMap<String, List<MinimalField>>();
	}
	
	/**
	 * Adds a new {@link MinimalField}. A {@code null} field is ignored.
	 * @param field the field to add.
	 */
	public void addField(MinimalField field) {
		if (field == null)
			return;
		
		// Locale.US gives locale-independent lowercasing. A null name throws here before anything
		// is stored.
		String lowerKey = field.getName().toLowerCase(Locale.US);
		List<MinimalField> list = fieldsByName.get(lowerKey);
		if (list == null) {
			list = new LinkedList<MinimalField>();
			fieldsByName.put(lowerKey, list);
		}
		list.add(field);
		fields.add(field);
	}

	/**
	 * Gets a copy of the list of all known {@link MinimalField}s.
	 * @return a new list.
	 */
	public List<MinimalField> getFields() {
		// A copy, so callers cannot change the header through it.
		return new ArrayList<MinimalField>(fields);
	}

	/**
	 * Gets the first {@link MinimalField} with the given {@code name}.
	 * @param name the name of the field.
	 * @return the field or <code>null</code> if none was found.
	 */
	public MinimalField getField(String name) {
		if (name == null)
			return null;
		
		name = name.toLowerCase(Locale.US);
		List<MinimalField> list = fieldsByName.get(name);
		if (list == null || list.isEmpty())
			return null;
		return list.get(0);
	}

	/**
	 * Gets all of the {@link MinimalField}s with the given {@code name}.
	 * @param name the name of the field.
	 * @return the fields in a new list or an
	 * empty list if none were found.
	 * If the specified {@code name} is {@code null}, {@code null} is returned.
	 */
	public List<MinimalField> getFields(String name) {
		if (name == null)
			return null;
		
		name = name.toLowerCase(Locale.US);
		List<MinimalField> list = fieldsByName.get(name);
		if (list == null || list.isEmpty()) {
			// This empty list is immutable, while the non-empty result below is a mutable copy.
			return Collections.emptyList();
		}
		return new ArrayList<MinimalField>(list);
	}

	/**
	 * Removes all {@link MinimalField}s with the given {@code name}.
	 * @param name name of the field.
	 * @return the number of fields removed.
	 */
	public int removeFields(String name) {
		if (name == null)
			return 0;
		
		name = name.toLowerCase(Locale.US);
		List<MinimalField> list = fieldsByName.remove(name);
		if (list == null || list.isEmpty()) {
			return 0;
		}

		// MinimalField does not override equals, so this removes exactly the indexed objects by
		// identity.
		fields.removeAll(list);
		
		return list.size();
	}

	/**
	 * Replaces all fields with the given name and value.
	 * If no fields exist, then one will be added.  Field
	 * name matches are case-insensitive.
	 * @param field body of the replacement field.
	 */
	public void setField(MinimalField field) {
		if (field == null)
			return;
		
		String name = field.getName();
		String lowerKey = name.toLowerCase(Locale.US);
		List<MinimalField> list = fieldsByName.get(lowerKey);
		if (list == null || list.isEmpty()) {
			addField(field);
			return;
		}
		
		// The existing list object is reused, so the map entry stays in place.
		list.clear();
		list.add(field);
		Iterator<MinimalField> iterator = fields.iterator();
		int index = 0;
		int firstOccurrence = -1;
		while (iterator.hasNext()) {
			MinimalField current = iterator.next();
			// The scan matches on the original name case-insensitively. This agrees with the
			// lower-cased key for ASCII names.
			if (current.getName().equalsIgnoreCase(name)) {
				iterator.remove();
				if (firstOccurrence == -1) {
					firstOccurrence = index;
				}
			}
			++index;
		}
		// The first match's index is valid after the removals because nothing before it was
		// removed. For example, [X, A, Y, a] with "a" becomes [X, new, Y]. If there were no match,
		// add(-1) would throw.
		fields.add(firstOccurrence, field);
	}

	/**
	 * Returns an {@link Iterator} over the contained
	 * {@link MinimalField}s in the order in which they
	 * were added.
	 * @return an {@link Iterator} over the MinimalFields.
	 */
	@Override
	public Iterator<MinimalField> iterator() {
		// The read-only view makes iterator.remove throw, which keeps fields and fieldsByName in
		// step.
		return Collections.unmodifiableList(fields).iterator();
	}
	
	@Override
	public String toString() {
		return fields.toString();
	}
}
