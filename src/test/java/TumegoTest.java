import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import kernel.Cons;
import kernel.Constant;
import kernel.NODE;

import org.junit.After;
import org.junit.Test;

/**
 * The applet as its host starts it: choose a problem, press 解く, read the result; then the
 * solver's branches on problems loaded the same way. Needs a display.
 */
public class TumegoTest implements Constant {

  static final int MYTIME = Cons.mytime;
  Tumego t = new Tumego();

  @After
  public void restoreTimeLimit() {
    Cons.mytime = MYTIME;
  }

  void choose(String nm) throws Exception {
    SwingUtilities.invokeAndWait(
        () -> ((JComboBox<?>) t.selBan.getContentPane().getComponent(0)).setSelectedItem(nm));
  }

  NODE solve() {
    return new PFDN(new JLabel(), new JLabel()).DoTumego();
  }

  @Test
  public void startChooseAndSolve() throws Exception {
    SwingUtilities.invokeAndWait(t::init);
    choose("a.ban");
    assertEquals("a.ban", t.nameLabel.getText());
    SwingUtilities.invokeAndWait(t.solveButton::doClick);
    for (int i = 0; i < 300 && t.resultLabel.getText().trim().isEmpty(); i++) Thread.sleep(100);
    assertTrue(t.resultLabel.getText(), t.resultLabel.getText().startsWith("死 [2 1] "));
    assertEquals(Cons.app.xytoz(2, 1), t.solution);
  }

  @Test
  public void solverLivesAndTimesOut() throws Exception {
    SwingUtilities.invokeAndWait(t::init);
    choose("b.ban");
    NODE node = solve();
    assertEquals(F_LIVE, node.sts);
    assertEquals(Cons.app.xytoz(2, 1), node.solution);

    choose("c.ban");
    node = solve();
    assertEquals(F_LIVE, node.sts);
    assertNull(node.solution);

    choose("b.ban");
    Cons.mytime = -1;
    assertEquals(F_TIMEOUT, solve().sts);
    // The applet's next solve has its full time limit again.
    t.solve();
    assertTrue(t.resultLabel.getText(), t.resultLabel.getText().startsWith("活 [2 1] "));
  }
}
