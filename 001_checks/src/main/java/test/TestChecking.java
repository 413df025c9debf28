/*
 * Interactive loop that reads a check number and an amount, writes the check against one account
 * and reports any failure without ending the program. The same account object is used on every
 * pass, so each successful check lowers the balance the next one sees.
 */
package test;

import checks.CheckingAccount;
import checks.DuplicateCheckNumberException;
import checks.InsufficientFundsException;

import java.sql.SQLException;
import java.util.Scanner;

public class TestChecking {
	/**
	 * Prompt the user for a check number and amount, then write the check.
	 */
	public static void main(String[] args) {
		Scanner scanner = new Scanner(System.in);
		CheckingAccount acct = new CheckingAccount(12, 100.0);
		do {
			System.out.print("Check number: ");
			String checkNumberText = scanner.nextLine();
			System.out.print("Amount: ");
			String amountText = scanner.nextLine();
			try {
				// Bad numbers are caught before writeCheck runs, so no connection is opened.
				int checkNumber = Integer.parseInt(checkNumberText);
				double amount = Double.parseDouble(amountText);
				try {
					acct.writeCheck(checkNumber, amount);
				} catch (DuplicateCheckNumberException e) {
					System.out.println(e.getMessage());
				} catch (InsufficientFundsException e) {
					System.out.println(e.getMessage());
				} catch (ClassNotFoundException e) {
					System.out.println("Class not found: " + e.getMessage());
				} catch (SQLException e) {
					System.out.println("Database error: " + e.getMessage());
				}
			} catch (NumberFormatException e) {
				System.out.println("Invalid numeric data entered.");
			}
			// Only a reply starting with uppercase Y ends the loop; a lowercase y or an empty line
			// asks for another check.
			System.out.print("Quit? ('Y' or 'N):");
		} while (!scanner.nextLine().startsWith("Y"));
	}
}
