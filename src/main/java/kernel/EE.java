/*
 * Queue node pairing a board point with an int type; Cons.stop and Cons.showBF cast ring nodes to
 * it.
 */
package kernel;

public class EE extends QNode implements Constant {
  public int type;
  public Z z;
}
