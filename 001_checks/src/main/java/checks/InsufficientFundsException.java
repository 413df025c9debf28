/*
 * Checked exception thrown when a check would drive the balance below zero.
 */
package checks;

public class InsufficientFundsException extends Exception {
	public InsufficientFundsException() {
		super("You are out of money!");
	}
}
