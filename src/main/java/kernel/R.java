package kernel;

public class R extends QNode implements Constant {
  public short n, t, targetID;
}
