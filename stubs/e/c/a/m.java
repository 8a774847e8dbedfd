// Stand-in for downloader Priority.
package e.c.a;

public enum m { LOW, MEDIUM, HIGH, IMMEDIATE }
