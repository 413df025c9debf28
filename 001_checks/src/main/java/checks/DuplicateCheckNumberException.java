/*
 * Checked exception thrown when a check number has already been used.
 */
package checks;

public class DuplicateCheckNumberException extends Exception {
	public DuplicateCheckNumberException() {
		super("That check number has already been used!");
	}
}
