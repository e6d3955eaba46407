/*
 * Board operations: point lookup, playing, forced play, passing, undoing, and access to the turn
 * and the step.
 */
package kernel;

public interface Kmethod {

  Z xytoz(int x, int y);

  int Play(int x, int y);

  int Play(Z z);

  int ForcePlay(Z z,int col);

  int Pass();

  Z Back();

  Z ForceBack();

  void SetTeban(int c);
  int  getTeban();
  int  getStep();
}
