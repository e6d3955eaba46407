package kernel;

/**
 * One point of a local pattern: offset x, y in the frame set by Kernel.setZbase, and the kind of
 * point expected there. A type of 0 ends a pattern list.
 */
public class LOCALTYPE {
  public int x, y;
  public char type;

  public LOCALTYPE(int x, int y, char type) {
    this.x = x;
    this.y = y;
    this.type = type;
  }
}
