// Stand-in for Fast Android Networking Priority.
package e.b.b;

public enum e_2 { LOW, MEDIUM, HIGH, IMMEDIATE }
