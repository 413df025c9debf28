/*
 * Starts an in-memory HSQLDB server once for the class and rebuilds the checks table from the
 * classpath script before every test. It then drives CheckingAccount and the console program
 * TestChecking, comparing their output and balances with the rows left in the table. All tests
 * share one server and table, so each relies on createTable for a clean start.
 */
package checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.hsqldb.server.Server;
import org.hsqldb.server.ServerConstants;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import test.TestChecking;

/* Runs the jobs against the real HSQLDB server on localhost, with the table from checks.sql. */
public class CheckingAccountTest {
	private static Server server;

	@BeforeClass
	public static void startServer() {
		server = new Server();
		// The mem: path keeps the database in memory only, so it is gone once the server shuts
		// down.
		server.setDatabasePath(0, "mem:checks");
		server.setDatabaseName(0, "");
		server.setSilent(true);
		server.start();
		// A server already on port 9001 would be used, and its checks table dropped, in place of this one.
		assertEquals("server online", ServerConstants.SERVER_STATE_ONLINE, server.getState());
	}

	@AfterClass
	public static void stopServer() {
		server.shutdown();
	}

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:hsqldb:hsql://localhost", "sa", "");
	}

	@Before
	public void createTable() throws Exception {
		// Try-with-resources closes both the connection and the script stream; a missing
		// /checks.sql gives a null stream and fails here at readAllBytes.
		try (Connection c = connect(); InputStream in = getClass().getResourceAsStream("/checks.sql")) {
			// Dropping first means every test begins with an empty table, which the "" expectation
			// in the overdraft test depends on.
			c.createStatement().execute("DROP TABLE checks IF EXISTS");
			c.createStatement().execute(new String(in.readAllBytes()));
		}
	}

	/**
	 * Renders the table as space-separated rows of the first three columns (int, int, double,
	 * comma-joined), sorted on the first; trim drops the trailing space, so an empty table gives
	 * "".
	 */
	private static String rows() throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (Connection c = connect();
				ResultSet rs = c.createStatement().executeQuery("SELECT * FROM checks ORDER BY 1")) {
			while (rs.next()) {
				sb.append(rs.getInt(1)).append(',').append(rs.getInt(2)).append(',').append(rs.getDouble(3)).append(' ');
			}
		}
		return sb.toString().trim();
	}

	@Test
	public void mainWritesCheck13() throws Exception {
		CheckingAccount.main(new String[0]);
		assertEquals("13,12,14.55", rows());
	}

	@Test
	public void promptCarriesBalanceAndGoesOnAfterBadInput() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream("1\n14.55\ny\nabc\n2\nN\n2\n5.45\nY\n".getBytes()));
		System.setOut(new PrintStream(buf));
		try {
			TestChecking.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String s = buf.toString();
		// The balances 85.45 and 80.0 match the checks 14.55 and 5.45 taken in turn from a
		// starting 100.
		assertTrue(s, s.contains("new balance: 85.45") && s.contains("new balance: 80.0"));
		assertTrue(s, s.contains("Invalid numeric data entered."));
		// Only the two accepted checks reach the table, so the bad line wrote nothing.
		assertEquals("1,12,14.55 2,12,5.45", rows());
	}

	@Test
	public void overdraftIsRefusedButZeroIsAllowed() throws Exception {
		CheckingAccount acct = new CheckingAccount(12, 10.0);
		assertThrows(InsufficientFundsException.class, () -> acct.writeCheck(1, 10.01));
		assertEquals(10.0, acct.getBalance(), 0.0);
		assertEquals("", rows());
		acct.writeCheck(1, 10.0);
		assertEquals(0.0, acct.getBalance(), 0.0);
	}

	@Test
	public void reusedCheckNumberIsRefused() throws Exception {
		CheckingAccount acct = new CheckingAccount(12, 100.0);
		acct.writeCheck(7, 1.0);
		assertThrows(DuplicateCheckNumberException.class, () -> acct.writeCheck(7, 2.0));
		assertEquals(99.0, acct.getBalance(), 0.0);
	}

	@Test
	public void otherDatabaseFailureComesOutAsSQLException() throws Exception {
		try (Connection c = connect()) {
			// Without the table the insert fails for a reason other than a reused number, so the
			// failure must come out as SQLException with the balance left at 100.
			c.createStatement().execute("DROP TABLE checks");
		}
		CheckingAccount acct = new CheckingAccount(12, 100.0);
		assertThrows(SQLException.class, () -> acct.writeCheck(1, 1.0));
		assertEquals(100.0, acct.getBalance(), 0.0);
	}
}
