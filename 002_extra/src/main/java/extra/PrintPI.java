/*
 * Writes three lines to standard output: two fixed strings, then Math.PI as a double.
 */
package extra;

public class PrintPI {

    public static void main(String[] args) {
        // Full name
        System.out.println("Alex Doe");
        // A title
        System.out.println("Chief Cook and Bottlewasher");
        // The value of Pi
        System.out.println(Math.PI);
    }
}
