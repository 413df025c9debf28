/*
 * Records a check against one in-memory account by inserting a row into a checks table over JDBC,
 * lowering the stored balance only after the insert succeeds. writeCheck opens a fresh connection
 * through connect on every call and closes it in its finally block, so no connection is shared
 * between calls. An overdraft is refused before any SQL runs. Database failures come back either
 * as DuplicateCheckNumberException or as the original SQLException.
 */
package checks;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CheckingAccount {
	private double balance;
	private int accountNumber;
	
	public CheckingAccount(int accountNumber, double balance) {
		this.accountNumber = accountNumber;
		this.balance = balance;
	}
	/**
	 * Load the driver, connect to the database and record the check.
	 * @param checkNumber - the check number
	 * @param amount - the amount of the check
	 * @throws SQLException if any database problems occur 
	 * @throws InsufficientFundsException if funds are insufficient
	 * @throws DuplicateCheckNumberException if the check number has been used
	 * @throws ClassNotFoundException if the JDBC driver cannot be loaded
	 */
	public void writeCheck(int checkNumber, double amount) throws ClassNotFoundException, 
				SQLException, DuplicateCheckNumberException, InsufficientFundsException {
		Connection conn = connect();
		try {
			System.out.println("Current balance: " + balance);
			double newBalance = balance - amount;
			// A balance reaching exactly zero is allowed: 100.00 minus 14.55 gives 85.45 and
			// inserts, while 100.00 minus 120.00 gives -20.00 and throws.
			if(newBalance >= 0.0) {  // sufficient funds 
				System.out.println("Inserting check for amount: " + amount);
				PreparedStatement ps = conn.prepareStatement("INSERT INTO checks VALUES (?,?,?)");
				ps.setInt(1, checkNumber);
				ps.setInt(2, accountNumber);
				ps.setDouble(3, amount);
				int rows = ps.executeUpdate();
				System.out.println("Rows inserted: " + rows);
				ps.close();
				// Updated only after executeUpdate returns, so a failed insert leaves the balance
				// untouched.
				balance = newBalance;
				System.out.println("new balance: "+ balance );
			}
			else {  // insufficient funds 
				// Not an SQLException, so the catch below lets it pass straight out, with finally
				// still closing the connection.
				throw new InsufficientFundsException();
			}
		}
		catch(SQLException ex) {
			// -104 signals a unique constraint violation, i.e. a reused check number
			if(ex.getErrorCode() == -104) {
				throw new DuplicateCheckNumberException();
			}
			else {
				// Any other database error reaches the caller unchanged.
				throw ex;
			}
		}
		finally {
			if(conn != null) {conn.close();}
		}
	}
	/** @return the account number */
	public int getAccountNumber() { return accountNumber; }
	/** @return the balance */
	public double getBalance() {return balance; }
	/** @param newAccountNumber the account number to set */
	public void setAccountNumber(int newAccountNumber) {
		accountNumber=newAccountNumber;
	}
	/** @param newBalance the balance to set */
	public void setBalance(double newBalance) {
		balance = newBalance;
	}
	/**
	 * Connect to the DBMS - load the driver and get the connection
	 * @return the database connection
	 * @throws ClassNotFoundException if the driver class cannot be loaded
	 * @throws SQLException if the connection fails
	 */
	private Connection connect() throws ClassNotFoundException, SQLException {
		// Registers the HSQLDB driver so DriverManager can match the hsqldb URL on the next line.
		Class.forName("org.hsqldb.jdbcDriver");   // same as using -Djdbc.drivers=org.hsqldb.jdbcDriver on command line
		return DriverManager.getConnection("jdbc:hsqldb:hsql://localhost","sa", "");
	}
	
	public static void main(String args[]) {
		CheckingAccount acct = new CheckingAccount(12, 100.00);
		try {
			acct.writeCheck(13, 14.55);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
