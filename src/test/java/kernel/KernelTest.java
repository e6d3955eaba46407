package kernel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The go rules of the board engine, played the way the program plays them.
 */
public class KernelTest {

  Kernel k = new Kernel();

  int c(int x, int y) {
    return k.xytoz(x, y).c;
  }

  @Test
  public void captureIsTakenOffAndBackPutsItBack() {
    k.SetTeban(1);
    assertEquals(0, k.Play(1, 1));
    assertEquals(2, k.getTeban());
    assertEquals(0, k.Play(2, 1));
    assertEquals(0, k.Pass());
    assertEquals(2, k.getTeban());
    long hash = k.qhash;
    assertEquals(0, k.Play(1, 2));
    assertEquals(0, c(1, 1));
    assertEquals(1, k.getTeban());

    k.Back();
    assertEquals(1, c(1, 1));
    assertEquals(0, c(1, 2));
    assertEquals(2, k.getTeban());
    assertEquals(hash, k.qhash);

    // White to move: a black stone is forced in with a pass before it, and ForceBack takes both.
    int step = k.getStep();
    assertEquals(0, k.ForcePlay(k.xytoz(1, 2), 1));
    assertEquals(1, c(1, 2));
    k.ForceBack();
    assertEquals(0, c(1, 2));
    assertEquals(step, k.getStep());
    assertEquals(2, k.getTeban());
  }

  @Test
  public void aRunOfFiftySevenIsCapturedAndPutBack() {
    // White fills rows 1 to 3, black row 4 but for (19,4), where black then captures all 57.
    k.SetTeban(1);
    for (int y = 1; y <= 4; y++)
      for (int x = 1; x <= 19; x++)
        if (y < 4) k.ForcePlay(k.xytoz(x, y), 2);
        else if (x < 19) k.ForcePlay(k.xytoz(x, y), 1);
    assertEquals(0, k.ForcePlay(k.xytoz(19, 4), 1));
    assertEquals(0, c(10, 2));
    k.ForceBack();
    assertEquals(2, c(10, 2));
    assertEquals(0, c(19, 4));
  }

  @Test
  public void occupiedSuicideAndKoRetakeAreRefused() {
    // Black (2,1) (1,2) (3,2) (2,3) around (2,2); white (3,1) (4,2) (3,3) around (3,2).
    int[][] stones = {{2, 1, 1}, {1, 2, 1}, {3, 2, 1}, {2, 3, 1}, {3, 1, 2}, {4, 2, 2}, {3, 3, 2}};
    k.SetTeban(1);
    for (int[] s : stones) k.ForcePlay(k.xytoz(s[0], s[1]), s[2]);
    k.SetTeban(2);

    assertEquals(-1, k.Play(2, 1));
    assertEquals(-4, k.Play(1, 1));
    assertEquals(0, c(1, 1));
    assertEquals(2, k.getTeban());

    assertEquals(0, k.Play(2, 2));
    assertEquals(0, c(3, 2));
    assertEquals(-3, k.Play(3, 2));
    assertEquals(1, k.getTeban());
    // After two passes the ko may be taken back.
    k.Pass();
    k.Pass();
    assertEquals(0, k.Play(3, 2));
    assertEquals(0, c(2, 2));
  }
}
