/*
 * Holds one display string, exposed as a public field and through getValue.
 */
package asi.education.language.model;

public class Label {
	public String value;
	public Label(String value, String audio) {
		this.value = value;
	}
	public String getValue() {
		return value;
	}
}
