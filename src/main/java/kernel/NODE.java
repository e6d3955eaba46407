/*
 * Search-tree node linked by father, son and brother, and also by prev and next as a ring. A new
 * node links to itself and starts with pn and dn at 1, no point and no solution, so it can join a
 * ring or tree right away.
 */
package kernel;

public class NODE {
  public NODE father= null, son= null, brother;
  public NODE prev, next;
  public int ID;
  public int status;
  public int pn, dn;
  public int level;
  public int thpn;
  public int thdn;
  public int sts;
  public boolean mode;
  public boolean transfer;
  public boolean ko=false;
  public boolean passAllow = false;
  public byte seq;
  public Z z, zeye;
  public Z solution = null;
  public int hashStatusPtr;
  public long hash;

  public NODE() {
    brother = null;
    z = null;
    pn = 1;
    dn = 1;
    next = this;
    prev = this;
    solution = null;
  }
}
