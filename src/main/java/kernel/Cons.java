/*
 * Shared static state and helpers for the board engine: board size, komi, direction offset tables,
 * the Kernel instance in app and debug switches. Geometry helpers fold coordinates onto a 19-line
 * board centred on 10, while ZZZ28, notInBF, showBF and showBan reach the board or the battlefield
 * ring through app, so app must be set before they run. Output goes to standard output, except
 * smHex, which writes to logf when mode is nonzero. stop and exit halt on purpose by throwing
 * runtime exceptions.
 */
package kernel;

import java.awt.Color;
import java.awt.Point;
import java.io.PrintStream;

public abstract class Cons implements Kmethod {
  public static String[] msg = new String[4];

  /**
   * Offset tables: rin holds the four orthogonal neighbours, kos the four diagonals, kei the eight
   * knight's-move offsets and ikk the four two-step straight jumps.
   */
  public static Point[] rin = {new Point(1, 0), new Point(0, 1), new Point(-1, 0), new Point(0, -1)};
  public static Point[] kos = {new Point(1, 1), new Point(-1, 1), new Point(-1, -1), new Point(1, -1)};
  public static Point[] kei = {new Point(2, 1), new Point(1, 2), new Point(-1, 2), new Point(-2, 1), new Point(-2, -1), new Point(-1, -2), new Point(1, -2), new Point(2, -1)};
  public static Point[] ikk = {new Point(2, 0), new Point(0, 2), new Point(-2, 0), new Point(0, -2)};

  public static int cput = 0, mode = 0 /*出力モード 0:標準出力 それ以外:logf*/;
  public static int gsize = 19;
  public static float komi = (float) 0.5;


  public static int MainDebug = 0, mainKey = 0;

  public static int handicap;

  public static int hama[] = new int[2];

  public static int RID = 0,  // rは０から始まる
                    mytime = 200;
  public static Color[] col = {Color.black, Color.red, Color.blue, Color.cyan, Color.green, Color.magenta, Color.pink, Color.yellow, Color.black};
  // 意図的に範囲外アクセスを起こして停止する
  public static void exit() {
    int[] a = new int[1];
    a[2] = 1;
  }

  public static PrintStream logf = null;

  public static Kernel app = null;
  public static Point lastmv = null;
  public static Z startz;
  public static byte regv;
  public static int ESTAT = 0;
  public static int CORNERWEIGHT = 0;
  public static int kifStep = 100;
  public static int  markMode = 0;
  public static void init() {
    lastmv = null;
  }

  public static void setRegV(int v) {
    // Keeps only the low 8 bits, so 300 is stored as 44.
    regv = (byte)v;
  }


  /**
   * Compares the first num entries and returns b[k]-a[k] at the first difference, so the result is
   * positive when b is larger; num of 0 gives 0.
   */
  public static int nadcmp(short a[],short b[],int num) {

    for (int k=0;k<num;k++) {
      int res = b[k] - a[k];
      if (res!=0) return res;
    }
    return 0;
  }

  public static boolean soto(int x,int y) {
    // Coordinates are 1-based, so 0 and gsize+1 both count as outside.
    if (x<1 || y<1 || x>gsize || y>gsize) return true;
    return false;
  }
  public static boolean soto(Point p) {
    return soto(p.x, p.y);
  }

  public static int max(int a,int b) {
    return (a>=b)?a:b;
  }

  public static int min(int a,int b) {
    return (a<=b)?a:b;
  }

  // 距離　隣＝1　斜め＝2　一間＝3　桂＝4　その他＝5
  public static int dis(Z a,Z b) {
    // Example: a=(3,3), b=(5,4) gives x=2, y=1, a sum of 3 with both nonzero, so 4; b=(6,3) also
    // sums to 3 but y=0, so 5.
    int x = abs(a.x - b.x);
    int y = abs(a.y - b.y);
    if (x+y == 1) return 1;
    if (x==1 && y==1) return 2;
    if (x+y == 2) return 3;
    if (x+y == 3 && x>0 && y>0) return 4;
    return 5;
  }

  public static void sz(QNode z) {
    if (z==null) {
      System.out.print("[null]");
      return;
    }
    // A node with c below 3 is printed as a point itself; otherwise its next node must be a Z and
    // is printed with an R prefix.
    if (z.c<3) {
      System.out.print("["+((Z)z).x+" "+((Z)z).y+":"+z.c+"]");
    } else {
      Z z2 = (Z)z.next;
      System.out.print("R["+z2.x+" "+z2.y+":"+z.c+"]");
    }
  }

  public static void sz(QNode z,String msg) {
    if (z==null) {
      System.out.print("[null:"+msg+"]");
      return;
    }
    if (z.c<3) {
      System.out.print("["+((Z)z).x+" "+((Z)z).y+":"+msg+"]");
    } else {
      Z z2 = (Z)z.next;
      System.out.print("R["+z2.x+" "+z2.y+":"+msg+"]");
    }
  }

  public static void sm(String str) {
    System.out.print(str);
  }

  public static void smn(String str) {
    System.out.println(str);
  }

  public static void smHex(String str, int i,int len) {
    String s = Integer.toHexString(i);
    int len1 = s.length();
    // Left-pads with zeros to len digits, or keeps only the last len digits: 0x1f with len 4 gives
    // "001f"; len must not exceed the hex length plus 4.
    s = ("0000" + s).substring(len1+4-len);
    if (mode==0)
      System.out.print(str + s);
    else
      logf.println(str + s);
  }

  public static String toHex(int i, int len) {
    String s = Integer.toHexString(i);
    int len1 = s.length();
    s = ("0000" + s).substring(len1+4-len);
    return s;
  }

  /**
   * Math.random() lies in [0,1), so the result is at most 0 and above Integer.MIN_VALUE.
   */
  public static int random() { return (int) (Math.random()*Integer.MIN_VALUE); }

  public static int abs(int a) { return (a>=0) ? a : a*-1; }

  public static int xyToUV(int x,int y,Point p) {
    // Folds each coordinate about 10, the centre of a 19-line board: 15 becomes 5 and 3 stays 3;
    // the return value is always 0.
    p.x = (10 - Math.abs(10-x));
    p.y = (10 - Math.abs(10-y));
    return 0;
  }

  boolean DS(int opt) { return app.OptionDebug  >= opt; }

  public static int minPos(int x, int y) {

    int dis;

    // After folding, the smaller distance is capped (above 5 becomes 2, 4 or 5 becomes 3), and 1
    // is added unless the larger exceeds 6; e.g. (3,16) folds to small 3 and large 4, giving 4.
    if (x > 10) x = 20-x;
    if (y > 10) y = 20-y;

    int small,large;
    if (x>y) { small=y; large=x; }
    else { small=x; large=y; }
    if (small>5) small=2;
    else if (small>3) small=3;

    dis = small;
    if (large>6) ; else dis++;
    return dis;
  }

  public static int minXY(Z z) {
    int x = z.x;
    int y = z.y;
    // Example: (17,4) folds x to 3, so the result is 3.
    if (x > 10) x = 20-x;
    if (y > 10) y = 20-y;
    return (x<y) ? x : y;
  }

  public static void showBan() {

    // Always walks 19 by 19, whatever gsize holds.
    for (int y = 1; y <= 19; y++) {
      for (int x = 1; x <= 19; x++) {
        Z z = app.xytoz(x, y);
        sm(" " + z.c);
      }
      smn("");
    }
  }

  /**
   * Entries 0-3 are orthogonal neighbours, 4-7 two-step jumps in the same directions, and 8-11
   * diagonals lying between neighbours th%4 and (th+1)%4.
   */
  static int[] JDX = {0, 1, 0, -1, 0, 2, 0, -2, 1, 1, -1, -1};
  static int[] JDY = {1, 0, -1, 0, 2, 0, -2, 0, 1, -1, -1, 1};
  static int[] zzzwork = new int[12];
  /**
   * Callers must pass th from 0 upward: th 0 resets the four neighbour slots to 1 and each call
   * records c, so a jump or diagonal is rejected when a recorded neighbour has c above 0; e.g. th
   * 9 at (1,-1) needs slots 1 (1,0) and 2 (0,-1) at 0, and a neighbour for which xytoz returns
   * null keeps its slot at 1.
   */
  public static Z ZZZ28(Z z, int th) {

    if (th == 0) for (int k = 0; k < 4; k++) zzzwork[k] = 1;
    Z z1 = app.xytoz(z.x + JDX[th], z.y + JDY[th]);
    if (z1 == null) return null;
    zzzwork[th] = z1.c;

    if (th > 3 && th < 8 && zzzwork[th % 4] > 0) return null;
    if (th >= 8 && (zzzwork[th % 4] > 0 || zzzwork[(th + 1) % 4] > 0)) return null;
    return z1;
  }

  public static boolean DSXFG = false;

  public static boolean DSX(NODE n) {

    // Returns whether it printed, so it can guard further debug output inside a condition.
    if (!DSXFG) return false;

    smn("id="+n.ID+" stat="+n.status);

    return true;
  }

  public static boolean TRACEAT = false;

  public static boolean traceAt(String str) {

    if (!TRACEAT) return false;

    sm(str);

    return true;
  }
  public static boolean traceAt(NODE n) {

    if (!TRACEAT) return false;

    smn("ID="+n.ID+" STAT="+n.status);

    return true;
  }


  public static boolean notInBF(QNode z) {

    // Walks the ring from the battlefield sentinel; the sentinel itself is never compared, so
    // passing it returns true.
    QNode z0 = app.battlefield, z1;
    z1 = z0.next;
    while (z1!=app.battlefield) {
      if (z1==z) return false;
      z1 = z1.next;
    }
    return true;
  }

  public static void stop(QNode ee) {

    // Only nodes with fg 8 are reported; others return quietly and enq then relinks them anyway.
    if (ee.fg!=8) return;

    if (ee.prev!=null) {
      Z z1 = ((EE)ee.prev).z;
      sz(z1,"prev");
    }
    if (ee.next!=null) {
      Z z1 = ((EE)ee.next).z;
      sz(z1,"next");
    }

    sz(((EE)ee).z,"*"+((EE)ee).type);

    smn("enq error");

    // 意図的に例外を起こして停止する
    ((EE)null).z = null;
  }

  public static void showBF() {

    QNode z0 = app.battlefield, z1;
    z1 = z0.next;
    int cnt = 0;
    while (z1!=app.battlefield) {
      EE ee = (EE)z1;
      sm("ee="+ee);
      if (ee == null) break;
      sz(ee.z);
      // Stops after 22 entries so a ring that never returns to the sentinel still ends.
      if (cnt++>20) break;
      z1 = z1.next;
    }
    smn("");
  }


  public static void asert(boolean t) {

    // A failed check only prints "asert" and "[null]"; execution continues.
    if (t) return;

    smn("asert");
    sz(null);
  }
}
