// Stand-in for Fast Android Networking ANError.
package e.b.d;

public class a extends Exception {
    public a(String message, Throwable cause) { super(message, cause); }

    public String a() { return getMessage(); }
}
