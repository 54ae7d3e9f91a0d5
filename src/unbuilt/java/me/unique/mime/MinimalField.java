package me.unique.mime;

/**
 * Field from the outer header of a message,
 * consisting of two parts: a field name and
 * the contents (value) of the field.  Has the
 * following form:<br/>
 * <code>FieldName: Field Value</code>
 */
public class MinimalField {

	private final String name;
	private final String body;

	/**
	 * Package-private constructor, so only this package creates fields. Neither value is checked
	 * for null.
	 */
	MinimalField(String name, String body) {
		this.name = name;
		this.body = body;
	}

	/**
	 * Gets the body of this field.
	 * @return the field body
	 */
	public String getBody() {
		return body;
	}

	/**
	 * Gets the name of this field.
	 * @return the name of the field
	 */
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		// Renders a line like "Content-Type: text/plain".
		return name + ": " + body;
	}
}
