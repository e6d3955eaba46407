/*
 * Board point holding its coordinates, geometric features that init derives from Cons.gsize, three
 * hash slots, same-chain links and eight neighbour slots. Play, ForcePlay and Back only forward to
 * Cons.app, so app must be set first.
 */
package kernel;

public class Z extends QNode implements Constant {

  public short x, y, g, dsw, point, key, zone, depth, a, path, sline, shape, slide, corner,s,eye,defense;
  public long [] hash = new long[3];

  public Z chainnext, chainprev; // same chain

  public Z[] m = new Z[8];

  public void init(int x, int y) {
    this.x = (short)x;
    this.y = (short)y;
    key = 0;
    int len1 = Cons.gsize, len2 = Cons.gsize - 1, len3 = Cons.gsize - 2, len4 = (Cons.gsize + 1) / 2, len5 = Cons.gsize + 1;
    // Later tests override earlier ones: on 19 lines (1,2) gets 1 then 2, (1,1) gets 3, (2,2) gets
    // 8 and (3,3) gets 30.
    if (x == 1 || x == Cons.gsize || y == 1 || y == Cons.gsize) {
      key = 1;
      if (x == 2 || x == len2 || y == 2 || y == len2) {
        key = 2;
      }
    }
    if ((x == 1 || x == len1) && (y == 1 || y == len1)) {
      key = 3;
    }
    if ((x == 2 || x == len2) && (y == 2 || y == len2)) {
      key = 8;
    }
    if ((x == 3 || x == len3) && (y == 3 || y == len3)) {
      key = 30;
    }
    // 10 minus the larger offset from the middle line len4, so on 19 lines (10,10) gives 10 and
    // (1,1) gives 1.
    g = (short)(10 - Cons.max(Math.abs(x - len4), Math.abs(y - len4)));

    // The two diagonals split the board into four zones; e.g. (4,2) on 19 lines has 2<=4 and 2<16,
    // so zone 1 with depth 2, path 4-2=2 and slide 4.
    if ((y <= x) && (y < len5 - x)) {
      zone = 1;
    } else if ((y < x) && (y >= len5 - x)) {
      zone = 2;
    } else if ((y >= x) && (y > len5 - x)) {
      zone = 3;
    } else zone = 4;
    switch (zone) {
      case 1:
        depth = (short) y;
        path = (short) ((x < len4) ? x - y : len5 - x - y);
        slide = (short) x;
        break;
      case 2:
        depth = (short) (len5 - x);
        path = (short) ((y < len4) ? y - depth : len5 - y - depth);
        slide = (short) y;
        break;
      case 3:
        depth = (short) (len5 - y);
        path = (short) ((x < len4) ? x - depth : len5 - x - depth);
        slide = (short) (len5 - x);
        break;
      case 4:
        depth = (short) x;
        slide = (short) (len5 - y);
        path = (short) (((y < len4) ? y - depth : len5 - y - depth));

        break;
    }
    sline = depth;
  }

  public int Play() {

    return Cons.app.Play(x, y);
  }

  public int ForcePlay(int col) {

    return Cons.app.ForcePlay(this,col);
  }

  public Z Back() {

    return Cons.app.Back();
  }
  public void ForceBack() {

    Cons.app.ForceBack();
  }

  public static void sz(Z z) {

    Cons.sz(z);
  }
  static String szs(Z z) {
    if (z==null) return "[null]";
    return "[" + z.x + " " + z.y + "]";
  }

}
