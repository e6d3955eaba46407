/*
 * Runs GenBANB in its own JVM, with the test's class path and root/target as its working
 * directory. A temporary tree holds ban/ishigure with one good problem and one other file. The
 * test checks the printed Java source for that problem, then checks the failure once a short file
 * is added.
 */
package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.Test;

/**
 * GenBANB run as its users run it: from a folder beside ban/, printing the problem list.
 */
public class GenBANBTest {

  Process run(Path root) throws Exception {
    return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "tool.GenBANB")
        .directory(root.resolve("target").toFile()).start();
  }

  @Test
  public void printsOneEntryPerBanFile() throws Exception {
    Path root = Files.createTempDirectory("genbanb");
    Path dir = Files.createDirectories(root.resolve("ban/ishigure"));
    Files.createDirectories(root.resolve("target"));
    // The text is a header line, then 19 board rows: "0120", an empty row, a full 19-character
    // row, and 16 more empty rows.
    String rows = "/t=2/mark=[3,1]\n0120\n\n2000000000000000001\n" + String.join("", Collections.nCopies(16, "\n"));
    Files.writeString(dir.resolve("x.ban"), rows);
    Files.writeString(dir.resolve("notes.txt"), "not a problem\n");

    Process p = run(root);
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());

    assertTrue(out, out.startsWith("package tool;\n"));
    assertTrue(out, out.contains("public class BANB{\n\tpublic BAN[] data={\n"));
    assertTrue(out, out.trim().endsWith("};}"));
    // Splitting on "new BAN(" gives one more piece than there are entries, so exactly one is
    // printed.
    assertEquals(1, out.split("new BAN\\(").length - 1);
    // The rows come out trimmed: "0120" becomes "012", and empty rows print as "0".
    assertTrue(out, out.contains("new BAN(\"x.ban\",\nnew String[]{\n\"/t=2/mark=[3,1]\",\n\"012\",\n\"0\",\n"
        + "\"2000000000000000001\",\n\"0\",\n"));
    assertTrue(!out.contains("notes.txt"));

    // A file short of its 19 rows stops the list with an error instead of printing it.
    Files.writeString(dir.resolve("short.ban"), "/t=1\n0012\n");
    p = run(root);
    out = new String(p.getInputStream().readAllBytes());
    String err = new String(p.getErrorStream().readAllBytes());
    // Exit status 1, and the error stream names the short file.
    assertEquals(1, p.waitFor());
    assertTrue(err, err.contains("short.ban"));
    assertTrue(out, !out.contains("Exception"));
  }
}
