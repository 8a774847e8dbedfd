// Stand-in for downloader callback (empty methods).
package e.c.a;

public abstract class a {
    public void a(int id, int status, String message) {}

    public void b(int id, long downloadedBytes, long totalBytes) {}

    public void c(int id) {}

    public void d(int id, long totalBytes) {}

    public void e(int id, String filePath) {}
}
