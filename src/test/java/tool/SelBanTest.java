package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import kernel.Cons;
import kernel.Kernel;
import kernel.Z;

import org.junit.Test;

/**
 * Choosing problems in SelBan's combo box, as a user does; BatlF then marks the target and the
 * battlefield. Needs a display.
 */
public class SelBanTest {

  static BAN find(String nm) {
    for (BAN b : new BANB().data) if (b.nm.equals(nm)) return b;
    throw new AssertionError(nm);
  }

  static void assertStones(BAN b) {
    for (int y = 1; y <= 19; y++)
      for (int x = 1; x <= 19; x++) {
        String row = b.dt[y];
        int c = x <= row.length() ? row.charAt(x - 1) - '0' : 0;
        assertEquals("(" + x + "," + y + ")", c, Cons.app.xytoz(x, y).c);
      }
  }

  static boolean battlefield(int x, int y) {
    return (Cons.app.EEmap[Cons.app.xytoz(x, y).point].type & 1) > 0;
  }

  @Test
  public void choosingAProblemLoadsOnlyItsStonesAndSideToMove() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      new Kernel().SetTeban(1);
      JLabel name = new JLabel();
      SelBan sel = new SelBan(name, new BANB().data);
      sel.callBack(new JApplet());
      JComboBox<?> combo = (JComboBox<?>) sel.getContentPane().getComponent(0);

      // b: white to move, the mark names the white group at (3,3).
      combo.setSelectedItem("b.ban");
      assertEquals("b.ban", name.getText());
      assertStones(find("b.ban"));
      assertEquals(2, Cons.app.getTeban());
      assertEquals(Cons.app.xytoz(3, 3), Cons.app.marks[0]);
      assertEquals(true, battlefield(2, 1));

      // c: black to move and no mark, so BatlF picks the white group and flags its eye space.
      combo.setSelectedItem("c.ban");
      assertEquals("c.ban", name.getText());
      assertStones(find("c.ban"));
      assertEquals(1, Cons.app.getTeban());
      Z target = Cons.app.marks[0];
      assertEquals(2, target.c);
      assertEquals(Cons.app.getOrg(Cons.app.xytoz(1, 2)), Cons.app.getOrg(target));
      assertNull(Cons.app.marks[1]);
      for (int x = 1; x <= 4; x++) assertEquals(true, battlefield(x, 1));
      assertEquals(false, battlefield(7, 1));
      assertEquals(false, battlefield(10, 10));
    });
  }

  @Test
  public void aChoiceTakesTheWholeNameAndUnselectedKeepsTheBoard() throws Exception {
    // Stones at (1,1) and (10,10): BatlF looks at all 100 points of the box between them.
    String[] big = new String[20];
    Arrays.fill(big, "0");
    big[0] = "/t=1";
    big[1] = "1";
    big[10] = "0000000002";
    String[] small = Arrays.copyOf(new String[] {"/t=2", "12"}, 20);
    SwingUtilities.invokeAndWait(() -> {
      new Kernel().SetTeban(1);
      JLabel name = new JLabel();
      SelBan sel = new SelBan(name, new BAN[] {new BAN("1.ban", big), new BAN("11.ban", small)});
      sel.callBack(new JApplet());
      JComboBox<?> combo = (JComboBox<?>) sel.getContentPane().getComponent(0);

      combo.setSelectedItem("11.ban");
      assertEquals("11.ban", name.getText());
      assertEquals(2, Cons.app.xytoz(2, 1).c);

      combo.setSelectedItem("1.ban");
      assertEquals("1.ban", name.getText());
      assertEquals(2, Cons.app.xytoz(10, 10).c);

      combo.setSelectedItem("unselected");
      assertEquals("1.ban", name.getText());
      assertEquals(2, Cons.app.xytoz(10, 10).c);
    });
  }
}
